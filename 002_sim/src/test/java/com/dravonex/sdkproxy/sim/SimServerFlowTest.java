/*
 * Robolectric tests of the simulator's login, pay and resource-check flows against a real local
 * SimServer, which is given the checklist file the tests fill. The static helpers here (pointAt,
 * waitFor, waitForDialog, waitForToast and the Heard recorder) are shared with SdkProxyTest.
 * Requests run on background threads, so each test polls the main looper until the expected
 * dialog, toast or event appears.
 */
package com.dravonex.sdkproxy.sim;

import static com.dravonex.sdkproxy.sim.SimDemoTest.findByText;
import static com.dravonex.sdkproxy.sim.SimDemoTest.floatingButton;
import static com.dravonex.sdkproxy.sim.SimDemoTest.idle;
import static com.dravonex.sdkproxy.sim.SimDemoTest.startDemo;
import static com.dravonex.sdkproxy.sim.SimDemoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;

import com.dravonex.ISDKProxy;
import com.dravonex.impls.DefaultOrderInfo;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;
import com.dravonex.sdkproxy.sim.component.data.AccountData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import simserver.SimServer;

@RunWith(RobolectricTestRunner.class)
public class SimServerFlowTest {
	private SimServer mServer;
	/**
	 * Temp file handed to the server; each resource-check test writes its names into it first.
	 */
	private File mCheckList;

	static void write(File file, String text) throws Exception {
		// Creates the freesky or temp directory as needed.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Points the app at a server on this port, through URLManager and SDKConfig. */
	static void pointAt(int port) throws Exception {
		// Marks external storage as mounted so the app reads the freesky files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File freesky = new File(Environment.getExternalStorageDirectory(), "freesky");
		String host = "http://127.0.0.1:" + port + "/";
		write(new File(freesky, "URLManager"), "{\"SDK_PROXY_HOST_LOGIN\":\"" + host + "\",\"SDK_PROXY_HOST_PAY\":\"" + host + "\"}");
		// SDKConfig.get reads checksvr, which points at the server's check path.
		write(new File(freesky, "SDKConfig"), "checksvr=" + host + "check\n");
	}

	/** Runs the main looper until the condition holds, while requests finish on their threads. */
	static void waitFor(BooleanSupplier condition) {
		// Polling gives up after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs due UI work, and the real sleep lets network threads make progress between
			// polls.
			idle();
			SystemClock.sleep(0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static AlertDialog waitForDialog(String title) {
		// A match needs the latest alert dialog to be showing with exactly this title; an older
		// dialog with that title does not count.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void waitForToast(String text) {
		// Compares against the latest toast text only.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Before
	public void setUp() throws Exception {
		mCheckList = File.createTempFile("checklist", ".txt");
		mServer = new SimServer(0, mCheckList).start();
		pointAt(mServer.getPort());
		// Clears the static account between tests.
		AccountData.clearData();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void loginPicksAnAccountWithTheServersToken() {
		Activity main = startDemo();
		shadowOf(main).clickMenuItem(1);
		// The positive button asks the server to log in, then offers a list of test accounts.
		waitForDialog("登陆模拟").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog picker = waitForDialog("请选择测试账号");
		// Item 2 is simuser03, and the saved token must be one the server issued.
		shadowOf(picker).clickOnItem(2);
		waitForToast("登录成功，用户昵称：simuser03");
		assertEquals("simuser03", AccountData.get("userName"));
		assertTrue(mServer.issued((String) AccountData.get("token")));
	}

	@Test
	public void loginFailAndCancelGiveTheirMessages() {
		Activity main = startDemo();
		shadowOf(main).clickMenuItem(1);
		// The negative button fails the login, while cancelling the dialog reports a separate
		// cancel message.
		waitForDialog("登陆模拟").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForToast("login fail");
		shadowOf(main).clickMenuItem(1);
		waitForDialog("登陆模拟").cancel();
		waitForToast("user cancel login");
	}

	@Test
	public void payShowsTheServersTradeAndNotifies() {
		Activity main = startDemo();
		shadowOf(main).clickMenuItem(2);
		AlertDialog pay = waitForDialog("支付模拟");
		String message = String.valueOf(shadowOf(pay).getMessage());
		// The demo's pay menu orders an amount of 300.
		assertTrue(message, message.contains("Amount:300"));
		// Pulls the value after TradeCode: up to the end of its line; (?s) lets .* span the other
		// lines.
		String trade = message.replaceAll("(?s).*TradeCode:([^\\n]*).*", "$1");
		assertTrue(message, mServer.issued(trade));
		pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming reports success with the demo's order number.
		waitForToast("Pay OK! order number: CPP0931");
	}

	@Test
	public void payFailAndCancelGiveTheirMessages() {
		Activity main = startDemo();
		shadowOf(main).clickMenuItem(2);
		waitForDialog("支付模拟").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForToast("pay fail");
		shadowOf(main).clickMenuItem(2);
		waitForDialog("支付模拟").cancel();
		waitForToast("user cancel pay");
	}

	/** Records what an entry's listeners hear. */
	static class Heard implements ISDKProxy.OnPayListener, ISDKProxy.OnLoginListener, ISDKProxy.OnLogoutListener,
			ISDKProxy.OnPlatformEventListener {
		final List<String> events = new ArrayList<String>();

		/**
		 * Success records the trade code so that tests can check the server issued it.
		 */
		public void onPaySuccess(ISDKProxy.IOrderInfo order) {
			events.add("pay " + order.getTradeCode());
		}

		/**
		 * Failures record the enum name and then the message, as in SYSTEM_ERR amount must be
		 * above 0.
		 */
		public void onPayFaild(ISDKProxy.PayFaildType type, String msg) {
			events.add(type.name() + " " + msg);
		}

		public void onLoginSuccess(ISDKProxy.IUserInfo user) {
			events.add("login " + user.getNickName());
		}

		public void onLoginFaild(ISDKProxy.LoginFaildType type, String msg) {
			events.add(type.name() + " " + msg);
		}

		public void onLogoutSuccess(long userId) {
			events.add("logout " + userId);
		}

		public void onLogoutFaild(ISDKProxy.LogoutFaildType type, String msg) {
			events.add(type.name() + " " + msg);
		}

		public void onEvent(ISDKProxy.PlatFormEventType type) {
			events.add(type.name());
		}
	}

	/**
	 * A fresh entry initialised on the activity, apart from the one MainActivity created, with
	 * null as the second init argument.
	 */
	static SimSdkProxyEntry entryOn(Activity activity) {
		SimSdkProxyEntry entry = new SimSdkProxyEntry();
		entry.init(activity, null);
		return entry;
	}

	@Test
	public void anOrderTheServerRefusesReachesTheListener() {
		Heard heard = new Heard();
		// The server refuses an amount of 0, and the listener hears SYSTEM_ERR with the server's
		// message.
		entryOn(startDemo()).pay(new DefaultOrderInfo("2894573", "apple", 0), heard);
		waitFor(() -> !heard.events.isEmpty());
		assertEquals("SYSTEM_ERR amount must be above 0", heard.events.get(0));
	}

	@Test
	public void anOrderWithoutNotifyUrlNotifiesTheAppsUrl() {
		// The order carries no notify URL, so the dialog ends with the server's app-level URL, and
		// the trade the listener hears must be one the server issued.
		mServer.setNotifyUrl("http://merchant.example:5008/notify?app=10086");
		Heard heard = new Heard();
		entryOn(startDemo()).pay(new DefaultOrderInfo("2894573", "apple", 100), heard);
		AlertDialog pay = waitForDialog("支付模拟");
		assertTrue(String.valueOf(shadowOf(pay).getMessage()).endsWith("NotifyUrl:http://merchant.example:5008/notify?app=10086"));
		pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !heard.events.isEmpty());
		assertTrue(heard.events.get(0), mServer.issued(heard.events.get(0).substring("pay ".length())));
	}

	@Test
	public void loginAndPayReportServerErrorWhenTheServerIsDown() {
		// The server is stopped first, so both requests fail, and each reaches its listener as
		// SERVER_ERR.
		mServer.stop();
		SimSdkProxyEntry entry = entryOn(startDemo());
		Heard heard = new Heard();
		entry.pay(new DefaultOrderInfo("2894573", "apple", 100), heard);
		waitFor(() -> heard.events.size() == 1);
		assertTrue(heard.events.get(0), heard.events.get(0).startsWith("SERVER_ERR"));

		entry.setOnLoginListener(heard);
		entry.login();
		// Login fails only after the dialog is confirmed, because confirming is what sends the
		// request.
		waitForDialog("登陆模拟").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> heard.events.size() == 2);
		assertTrue(heard.events.get(1), heard.events.get(1).startsWith("SERVER_ERR"));
	}

	private void runCheck() {
		startDemo();
		// Taps the floating button to open ToolsFrame, then clicks its resource-check entry.
		tap(floatingButton().getContentView());
		findByText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "资源冲突检测").performClick();
	}

	@Test
	public void resourceCheckReportsTheAppsOwnNames() throws Exception {
		// Of these three names, only res/layout/activity_main belongs to the demo, so the log
		// lists it and none of the platform names.
		write(mCheckList, "assets/platform.png\nres/layout/activity_main\nres/drawable/platform_logo\n");
		runCheck();
		waitForToast("dravonex存在冲突的资源！\n详见Logcat输出");
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dravonex资源冲突检测")) {
			log.append(item.msg).append('\n');
		}
		assertTrue(log.toString(), log.toString().contains("res/layout/activity_main\n"));
		assertFalse(log.toString(), log.toString().contains("platform"));
	}

	@Test
	public void resourceCheckWithoutConflictsShowsNothing() throws Exception {
		write(mCheckList, "assets/platform.png\nres/layout/platform_main\n");
		runCheck();
		// With no conflict there is no toast, so the test waits for the progress dialog to close
		// and then checks that the latest toast is still the init one.
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
		assertEquals("initialize success.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resourceCheckWithTheServerDownSaysSo() {
		mServer.stop();
		runCheck();
		// An unreachable server gives a toast that starts with the connect-error text and its
		// code.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("connect server error, code:"));
	}
}
