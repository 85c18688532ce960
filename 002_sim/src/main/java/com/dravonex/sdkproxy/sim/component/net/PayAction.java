/*
 * Pay action that turns a positional argument list into a request bean and uploads it, switching
 * to the notify URL when a ninth argument is given. Response fields come back through a map that
 * falls back to defaults for any failing lookup, and onSuccess stores the trade id, charge code
 * and notify URL.
 */
package com.dravonex.sdkproxy.sim.component.net;

import com.google.gson.Gson;
import com.dravonex.sdkproxy.sim.beans.PayRequestInfo;
import com.dravonex.sdkproxy.sim.beans.PayResponseInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PayAction extends BaseAction {

	public PayAction(ActionService service, String sdkId) {
		super(service, ACTION_ID_PAY, sdkId);
	}

	@Override
	public void putData(Object... objs) {

		// a trade code as ninth argument turns the request into a notify
		if (objs.length >= 9) {
			actionId = BaseAction.ACTION_ID_NOTIFY;
		}

		UploadData data = getUploadData();

		// Expected order: order code, amount, title, description, charge code, user id, notify
		// URL, need-charge-code flag, optional trade code; fewer than eight arguments throw
		// ArrayIndexOutOfBoundsException.
		data.put("Ordercode", String.valueOf(objs[0]));
		// Amount goes through its string form, so 100 and "100" both work, and null throws
		// NumberFormatException.
		data.put("Amount", Integer.valueOf(String.valueOf(objs[1])));

		try {
			// Title and description are URL-encoded, so "a b" is sent as "a+b".
			data.put("Title", URLEncoder.encode(String.valueOf(objs[2]), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			data.put("Desc", URLEncoder.encode(String.valueOf(objs[3]), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		data.put("Chargecode", String.valueOf(objs[4]));
		// A null user id becomes 0.
		data.put("Uid", Long.valueOf(String.valueOf(objs[5] == null ? 0 : objs[5])));

		// Notifyurl is left unset when null or empty.
		if (objs[6] != null) {
			String notifyurl = String.valueOf(objs[6]);
			if (notifyurl.length() > 0)
				try {
					data.put("Notifyurl", URLEncoder.encode(notifyurl, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}

		// The flag must be a Boolean; null throws NullPointerException.
		data.put("Needchargecode", ((Boolean) objs[7])
				.booleanValue());

		if (objs.length >= 9) {
			data.put("Tradecode", objs[8] + "");
		}

		data.upload();
	}

	/** 外部订单id */
	public String tradeCode;

	/** 订单号对应的chargecode */
	public String chargeCode;

	public int free;

	/** 支付成功后通知回调的支付url */
	public String svrNotifyURL;

	@Override
	public UploadData getUploadData() {
		final PayRequestInfo info = new PayRequestInfo();
		final Map<String, Object> payMap = new ObjectTypeMap(info);

		return new UploadData() {
			@Override
			public UploadData put(String key, Object value) {
				payMap.put(key, value);
				return this;
			}

			@Override
			public void upload() {
				putBasicData(this);
				setEntity(new Gson().toJson(info).getBytes());
				actionStart();
			}
		};
	}

	@Override
	DownLoadData getDownLoadData(byte[] data) {
		PayResponseInfo info = new Gson().fromJson(new String(data), PayResponseInfo.class);
		final Map<String, Object> payMap = new ObjectTypeMap(info);

		return new DownLoadData() {

			@Override
			public Object get(String key, Object defaultValue) {
				try {
					Object value = payMap.get(key);
					return value != null ? value : defaultValue;
				} catch (Exception e) {
					return defaultValue;
				}
			}
		};
	}

	@Override
	public void onSuccess(DownLoadData res) {
		tradeCode = res.getString("Tradeid");
		chargeCode = res.getString("Xchargecode");
		svrNotifyURL = res.getString("NotifyURL");
	}
}
