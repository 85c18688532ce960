/*
 * Keeps one class loader in a static field so that any code can read it back later; the field is
 * null until it is set.
 */
package com.dravonex.component;

public class SdkEnvironment {
	private static final String TAG = SdkEnvironment.class.getSimpleName();

	private static ClassLoader mSdkClassLoader;

	public static void setSdkClassLoader(ClassLoader loader){
		Logger.i(TAG, "setSdkClassLoader:" + loader);
		mSdkClassLoader = loader;
	}
	
	public static ClassLoader getSdkClassLoader(){
		return mSdkClassLoader;
	}
}
