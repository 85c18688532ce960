/*
 * Base for network actions that post a JSON body and report the outcome to Observable observers. A
 * subclass fills an UploadData whose upload() stores the body via setEntity and calls actionStart,
 * which builds the URL from actionId and posts it through a WebClient. The client's callback hands
 * the body to onComplete or a message to onError; both store the outcome and post run() to the UI
 * thread. There the response Code chooses between onSuccess plus SUCCESS, EXCEPTION or ERROR, and
 * the fields response and resMsg carry state from the network callback to run().
 */
package com.dravonex.sdkproxy.sim.component.net;

import android.app.Activity;
import android.content.Context;

import com.dravonex.sdkproxy.sim.component.SDKConfig;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Observable;

public abstract class BaseAction extends Observable implements HttpListener, Runnable {
	public static final int ACTION_ID_LOGIN = 1;
	public static final int ACTION_ID_PAY = 2;
	public static final int ACTION_ID_NOTIFY = 3;

	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int EXCEPTION = 2;

	protected Activity context;
	protected int method;
	protected int actionId;
	protected String sdkId;
	
	protected String resMsg;
	protected int errorCode;
	
	protected DownLoadData response;
	protected HttpUtil httpUtil;
	protected ActionService service;
	protected String content;

	/**
	 * Returns resMsg URL-decoded as UTF-8, or an empty string when decoding throws, as it does
	 * when no message was ever set.
	 */
	public String getResMsg() {
		String res = "";
		try {
			res = URLDecoder.decode(resMsg,"utf-8");
		} catch (Exception e) {
		}
		return res;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public Context getContext() {
		return context;
	}

	public ActionService getActionService() {
		return service;
	}

	public BaseAction(ActionService service, int actionId, String sdkId) {
		this.service = service;
		this.context = service.getActivity();
		this.actionId = actionId;
		this.sdkId= sdkId;
		// Constructing HttpUtil here re-reads its host override file before getURL reads the
		// hosts.
		this.httpUtil = new HttpUtil(context);
		this.method = HttpUtil.HTTP_METHOD_POST;
		this._basicData = new UploadBasicData(context);

		// create net client
		this._client = new WebClient(new WebClient.WebClientConfig() {
			{
				// set proxy for client
				ProxyProvider = new WebClient.IProxyProvider() {
					public Proxy getProxy() {
						return NetProxyManager.getProxy(BaseAction.this.service.getActivity());
					}
				};

				// set security for client
				Security = new Security.ISecurity() {
					public InputStream encrypt(InputStream data) {
						return data;
					}

					public InputStream decrypt(InputStream data) {
						return data;
					}
				};
			}
		});
	};

	public void actionStart() {
		try {
			doRequest(getURL());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract UploadData getUploadData();

	/**
	 * Copies every basic-data entry into the request; with ObjectTypeMap-backed uploads each key
	 * must be a property of the request bean or put throws.
	 */
	protected void putBasicData(UploadData uploadData) {
		for (String prop : _basicData.keySet()) {
			uploadData.put(prop, _basicData.get(prop));
		}
	}

	public void putData(Object... objs) {
	};

	public void doRequest(String url) throws UnsupportedEncodingException {
		WebClientDataEx.HeaderData head = WebClientDataEx.stream(getEntity());
		head.put("User-Agent", "DRAVONEX_CLIENT");
		head.put("Encryption", "FALSE");
		head.put("Protocol-Ver", "V1.000");

		_client.postTask(url, head, new WebClient.WebClientListener() {
			public void OnCompleted(WebClient.ResponseState error, WebClient.ResponseData data) {
				// Any state but OK, and a failed read of an OK body, go to onError with ERROR.
				if (error == WebClient.ResponseState.OK) {
					try {
						onComplete(ResponseDataEx.readAll(data));
					} catch (IOException e) {
						onError(BaseAction.ERROR, "read network io error");
					}
				} else {
					onError(BaseAction.ERROR, data.getMessage());
				}
			}
		}).request();

	}

	Map<String, Object> _basicData;

	WebClient _client;

	InputStream _content;

	InputStream getEntity() {
		return _content;
	}

	void setEntity(byte[] binData) {
		_content = new ByteArrayInputStream(binData);
	}

	abstract DownLoadData getDownLoadData(byte[] binData);

	public void onComplete(byte[] binData) {
		try {
			// A parse failure skips the UI-thread hop and notifies ERROR right on the calling
			// thread.
			response = getDownLoadData(binData);
			context.runOnUiThread(this);
		} catch (Exception e) {
			e.printStackTrace();
			resMsg = "parse response json error";
			setChanged();
			notifyObservers(ERROR);
		}
	}

	public void onError(int error, String msg) {
		resMsg = msg;
		// Clearing response makes run() report ERROR with msg as resMsg.
		response = null;
		context.runOnUiThread(this);
	}

	/**
	 * Picks the host path by actionId and appends the basic data's map string; an id outside the
	 * three cases returns null.
	 */
	protected String getURL() {
		switch (actionId) {
		case BaseAction.ACTION_ID_LOGIN:
			return getLoginUrl() + getQuery();
		case BaseAction.ACTION_ID_PAY:
			return getPayUrl() + getQuery();
		case BaseAction.ACTION_ID_NOTIFY:
			return getNotifyUrl() + getQuery();
		}
		return null;
	}

	private String getNotifyUrl() {
		String host = SDKConfig.getInstance().get("simpay", HttpUtil.REQUEST_HOST_PAY);
		return String.format(host + "simuNotify/%s/%d?", "SIMULATION", SimSdkProxyEntry.APPID);
	}

	private String getPayUrl() {
		String host = SDKConfig.getInstance().get("simpay", HttpUtil.REQUEST_HOST_PAY);
		return String.format(host + "simuPay/%s?", "SIMULATION");
	}

	private String getLoginUrl() {
		String host = SDKConfig.getInstance().get("simlogin",HttpUtil.REQUEST_HOST_LOGIN);
		return String.format(host + "simuLogin/%s?", "SIMULATION");
	}

	private String getQuery() {
		return _basicData.toString();
	}

	public void run() {
		try {
			// setChanged must precede each notifyObservers, which skips observers unless the flag
			// is set.
			setChanged();
			if (response == null) {
				notifyObservers(ERROR);
				return;
			}
			DownLoadData res = response;
			// Code 200 counts as success; a missing Code reads as -1, and a non-numeric one throws
			// NumberFormatException, landing in the catch as ERROR.
			if (res.getInt("Code") == HttpUtil.RES_CODE_SUCCESS) {
				onSuccess(res);
				notifyObservers(SUCCESS);
			} else {
				// resMsg keeps its previous value when the response has no Msg.
				if (!res.isNull("Msg")) {
					resMsg = res.getString("Msg");
				}
				notifyObservers(EXCEPTION);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			resMsg = "get response error";
			notifyObservers(ERROR);
		}
	}

	public abstract void onSuccess(DownLoadData res);

	public abstract class DownLoadData {
		/**
		 * Missing keys read as -1; any value is stringified and then parsed, so "7" and 7 both
		 * give 7.
		 */
		public Integer getInt(String key) {
			return Integer.parseInt("" + get(key, -1));
		}

		/**
		 * Missing keys read as an empty string; other values use their string form.
		 */
		public String getString(String key) {
			return get(key, "") + "";
		}

		public boolean isNull(String key) {
			return get(key, null) == null;
		}

		public abstract Object get(String key, Object defaultValue);
	}

	public abstract class UploadData {
		public abstract UploadData put(String key, Object value);

		public abstract void upload();
	}
}
