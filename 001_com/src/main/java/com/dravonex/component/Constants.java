/*
 * Holds the plugin file name, its path under a base folder, and the class name to load from that
 * plugin.
 */
package com.dravonex.component;

public class Constants {
	public static final String SdkEnvironment = "com.dravonex.sdkproxy.sim.entry.DemoImport";
	public static final String FreeskyPath = "/freesky";
	public static final String LoaderPlugin = "DravoNex_Sim_Plugin.apk";
	public static final String LoaderPluginPath = FreeskyPath + "/" + LoaderPlugin;
}
