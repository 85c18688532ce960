/*
 * Login action whose request and response are Gson-serialised beans exposed as maps through
 * ObjectTypeMap. upload() merges the basic data into the request bean and posts it, and a success
 * response fills the public sky and ext fields through onSuccess.
 */
package com.dravonex.sdkproxy.sim.component.net;

import com.google.gson.Gson;
import com.dravonex.sdkproxy.sim.beans.LoginRequestInfo;
import com.dravonex.sdkproxy.sim.beans.LoginResponseInfo;

import java.util.Map;

public class LoginAction extends BaseAction {
	public LoginAction(ActionService service, String sdkId) {
		super(service, ACTION_ID_LOGIN, sdkId);
	}

	public String skyId;
	public String skyToken;
	public String skyNickName;
	public String ext1, ext2, ext3;

	public String skyUserName;
	public String icon;

	@Override
	public UploadData getUploadData() {
		final LoginRequestInfo info = new LoginRequestInfo();
		final Map<String, Object> loginMap = new ObjectTypeMap(info);
		return new UploadData() {
			public UploadData put(String key, Object value) {
				loginMap.put(key, value);
				return this;
			}

			public void upload() {
				putBasicData(this);
				setEntity(new Gson().toJson(info).getBytes());
				actionStart();
			};
		};
	}

	@Override
	DownLoadData getDownLoadData(byte[] data) {
		LoginResponseInfo info = new Gson().fromJson(new String(data), LoginResponseInfo.class);
		final Map<String, Object> loginMap = new ObjectTypeMap(info);
		return new DownLoadData() {
			@Override
			public Object get(String key, Object defaultValue) {
				Object value = loginMap.get(key);
				return value != null ? value : defaultValue;
			}
		};
	}

	@Override
	public void onSuccess(DownLoadData res) {
		skyId = res.getString("Uid");
		skyToken = res.getString("Token");
		skyNickName = res.getString("Nickname");
		// Ext fields change only when present, so earlier values survive a response without them.
		if (!res.isNull("Ext1"))
			ext1 = res.getString("Ext1");
		if (!res.isNull("Ext2"))
			ext2 = res.getString("Ext2");
		if (!res.isNull("Ext3"))
			ext3 = res.getString("Ext3");
	}
}
