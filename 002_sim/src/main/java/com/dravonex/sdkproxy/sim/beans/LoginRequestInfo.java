package com.dravonex.sdkproxy.sim.beans;

/**
 * Body of the sim login request; the last six fields are UploadBasicData's.
 */
public class LoginRequestInfo {
	public String Xuid;
	public String Xusername;

	public String Sdkname;
	public int Appid;
	public String Deviceid;
	public String Fid;
	public String Channelid;
	public String Nettype;
}
