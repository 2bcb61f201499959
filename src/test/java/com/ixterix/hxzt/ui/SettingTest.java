/*
 * Checks the settings screen against a server whose per-user records the test reads and edits
 * directly. openSettings logs the seeded account in before opening settings, so every test here
 * starts signed in. The switch test waits for the server's writes to appear in the shared User
 * object, and the logout test checks both the server log and that the app-wide session fields are
 * cleared.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.constants.NGTConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;
import stubserver.User;

/** The settings screen (server-kept switches, cache) and log out from it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		// This is the same object the server updates, so assertions on its fields see what the
		// screen sent.
		user = server.state.users.get("13800000000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SettingActivity openSettings() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_setting).performClick();
		return AppDriver.next(main, SettingActivity.class);
	}

	@Test
	public void switchesShowAndChangeWhatTheServerKeeps() {
		// Set before the screen opens, so the status the screen loads reports positions as open
		// and the open box is awaited as checked.
		user.isOpenPosition = "1";
		SettingActivity setting = openSettings();
		CheckBox open = setting.findViewById(R.id.cb_open_positions);
		CheckBox sms = setting.findViewById(R.id.cb_message_switch);
		// The box state comes from a server reply, so the test waits for it instead of reading at
		// once.
		idleUntil(open::isChecked);
		assertFalse(sms.isChecked());
		sms.performClick();
		idleUntil(() -> "1".equals(user.isSubscribeSMS));
		open.performClick();
		idleUntil(() -> "0".equals(user.isOpenPosition));
		assertTrue(AppDriver.screenText(setting).contains("当前版本号:"));
		click(setting, R.id.rl_setting_realname);
		assertEquals("您已认证", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingTheCacheEmptiesTheAppFolderAndBringsTheGuideBack() throws Exception {
		SettingActivity setting = openSettings();
		File cached = new File(NGTConstants.NGTFILE_PATH, "cached.png");
		// The app folder may not exist in a fresh test environment, so it is created before the
		// marker file.
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		click(setting, R.id.tv_setting_clear);
		idleUntil(() -> {
			// Each poll advances the main looper's clock by 200 ms, so any delayed step behind the
			// clear can run before the toast is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return "清理成功".equals(ShadowToast.getTextOfLatestToast());
		});
		assertFalse(cached.exists());
		// getBoolean defaults to false here, so the check passes only if clearing stored isFirst
		// as true, the flag that makes the guide show on the next launch.
		assertTrue(setting.getSharedPreferences("ngt", Context.MODE_PRIVATE).getBoolean("isFirst", false));
	}

	@Test
	public void userLogsOut() {
		SettingActivity setting = openSettings();
		click(setting, R.id.tv_setting_exit);
		idleUntil(setting::isFinishing);
		assertTrue(server.log().contains("666001: 13800000000 logged out"));
		assertNull(AppContext.getInstance().getReserveParameterRole());
		assertNull(AppContext.getInstance().getmUserLoginResponseRole());
		// A second tap after logout is answered with a login prompt toast.
		click(setting, R.id.tv_setting_exit);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
