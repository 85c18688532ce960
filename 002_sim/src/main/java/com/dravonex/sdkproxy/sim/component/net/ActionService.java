/*
 * Creates a new login or pay action for an id, each bound to this service's activity; other ids,
 * notify included, return null, and the unchecked cast leaves type errors to the caller.
 */
package com.dravonex.sdkproxy.sim.component.net;

import android.app.Activity;

public class ActionService {
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public ActionService(Activity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAction(int actionId, String sdkId) {
		BaseAction action = null;
		switch (actionId) {
		case BaseAction.ACTION_ID_LOGIN:
			action = new LoginAction(this,sdkId);
			break;
		case BaseAction.ACTION_ID_PAY:
			action = new PayAction(this, sdkId);
			break;
		}
		return (T) action;
	}
}
