/*
 * Provides a fixed description of a simulated app through ISDKProxy.IAppInfo. create() builds one
 * shared instance on first use and returns it on every later call. The instance has the
 * SimSdkProxyEntry.APPID, channel 0, version "1.0"/1, and two SDK entries. Its setters are
 * private, so only create() fills the fields and callers see them through the interface getters.
 */
package com.dravonex.sdkproxy.sim.component.data;

import com.dravonex.ISDKProxy;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;

/**
 * 此类为模拟实体提供实现
 * @see ISDKProxy.IAppInfo 主要需要实现接口
 * @see ISDKProxy.ISDKInfo 主要需要实现接口
 */
public class AppInfo implements ISDKProxy.IAppInfo {
	
	/**
	 * SDK信息实现
	 */
	private static class SdkInfo implements ISDKProxy.ISDKInfo {
		/**
		 * The type, name and version are set only here and have no setters, so each entry stays as
		 * constructed.
		 */
		public SdkInfo(ISDKProxy.SDKType type, String name, String ver) {
			mType = type;
			mName = name;
			mVer = ver;
		}
		
		private ISDKProxy.SDKType mType = null;
		private String mName = null;
		private String mVer = null;
		
		@Override
		public ISDKProxy.SDKType getType() { return mType; }
		@Override
		public String getName() { return mName; }
		@Override
		public String getVer() { return mVer; }
	}
	
	/**
	 * getSDKInfos returns this array itself, so a caller that changes it changes the shared
	 * instance.
	 */
	private ISDKProxy.ISDKInfo[] mSDKInfos = null;
	private int mAppId = 0;
	private int mChannelId = 0;
	private int mVerNumber = 0;
	private String mVerName = null;
	
	private void setSDKInfos(ISDKProxy.ISDKInfo[] infos) {
		mSDKInfos = infos;
	}
	private void setAppId(int appId) {
		mAppId = appId;
	}
	private void setChannelId(int channelId) {
		mChannelId = channelId;
	}
	private void setVerNumber(int verNumber) {
		mVerNumber = verNumber;
	}
	private void setVerName(String verName) {
		mVerName = verName;
	}
	
	@Override
	public ISDKProxy.ISDKInfo[] getSDKInfos() { return mSDKInfos; }
	@Override
	public int getAppId() { return mAppId; }
	@Override
	public int getChannelId() { return mChannelId; }
	@Override
	public int getVerNumber() { return mVerNumber; }
	@Override
	public String getVerName() { return mVerName; }
	
	/**
	 * Writes one "Key:value" line per field, then one line per SDK entry, such as "SDK:ACCOUNT SIM
	 * 1.0".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AppId:").append(mAppId).append("\nChannelId:").append(mChannelId)
				.append("\nVerName:").append(mVerName).append("\nVerNumber:").append(mVerNumber);
		if (mSDKInfos != null) {
			for (ISDKProxy.ISDKInfo info : mSDKInfos) {
				sb.append("\nSDK:").append(info.getType().name()).append(" ").append(info.getName()).append(" ").append(info.getVer());
			}
		}
		return sb.toString();
	}
	
	/**
	 * 内部实体
	 */
	private static AppInfo mSimInfo = null;
	
	/**
	 * 内部静态工厂函数
	 */
	public static AppInfo create() {
		// Later calls return the first instance unchanged, so any edits to the values below take
		// effect only on the first call.
		if (mSimInfo != null) return mSimInfo;
		
		mSimInfo = new AppInfo();
		
		final ISDKProxy.ISDKInfo acc = new SdkInfo(ISDKProxy.SDKType.ACCOUNT, "SIM", "1.0");
		final ISDKProxy.ISDKInfo pay = new SdkInfo(ISDKProxy.SDKType.PAYMENT, "SIM", "1.0");
		// The account entry comes before the payment entry, and that order is kept in getSDKInfos
		// and toString.
		mSimInfo.setSDKInfos(new ISDKProxy.ISDKInfo[]{acc, pay});
		
		mSimInfo.setAppId(SimSdkProxyEntry.APPID);
		mSimInfo.setChannelId(0);
		mSimInfo.setVerName("1.0");
		mSimInfo.setVerNumber(1);
		
		return mSimInfo;
	}
}
