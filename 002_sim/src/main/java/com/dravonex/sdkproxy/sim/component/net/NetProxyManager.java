/*
 * Reads the default proxy from ConnectivityManager and wraps it as an unresolved HTTP Proxy.
 */
package com.dravonex.sdkproxy.sim.component.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The device's HTTP proxy, or null to connect directly.
 */
public class NetProxyManager {

	public static Proxy getProxy(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		ProxyInfo info = cm == null ? null : cm.getDefaultProxy();
		// A missing manager, proxy or host, or a port of 0 or less, means no proxy.
		if (info == null || info.getHost() == null || info.getPort() <= 0) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(info.getHost(), info.getPort()));
	}
}
