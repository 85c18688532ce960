/*
 * Starts a DefaultActivity subclass under Robolectric and checks the init failure it reports, the
 * toast it shows and that it finishes.
 */
package com.dravonex.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravonex.ISDKProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The car game's app holds no plugin in its assets, so init fails. */
@RunWith(RobolectricTestRunner.class)
public class DefaultActivityTest {
	public static class Game extends DefaultActivity {
		/**
		 * Failure type captured by the override; it stays null until onInitFaild runs.
		 */
		ISDKProxy.InitFaildType mFailure;

		@Override
		public void onInitFaild(ISDKProxy.InitFaildType type, String msg) {
			mFailure = type;
			// Calling super keeps the default handling, which the test expects to toast and finish
			// the activity.
			super.onInitFaild(type, msg);
		}
	}

	@Test
	public void initWithoutThePluginToastsAndFinishes() {
		// setup() runs create, start and resume, so init has already failed when get() returns.
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		assertEquals(ISDKProxy.InitFaildType.LOAD_PLUGIN_FAIL, game.mFailure);
		assertEquals("出现未知错误，即将退出应用", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
	}
}
