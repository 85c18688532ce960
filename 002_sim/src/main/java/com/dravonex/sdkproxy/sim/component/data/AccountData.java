package com.dravonex.sdkproxy.sim.component.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account: userId, userName and token, until logout clears them.
 */
public class AccountData {
	private static Map<String, Object> mData = new HashMap<String, Object>();

	public static void put(String key, Object value) {
		mData.put(key, value);
	}

	public static Object get(String key) {
		return mData.get(key);
	}

	public static void clearData() {
		mData.clear();
	}
}
