/*
 * Simulates a platform SDK behind ISDKProxy, using dialogs in place of the platform's login,
 * logout, payment and exit screens so a game can be run without a real platform. init must run
 * first: it creates the ActionService and the Handler that most other methods use, and init and
 * the activity lifecycle callbacks keep mActivity current for the dialogs. Login runs from the
 * login() dialog through syncLoginServer and LoginCallBack to a test-account picker, which writes
 * the chosen account into AccountData. Payment runs from pay() through PayCallBack to
 * syncPayServer's dialog, which may send a second pay action before telling the listener. Most
 * listener callbacks are posted through mHandler rather than called inline.
 */
package com.dravonex.sdkproxy.sim.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Toast;

import com.dravonex.ISDKProxy;
import com.dravonex.component.Logger;
import com.dravonex.component.SdkExecutor;
import com.dravonex.sdkproxy.sim.component.data.AccountData;
import com.dravonex.sdkproxy.sim.component.data.AppInfo;
import com.dravonex.sdkproxy.sim.component.net.ActionService;
import com.dravonex.sdkproxy.sim.component.net.BaseAction;
import com.dravonex.sdkproxy.sim.component.net.LoginAction;
import com.dravonex.sdkproxy.sim.component.net.PayAction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Observable;
import java.util.Observer;

public class SimSdkProxyEntry implements ISDKProxy {

	private static final String TAG = SimSdkProxyEntry.class.getName();

	/**
	 * Sent as the SDK type with each getAction call in this class.
	 */
	private static final String SDKType = "simulation";

	/**
	 * Set from the DRAVONEX_APP_ID manifest meta-data each time init runs, and 0 until then.
	 */
	public static int APPID = 0;

	/**
	 * Used as the dialogs' context and for runOnUiThread. It is replaced by init,
	 * onActivityCreate, onActivityPause, onActivityResume and the PayCallBack constructor.
	 */
	private Activity mActivity = null;
	/**
	 * These stay null until their setters run. login, logout and exitPlatform check them and show
	 * a warning dialog instead of going on.
	 */
	private OnLoginListener mLoginListener = null;
	private OnLogoutListener mLogoutListener = null;
	private OnPlatformEventListener mPlatformEventListener = null;

	/**
	 * Canned test accounts, picked by index in showUserSwitchDialog. The picker's label array must
	 * keep the same length and order, because the chosen position indexes this array directly.
	 * Each id must parse as a long for getUserId.
	 */
	private UserInfo[] mUsers = new UserInfo[] {
			new UserInfo("368107480", "simuser01", "simuser01", "fewue23"),
			new UserInfo("371218425", "simuser02", "simuser02", "fewue24"),
			new UserInfo("390690026", "simuser03", "simuser03", "fewue25"),
			new UserInfo("377830858", "simuser04", "simuser04", "fewue26"),
			new UserInfo("377822306", "simuser05", "simuser05", "fewue27"),
			new UserInfo("377833627", "simuser06", "simuser06", "fewue28"),
			new UserInfo("377832710", "simuser07", "simuser07", "fewue29"),
			new UserInfo("377828427", "simuser08", "simuser08", "fewue30"),
			new UserInfo("377816829", "simuser09", "simuser09", "fewue31"),
			new UserInfo("377405691", "simuser10", "simuser10", "fewue32") };

	/**
	 * Both are created in init, so nothing that uses them may run before init.
	 */
	private ActionService mService = null;
	private Handler mHandler = null;

	/**
	 * Reads the app id from the manifest meta-data, falling back to 0.
	 */
	private int getMetaAppId(Context context) {
		int appId = 0;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns the default 0 when the key is absent or not an int. A missing
			// package or null metaData throws; the exception is caught and also leaves 0.
			appId = appInfo.metaData.getInt("DRAVONEX_APP_ID", 0);
		} catch (Exception e) {
			Logger.e(TAG, "META字段ALLSDK_APP_ID填入参数必须为整形");
		}
		return appId;
	}

	/**
	 * Immutable test account. The username has no getter and is read straight from the field by
	 * showUserSwitchDialog.
	 */
	private class UserInfo implements IUserInfo {
		private String mUserId = null;
		private String mUserName = null;
		private String mNickName = null;
		private String mToken = null;

		public UserInfo(String id, String user, String nick, String token) {
			mUserId = id;
			mUserName = user;
			mNickName = nick;
			mToken = token;
		}

		public long getUserId() {
			// Parses the stored string on every call, e.g. "368107480" becomes 368107480L.
			return Long.parseLong(mUserId);
		}

		@Override
		public String getNickName() {
			return this.mNickName;
		}

		public String getToken() {
			return this.mToken;
		}
	}

	/**
	 * Copy of a caller's order that also carries a trade code. The trade code stays null until
	 * PayCallBack sets it from the pay action's SUCCESS result.
	 */
	protected class InnerOrderInfo implements IOrderInfo {
		private String mOrderNumber = null;
		private int mPrice = 0;
		private int mCount = 0;
		private String mChargeCode = null;
		private String mSummary = null;
		private String mDetail = null;
		private String mNotifyURL = null;
		private String mTradeCode = null;

		public InnerOrderInfo(String orderNum, int price, int count,
				String chargeCode, String summary, String detail,
				String notifyURL) {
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
			return this.mOrderNumber;
		}

		@Override
		public int getPrice() {
			return this.mPrice;
		}

		@Override
		public int getCount() {
			return this.mCount;
		}

		@Override
		public String getChargeCode() {
			return this.mChargeCode;
		}

		@Override
		public String getSummary() {
			return this.mSummary;
		}

		@Override
		public String getDetail() {
			return this.mDetail;
		}

		@Override
		public String getNotifyURL() {
			return this.mNotifyURL;
		}

		@Override
		public String getTradeCode() {
			return this.mTradeCode;
		}
		
		public void setTradeCode(String tradeCode){
			this.mTradeCode = tradeCode;
		}
	}

	/**
	 * The dialog is built inside runOnUiThread, so the caller's thread does not matter. Picking an
	 * entry stores that account and the login action's token in AccountData and then posts
	 * onLoginSuccess. Dismissing the list without picking reports nothing.
	 */
	private void showUserSwitchDialog(final Context context,
			final String token, final OnLoginListener listener) {
		final String[] items = new String[] { "测试账号1", "测试账号2", "测试账号3",
				"测试账号4", "测试账号5", "测试账号6", "测试账号7", "测试账号8", "测试账号9",
				"测试账号10" };
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(context)
						.setTitle("请选择测试账号")
						.setItems(items,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Example: tapping the third label (which = 2) stores
										// "390690026" as userId and "simuser03" as userName.
										AccountData.put("userId",
												mUsers[which].mUserId);
										AccountData.put("userName",
												mUsers[which].mUserName);
										AccountData.put("token", token);

										if (listener != null) {
											mHandler.post(new Runnable() {

												@Override
												public void run() {
													listener.onLoginSuccess(mUsers[which]);
												}
											});
										}
									}
								}).show();
			}
		});
	}

	/**
	 * Observer for the first pay action. It copies the order into an InnerOrderInfo when
	 * constructed, so the trade code can be attached to the copy and not to the caller's object.
	 */
	private class PayCallBack implements Observer { // 支付回调
		private InnerOrderInfo mOrder = null;

		private PayAction mAction = null;
		private OnPayListener mListener = null;

		public PayCallBack(Activity activity, IOrderInfo order,
				PayAction action, OnPayListener listener) {
			mActivity = activity;

			mOrder = new InnerOrderInfo(order.getOrderNumber(),
					order.getPrice(), order.getCount(), order.getChargeCode(),
					order.getSummary(), order.getDetail(), order.getNotifyURL());

			mAction = action;
			mListener = listener;
		}

		@Override
		public void update(Observable observable, Object data) {
			// SUCCESS moves on to the payment dialog, ERROR reports a server error and EXCEPTION a
			// system error. Any other value is ignored and the listener is never called.
			int resCode = (Integer) data;
			switch (resCode) {
			case BaseAction.SUCCESS:
				// The trade code must be set before syncPayServer runs, since that method displays
				// it and forwards it to the sync action.
				mOrder.setTradeCode(mAction.tradeCode);
				Logger.i(TAG, "tradeCode:" + mAction.tradeCode);
				// The charge code and server notify URL passed on here come from the action's
				// response, not from the order.
				syncPayServer(mOrder, this.mAction.chargeCode,
						this.mAction.svrNotifyURL, this.mListener);
				break;
			case BaseAction.ERROR:
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mListener.onPayFaild(PayFaildType.SERVER_ERR,mAction.getResMsg());
					}
				});
				break;
			case BaseAction.EXCEPTION:
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mListener.onPayFaild(PayFaildType.SYSTEM_ERR,mAction.getResMsg());
					}
				});
				break;
			}
		}
	}

	/**
	 * Observer for the login action. It keeps its own activity reference, so the account picker
	 * opens on the activity passed to syncLoginServer.
	 */
	private class LoginCallBack implements Observer {
		private LoginAction mAction = null;
		private Activity mActivity = null;
		private OnLoginListener mListener = null;

		public LoginCallBack(Activity activity, LoginAction action,
				OnLoginListener listener) {
			mActivity = activity;
			mAction = action;
			mListener = listener;
		}

		@Override
		public void update(Observable o, Object arg) {
			// SUCCESS opens the account picker, and ERROR and EXCEPTION both report a server error.
			// Any other value leaves the listener uncalled.
			int resCode = (Integer) arg;
			switch (resCode) {
			case BaseAction.SUCCESS:
				showUserSwitchDialog(mActivity, mAction.skyToken, mListener);
				break;
			case BaseAction.ERROR:
			case BaseAction.EXCEPTION:
				Logger.e(TAG, this.mAction.getResMsg());
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mListener.onLoginFaild(LoginFaildType.SERVER_ERR,mAction.getResMsg());
					}
				});
			}
		}
	}

	/**
	 * The observer is added before upload so it is in place when the action reports its result.
	 * login() passes a fixed sid and username here.
	 */
	private void syncLoginServer(Activity activity, String sid,
			String username, OnLoginListener listener) {
		LoginAction action = this.mService.getAction(BaseAction.ACTION_ID_LOGIN, SDKType);
		action.addObserver(new LoginCallBack(activity, action, listener));
		action.getUploadData().put("Xuid", sid).put("Xusername", username)
				.upload();
	}

	private void syncPayServer(final IOrderInfo order,
			final String outChargeCode, final String svrNotifyURL,
			final OnPayListener listener) {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String str = order.getNotifyURL();
				// The order's own notify URL takes precedence. Only when it is null or empty is
				// the server URL decoded, e.g. "a%2Fb" becomes "a/b". If UTF-8 is reported
				// unsupported, the raw string is used.
				if(str == null || "".equals(str)){
					try {
						str = URLDecoder.decode(svrNotifyURL, "utf-8");
					} catch (UnsupportedEncodingException e) {
						str = svrNotifyURL;
					}
				}
				// Copied into a final local so the button listeners can capture it.
				final String _notifyUrl = str;
				Logger.d(TAG, "syncPayServer");
				// The amount shown is price times count, e.g. a price of 600 and a count of 3 show
				// 1800.
				new AlertDialog.Builder(mActivity)
						.setTitle("支付模拟")
						.setMessage(
								"Title:" + order.getSummary() + "\n"
										+ "Description:" + order.getDetail()
										+ "\n" + "Amount:"
										+ order.getPrice() * order.getCount()
										+ "\nOrderNumber:"
										+ order.getOrderNumber() + "\n"
										+ "TradeCode:" + order.getTradeCode()
										+ "\n" + "ChargeCode:"
										+ order.getChargeCode() + "\n"
										+ "NotifyUrl:" + _notifyUrl)
						.setPositiveButton("成功", new OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// With no notify URL, "成功" reports success straight away.
								// Otherwise success waits for the sync action to report SUCCESS.
								if(_notifyUrl == null || "".equals(_notifyUrl)){
									Logger.d(TAG, "payment success");
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											listener.onPaySuccess(order);
										}
									});
								}else{
									// A fresh pay action syncs the order. Its observer posts
									// onPaySuccess on SUCCESS. On any other code it shows the
									// action's message in a warning dialog and posts SYSTEM_ERR.
									final BaseAction action = mService
											.getAction(BaseAction.ACTION_ID_PAY, SDKType);
									action.addObserver(new Observer() {
										@Override
										public void update(Observable o,
												Object arg) {
											int io = (Integer) arg;
											if (io == BaseAction.SUCCESS) {
												Logger.d(TAG,
														"payment sync success");

												mHandler.post(new Runnable() {
													@Override
													public void run() {
														listener.onPaySuccess(order);
													}
												});
											} else {
												final String msg = action
														.getResMsg();
												Logger.d(TAG,
														"payment faild, reason:"
																+ msg);

												new AlertDialog.Builder(
														mActivity)
														.setTitle("警告")
														.setMessage(msg)
														.setPositiveButton(
																"确定", null)
														.setCancelable(false)
														.show();

												mHandler.post(new Runnable() { // 同步更改商家服务器订单状态回调

													@Override
													public void run() {
														listener.onPayFaild(
																PayFaildType.SYSTEM_ERR,
																msg);
													}
												});
											}
										}
									});
									// The fifth argument, which pay() fills with the charge code,
									// is the trade code here, and the trade code is also passed
									// again as the last argument. The user id comes from
									// AccountData and the notify URL is the resolved one.
									action.putData(order.getOrderNumber(),
											order.getPrice()* order.getCount(),
											order.getSummary(),
											order.getDetail(),
											order.getTradeCode(), AccountData
													.get("userId"), _notifyUrl, true,
													order.getTradeCode());
								}
							}
						})
						.setNegativeButton("失败", new OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The negative button posts SERVER_ERR with "pay fail".
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onPayFaild(
												PayFaildType.SERVER_ERR,
												"pay fail");
									}
								});
							}
						})
						.setOnCancelListener(new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling calls onPayFaild directly on the UI thread instead of
								// posting it through mHandler.
								listener.onPayFaild(PayFaildType.USER_CANCELED,
										"user cancel pay");
							}
						}).show();
			}
		});
	}

	/**
	 * Returns the same fixed string on every call, whatever the device.
	 */
	public String getDeviceId() {
		return "140783890d840322x20140610hzsrb666wdb";
	}

	/**
	 * Needs the mHandler created by init. The floating window is shown by a task posted 100 ms
	 * later rather than inline.
	 */
	public void onActivityCreate(final Activity activity) {
		this.mActivity = activity;
		this.mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SuspensionWindow.show(activity);
			}
		}, 100);
	}

	public void onActivityConfigurationChanged(final Activity activity,
			final Configuration newConfig) {
	}

	/**
	 * Closes the floating window that init, onActivityCreate and onActivityResume show.
	 */
	public void onActivityDestroy(final Activity activity) {
		SuspensionWindow.close(activity);
	}

	public void onActivityResult(final Activity activity,
			final int requestCode, final int resultCode, final Intent data) {
	}

	/**
	 * Only records the activity; the floating window is not closed on pause.
	 */
	public void onActivityPause(final Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Shows the floating window again 100 ms after resume. If a platform listener is set, it is
	 * then sent ON_PAUSE_COMPLETE.
	 */
	public void onActivityResume(final Activity activity) {
		this.mActivity = activity;
		this.mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SuspensionWindow.show(activity);
			}
		}, 100);

		if (this.mPlatformEventListener != null) {
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					SimSdkProxyEntry.this.mPlatformEventListener
							.onEvent(PlatFormEventType.ON_PAUSE_COMPLETE);
				}
			});
		}
	}

	public void setOnPlatformEventListener(final OnPlatformEventListener listener) {
		this.mPlatformEventListener = listener;
	}

	/**
	 * Without a platform listener only a warning dialog appears. With one, confirming the dialog
	 * quits and reports; the negative button just closes it.
	 */
	public void exitPlatform() {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SimSdkProxyEntry.this.mPlatformEventListener == null) {
					Logger.e(TAG,"请调用setOnPlatformEventListener方法设置有效的监听！");
					new AlertDialog.Builder(mActivity).setTitle("警告")
					.setMessage("请调用setOnPlatformEventListener设置有效的监听！")
					.setPositiveButton("确定", null)
					.setCancelable(false).show();
				} else {
					new AlertDialog.Builder(mActivity)
							.setTitle("提示")
							.setMessage("确实要退出平台么？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											dialog.dismiss();
											// Checked again because the listener may have been set
											// to null while the dialog was open.
											if (SimSdkProxyEntry.this.mPlatformEventListener != null) {
												SimSdkProxyEntry.this.mHandler
														.post(new Runnable() {
															@Override
															public void run() {
																// quitPlatform runs before the listener receives
																// ON_EXIT_COMPLETE, both inside the same posted
																// task.
																SdkExecutor.getInstance()
																		.quitPlatform();
																SimSdkProxyEntry.this.mPlatformEventListener
																		.onEvent(PlatFormEventType.ON_EXIT_COMPLETE);
															}
														});
											}
										}
									})
							.setNegativeButton("取消", null).create().show();
				}
			}
		});
	}

	/**
	 * APPID is read again on every call. mHandler is created before it is used for the delayed
	 * window and the success callback. new Handler() binds to the calling thread's Looper, so init
	 * must run on a thread that has one, such as the main thread. onInitSuccess is posted, so it
	 * runs after init returns.
	 */
	public void init(final Activity activity, final OnInitListener listener) {
		APPID = getMetaAppId(activity);
		this.mActivity = activity;
		this.mService = new ActionService(activity);
		this.mHandler = new Handler();
		this.mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SuspensionWindow.show(activity);
			}
		}, 100);
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInitSuccess();
				}
			});
		}
	}

	public IAppInfo getAppInfo() {
		return AppInfo.create();
	}

	/**
	 * Reaches the Application through the ActionService's activity, so it needs init to have run.
	 */
	public Application getApplication() {
		return this.mService.getActivity().getApplication();
	}

	public void setOnLoginListener(OnLoginListener listener) {
		this.mLoginListener = listener;
	}

	public void setOnLogoutListener(final OnLogoutListener listener) {
		this.mLogoutListener = listener;
	}

	/**
	 * The listener is read when a button is tapped, not when login() is called. The positive
	 * button starts the server login with a fixed sid and username. The negative button and
	 * cancelling post SERVER_ERR or USER_CANCELED failures.
	 */
	public void login() {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SimSdkProxyEntry.this.mLoginListener == null) {
					Logger.e(TAG, "请调用setOnLoginListener方法设置有效的登出监听！");
					new AlertDialog.Builder(mActivity).setTitle("警告")
					.setMessage("请调用setOnLoginListener设置登录监听！")
					.setPositiveButton("确定", null)
					.setCancelable(false).show();
				} else {
					new AlertDialog.Builder(mActivity)
							.setTitle("登陆模拟")
							.setMessage("模拟ALLSDK登陆")
							.setPositiveButton("成功", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									syncLoginServer(mActivity, "11111111",
											"testuser", mLoginListener);
								}
							})
							.setNegativeButton("失败", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											mLoginListener.onLoginFaild(
													LoginFaildType.SERVER_ERR,
													"login fail");
										}
									});
								}
							})
							.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											mLoginListener.onLoginFaild(
													LoginFaildType.USER_CANCELED,
													"user cancel login");
										}
									});
								}
							}).show();
				}
			}
		});
	}

	/**
	 * The UI type is ignored; this runs the same flow as login().
	 */
	public void login(final LoginUIType type) {
		this.login();
	}

	/**
	 * Success needs a stored userId. Failure and cancel are reported straight to the logout
	 * listener.
	 */
	public void logout() {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SimSdkProxyEntry.this.mLogoutListener == null) {
					Logger.e(TAG, "请调用setOnLogoutListener方法设置有效的登出监听！");
					
					new AlertDialog.Builder(mActivity).setTitle("警告")
					.setMessage("请调用setOnLogoutListener设置登出监听！")
					.setPositiveButton("确定", null)
					.setCancelable(false).show();
				} else {
					new AlertDialog.Builder(mActivity)
							.setTitle("登出模拟")
							.setMessage("模拟ALLSDK登出")
							.setPositiveButton("成功", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The stored userId is a decimal string and is parsed to a
									// long, e.g. "368107480". AccountData is cleared only after
									// the listener has run, in the same posted task. Without a
									// userId only a toast appears and the listener is not called.
									if (AccountData.get("userId") != null) {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												mLogoutListener
														.onLogoutSuccess(Long
																.parseLong((String) AccountData
																		.get("userId")));
												AccountData.clearData();
											}
										});
									} else {
										Toast.makeText(mActivity, "您尚未登录",
												Toast.LENGTH_LONG).show();
									}
								}
							})
							.setNegativeButton("失败", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Failure and cancel call the logout listener directly on the
									// UI thread, unlike success, which is posted.
									mLogoutListener
											.onLogoutFaild(
													LogoutFaildType.SERVER_ERR,
													"logout fail");
								}
							})
							.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mLogoutListener
											.onLogoutFaild(
													LogoutFaildType.USER_CANCELED,
													"user cancel logout");
								}
							}).show();
				}
			}
		});
	}

	public void pay(IOrderInfo order, OnPayListener listener) {
		// A null order or listener only shows a warning dialog; no listener is called.
		if ((order == null) || (listener == null)) {
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.e(TAG, "无效的订单对象或支付监听"+"IOrderInfo="+
							String.valueOf(order)+" OnPayListener = "+String.valueOf(listener));
					new AlertDialog.Builder(mActivity).setTitle("警告")
					.setMessage("无效的订单对象或支付监听对象！")
					.setPositiveButton("确定", null)
					.setCancelable(false).show();
				}
			});
		} else {
			// Any exception while getting or sending the action is printed and swallowed, so the
			// listener is not told about it.
			try {
				PayAction action = this.mService.getAction(BaseAction.ACTION_ID_PAY, SDKType);
				action.addObserver(new PayCallBack(mActivity, order, action,
						listener));
				// Sends price times count as the amount, with the order's own charge code and
				// notify URL and the userId currently in AccountData.
				action.putData(order.getOrderNumber(),
						order.getPrice() * order.getCount(),
						order.getSummary(), order.getDetail(),
						order.getChargeCode(), AccountData.get("userId")
						, order.getNotifyURL(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs the role's server and role fields one per line and shows the same text in a dialog; the
	 * shown code sends it nowhere else.
	 */
	public void commitGameRoleInfo(IGameRole gameRole) {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String roleStr = "服务器ID：" + gameRole.getServerId() + "\r\n"
						+ "服务器名称：" + gameRole.getServerName() + "\r\n" + "角色ID："
						+ gameRole.getRoleId() + "\r\n" + "角色名称："
						+ gameRole.getRoleName() + "\r\n" + "角色等级："
						+ gameRole.getRoleLevel();
				Logger.d(TAG, roleStr);
				new AlertDialog.Builder(mActivity).setTitle("信息")
						.setMessage(roleStr).setPositiveButton("确定", null)
						.setCancelable(false).show();
			}
		});
	}

	@Override
	public String toString() {
		return "this is a simulator sdk entry";
	}

	/**
	 * Always reports ON.
	 */
	public AudioState getAudioState() {
		return AudioState.ON;
	}
}
