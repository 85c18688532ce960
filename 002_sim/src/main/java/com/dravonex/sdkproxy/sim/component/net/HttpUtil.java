/*
 * Holds network constants and the login and pay host URLs, which are static and mutable. Each
 * constructor call checks mounted external storage for a URLManager JSON file and, when it exists,
 * replaces either host from its SDK_PROXY_HOST_LOGIN or SDK_PROXY_HOST_PAY key. readUrlManager
 * supplies the file text.
 */
package com.dravonex.sdkproxy.sim.component.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class HttpUtil {

	public static final int HTTP_REQ_LIMIT_TIME = 15 * 1000;
	public static final int HTTP_RES_LIMIT_TIME = 25 * 1000;

	/**
	 * 200 is the only Code value BaseAction.run treats as success.
	 */
	public static final int RES_CODE_SUCCESS = 200;
	public static final int RES_CODE_ERROR = 1;
	public static final int RES_CODE_FAIL = 2;

	public static final int ERROR_CODE_UNKNOW = 0xeb;
	public static final int ERROR_CODE_TIME_OUT = 0xe9;

	public static int NETWORK_PROTOCOL_VER = 1100;
	public static String REQUEST_HOST_LOGIN = "http://login.sim.example/";
	public static String REQUEST_HOST_PAY = "http://pay.sim.example/";

	/**
	 * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset;
	 * on any failure it returns null after closing both streams.
	 */
	public static String readUrlManager(File urlManagerFile)
	{
		FileInputStream in = null;
		ByteArrayOutputStream bo = null;
		try {
			in = new FileInputStream(urlManagerFile);
			bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while( (len = in.read(buffer)) != -1 )
				bo.write(buffer, 0, len);
			return bo.toString();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			if( bo != null)
			{
				try {
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if( in != null )
			{
				try {
					in.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public HttpUtil(Context context) {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String sdcardPath = Environment.getExternalStorageDirectory().toString();
			File urlManagerFile = new File(sdcardPath+"/freesky/URLManager");
            if( urlManagerFile.exists())
            {
                try {
                    String readString = readUrlManager(urlManagerFile);
                    // A failed read or bad JSON throws before any host is assigned, and the catch
                    // leaves both hosts as they were.
                    JSONObject jo = new JSONObject(readString);

                    // A key that is absent or set to JSON null keeps the current host.
                    if (!jo.isNull("SDK_PROXY_HOST_LOGIN"))
                    {
                        REQUEST_HOST_LOGIN = jo.getString("SDK_PROXY_HOST_LOGIN");
                        Log.d("HttpUtil", "the host changed as " + REQUEST_HOST_LOGIN);
                    }

                    if (!jo.isNull("SDK_PROXY_HOST_PAY"))
                    {
                        REQUEST_HOST_PAY = jo.getString("SDK_PROXY_HOST_PAY");
                        Log.d("HttpUtil", "the host changed as " + REQUEST_HOST_PAY);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
	}

	/** 页面请求方式 */

	public static final int HTTP_METHOD_GET = 1;

	public static final int HTTP_METHOD_POST = 2;

}
