/*
 * Pay reply fields: code, message, trade id, charge code and notify URL.
 */
package com.dravonex.sdkproxy.sim.beans;

public class PayResponseInfo {
	public int Code;
	public String Msg;
	public String Tradeid;
	public String Xchargecode;
	public String NotifyURL;
}
