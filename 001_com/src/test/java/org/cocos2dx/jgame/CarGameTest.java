/*
 * Robolectric tests for the car game. The splash screen hands off to GameActivity, which builds a
 * Cocos2dx view and registers its receiver, purchase init and update check. chargePay is driven
 * with JSON params, and its reply is read back from what the AndroidNDKHelper tag logged after the
 * main looper idles. Purchase results are steered with Purchase.getInstance().setPaid, and
 * tearDown resets that flag after each test.
 */
package org.cocos2dx.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.talmevio.game.car2d.R;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarGameTest {

	@After
	public void tearDown() {
		// Purchase is a shared instance, so a paid flag set in one test would otherwise carry into
		// the next.
		Purchase.getInstance().setPaid(false);
	}

	/** The messages that a stand-in with this tag logged. */
	private static String logged(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	private static GameActivity startGame() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static String charge(GameActivity game, String price, String name) throws Exception {
		// Clearing the log first means only this charge's output is returned.
		ShadowLog.clear();
		JSONObject prms = new JSONObject().put("price", price).put("goods_name", name).put("desc", "d");
		game.chargePay(prms);
		// The order result is delivered through the main looper, so the looper must idle before
		// the reply is logged.
		shadowOf(Looper.getMainLooper()).idle();
		return logged("AndroidNDKHelper");
	}

	@Test
	public void splashShowsItsDrawableThenStartsTheGameAndIgnoresBack() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		// The window background must come from R.drawable.splash, checked through the shadow's
		// record of the drawable's resource id.
		assertEquals(R.drawable.splash, shadowOf(shadowOf(splash.getWindow()).getBackgroundDrawable()).getCreatedFromResId());

		// Back is ignored, so the splash keeps running.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// Nothing has started after 1900 ms, but after 200 ms more (2100 in all) GameActivity has,
		// so the splash delay lies between those two points.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The hand-off uses the fade-in and fade-out animations as its pending transition.
		assertEquals(R.anim.umeng_xp_fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.umeng_xp_fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
		// Building GameActivity from the intent the splash started checks that it launches that
		// way.
		Robolectric.buildActivity(GameActivity.class, started).setup();
	}

	@Test
	public void gameStartsItsViewReceiverPurchaseAndUpdateCheck() {
		GameActivity game = startGame();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// GameActivity logs its receiver registration with its own class name.
		assertTrue(logged("AndroidNDKHelper").contains("receiver: " + GameActivity.class.getName()));
		String purchase = logged("Purchase");
		assertTrue(purchase.contains("setAppInfo") && purchase.contains("init"));
		assertTrue(logged("UmengUpdateAgent").contains("update"));
	}

	@Test
	public void chargePayOrdersKnownItemsAndReportsTheResult() throws Exception {
		GameActivity game = startGame();
		String sent = charge(game, "400", "购买钻石");
		// A price of 400 with this goods name orders 30000831040705, and the unpaid reply carries
		// result 0.
		assertTrue(logged("Purchase").contains("order 30000831040705"));
		assertTrue(sent, sent.startsWith("chargeCallback") && sent.contains("\"result\":\"0\""));

		Purchase.getInstance().setPaid(true);
		// With setPaid(true), 800 and this name order 30000831040709, and the reply carries result
		// 1.
		sent = charge(game, "800", "购买爱心");
		assertTrue(logged("Purchase").contains("order 30000831040709"));
		assertTrue(sent, sent.contains("\"result\":\"1\""));
	}

	@Test
	public void chargePayRefusesUnknownItemsAndAmounts() throws Exception {
		GameActivity game = startGame();
		// Each pair has a name or an amount that chargePay refuses; it replies with result 0 and
		// an error text, and it orders nothing, so Purchase logs nothing.
		for (String[] bad : new String[][] { { "300", "购买金币" }, { "200", "购买汽车" } }) {
			String sent = charge(game, bad[0], bad[1]);
			assertTrue(sent, sent.contains("\"result\":\"0\"") && sent.contains("参数错误"));
			assertEquals("", logged("Purchase"));
		}
	}

	@Test
	public void chargePayWithAMissingKeySendsNothing() throws Exception {
		GameActivity game = startGame();
		ShadowLog.clear();
		// Without goods_name or desc, chargePay sends no reply at all.
		game.chargePay(new JSONObject().put("price", "200"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", logged("AndroidNDKHelper"));
	}

	@Test
	public void feedbackAndLifecycleReachUmeng() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().pause().get();
		game.showFeedback(new JSONObject());
		assertTrue(logged("FeedbackAgent").contains("startFeedbackActivity"));
		String analytics = logged("MobclickAgent");
		assertTrue(analytics, analytics.contains("onResume GameActivity") && analytics.contains("onPause GameActivity"));
	}
}
