package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the bridge to the game's native code, which can't run here: it logs the receiver
 * and every message it is asked to hand on.
 */
public class AndroidNDKHelper {
	private static final String TAG = AndroidNDKHelper.class.getSimpleName();

	public static void SetNDKReciever(Object receiver) {
		Log.i(TAG, "receiver: " + receiver.getClass().getName());
	}

	public static void SendMessageWithParameters(String name, JSONObject params) {
		Log.i(TAG, name + " " + params);
	}
}
