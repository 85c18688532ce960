/*
 * Connects a Cocos2d game's native code to the platform SDK reached through ISDKProxy.DEFAULT.
 * Native code calls the static methods here, which forward to the SDK, and SDK results come back
 * through the static native ...CB methods. init stores the Activity in mAct. Every entry point
 * except onActivityCreate does nothing, or returns null or an unknown value, while mAct is null,
 * so init or onActivityCreate must run first. init, login, logout and pay post their SDK calls
 * with runOnUiThread, and their listeners turn the SDK's enum results into the fixed integer codes
 * declared below before calling native. PayOrderInfo and GameRoleInfo only hold the values handed
 * to the SDK.
 */
package com.dravonex.cocos2d;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dravonex.ISDKProxy;
import com.dravonex.ISDKProxy.AudioState;
import com.dravonex.ISDKProxy.IAppInfo;
import com.dravonex.ISDKProxy.IGameRole;
import com.dravonex.ISDKProxy.IOrderInfo;
import com.dravonex.ISDKProxy.ISDKInfo;
import com.dravonex.ISDKProxy.IUserInfo;
import com.dravonex.ISDKProxy.InitFaildType;
import com.dravonex.ISDKProxy.LoginFaildType;
import com.dravonex.ISDKProxy.LoginUIType;
import com.dravonex.ISDKProxy.LogoutFaildType;
import com.dravonex.ISDKProxy.OnLoginListener;
import com.dravonex.ISDKProxy.OnLogoutListener;
import com.dravonex.ISDKProxy.OnPayListener;
import com.dravonex.ISDKProxy.OnPlatformEventListener;
import com.dravonex.ISDKProxy.PayFaildType;
import com.dravonex.ISDKProxy.PlatFormEventType;

public final class Cocos2dProxy {

	/**
	 * Codes passed to onPlatformEvent; any other SDK event is sent as -1.
	 */
	private static final int ON_PAUSE_COMPLETE = 0;
	private static final int ON_EXIT_COMPLETE = 1;
	/**
	 * Failure codes sent to native fall into bands, each starting with its UNKNOWN value: 100000s
	 * for init, 200000s for login, 300000s for logout and 400000s for pay.
	 */
	private static final int INIT_FAILD_TYPE_UNKNOWN = 100000;
	private static final int INIT_FAILD_TYPE_LOAD_PLUGIN_FAIL = 100001;
	private static final int INIT_FAILD_TYPE_INIT_FAIL = 100002;
	private static final int INIT_FAILD_TYPE_SYSTEM_ERR = 100003;
	private static final int INIT_FAILD_TYPE_NETWORK_ERR = 100004;
	private static final int INIT_FAILD_TYPE_SERVER_ERR = 100005;
	
	private static final int LOGIN_FAILD_TYPE_UNKNOWN = 200000;
	private static final int LOGIN_FAILD_TYPE_SDK_UNINIT = 200001;
	private static final int LOGIN_FAILD_TYPE_USER_CANCELED = 200002;
	private static final int LOGIN_FAILD_TYPE_PASSWORD_ERR = 200003;
	private static final int LOGIN_FAILD_TYPE_USERNAME_ERR = 200004;
	private static final int LOGIN_FAILD_TYPE_NETWORK_ERR = 200005;
	private static final int LOGIN_FAILD_TYPE_SERVER_ERR = 200006;
	private static final int LOGIN_FAILD_TYPE_SYSTEM_ERR = 200007;
	
	/**
	 * Values that login(int) maps to a LoginUIType; any other value keeps LoginUIType.DEFAULT.
	 */
	private static final int LOGIN_UI_TYPE_SHOW = 1;
	private static final int LOGIN_UI_TYPE_NO = 2;
	
	private static final int LOGOUT_FAILD_TYPE_UNKNOWN = 300000;
	private static final int LOGOUT_FAILD_TYPE_SDK_UNINIT = 300001;
	private static final int LOGOUT_FAILD_TYPE_USER_CANCELED = 300002;
	private static final int LOGOUT_FAILD_TYPE_NETWORK_ERR = 300003;
	private static final int LOGOUT_FAILD_TYPE_SERVER_ERR = 300004;
	private static final int LOGOUT_FAILD_TYPE_SYSTEM_ERR = 300005;
	
	private static final int PAY_FAILD_TYPE_UNKNOWN = 400000;
	private static final int PAY_FAILD_TYPE_SDK_UNINIT = 400001;
	private static final int PAY_FAILD_TYPE_USER_CANCELED = 400002;
	private static final int PAY_FAILD_TYPE_CP_ORDER_NUM_INVALID = 400003;
	private static final int PAY_FAILD_TYPE_CP_ORDER_NUM_INVALID_DUPLICATE = 400004;
	private static final int PAY_FAILD_TYPE_PRICE_ERR = 400005;
	private static final int PAY_FAILD_TYPE_COUNT_ERR = 400006;
	private static final int PAY_FAILD_TYPE_CHARGE_CODE_ERR = 400007;
	private static final int PAY_FAILD_TYPE_NETWORK_ERR = 400008;
	private static final int PAY_FAILD_TYPE_SERVER_ERR = 400009;
	private static final int PAY_FAILD_TYPE_SYSTEM_ERR = 400010;
	
	/**
	 * Values returned by getAudioState; UNKNOWN is also returned before mAct is set.
	 */
	private static final int AUDIO_STATE_UNKNOWN = -1;
	private static final int AUDIO_STATE_OFF = 0;
	private static final int AUDIO_STATE_ON = 1;
	
	//////////////////////////////////////////////////////////////////////////////////////

	private static Activity mAct = null;
	
	private static boolean isInited = false;
	
	/**
	 * A null activity returns at once and nothing is stored. mAct is set before the SDK reports
	 * its init result, so the other entry points pass their mAct guard even if init later fails.
	 */
	public static void init(final Activity activity) {
		if (activity == null) {
			return;
		}
		mAct = activity;
		// The SDK init is posted to the UI thread, so init returns before any success or failure
		// callback reaches native.
		mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ISDKProxy.DEFAULT.init(activity, new ISDKProxy.OnInitListener() {
					
					@Override
					public void onInitSuccess() {
						// The platform event listener is only registered after init succeeds, so
						// events are only forwarded to native from that point on.
						ISDKProxy.DEFAULT.setOnPlatformEventListener(new OnPlatformEventListener() {
							
							@Override
							public void onEvent(PlatFormEventType event) {
								// Events other than pause-complete and exit-complete are still
								// forwarded, with evt left at -1.
								int evt = -1;
								if (PlatFormEventType.ON_PAUSE_COMPLETE == event) {
									evt = ON_PAUSE_COMPLETE;
								} else if (PlatFormEventType.ON_EXIT_COMPLETE == event) {
									evt = ON_EXIT_COMPLETE;
								}
								onPlatformEvent(evt);
							}
						});
						// Native learns of success first; after that, onActivityCreate stores the
						// init activity again and forwards creation to the SDK.
						onInitSuccessCB();
						onActivityCreate(activity);
					}
					
					@Override
					public void onInitFaild(InitFaildType type, String errmsg) {
						// Starts as the unknown code, so a null or unlisted type is reported as
						// 100000.
						int code = INIT_FAILD_TYPE_UNKNOWN;
						if (InitFaildType.UNKNOWN == type) {
							code = INIT_FAILD_TYPE_UNKNOWN ;
						} else if (InitFaildType.LOAD_PLUGIN_FAIL == type) {
							code = INIT_FAILD_TYPE_LOAD_PLUGIN_FAIL ;
						} else if (InitFaildType.INIT_FAIL == type) {
							code = INIT_FAILD_TYPE_INIT_FAIL ;
						} else if (InitFaildType.SYSTEM_ERR == type) {
							code = INIT_FAILD_TYPE_SYSTEM_ERR ;
						} else if (InitFaildType.NETWORK_ERR == type) {
							code = INIT_FAILD_TYPE_NETWORK_ERR ;
						} else if (InitFaildType.SERVER_ERR == type) {
							code = INIT_FAILD_TYPE_SERVER_ERR ;
						}
						onInitFailureCB(code, errmsg);
					}
				});
			}
		});
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	
	public static void onActivityCreate(Activity activity) {
		// Unlike the other lifecycle hooks, this one checks its argument rather than mAct, so it
		// can set mAct on its own and enable the other entry points.
		if (activity != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityCreate(activity);
		}
	}
	
	public static void onActivityPause(Activity activity) {
		// The guard tests mAct, not the argument, and the passed activity then replaces mAct, so
		// mAct follows the latest lifecycle caller.
		if (mAct != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityPause(activity);
		}
	}
	
	public static void onActivityResume(Activity activity) {
		if (mAct != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityResume(activity);
		}
	}
	
	public static void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
		if (mAct != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityConfigurationChanged(activity, newConfig);
		}
	}
	
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mAct != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	
	/**
	 * mAct is set to the destroyed activity rather than cleared, so the mAct guards in the other
	 * entry points still pass after this call.
	 */
	public static void onActivityDestroy(Activity activity) {
		if (mAct != null) {
			mAct = activity;
			ISDKProxy.DEFAULT.onActivityDestroy(activity);
		}
	}
	
	/**
	 * The SDK is queried on the calling thread and the result goes straight to native. The
	 * ISDKInfo array is handed over as the Object[] parameter of onGetAppInfoCB.
	 */
	public static void getAppInfo() {
		if (mAct != null) {
			IAppInfo info = ISDKProxy.DEFAULT.getAppInfo();
			int appId = info.getAppId();
			int channelId = info.getChannelId();
			int verNum = info.getVerNumber();
			String verName = info.getVerName();
			ISDKInfo[] sdkInfo = info.getSDKInfos();
			onGetAppInfoCB(sdkInfo, appId, channelId, verNum, verName);
		}
	}
	
	/**
	 * Runs on the calling thread; no completion is reported from this method itself.
	 */
	public static void exitPlatform() {
		if (mAct != null) {
			ISDKProxy.DEFAULT.exitPlatform();
		}
	}

	public static Application getApplication() {
		// Returns null until mAct has been set.
		return mAct != null ? ISDKProxy.DEFAULT.getApplication() : null;
	}
	
	/**
	 * A new login listener is set before each SDK login call, so the result of this attempt is
	 * reported through the listener built here.
	 */
	public static void login() {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ISDKProxy.DEFAULT.setOnLoginListener(new OnLoginListener() {
						
						@Override
						public void onLoginSuccess(IUserInfo uInfo) {
							// The user id, nickname and token from the SDK are passed to native as
							// they are.
							long userId = uInfo.getUserId();
							String nickName = uInfo.getNickName();
							String token = uInfo.getToken();
							onLoginSuccessCB(userId, nickName, token);
						}
						
						@Override
						public void onLoginFaild(LoginFaildType type, String errmsg) {
							// A null or unlisted type falls through to 200000.
							int code = LOGIN_FAILD_TYPE_UNKNOWN;
							if (LoginFaildType.UNKNOWN == type) {
								code = LOGIN_FAILD_TYPE_UNKNOWN ;
							} else if (LoginFaildType.SDK_UNINIT == type) {
								code = LOGIN_FAILD_TYPE_SDK_UNINIT ;
							} else if (LoginFaildType.USER_CANCELED == type) {
								code = LOGIN_FAILD_TYPE_USER_CANCELED ;
							} else if (LoginFaildType.PASSWORD_ERR == type) {
								code = LOGIN_FAILD_TYPE_PASSWORD_ERR ;
							} else if (LoginFaildType.USERNAME_ERR == type) {
								code = LOGIN_FAILD_TYPE_USERNAME_ERR ;
							} else if (LoginFaildType.NETWORK_ERR == type) {
								code = LOGIN_FAILD_TYPE_NETWORK_ERR ;
							} else if (LoginFaildType.SERVER_ERR == type) {
								code = LOGIN_FAILD_TYPE_SERVER_ERR ;
							} else if (LoginFaildType.SYSTEM_ERR == type) {
								code = LOGIN_FAILD_TYPE_SYSTEM_ERR ;
							}
							onLoginFailureCB(code, errmsg);
						}
					});
					ISDKProxy.DEFAULT.login();
				}
			});
		}
	}
	
	/**
	 * Same flow as login(), but it first picks a UI mode: loginType 1 gives SHOW_UI, 2 gives
	 * NO_UI, and 0 or 3 give DEFAULT.
	 */
	public static void login(final int loginType) {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ISDKProxy.DEFAULT.setOnLoginListener(new OnLoginListener() {
						
						@Override
						public void onLoginSuccess(IUserInfo uInfo) {
							long userId = uInfo.getUserId();
							String nickName = uInfo.getNickName();
							String token = uInfo.getToken();
							onLoginSuccessCB(userId, nickName, token);
						}
						
						@Override
						public void onLoginFaild(LoginFaildType type, String errmsg) {
							int code = LOGIN_FAILD_TYPE_UNKNOWN;
							if (LoginFaildType.UNKNOWN == type) {
								code = LOGIN_FAILD_TYPE_UNKNOWN ;
							} else if (LoginFaildType.SDK_UNINIT == type) {
								code = LOGIN_FAILD_TYPE_SDK_UNINIT ;
							} else if (LoginFaildType.USER_CANCELED == type) {
								code = LOGIN_FAILD_TYPE_USER_CANCELED ;
							} else if (LoginFaildType.PASSWORD_ERR == type) {
								code = LOGIN_FAILD_TYPE_PASSWORD_ERR ;
							} else if (LoginFaildType.USERNAME_ERR == type) {
								code = LOGIN_FAILD_TYPE_USERNAME_ERR ;
							} else if (LoginFaildType.NETWORK_ERR == type) {
								code = LOGIN_FAILD_TYPE_NETWORK_ERR ;
							} else if (LoginFaildType.SERVER_ERR == type) {
								code = LOGIN_FAILD_TYPE_SERVER_ERR ;
							} else if (LoginFaildType.SYSTEM_ERR == type) {
								code = LOGIN_FAILD_TYPE_SYSTEM_ERR ;
							}
							onLoginFailureCB(code, errmsg);
						}
					});
					// The mapping runs inside the posted Runnable, using the loginType captured as
					// final.
					LoginUIType type = LoginUIType.DEFAULT;
					if (loginType == LOGIN_UI_TYPE_SHOW) {
						type = LoginUIType.SHOW_UI;
					} else if (loginType == LOGIN_UI_TYPE_NO) {
						type = LoginUIType.NO_UI;
					}
					ISDKProxy.DEFAULT.login(type);
				}
			});
		}
	}
	
	/**
	 * The logout listener is set just before the SDK logout call, on the UI thread. Success
	 * reports only the user id.
	 */
	public static void logout() {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ISDKProxy.DEFAULT.setOnLogoutListener(new OnLogoutListener() {
						
						@Override
						public void onLogoutSuccess(long userId) {
							onLogoutSuccessCB(userId);
						}
						
						@Override
						public void onLogoutFaild(LogoutFaildType type, String errmsg) {
							// A null or unlisted type falls through to 300000.
							int code = LOGOUT_FAILD_TYPE_UNKNOWN;
							if (LogoutFaildType.UNKNOWN == type) {
								code = LOGOUT_FAILD_TYPE_UNKNOWN ;
							} else if (LogoutFaildType.SDK_UNINIT == type) {
								code = LOGOUT_FAILD_TYPE_SDK_UNINIT ;
							} else if (LogoutFaildType.USER_CANCELED == type) {
								code = LOGOUT_FAILD_TYPE_USER_CANCELED ;
							} else if (LogoutFaildType.NETWORK_ERR == type) {
								code = LOGOUT_FAILD_TYPE_NETWORK_ERR ;
							} else if (LogoutFaildType.SERVER_ERR == type) {
								code = LOGOUT_FAILD_TYPE_SERVER_ERR ;
							} else if (LogoutFaildType.SYSTEM_ERR == type) {
								code = LOGOUT_FAILD_TYPE_SYSTEM_ERR ;
							}
							onLogoutFailureCB(code, errmsg);
						}
					});
					ISDKProxy.DEFAULT.logout();
				}
			});
		}
	}

	/**
	 * The call is dropped if mAct is null, orderNumber is null, price is negative or summary is
	 * null. In that case no success or failure callback reaches native. A price of 0 is accepted
	 * and -1 is rejected; chargeCode, detail, notifyURL and count are not checked.
	 */
	public static void pay(final String orderNumber, final String chargeCode,
			final int price, final int count, final String summary,
			final String detail, final String notifyURL) {
		if (mAct != null && orderNumber != null && price >= 0 && summary != null) {
			// The order object is built on the calling thread before posting, so the Runnable
			// captures a fixed snapshot of the arguments.
			final IOrderInfo orderInfo = new PayOrderInfo(orderNumber,
					chargeCode, price, count, summary, detail, notifyURL);
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ISDKProxy.DEFAULT.pay(orderInfo, new OnPayListener() {

						@Override
						public void onPaySuccess(IOrderInfo oInfo) {
							// Every value sent to native is read from the IOrderInfo that the SDK
							// returns, not from orderInfo. tradeCode is therefore whatever the SDK
							// supplies; PayOrderInfo itself only returns null for it.
							String tradeCode = oInfo.getTradeCode();
							String orderNumber = oInfo.getOrderNumber();
							String chargeCode = oInfo.getChargeCode();
							int price = oInfo.getPrice();
							int count = oInfo.getCount();
							String summary = oInfo.getSummary();
							String detail = oInfo.getDetail();
							String notifyURL = oInfo.getNotifyURL();
							onPaySuccessCB(tradeCode, orderNumber, chargeCode,
									price, count, summary, detail, notifyURL);
						}

						@Override
						public void onPayFaild(PayFaildType type, String errmsg) {
							// A null or unlisted type falls through to 400000.
							int code = PAY_FAILD_TYPE_UNKNOWN;
							if (PayFaildType.UNKNOWN == type) {
								code = PAY_FAILD_TYPE_UNKNOWN;
							} else if (PayFaildType.SDK_UNINIT == type) {
								code = PAY_FAILD_TYPE_SDK_UNINIT;
							} else if (PayFaildType.USER_CANCELED == type) {
								code = PAY_FAILD_TYPE_USER_CANCELED;
							} else if (PayFaildType.CP_ORDER_NUM_INVALID == type) {
								code = PAY_FAILD_TYPE_CP_ORDER_NUM_INVALID;
							} else if (PayFaildType.CP_ORDER_NUM_INVALID_DUPLICATE == type) {
								code = PAY_FAILD_TYPE_CP_ORDER_NUM_INVALID_DUPLICATE;
							} else if (PayFaildType.PRICE_ERR == type) {
								code = PAY_FAILD_TYPE_PRICE_ERR;
							} else if (PayFaildType.COUNT_ERR == type) {
								code = PAY_FAILD_TYPE_COUNT_ERR;
							} else if (PayFaildType.CHARGE_CODE_ERR == type) {
								code = PAY_FAILD_TYPE_CHARGE_CODE_ERR;
							} else if (PayFaildType.NETWORK_ERR == type) {
								code = PAY_FAILD_TYPE_NETWORK_ERR;
							} else if (PayFaildType.SERVER_ERR == type) {
								code = PAY_FAILD_TYPE_SERVER_ERR;
							} else if (PayFaildType.SYSTEM_ERR == type) {
								code = PAY_FAILD_TYPE_SYSTEM_ERR;
							}
							onPayFailureCB(code, errmsg);
						}
					});
				}
			});
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	
	public static void commitGameRoleInfo(int roleId, int roleLevel, String roleName, int serverId, String serverName) {
		// Runs on the calling thread, not the UI thread. The values are packed into a GameRoleInfo
		// in the same order as the parameters.
		if (mAct != null) {
			IGameRole role = new GameRoleInfo(roleId, roleLevel, roleName, serverId, serverName);
			ISDKProxy.DEFAULT.commitGameRoleInfo(role);
		}
	}
	
	/**
	 * For example, SDK state ON returns 1 and OFF returns 0. Any other state, or a call made
	 * before mAct is set, returns -1.
	 */
	public static int getAudioState() {
		int rst = AUDIO_STATE_UNKNOWN;
		if (mAct != null) {
			AudioState state = ISDKProxy.DEFAULT.getAudioState();
			if (AudioState.ON == state) {
				rst = AUDIO_STATE_ON;
			} else if (AudioState.OFF == state) {
				rst = AUDIO_STATE_OFF;
			}
		}
		return rst;
	}
	
	public static String getDeviceId() {
		// Returns null until mAct has been set; otherwise it returns whatever the SDK reports.
		return mAct != null ? ISDKProxy.DEFAULT.getDeviceId() : null;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	
	static native void onInitSuccessCB();
	
	/**
	 * type is one of the 100000-band init codes and err is the SDK's message, passed through
	 * unchanged.
	 */
	static native void onInitFailureCB(int type, String err);
	
	/**
	 * sdks holds the ISDKInfo array from IAppInfo, typed as Object[] for the native side.
	 */
	private static native void onGetAppInfoCB(Object[] sdks, int appId, int channelId, int verNum, String verName);

	/**
	 * eventType is ON_PAUSE_COMPLETE (0), ON_EXIT_COMPLETE (1) or -1 for any other event.
	 */
	static native void onPlatformEvent(int eventType);
	
	static native void onLoginSuccessCB(long userId, String nickName, String token);
	
	/**
	 * type is a 200000-band login code; the same callback serves both login overloads.
	 */
	static native void onLoginFailureCB(int type, String err);
	
	static native void onLogoutSuccessCB(long userId);
	
	/**
	 * type is a 300000-band logout code.
	 */
	static native void onLogoutFailureCB(int type, String err);

	/**
	 * The parameters follow the order of the IOrderInfo getters read in onPaySuccess, with
	 * tradeCode first.
	 */
	static native void onPaySuccessCB(String tradeCode, String orderNumber, String chargeCode, int price, int count, String summary, String detail, String notifyURL);
	
	/**
	 * type is a 400000-band pay code.
	 */
	static native void onPayFailureCB(int type, String err);
	
	//////////////////////////////////////////////////////////////////////////////////////
	
	static class PayOrderInfo implements IOrderInfo {
		
		/**
		 * No code in the shown class assigns this field, so getTradeCode on an order built here
		 * returns null.
		 */
		private String mTradeCode = null;
		private String mOrderNumber = null;
		private String mChargeCode = null;
		private int mPrice = 0;
		private int mCount = 0;
		private String mSummary = null;
		private String mDetail = null;
		private String mNotifyURL = null;
		
		/**
		 * Stores the arguments without further checks; the null and range checks happen only in
		 * pay.
		 */
		public PayOrderInfo(String orderNumber, String chargeCode, int price, int count, String summary, String detail, String notifyURL) {
			mOrderNumber = orderNumber;
			mChargeCode = chargeCode;
			mPrice = price;
			mCount = count;
			mSummary = summary;
			mDetail = detail;
			mNotifyURL = notifyURL;
		}
		
		@Override
		public String getChargeCode() {
			return mChargeCode;
		}

		@Override
		public int getCount() {
			return mCount;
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
		public String getOrderNumber() {
			return mOrderNumber;
		}

		@Override
		public int getPrice() {
			return mPrice;
		}

		@Override
		public String getSummary() {
			return mSummary;
		}

		@Override
		public String getTradeCode() {
			// Null for instances built by pay, since mTradeCode keeps its initial value.
			return mTradeCode;
		}

	}
	
	/**
	 * Immutable holder built by commitGameRoleInfo and passed to the SDK; each getter returns the
	 * constructor argument unchanged.
	 */
	private static class GameRoleInfo implements IGameRole {
		
		private int mRoleId = 0;
		private int mRoleLevel = 0;
		private String mRoleName = null;
		private String mServerName = null;
		private int mServerId = 0;
		
		/**
		 * The argument order is roleId, roleLevel, roleName, serverId, serverName, matching
		 * commitGameRoleInfo; the fields are declared in a different order.
		 */
		public GameRoleInfo(int roleId, int roleLevel, String roleName, int serverId, String serverName) {
			mRoleId = roleId;
			mRoleLevel = roleLevel;
			mRoleName = roleName;
			mServerId = serverId;
			mServerName = serverName;
		}
		
		@Override
		public int getRoleId() {
			return mRoleId;
		}

		@Override
		public int getRoleLevel() {
			return mRoleLevel;
		}

		@Override
		public String getRoleName() {
			return mRoleName;
		}

		@Override
		public String getServerName() {
			return mServerName;
		}

		@Override
		public int getServerId() {
			return mServerId;
		}

	}
	
}
