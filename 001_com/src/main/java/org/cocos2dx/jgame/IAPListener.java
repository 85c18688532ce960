/*
 * Logs the purchase SDK's init and billing results, and posts each billing result to IAPHandler,
 * whose main-looper handling reaches GameActivity.
 */
package org.cocos2dx.jgame;

import android.content.Context;
import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Hears the purchase SDK's init and orders, and hands each order's outcome to IAPHandler.
 */
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private IAPHandler mHandler;

	public IAPListener(Context context, IAPHandler handler) {
		mHandler = handler;
	}

	@Override
	public void onInitFinish(int code) {
		Log.i(TAG, "init finish, code:" + code);
	}

	@Override
	public void onBillingFinish(int code, String payCode) {
		Log.i(TAG, "billing finish, code:" + code + " paycode:" + payCode);
		// Only Purchase.ORDER_OK counts as paid; every other code is a failure.
		boolean paid = code == Purchase.ORDER_OK;
		// arg1 carries 1 or 0, and obj carries the pay code, or a fixed failure text when the
		// order is unpaid.
		mHandler.obtainMessage(IAPHandler.BILL_FINISH, paid ? 1 : 0, 0, paid ? payCode : "订购失败").sendToTarget();
	}
}
