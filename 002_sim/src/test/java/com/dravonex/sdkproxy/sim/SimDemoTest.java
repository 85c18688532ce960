/*
 * Robolectric tests of the simulator's demo MainActivity: its start-up init, its menu, the
 * floating debug button moving between activities, dragging and tapping that button, and closing
 * it from ToolsFrame. Its static helpers (idle, startDemo, floatingButton, touch, tap and
 * findByText) are shared by the other sim test classes.
 */
package com.dravonex.sdkproxy.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dravonex.sdkproxy.sim.beans.LoginRequestInfo;
import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;
import com.dravonex.sdkproxy.sim.component.ToolsFrame;
import com.dravonex.sdkproxy.sim.component.net.ObjectTypeMap;
import com.dravonex.sdkproxy.sim.entry.MainActivity;
import com.dravonex.sdkproxy.sim.entry.SecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.InvalidParameterException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SimDemoTest {

	static void idle() {
		// Runs the main-looper tasks due within the next 200 ms; work on network threads needs
		// waitFor, which calls this repeatedly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static MainActivity startDemo() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static PopupWindow floatingButton() {
		// The most recent PopupWindow the application shadow recorded, which is the button
		// SuspensionWindow shows.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0; x and y are view-local.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(View view) {
		// Down then up at the same point with no move, so the click listener sees no drag and
		// opens ToolsFrame.
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
		idle();
	}

	@Test
	public void startInitsTheEntryAndShowsTheFloatingButton() {
		MainActivity main = startDemo();
		assertEquals("initialize success.", ShadowToast.getTextOfLatestToast());
		assertEquals(10086, SimSdkProxyEntry.APPID);
		assertTrue(floatingButton().isShowing());
		assertSame(main, floatingButton().getContentView().getContext());
	}

	@Test
	public void appInfoMenuToastsTheManifestAppId() {
		MainActivity main = startDemo();
		// Menu item 0 toasts the app info.
		shadowOf(main).clickMenuItem(0);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("AppId:10086"));
	}

	@Test
	public void secondActivityTakesTheFloatingButton() {
		MainActivity main = startDemo();
		PopupWindow first = floatingButton();
		// Menu item 3 starts SecondActivity.
		shadowOf(main).clickMenuItem(3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());

		Activity second = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
		idle();
		// Showing the button on the new activity dismisses the old one, since SuspensionWindow
		// keeps only one button at a time.
		assertFalse(first.isShowing());
		assertTrue(floatingButton().isShowing());
		assertSame(second, floatingButton().getContentView().getContext());
	}

	@Test
	public void dragMovesTheButtonAndATapOpensTheTools() {
		startDemo();
		View button = floatingButton().getContentView();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getRootView().getLayoutParams();
		int x = params.x, y = params.y;
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		// Down at (10,10) and a move to (60,80) shift the window by 50 and 70 from where it was.
		touch(button, MotionEvent.ACTION_MOVE, 60, 80);
		touch(button, MotionEvent.ACTION_UP, 60, 80);
		idle();
		params = (WindowManager.LayoutParams) button.getRootView().getLayoutParams();
		assertEquals(x + 50, params.x);
		assertEquals(y + 70, params.y);
		// A drag ends without the click opening ToolsFrame.
		assertNull(ShadowDialog.getLatestDialog());

		tap(button);
		Dialog tools = ShadowDialog.getLatestDialog();
		assertTrue(tools instanceof ToolsFrame && tools.isShowing());
		// With no account logged in, the tools show their no-user text.
		assertTrue(hasText(tools.getWindow().getDecorView(), "当前无用户登陆"));
	}

	@Test
	public void toolsCloseButtonTakesTheFloatingButtonAway() {
		startDemo();
		PopupWindow window = floatingButton();
		tap(window.getContentView());
		View tools = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The tools' close button dismisses the floating PopupWindow.
		findByText(tools, "关闭悬浮按钮").performClick();
		assertFalse(window.isShowing());
	}

	@Test(expected = InvalidParameterException.class)
	public void objectTypeMapRefusesAnUnknownKey() {
		// LoginRequestInfo has no Password field, so ObjectTypeMap refuses the key.
		new ObjectTypeMap(new LoginRequestInfo()).put("Password", "x");
	}

	static boolean hasText(View root, String text) {
		return findByText(root, text) != null;
	}

	static View findByText(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Matches views by their text; the first match is returned, or null when there is none.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}
}
