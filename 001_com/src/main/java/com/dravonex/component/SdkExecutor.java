/*
 * Acts as the single front object for the SDK interface and forwards every call by reflection to
 * an object built from a plugin loaded at run time. init stores the activity and listener, then
 * asks SimPluginLoader to load the plugin. The load callback hands the created object to
 * MethodExecutor and reflectively calls its init, which sets mIsInited. Every other method checks
 * mIsInited and returns early or reports a failure until then. Activities passed in are tracked,
 * and when the last tracked activity is destroyed the state resets so that a later init loads the
 * plugin again.
 */
package com.dravonex.component;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dravonex.ISDKProxy;

import java.util.ArrayList;

public class SdkExecutor implements ISDKProxy {
	private static final String TAG = SdkExecutor.class.getSimpleName();
	/**
	 * Created eagerly when the class loads; the constructor is private, so getInstance is the only
	 * way to get it.
	 */
	private static SdkExecutor instance = new SdkExecutor();
	
	private Activity mActivity = null;
	/**
	 * Set only after the reflective init call on the plugin object returns without an exception.
	 * Whatever the plugin later reports to its init listener does not change this flag.
	 */
	private boolean mIsInited = false;
	private SimPluginLoader mPluginLoader = null;
	private MethodExecutor mMethodExecutor = null;
	
	private ISDKProxy.OnInitListener mInitListener = null;
	private ISDKProxy.OnLoginListener mLoginListener = null;
	private ISDKProxy.OnLogoutListener mLogoutListener = null;
	
	/**
	 * Tracks the activities seen so far without duplicates. It is emptied by quitPlatform, and
	 * each activity is removed on destroy.
	 */
	private ArrayList<Activity> actList=new ArrayList<Activity>();  
	private void addActivity(Activity act){        
		if(!actList.contains(act))           
			actList.add(act);    
	}      
	
	public boolean isFinished() {
		
		return actList.isEmpty();
	}
	
	public void quitPlatform() {
		actList.clear();
	}

	public static SdkExecutor getInstance() {
		return instance;
	}

	/**
	 * mMethodExecutor is assigned after the loader is built. This works because the callbacks fire
	 * only from load(), which init calls later.
	 */
	private SdkExecutor() {
		mPluginLoader = new SimPluginLoader(new SimPluginLoader.OnLoadPluginListener() {

			@Override
			public void onLoadPluginSuccess(Class<?> clazz, Object obj) {
				mMethodExecutor.setObj(obj);
				Logger.i(TAG, "set sdk entry class object success. " + obj);

				// The plugin receives the activity and listener kept by init, so it reports its
				// own init result straight to the caller's listener.
				boolean ret = mMethodExecutor.invoke("init", new Class<?>[] {Activity.class, ISDKProxy.OnInitListener.class}, new Object[] {mActivity, mInitListener});
				if (ret == true) {
					mIsInited = true;
				} else {
					if (mInitListener != null) {
						mInitListener.onInitFaild(InitFaildType.INIT_FAIL, "invoke sdk init faild");
					}
				}
			}

			@Override
			public void onLoadPluginFailure() {
				if (mInitListener != null) {
					mInitListener.onInitFaild(InitFaildType.LOAD_PLUGIN_FAIL, "load sdk plugin faild");
				}
			}
		});	

		mMethodExecutor = new MethodExecutor();
	}

	@Override
	public ISDKProxy.IAppInfo getAppInfo() {
		// Returns null before init succeeds. After init, invokeReturn also gives null if the
		// reflective call fails.
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return null;
		}

		return (ISDKProxy.IAppInfo) mMethodExecutor.invokeReturn("getAppInfo", new Class<?>[0], new Object[0]);
	}

	@Override
	public String getDeviceId() {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return null;
		}

		return (String) mMethodExecutor.invokeReturn("getDeviceId", new Class<?>[0], new Object[0]);
	}

	@Override
	public Application getApplication() {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return null;
		}

		return (Application) mMethodExecutor.invokeReturn("getApplication", new Class<?>[0], new Object[0]);
	}

	@Override
	public void onActivityCreate(Activity activity) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}

		// The last activity seen becomes the current one and is added to the tracked set if it is
		// new.
		mActivity = activity;
		addActivity(activity);
		mMethodExecutor.invoke("onActivityCreate", Activity.class, activity);
	}

	@Override
	public void onActivityDestroy(Activity activity) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}
		actList.remove(activity);
		// If this was the last tracked activity, the flag, activity and listeners are reset. The
		// plugin is still told about the destroy afterwards.
		if (actList.isEmpty()) {
			mIsInited = false;
			mActivity = null;
			mInitListener = null;
			mLoginListener = null;
			mLogoutListener = null;
		}
		mMethodExecutor.invoke("onActivityDestroy", Activity.class, activity);
	}

	@Override
	public void onActivityPause(Activity activity) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}
		mActivity = activity;
		addActivity(activity);
		mMethodExecutor.invoke("onActivityPause", Activity.class, activity);
	}

	@Override
	public void onActivityResume(Activity activity) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}

		mActivity = activity;
		addActivity(activity);
		mMethodExecutor.invoke("onActivityResume", Activity.class, activity);
	}

	@Override
	public void onActivityConfigurationChanged(Activity activity,
			Configuration newConfig) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}

		mActivity = activity;
		addActivity(activity);
		mMethodExecutor.invoke("onActivityConfigurationChanged", new Class<?>[] { Activity.class, Configuration.class }, new Object[] { activity, newConfig });
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (!mIsInited) {
			Logger.i(TAG, "ALLSDK未初始化");
			return;
		}

		mActivity = activity;
		addActivity(activity);
		mMethodExecutor.invoke("onActivityResult", new Class<?>[] { Activity.class, int.class, int.class, Intent.class }, new Object[] { activity, requestCode, resultCode, data });
	}

	@Override
	public void setOnPlatformEventListener(
			ISDKProxy.OnPlatformEventListener listener) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return;
		}

		mMethodExecutor.invoke("setOnPlatformEventListener", ISDKProxy.OnPlatformEventListener.class, listener);
	}

	@Override
	public void exitPlatform() {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return;
		}
		mMethodExecutor.invoke("exitPlatform", new Class<?>[] {}, new Object[] {});
	}

	@Override
	public void init(Activity activity, ISDKProxy.OnInitListener listener) {
		// A second init after success is ignored, as is any init with a null activity or listener.
		if (mIsInited) {
			return;
		}

		if (activity == null || listener == null) {
			Logger.e(TAG, "无效的初始化参数");
			return;
		}

		mActivity = activity;
		addActivity(activity);
		mInitListener = listener;
		// In the shown loader this runs synchronously, so on success mIsInited is already true
		// when init returns.
		mPluginLoader.load(activity);
	}

	@Override
	public void setOnLoginListener(ISDKProxy.OnLoginListener listener) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return;
		}

		mLoginListener = listener;
		mMethodExecutor.invoke("setOnLoginListener", ISDKProxy.OnLoginListener.class, listener);
	}

	@Override
	public void setOnLogoutListener(ISDKProxy.OnLogoutListener listener) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return;
		}

		mLogoutListener = listener;
		mMethodExecutor.invoke("setOnLogoutListener", ISDKProxy.OnLogoutListener.class, listener);
	}

	@Override
	public void login() {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			// The stored login listener is told about the failure only if one was set; none can be
			// stored before init succeeds.
			if (mLoginListener != null) {
				mLoginListener.onLoginFaild(LoginFaildType.SDK_UNINIT, "sdk has not inited");
			}
			return;
		}

		mMethodExecutor.invoke("login", new Class<?>[0], new Object[0]);
	}

	@Override
	public void login(ISDKProxy.LoginUIType type) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			if (mLoginListener != null) {
				mLoginListener.onLoginFaild(LoginFaildType.SDK_UNINIT, "sdk has not inited");
			}
			return;
		}

		// The call goes to the plugin's one-argument login overload, matched by the LoginUIType
		// parameter type.
		mMethodExecutor.invoke("login", new Class<?>[] {ISDKProxy.LoginUIType.class}, new Object[] {type});
	}

	@Override
	public void logout() {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			if (mLoginListener != null) {
				mLogoutListener.onLogoutFaild(LogoutFaildType.SDK_UNINIT, "sdk has not inited");
			}
			return;
		}

		mMethodExecutor.invoke("logout", new Class<?>[0], new Object[0]);

	}

	@Override
	public void pay(ISDKProxy.IOrderInfo orderInfo,
			ISDKProxy.OnPayListener listener) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			if (listener != null) {
				// The pay listener is passed in per call, so it can be told about the failure even
				// before init.
				listener.onPayFaild(PayFaildType.SDK_UNINIT, "sdk has not inited");
			}
			return;
		}

		mMethodExecutor.invoke("pay", new Class<?>[] {ISDKProxy.IOrderInfo.class, ISDKProxy.OnPayListener.class}, new Object[] {orderInfo, listener});

	}

	@Override
	public void commitGameRoleInfo(IGameRole role) {
		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return;
		}

		mMethodExecutor.invoke("commitGameRoleInfo", ISDKProxy.IGameRole.class, role);
	}

	@Override
	public AudioState getAudioState() {

		// UNKNOWN is returned only before init. After init, a failed reflective call returns null
		// instead.
		AudioState res = ISDKProxy.AudioState.UNKNOWN;

		if (!mIsInited) {
			Logger.e(TAG, "ALLSDK未初始化");
			return res;
		}

		res = (AudioState) mMethodExecutor.invokeReturn("getAudioState", new Class<?>[0], new Object[0]);
		return res;
	}
}
