/*
 * Robolectric tests that drive ISDKProxy.DEFAULT and Cocos2dProxy against a local SimServer. Each
 * test starts a server on port 0, points the app at the port it got and clears the account, then
 * starts activities that init the plugin. Helpers from SimDemoTest and SimServerFlowTest idle the
 * looper and wait for dialogs by title. Listener callbacks are recorded as strings in a Heard, so
 * tests compare whole sequences.
 */
package com.dravonex.sdkproxy.sim;

import static com.dravonex.sdkproxy.sim.SimDemoTest.floatingButton;
import static com.dravonex.sdkproxy.sim.SimDemoTest.idle;
import static com.dravonex.sdkproxy.sim.SimServerFlowTest.pointAt;
import static com.dravonex.sdkproxy.sim.SimServerFlowTest.waitFor;
import static com.dravonex.sdkproxy.sim.SimServerFlowTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.dravonex.ISDKProxy;
import com.dravonex.cocos2d.Cocos2dProxy;
import com.dravonex.component.SdkExecutor;
import com.dravonex.impls.DefaultActivity;
import com.dravonex.impls.DefaultCocos2dxActivity;
import com.dravonex.impls.DefaultOrderInfo;
import com.dravonex.sdkproxy.sim.component.data.AccountData;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import simserver.SimServer;

/** A game joins the SDK through ISDKProxy.DEFAULT, which loads the plugin from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest {
	/**
	 * Empty subclasses the tests start; all of their behaviour comes from the Default base
	 * classes.
	 */
	public static class Game extends DefaultActivity {
	}

	public static class CocosGame extends DefaultCocos2dxActivity {
	}

	/**
	 * Every controller that start() built, so tearDown can destroy each one.
	 */
	private final List<ActivityController<?>> mStarted = new ArrayList<ActivityController<?>>();
	private SimServer mServer;
	private SimServerFlowTest.Heard mHeard = new SimServerFlowTest.Heard();

	@Before
	public void setUp() throws Exception {
		mServer = new SimServer(0, null).start();
		pointAt(mServer.getPort());
		// AccountData is static, so a login from an earlier test would otherwise persist.
		AccountData.clearData();
	}

	/** The last destroy resets the SDK, so each test starts before init. */
	@After
	public void tearDown() {
		for (ActivityController<?> controller : mStarted) {
			controller.pause().stop().destroy();
		}
		mServer.stop();
	}

	<T extends Activity> T start(Class<T> clazz) {
		ActivityController<T> controller = Robolectric.buildActivity(clazz).setup();
		mStarted.add(controller);
		// Idling lets posted init work finish before the activity is returned.
		idle();
		return controller.get();
	}

	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Substring match over the messages of every tag.
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static void click(String title, int button) {
		// Waits until a dialog with that title is showing, clicks the button, then idles so that
		// its handlers run.
		waitForDialog(title).getButton(button).performClick();
		idle();
	}

	@Test
	public void initLoadsThePluginAndShowsTheFloatingButton() {
		Game game = start(Game.class);
		// Init is confirmed by the log and by the floating button's content belonging to this
		// activity.
		assertTrue(logged("SDK初始化完成"));
		assertFalse(game.isFinishing());
		assertSame(game, floatingButton().getContentView().getContext());
		assertTrue(logged("set sdk entry class object success. this is a simulator sdk entry"));
		assertTrue(logged("this is develop mode."));
	}

	@Test
	public void beforeInitPayIsRefusedAndTheLastDestroyResets() {
		// Before any activity starts, pay fails at once with SDK_UNINIT, and login shows no
		// dialog.
		ISDKProxy.DEFAULT.pay(new DefaultOrderInfo("2894573", "apple", 100), mHeard);
		assertEquals("SDK_UNINIT sdk has not inited", mHeard.events.get(0));
		ISDKProxy.DEFAULT.login();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		start(Game.class);
		// Removing the controller keeps tearDown from destroying it twice; destroying the only
		// started activity resets the SDK, so getDeviceId is null until a new Game inits again.
		mStarted.remove(0).pause().stop().destroy();
		assertNull(ISDKProxy.DEFAULT.getDeviceId());
		Game again = start(Game.class);
		assertSame(again, floatingButton().getContentView().getContext());
		assertEquals("140783890d840322x20140610hzsrb666wdb", ISDKProxy.DEFAULT.getDeviceId());
	}

	@Test
	public void logoutAfterALoginReportsTheUserAndClearsTheAccount() {
		start(Game.class);
		ISDKProxy.DEFAULT.setOnLogoutListener(mHeard);
		ISDKProxy.DEFAULT.logout();
		// Logout without a login only toasts, and the final event list shows it never reached the
		// listener.
		click("登出模拟", DialogInterface.BUTTON_POSITIVE);
		assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());

		ISDKProxy.DEFAULT.setOnLoginListener(mHeard);
		ISDKProxy.DEFAULT.login();
		click("登陆模拟", DialogInterface.BUTTON_POSITIVE);
		// Item 0 logs in as simuser01; logout then reports that user's id 368107480 and clears
		// AccountData.
		shadowOf(waitForDialog("请选择测试账号")).clickOnItem(0);
		idle();
		ISDKProxy.DEFAULT.logout();
		click("登出模拟", DialogInterface.BUTTON_POSITIVE);
		assertEquals("[login simuser01, logout 368107480]", mHeard.events.toString());
		assertNull(AccountData.get("userId"));
	}

	@Test
	public void exitPlatformQuitsAfterConfirmingAndWarnsWithoutAListener() {
		start(Game.class);
		// Without a platform listener, exitPlatform shows a warning dialog instead of the confirm
		// dialog.
		ISDKProxy.DEFAULT.exitPlatform();
		assertTrue(waitForDialog("警告").isShowing());

		ISDKProxy.DEFAULT.setOnPlatformEventListener(mHeard);
		ISDKProxy.DEFAULT.exitPlatform();
		// Confirming finishes SdkExecutor and sends ON_EXIT_COMPLETE to the listener.
		click("提示", DialogInterface.BUTTON_POSITIVE);
		assertTrue(SdkExecutor.getInstance().isFinished());
		assertEquals("[ON_EXIT_COMPLETE]", mHeard.events.toString());
	}

	@Test
	public void roleInfoAndPlainCallsReachThePlugin() {
		Game game = start(Game.class);
		ISDKProxy.DEFAULT.commitGameRoleInfo(new ISDKProxy.IGameRole() {
			public int getRoleId() { return 7; }
			public int getRoleLevel() { return 33; }
			public String getRoleName() { return "大力神"; }
			public int getServerId() { return 2; }
			public String getServerName() { return "二区"; }
		});
		AlertDialog info = waitForDialog("信息");
		// The info dialog lists the server fields, then the role fields, one per line separated by
		// CRLF.
		assertEquals("服务器ID：2\r\n服务器名称：二区\r\n角色ID：7\r\n角色名称：大力神\r\n角色等级：33", shadowOf(info).getMessage());

		assertEquals("140783890d840322x20140610hzsrb666wdb", ISDKProxy.DEFAULT.getDeviceId());
		assertEquals(ISDKProxy.AudioState.ON, ISDKProxy.DEFAULT.getAudioState());
		assertSame(game.getApplication(), ISDKProxy.DEFAULT.getApplication());
		assertEquals(10086, ISDKProxy.DEFAULT.getAppInfo().getAppId());

		ISDKProxy.DEFAULT.setOnPlatformEventListener(mHeard);
		// A pause and resume of the activity reaches the platform listener as ON_PAUSE_COMPLETE.
		mStarted.get(0).pause().resume();
		idle();
		assertTrue(mHeard.events.contains("ON_PAUSE_COMPLETE"));
	}

	@Test
	public void cocos2dxActivityInitsTheSameWay() {
		CocosGame game = start(CocosGame.class);
		// The Cocos2dx variant puts the GL surface view first in the content and inits the same
		// way.
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("SDK初始化完成"));
		assertSame(game, floatingButton().getContentView().getContext());
	}

	/** Stands in for the game's native side of Cocos2dProxy and records what it is told. */
	@Implements(Cocos2dProxy.class)
	public static class ShadowCocos2dProxy {
		/**
		 * Static and shared across tests, so the Cocos2dProxy test clears it first.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void onInitSuccessCB() {
			calls.add("init");
		}

		@Implementation
		protected static void onGetAppInfoCB(Object[] sdks, int appId, int channelId, int verNum, String verName) {
			calls.add("appInfo " + appId + " " + sdks.length);
		}

		@Implementation
		protected static void onPlatformEvent(int eventType) {
			calls.add("event " + eventType);
		}

		@Implementation
		protected static void onLoginSuccessCB(long userId, String nickName, String token) {
			calls.add("login " + userId + " " + nickName);
		}

		@Implementation
		protected static void onLoginFailureCB(int type, String err) {
			calls.add("loginFail " + type);
		}

		@Implementation
		protected static void onPaySuccessCB(String tradeCode, String orderNumber, String chargeCode, int price, int count,
				String summary, String detail, String notifyURL) {
			calls.add("pay " + tradeCode);
		}

		@Implementation
		protected static void onPayFailureCB(int type, String err) {
			calls.add("payFail " + type);
		}
	}

	@Test
	@Config(shadows = ShadowCocos2dProxy.class)
	public void cocos2dProxyReportsToNativeCode() {
		List<String> calls = ShadowCocos2dProxy.calls;
		calls.clear();
		// A plain Activity is enough because Cocos2dProxy.init performs the SDK init itself.
		Activity activity = start(Activity.class);
		Cocos2dProxy.init(activity);
		idle();
		assertEquals("[init]", calls.toString());

		Cocos2dProxy.login(1);
		// The negative button fails the login with type 200006.
		click("登陆模拟", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[init, loginFail 200006]", calls.toString());
		// Drops that failure so the full list can be compared again after the next attempts.
		calls.remove(1);
		Cocos2dProxy.login(1);
		click("登陆模拟", DialogInterface.BUTTON_POSITIVE);
		// Item 1 logs in as simuser02 with id 371218425; login() without an argument then fails
		// the same way as the first login(1) did.
		shadowOf(waitForDialog("请选择测试账号")).clickOnItem(1);
		idle();
		Cocos2dProxy.login();
		click("登陆模拟", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[init, login 371218425 simuser02, loginFail 200006]", calls.toString());

		// With count 3 and a notify URL, confirming pays, and the trade code passed back must be
		// one the server issued.
		Cocos2dProxy.pay("CPP0931", "2894573", 100, 3, "apple", "d", "http://notify.example:5008/");
		click("支付模拟", DialogInterface.BUTTON_POSITIVE);
		// Payment goes through the server on another thread, so the test polls until the fourth
		// call arrives.
		waitFor(() -> calls.size() == 4);
		assertTrue(calls.get(3), mServer.issued(calls.get(3).substring("pay ".length())));
		Cocos2dProxy.pay("CPP0932", "2894573", 100, 1, "apple", "d", null);
		// Cancelling the pay dialog reports payFail 400002.
		waitForDialog("支付模拟").cancel();
		idle();
		assertEquals("payFail 400002", calls.get(4));

		Cocos2dProxy.getAppInfo();
		// App info reports app id 10086 with an sdks array of length 2.
		assertEquals("appInfo 10086 2", calls.get(5));
		assertEquals(1, Cocos2dProxy.getAudioState());
		Cocos2dProxy.exitPlatform();
		click("提示", DialogInterface.BUTTON_POSITIVE);
		// Confirming exit reports platform event 1.
		assertEquals("event 1", calls.get(6));
		Cocos2dProxy.onActivityDestroy(activity);
	}
}
