package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng feedback service: logs the feedback screen it is asked to open.
 */
public class FeedbackAgent {
	private static final String TAG = FeedbackAgent.class.getSimpleName();

	private Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "startFeedbackActivity " + mContext.getClass().getSimpleName());
	}
}
