/*
 * Covers launch order: AppStart shows the paged guide when the isFirst preference is not set to
 * false, and the timed splash once it is, and both hand over to MainActivity. Other tests check
 * work MainActivity does on start against the server: plan types saved to the local database, and
 * the update dialog whose form follows server parameter "04". The back-key test builds a bare
 * MainActivity and calls onKeyDown directly.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.fragment.InvestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The start: guide or splash, then the main screen with its tabs, its plan types and update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageOpensMain() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		View banner = start.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.appstart).getVisibility());
		// Taps are capped at 10 so a guide that never closes cannot loop forever; the guide must
		// close after exactly five taps.
		int taps = 0;
		while (!start.isFinishing() && taps < 10) {
			AppDriver.tap(banner);
			taps++;
		}
		assertEquals(5, taps);
		AppDriver.next(start, MainActivity.class);
	}

	@Test
	public void laterLaunchFadesTheSplashIntoMainOnTheInvestTab() {
		// commit writes synchronously, so the flag is in place before AppStart reads it on create.
		RuntimeEnvironment.getApplication().getSharedPreferences("ngt", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals(View.VISIBLE, start.findViewById(R.id.appstart).getVisibility());
		// 2500 ms of looper time covers the splash's delayed switch to the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(start.isFinishing());
		MainActivity main = AppDriver.next(start, MainActivity.class);
		// Tab 1's fragment exists only once the tab host has attached it, so the test waits for it
		// before checking the current tab.
		idleUntil(() -> main.getTabHost().getTabInfo(1).getFragment() != null);
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertTrue(main.getTabHost().getTabInfo(1).getFragment() instanceof InvestFragment);
	}

	@Test
	public void planTypesOfTheServerReachTheLocalDatabase() {
		MainActivity main = AppDriver.main();
		// The types arrive from the server and are stored asynchronously, so the count is polled;
		// index 1 is the second of the three stored types.
		idleUntil(() -> DBHelper.getHelper(main).getProType().size() == 3);
		assertEquals("免息操盘", DBHelper.getHelper(main).getProType().get(1).getPlanTypeName());
	}

	@Test
	public void updateCheckFollowsTheServersRule() {
		// Value "1" must give a forced update: a showing dialog with no visible negative button.
		server.state.params.put("04", "1");
		AppDriver.main();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(forced.isShowing());
		assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

		// Value "0" gives an optional update with a cancel button; waiting for a dialog other than
		// the forced one keeps the earlier dialog from being read again.
		server.state.params.put("04", "0");
		AppDriver.main();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != forced);
		assertEquals("取消", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
		// Value "2" must show no dialog. The third update request in the log proves this launch
		// asked the server, and idling the looper lets any dialog it would open appear before
		// checking that the latest is still the optional one.
		server.state.params.put("04", "2");
		AppDriver.main();
		idleUntil(() -> server.log().stream().filter(l -> l.startsWith("665010")).count() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(optional, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts and keeps the activity; a second press right after it
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
