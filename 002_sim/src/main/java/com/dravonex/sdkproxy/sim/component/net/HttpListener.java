/*
 * Callback pair for a request: raw body bytes, or an error code and message.
 */
package com.dravonex.sdkproxy.sim.component.net;

public interface HttpListener {

	public void onComplete(byte[] data);

	public void onError(int error, String msg);

}
