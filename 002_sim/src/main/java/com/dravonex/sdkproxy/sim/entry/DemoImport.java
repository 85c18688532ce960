/*
 * Chooses the SDK entry object at startup. It tries to load a class by name through the thread's
 * context class loader and instantiate it. If that fails, it falls back to the simulated
 * SimSdkProxyEntry. Either way, it logs which mode was chosen.
 */
package com.dravonex.sdkproxy.sim.entry;

import com.dravonex.component.Logger;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;

/**
 * 模拟接入的演示类
 *
 */
public class DemoImport {

	private static final String tag = DemoImport.class.getName();
	
	
	public static Object create() {
		Object sdkEntry = loadFromCore();
		
		if (sdkEntry == null) {
			sdkEntry = new SimSdkProxyEntry();
			Logger.i(tag, "this is develop mode.");
		} else {
			Logger.i(tag, "this is real mode.");
		}
		
		return sdkEntry;
	}

	
	/**加载正式接入类，失败时返回null**/
	private static Object loadFromCore() {
		Object sdkEntry = null;
		
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

	    try {
	        Logger.i(tag, "load real sdk -> com.dravonex.client.sdkproxy.entry.SdkEntry");
	        
	        // Any failure ends in the catch and yields null. That includes an absent class, no
	        // accessible no-arg constructor, or a null context loader.
	        Class<?> entry = cl.loadClass("com.dravonex.client.sdkproxy.entry.SdkEntry");
	        sdkEntry = entry.newInstance();
	    } catch(Exception e) {
	    	Logger.i("SdkProxy", "formal sdk ClassLoader is null");
	    	sdkEntry = null;
	    }
		
		return sdkEntry;
	}

}
