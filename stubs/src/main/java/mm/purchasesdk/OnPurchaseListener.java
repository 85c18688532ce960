package mm.purchasesdk;

/**
 * Stand-in for the MM purchase SDK's listener: how init and an order end.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, String payCode);
}
