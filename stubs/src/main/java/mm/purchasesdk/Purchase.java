package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MM purchase SDK, a billing service that can't be had here. Every order
 * answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
public class Purchase {
	private static final String TAG = Purchase.class.getSimpleName();

	public static final int INIT_OK = 0;
	public static final int ORDER_OK = 0;
	public static final int ORDER_UNPAID = 1;

	private static Purchase instance = new Purchase();

	private boolean mPaid = false;

	public static Purchase getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i(TAG, "setAppInfo " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.i(TAG, "init");
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String tradeId, boolean multi, OnPurchaseListener listener) {
		Log.i(TAG, "order " + payCode + " x" + count);
		listener.onBillingFinish(mPaid ? ORDER_OK : ORDER_UNPAID, payCode);
	}
}
