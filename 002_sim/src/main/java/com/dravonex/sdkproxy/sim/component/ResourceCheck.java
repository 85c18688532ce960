/*
 * check reads the whole list first, then probes each name against the app's package and reports
 * progress and the result through the callback. Only names that the app itself has end up in
 * CheckContext, split into assets and res; any other name is dropped.
 */
package com.dravonex.sdkproxy.sim.component;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compares a platform's resource list, one name a line ("assets/&lt;path&gt;" or
 * "res/&lt;type&gt;/&lt;name&gt;"), with the app's own assets and resources.
 */
public class ResourceCheck {

	public interface ResourceCheckCallBack {
		void onProcess(int num, int count);

		void onCompleted(CheckContext context);
	}

	public static class CheckContext {
		private String mTitle;
		private List<String> mAssets = new ArrayList<String>();
		private List<String> mRes = new ArrayList<String>();

		CheckContext(String title) {
			mTitle = title;
		}

		public String getTitle() {
			return mTitle;
		}

		public List<String> getAssets() {
			return mAssets;
		}

		public List<String> getRes() {
			return mRes;
		}
	}

	public static void check(Context context, String title, BufferedReader reader, ResourceCheckCallBack callback) throws IOException {
		List<String> lines = new ArrayList<String>();
		String line;
		// Blank lines are dropped and the rest are trimmed before counting, so the progress total
		// counts real names only; the reader is closed here.
		while ((line = reader.readLine()) != null) {
			if (line.trim().length() > 0) {
				lines.add(line.trim());
			}
		}
		reader.close();

		CheckContext result = new CheckContext(title);
		for (int i = 0; i < lines.size(); i++) {
			String name = lines.get(i);
			// Progress is reported before each probe, numbered from 1: for three names it reports
			// 1 of 3, then 2 of 3, then 3 of 3.
			callback.onProcess(i + 1, lines.size());
			// Names that start with neither assets/ nor res/ are skipped silently.
			if (name.startsWith("assets/")) {
				if (hasAsset(context, name.substring("assets/".length()))) {
					result.mAssets.add(name);
				}
			} else if (name.startsWith("res/")) {
				// A name must split into exactly three parts; res/layout/activity_main gives type
				// layout and name activity_main for getIdentifier, where 0 means the resource is
				// absent.
				String[] parts = name.split("/");
				if (parts.length == 3 && context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName()) != 0) {
					result.mRes.add(name);
				}
			}
		}
		callback.onCompleted(result);
	}

	/**
	 * An asset exists if it can be opened; any IOException counts as missing.
	 */
	private static boolean hasAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
