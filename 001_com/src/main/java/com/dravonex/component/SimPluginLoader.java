/*
 * Copies a bundled plugin from the app assets into the cache folder, opens it with a
 * DexClassLoader and loads a fixed class from it. It then calls that class's static create method
 * and passes the result to the listener. If any step fails, the listener's failure callback runs.
 * The cached copy is deleted once the class loader has been built, so each load extracts it from
 * the assets again.
 */
package com.dravonex.component;

import android.annotation.SuppressLint;
import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class SimPluginLoader {
	private static final String TAG = SimPluginLoader.class.getSimpleName();

	private OnLoadPluginListener mListener;

	public SimPluginLoader(OnLoadPluginListener listener) {
		mListener = listener;
	}

	/**
	 * Copies the stream in 5 KB chunks until read returns -1. Each write uses only the bytes read
	 * in that pass.
	 */
	private void Write(InputStream input, OutputStream out) throws IOException {
		int buffLen = 0;
		byte[] buffer = new byte[5 * 1024];
		while ((buffLen = input.read(buffer, 0, buffer.length)) != -1) {
			out.write(buffer, 0, buffLen);
		}
	}

	private boolean releaseFile(InputStream input, File outFile) {
		boolean ret = true;

		// Closes the asset stream on every path. Any IO error makes the method return false.
		try (input) {
			if (!outFile.exists()) {
				if (!outFile.getParentFile().exists())
					outFile.getParentFile().mkdirs();

				outFile.createNewFile();
			}

			// Replaces any existing contents of the file.
			try (FileOutputStream out = new FileOutputStream(outFile)) {
				Write(input, out);
			}
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	@SuppressLint("NewApi")
	private Class<?> loadFromSdk(Context context) {
		Logger.i(TAG, "try to load sim plugin.");

		// Resolves to <cacheDir>/freesky/DravoNex_Sim_Plugin.apk.
		File dexDir = new File(context.getCacheDir(), Constants.LoaderPluginPath);
		Class<?> clazz = null;

		try {
			// Extract the bundled plugin from assets when no copy is present
			if (!dexDir.exists()) {		
				InputStream input = context.getAssets().open(Constants.LoaderPlugin);
				releaseFile(input, dexDir);
			}

			Logger.i(TAG, "load sim plugin path:" + dexDir.getAbsolutePath());

			// The plugin's classes fall back to this class's loader as their parent, and the cache
			// folder holds the optimized output.
			DexClassLoader classLoader = new DexClassLoader(dexDir.getAbsolutePath(), context.getCacheDir().getPath(), null, this.getClass().getClassLoader());
			Logger.i(TAG, "load sim plugin finish.");
			
			// The file is deleted before loadClass is called. This works because the loader has
			// already opened the plugin in its constructor, and it means the next load extracts a
			// fresh copy.
			dexDir.delete();
			clazz = classLoader.loadClass(Constants.SdkEnvironment);
		} catch (Exception e) {
			e.printStackTrace();

			dexDir.delete();
		}

		return clazz;
	}

	public void load(Context context) {
		try {			
			Class<?> clazz = loadFromSdk(context);
			if (clazz == null) {
				mListener.onLoadPluginFailure();
				return;
			}

			// create must be a public static method with no arguments, which is why the target
			// passed to invoke is null.
			Method method = clazz.getMethod("create");
			Object obj = method.invoke(null);
			mListener.onLoadPluginSuccess(clazz, obj);

		} catch(Exception e) {
			e.printStackTrace();
			mListener.onLoadPluginFailure();
		}
	}

	public interface OnLoadPluginListener {
		public void onLoadPluginSuccess(Class<?> clazz, Object obj);
		public void onLoadPluginFailure();
	}
}
