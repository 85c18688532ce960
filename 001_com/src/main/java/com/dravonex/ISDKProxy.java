/*
 * Declares the contract a game uses to drive a platform SDK: initialization, login, logout,
 * payment, role reporting, app and device queries, and forwarding of Activity lifecycle calls.
 * Results come back through listener interfaces. init and pay take their listener with each call,
 * while login, logout and platform events report to listeners registered earlier through the
 * setOn... methods. Each failure category is an enum with its own numeric block (100000s for init,
 * 200000s for login, 300000s for logout, 400000s for pay). DEFAULT binds the interface to the
 * SdkExecutor singleton, so callers can reach an implementation without constructing one.
 */
package com.dravonex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dravonex.component.SdkExecutor;

public interface ISDKProxy {
	
	/**
	 * Interface fields are implicitly public static final, so VER is a compile-time constant
	 * copied into calling code.
	 */
	int VER = 1;		//当前sdk的版本
	
	/**
	 * Evaluated when the interface is initialized, which happens on first access to DEFAULT, not
	 * when VER is read.
	 */
	ISDKProxy DEFAULT = SdkExecutor.getInstance();
	
	public enum InitFaildType{
		
		UNKNOWN(100000),					//未知错误
		LOAD_PLUGIN_FAIL(100001),			//sdk支持插件加载失败
		INIT_FAIL(100002),					//sdk初始化失败
		SYSTEM_ERR(100003),					//系统错误，请重试
		NETWORK_ERR(100004),				//网络错误
		SERVER_ERR(100005)					//网络请求跟后台交互，服务端有错，请稍后在试
		;
		
		private int _v = 0;
		
		private InitFaildType(int v) {
			_v = v;
		}
		/**
		 * Returns the numeric code rather than the constant name, e.g. NETWORK_ERR gives "100004";
		 * use name() to get the identifier.
		 */
		public String toString(){
			return Integer.toString(_v);
		}
		public int toInteger(){
			return _v;
		}
	}
	
	/**
	 * Selects the mode for login(LoginUIType); the no-argument login() takes no mode.
	 */
	public enum LoginUIType
	{
		DEFAULT,
		SHOW_UI,
		NO_UI
	}

	/**
	 * 初始化回调
	 *
	 */
	public interface OnInitListener
	{
		void onInitSuccess();
		/**
		 * The type carries the machine-readable code, and msg adds free text for the same failure.
		 */
		void onInitFaild(InitFaildType type, String msg);
	}

	/**
	 * 初始化
	 */
	void init(Activity activity, OnInitListener listener);

	
	public enum LoginFaildType
	{
		UNKNOWN(200000),				//未知错误
		SDK_UNINIT(200001),				//sdk还未初始化
		USER_CANCELED(200002),			//用户取消登录
		PASSWORD_ERR(200003),			//密码错误
		USERNAME_ERR(200004),			//用户名错误,也就是账号不存在
		NETWORK_ERR(200005),			//网络错误
		SERVER_ERR(200006),				//网络请求跟后台交互，服务端有错，请稍后在试
		SYSTEM_ERR(200007)				//系统错误，请重试
		;
		
		private int _v = 0;
		
		private LoginFaildType(int v) {
			_v = v;
		}
		public String toString(){
			return Integer.toString(_v);
		}
		public int toInteger(){
			return _v;
		}
	};

	
	/**
	 * Neither login overload takes a listener, so a login outcome can only reach the listener
	 * registered through setOnLoginListener.
	 */
	public interface OnLoginListener
	{
		public void onLoginSuccess(IUserInfo userInfo);
		public void onLoginFaild(LoginFaildType loginFaildType, String msg);
	};

	/**
	 * 登录
	 */
	void login();

	/**
	 * Like login(), it reports its result only through the listener set beforehand.
	 */
	void login(LoginUIType type);

	/**公共用户登出回调接口*/
	public interface OnLogoutListener
	{
		/**
		 * userId is a long, the same type as IUserInfo.getUserId, so it can be matched against the
		 * logged-in user.
		 */
		public void onLogoutSuccess(long userId);
		public void onLogoutFaild(LogoutFaildType logoutFaildType, String msg);
	};
	
	public enum LogoutFaildType
	{
		/**
		 * Shares its layout with the login codes but is numbered separately, so 300001 and 200001
		 * both mean an uninitialized SDK in their own flow.
		 */
		UNKNOWN(300000),				//未知错误
		SDK_UNINIT(300001),				//sdk还未初始化
		USER_CANCELED(300002),			//用户取消登录
		NETWORK_ERR(300003),			//网络错误
		SERVER_ERR(300004),				//网络请求跟后台交互，服务端有错，请稍后在试
		SYSTEM_ERR(300005)				//系统错误，请重试
		;
		
		private int _v = 0;
		
		private LogoutFaildType(int v) {
			_v = v;
		}
		public String toString(){
			return Integer.toString(_v);
		}
		public int toInteger(){
			return _v;
		}
	};

	/**
	 * Takes no listener; success or failure goes to the OnLogoutListener set through
	 * setOnLogoutListener.
	 */
	void logout();

	/**
	 * 平台事件类型
	 *
	 */
	public enum PlatFormEventType
	{
		ON_PAUSE_COMPLETE,
		ON_EXIT_COMPLETE,
	}
	/**
	 * Registered through setOnPlatformEventListener and receives only the two PlatFormEventType
	 * values.
	 */
	public interface OnPlatformEventListener
	{
		void onEvent(PlatFormEventType type);
	};

	/**
	 * 退出平台
	 */
	void exitPlatform();

	/**
	 * 平台子项类型
	 *
	 */
	public enum SDKType
	{
		ACCOUNT(1),				//帐号
		PAYMENT(2),				//支付
		DATATRACE(3),			//数据收集
		SHARE(4),				//分享
		ADVERT(5),				//广告
		PUSH(6)					//推送
		;
		
		private int _v = 0;
		
		private SDKType(int v) {
			_v = v;
		}
		/**
		 * Yields the small type number as text, e.g. ADVERT gives "5".
		 */
		public String toString(){
			return Integer.toString(_v);
		}
		public int toInteger(){
			return _v;
		}
	};

	/**
	 * 平台子项接口
	 */
	public interface ISDKInfo
	{
		String getName();
		String getVer();
		SDKType getType();
	}

	/**
	 * 应用信息接口
	 */
	public interface IAppInfo
	{
		int getAppId();
		int getChannelId();
		String getVerName();
		int getVerNumber();
		/**
		 * Each entry describes one sub-SDK by name, version and SDKType.
		 */
		ISDKInfo[] getSDKInfos();
	}

	/**
	 * 付费错误类型
	 *
	 */
	public enum PayFaildType{
		UNKNOWN(400000),						//未知错误
		SDK_UNINIT(400001),						//sdk还未初始化
        USER_CANCELED(400002),					// 用户取消支付
        CP_ORDER_NUM_INVALID(400003),			// CP给的调用我们接口的CP订单号不合法
        /**
         * A repeated order number has its own code, 400004, separate from a malformed one, 400003.
         */
        CP_ORDER_NUM_INVALID_DUPLICATE(400004), // CP给的调用我们接口的CP订单号重复
        PRICE_ERR(400005),                      // 商品价格错误
        COUNT_ERR(400006),						//商品数量错误
        CHARGE_CODE_ERR(400007),				//计费代码错误
        NETWORK_ERR(400008),					//网络错误
        SERVER_ERR(400009),						//网络请求跟后台交互，服务端有错，请稍后在试
        SYSTEM_ERR(400010)						// 系统错误，请重试
        ;
		
		private int _v = 0;
		
		private PayFaildType(int v) {
			_v = v;
		}
		public String toString(){
			return Integer.toString(_v);
		}
		public int toInteger(){
			return _v;
		}
	};

	/**
	 * 支付回调接口
	 *
	 */
	public interface OnPayListener{

		void onPaySuccess(IOrderInfo orderInfo);
		void onPayFaild(PayFaildType failType, String msg);
	};

	/**
	 * 订单接口
	 */
	public interface IOrderInfo
	{
		String getTradeCode();
		String getOrderNumber();
		/**
		 * Price and count are plain ints; PRICE_ERR and COUNT_ERR report rejected values for them.
		 */
		int getPrice();
		int getCount();
		String getSummary();
		String getDetail();
		String getNotifyURL();
		/**
		 * 计费代码
		 */
		String getChargeCode();
	}

	/**
	 * 游戏角色信息接口
	 */
	public interface IGameRole
	{
		int getRoleId();
		int getRoleLevel();
		String getRoleName();
		int getServerId();
		String getServerName();
	}

	/**
	 * 用户信息接口
	 */
	public interface IUserInfo
	{
		/**
		 * A long id, unlike the int ids used in IGameRole.
		 */
		long getUserId();
		String getToken();
		String getNickName();
	}

	/**
	 * 背景音乐状态
	 */
	public enum AudioState{
		UNKNOWN,	//未知
		ON,			//背景音乐开启
		OFF			//背景音乐关闭
	}
	/**
	 * 支付
	 * */
	void pay(IOrderInfo orderInfo, OnPayListener listener);

	/**
	 * 提交游戏角色信息
	 * */
	void commitGameRoleInfo(IGameRole gameRoleInfo);
	
	/**
	 *获得应用信息
	 * */
	IAppInfo getAppInfo();
	
	/**
	 * 获取设备唯一标识
	 */
	String getDeviceId();

	/**
	 * 设置登录回调
	 */
	void setOnLoginListener(OnLoginListener listener);

	/**
	 * 设置登出回调
	 */
	void setOnLogoutListener(OnLogoutListener listener);

	/**
	 * 设置平台事件回调
	 */
	void setOnPlatformEventListener(OnPlatformEventListener listener);

	/**
	 * 获取当前音频状态
	 */
	AudioState getAudioState();

	/**
	 * Activity 生命周期响应方法
	 */
	void onActivityCreate(Activity activity);
	/**
	 * Lifecycle hooks meant to be called from the host Activity's matching callbacks.
	 */
	void onActivityDestroy(Activity activity);
	void onActivityResume(Activity activity);
	void onActivityPause(Activity activity);

	/**
	 * Activity 配置改变事件
	 */
	void onActivityConfigurationChanged(Activity activity, Configuration newConfig);
	/**
	 * Forwards the host Activity's result callback with its request code, result code and Intent
	 * unchanged.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * Exposes the Application context held by the implementation.
	 */
	Application getApplication();
}
