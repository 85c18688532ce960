/*
 * A Cocos2d-x game activity that loads the native "game" library, runs a native check on start and
 * registers itself with AndroidNDKHelper as the receiver of native messages. It sets up an in-app
 * purchase client with an IAPHandler and an IAPListener, and runs the Umeng update check, session
 * tracking and feedback screen. chargePay and requestPay turn a goods name and amount into a
 * payment code and start an order. When no code matches, reportCharge sends a "chargeCallback"
 * message back to native code.
 */
package org.cocos2dx.jgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity{

	private final  String TAG = "GameActivity";
	
    private ProgressDialog mProgressDialog;
	private IAPHandler mIAPHandler;
	private IAPListener mListener;
	/**
	 * Static, so every instance shares the one Purchase client, and it is replaced on each
	 * onCreate.
	 */
	public static Purchase purchase;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	static final boolean SKY_SDK = false;
	
	static {
        // Runs once when the class loads, before any instance can call the native jniCheckAPP.
        System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		jniCheckAPP(this);
		
		AndroidNDKHelper.SetNDKReciever(this);
		
		this.mProgressDialog = new ProgressDialog(this);
		this.mProgressDialog.setIndeterminate(true);//设置进度条是否为不明确
		this.mProgressDialog.setMessage("请稍候...");				
	
		mIAPHandler =new IAPHandler(this);
		mListener = new IAPListener(this, mIAPHandler);
		purchase = Purchase.getInstance();		

		try{
			// A failure here is only logged, and init is still attempted.
			purchase.setAppInfo(APPID, APPKEY);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{			
			purchase.init(GameActivity.this, mListener);
		}catch(Exception e){
			e.printStackTrace();
			// If init throws, the method returns early and the Umeng update check is skipped.
			return;
		}
		
		UmengUpdateAgent.update(getApplicationContext());
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 color, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}
	
	/**
	 * 支付回调
	 * @param result
	 * @param msg
	 */
	public void  reportCharge(boolean result,String msg) {

		JSONObject params = new JSONObject();

		try {
			// The result is sent as the string "1" or "0". If building the JSON fails, the error
			// is only logged and the message is still sent.
			params.put("result", result ? "1" : "0");
			params.put("msg", msg);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters("chargeCallback", params);

	}
	
	public void requestPay(int amount,String name,String detail){
		
		String payCode="";
		
		// Only three goods names and the amounts 200, 400 and 800 map to codes. For example,
		// "购买钻石" with 400 picks the second code in that group. Any other name or amount leaves
		// payCode empty. The detail argument is not used.
		if(name.equals("购买金币"))//购买金币
		{
			if(amount==200)
				payCode="30000831040701";
			else if(amount==400)
				payCode="30000831040702";
			else if(amount==800)
				payCode="30000831040703";
			
		}else if(name.equals("购买钻石"))//钻石
		{
			if(amount==200)
				payCode="30000831040704";
			else if(amount==400)
				payCode="30000831040705";
			else if(amount==800)
				payCode="30000831040706";
			
		}else if(name.equals("购买爱心"))
		{
			if(amount==200)
				payCode="30000831040707";
			else if(amount==400)
				payCode="30000831040708";
			else if(amount==800)
				payCode="30000831040709";
			
		}
		
		// True exactly when payCode is empty, because an empty string ends only with an empty
		// string.
		if("".endsWith((payCode))){
				reportCharge(false, "参数错误");
				
		}else{
			   Log.i(TAG, "call order");			   
			   purchase.order(this, payCode,1,"helloworld",false, mListener);			   
		}
	}

	public void chargePay(JSONObject prms) {
		
		try {
			// A missing key or a non-numeric price throws here. The exception is caught below and
			// only logged, so no chargeCallback is sent.
			String price = prms.getString("price");
			String goods_name = prms.getString("goods_name");
			String desc = prms.getString("desc");

			requestPay(Integer.parseInt(price), goods_name, desc);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	  
    private void showProgressDialog() {
		// Recreates the dialog if it is null, with a slightly different message from the one set
		// in onCreate.
		if (this.mProgressDialog == null) {
			this.mProgressDialog = new ProgressDialog(this);
			this.mProgressDialog.setIndeterminate(true);//设置进度条是否为不明确
			this.mProgressDialog.setMessage("请稍候.....");
		}
		if (!this.mProgressDialog.isShowing())
		{
			this.mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing()))
			this.mProgressDialog.dismiss();
	}

	public void showFeedback(JSONObject prms) {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The Umeng onResume and onPause calls are paired to track the session.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
			
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}
	
		
	
	private  native int jniCheckAPP(Context context);
}
