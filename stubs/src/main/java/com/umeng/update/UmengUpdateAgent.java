package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng update service: logs the check it is asked for.
 */
public class UmengUpdateAgent {
	private static final String TAG = UmengUpdateAgent.class.getSimpleName();

	public static void update(Context context) {
		Log.i(TAG, "update " + context.getPackageName());
	}
}
