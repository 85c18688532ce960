package org.cocos2dx.jgame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings an order's outcome from IAPListener to GameActivity on the main thread.
 */
public class IAPHandler extends Handler {

	public static final int BILL_FINISH = 1;

	private GameActivity mActivity;

	public IAPHandler(GameActivity activity) {
		super(Looper.getMainLooper());
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BILL_FINISH) {
			mActivity.dismissProgressDialog();
			// arg1 is 1 for a paid order
			mActivity.reportCharge(msg.arg1 == 1, (String) msg.obj);
		}
	}
}
