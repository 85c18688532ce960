package com.dravonex.sdkproxy.sim.component;

import android.os.Environment;

import com.dravonex.component.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The simulator's settings: key=value lines in freesky/SDKConfig on external storage, beside
 * URLManager. A key that is absent, like a file that is, gives the caller's default.
 */
public class SDKConfig {
	private static final String TAG = SDKConfig.class.getSimpleName();
	private static SDKConfig instance = new SDKConfig();

	public static SDKConfig getInstance() {
		return instance;
	}

	public String get(String key, String defaultValue) {
		File file = new File(Environment.getExternalStorageDirectory(), "freesky/SDKConfig");
		Properties props = new Properties();
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
			} catch (Exception e) {
				Logger.e(TAG, "read SDKConfig error: " + e);
			}
		}
		return props.getProperty(key, defaultValue);
	}
}
