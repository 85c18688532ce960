/*
 * Demo activity that drives the simulated SDK proxy. onCreate builds a SimSdkProxyEntry, stores it
 * in a static field shared with SecondActivity, and initializes it; the activity is registered
 * with onActivityCreate only after init succeeds. Lifting a finger opens the options menu, whose
 * items query app info, log in, pay for a fixed sample order, or start SecondActivity. Resume,
 * pause and destroy are forwarded to the entry, and results are shown as toasts.
 */
package com.dravonex.sdkproxy.sim.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dravonex.ISDKProxy;
import com.dravonex.sdkproxy.sim.R;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;

public class MainActivity extends Activity {
	/**
	 * Static so that SecondActivity reaches the same instance. It is assigned only in onCreate, so
	 * code that reads it before this activity is created gets null.
	 */
	static SimSdkProxyEntry mSimSdkProxyEntry = null;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        
        mSimSdkProxyEntry = new SimSdkProxyEntry();
        // onActivityCreate is called only from the success callback. If init fails, the activity
        // is never registered, although resume, pause and destroy are still forwarded.
        mSimSdkProxyEntry.init(this, new ISDKProxy.OnInitListener() {
			
			@Override
			public void onInitSuccess() {
				mSimSdkProxyEntry.onActivityCreate(MainActivity.this);
				Toast.makeText(MainActivity.this, "initialize success.", Toast.LENGTH_SHORT).show();
			}
			
			public void onInitFaild(ISDKProxy.InitFaildType errorType, String msg) {
				Toast.makeText(MainActivity.this, "initialize fail", Toast.LENGTH_SHORT).show();
			}
		});
        
        super.onCreate(savedInstanceState);
    }

    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Item ids 0 to 3 are the cases matched in onMenuItemSelected, so the two methods must
    	// change together.
    	menu.add(Menu.NONE, 0, 0, "获取应用信息");
    	menu.add(Menu.NONE, 1, 0, "登录");
    	menu.add(Menu.NONE, 2, 0, "支付");
    	menu.add(Menu.NONE, 3, 0 ,"启动第二窗体");
    	
        return super.onCreateOptionsMenu(menu);
    }

    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	
    	switch (item.getItemId()) {
		case 0:
			String str = mSimSdkProxyEntry.getAppInfo().toString();
			Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
			toast.show();
			break;
			
		case 1:
			// The login listener is replaced on every selection, before login() is called, so each
			// result is shown by this activity.
			mSimSdkProxyEntry.setOnLoginListener(new ISDKProxy.OnLoginListener() {
				
				@Override
				public void onLoginSuccess(ISDKProxy.IUserInfo loginedUser) {
					Toast.makeText(MainActivity.this, "登录成功，用户昵称：" + loginedUser.getNickName(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onLoginFaild(ISDKProxy.LoginFaildType faildType, String msg) {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
			
			mSimSdkProxyEntry.login();
			
			break;
			
		case 2:
			// Sample order: number CPP0931, price 100, count 3, then charge code, summary, detail
			// and notify URL. The trade code is left unset.
			ISDKProxy.IOrderInfo order = new OrderInfo("CPP0931", 100, 3, "2894573", "很好吃的苹果哦，只要1元一个", "一区【大力神】苹果", "http://notify.example:5008/");
			mSimSdkProxyEntry.pay(order, new ISDKProxy.OnPayListener() {
				
				@Override
				public void onPaySuccess(ISDKProxy.IOrderInfo payedOrder) {
					Toast.makeText(MainActivity.this, "Pay OK! order number: " + payedOrder.getOrderNumber(), Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onPayFaild(ISDKProxy.PayFaildType faildType, String msg) {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
			
			break;
			
		case 3:
			Intent intent = new Intent();
			intent.setClass(this, SecondActivity.class);
			startActivity(intent);
			
			break;
		}
    	
        return super.onMenuItemSelected(featureId, item);
    }
	
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int action = event.getAction();
    	
    	switch (action) {
		case MotionEvent.ACTION_UP:
			// An activity's onTouchEvent sees only touches that no view consumed, so a lift on
			// empty space opens the menu.
			openOptionsMenu();
			break;
		}
    	
    	return super.onTouchEvent(event);
    }
    
    
    @Override
    protected void onResume() {
    	// The entry is told about the lifecycle change before the framework's own handling.
    	mSimSdkProxyEntry.onActivityResume(this);
    	super.onResume();
    }
    
    
    @Override
    protected void onPause() {
    	mSimSdkProxyEntry.onActivityPause(this);
    	super.onPause();
    }
    
    
    @Override
    protected void onDestroy() {
    	mSimSdkProxyEntry.onActivityDestroy(this);
    	super.onDestroy();
    }
    
    
    private class OrderInfo implements ISDKProxy.IOrderInfo{
		private String mOrderNumber = null;
		private int mPrice = 0;
		private int mCount = 0;
		private String mChargeCode = null;
		private String mSummary =null;
		private String mDetail = null;
		private String mNotifyURL = null;
		/**
		 * Never assigned, so getTradeCode always returns null.
		 */
		private String mTradeCode = null;
		
		public OrderInfo(String orderNum, int price, int count, String chargeCode, String summary, String detail, String notifyURL) {
			mOrderNumber = orderNum;
			mPrice = price;
			mCount = count;
			mChargeCode = chargeCode;
			mSummary = summary;
			mDetail = detail;
			mNotifyURL = notifyURL;
		}

		@Override
		public String getOrderNumber() {
			return mOrderNumber;
		}

		@Override
		public int getPrice() {
			return mPrice;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public String getChargeCode() {
			return mChargeCode;
		}

		@Override
		public String getSummary() {
			return mSummary;
		}

		@Override
		public String getDetail() {
			return mDetail;
		}

		@Override
		public String getNotifyURL() {
			return mNotifyURL;
		}

		@Override
		public String getTradeCode() {
			return mTradeCode;
		}
    	
    }
}
