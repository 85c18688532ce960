/*
 * Login reply fields: code, message, user id, token, nickname and extras.
 */
package com.dravonex.sdkproxy.sim.beans;

public class LoginResponseInfo {
	public int Code;
	public String Msg;
	public long Uid;
	public String Token;
	public String Nickname;
	public String Ext1;
	public String Ext2;
	public String Ext3;
}
