package com.dravonex.sdkproxy.sim.beans;

/**
 * Body of the sim pay and notify requests; the last six fields are UploadBasicData's.
 */
public class PayRequestInfo {
	public String Ordercode;
	public int Amount;
	public String Title;
	public String Desc;
	public String Chargecode;
	public long Uid;
	public String Notifyurl;
	public boolean Needchargecode;
	public String Tradecode;

	public String Sdkname;
	public int Appid;
	public String Deviceid;
	public String Fid;
	public String Channelid;
	public String Nettype;
}
