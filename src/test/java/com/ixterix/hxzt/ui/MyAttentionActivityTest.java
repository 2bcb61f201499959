/*
 * Walks a logged-in user from the settings screen into the follows-and-fans screen, where the user
 * drops the one expert they follow, switches to fans, follows one fan back and opens that fan's
 * detail. The stub server's state is read directly through server.state, so the test can confirm
 * that each tap changed the server and not just the list. A fresh server is started before the
 * test and stopped after it.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.User;

/** My follows and my fans, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
	/**
	 * Stub backend for this test; its state maps are changed by the app's requests and read back
	 * in the assertions.
	 */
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
	public void followsCanBeDroppedAndFansFollowedBack() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13900000000", "654321");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_setting).performClick();
		SettingActivity setting = AppDriver.next(main, SettingActivity.class);
		AppDriver.click(setting, R.id.rl_setting_my_focus);
		MyAttentionActivity attention = AppDriver.next(setting, MyAttentionActivity.class);
		// The list fills from a server reply, so the header count is awaited before any row is
		// read.
		idleUntil(() -> AppDriver.screenText(attention).contains("你关注了1人"));
		ListView list = (ListView) attention.findViewById(R.id.lv_attention);
		assertTrue(AppDriver.screenText(attention).contains("明哥"));
		// Row 0 is the only followed expert; its follow button here drops the follow.
		list.getChildAt(0).findViewById(R.id.ib_item_follow).performClick();
		// Waits on the adapter's data rather than the screen, because the row has to leave the
		// data once the unfollow succeeds.
		idleUntil(() -> attention.mAdapter.getDataSize() == 0);
		// Server-side record of the logged-in user; attents holds the custCodes they follow.
		User wang = server.state.users.get("13900000000");
		assertTrue(wang.attents.isEmpty());

		AppDriver.click(attention, R.id.rb_myFans);
		idleUntil(() -> AppDriver.screenText(attention).contains("你被3人关注"));
		String screen = AppDriver.screenText(attention);
		assertTrue(screen, screen.contains("明哥") && screen.contains("价值猎手") && screen.contains("短线快刀"));
		// The same ListView now shows fans; row 1 is a fan not yet followed back, as the button
		// label shows.
		TextView back = (TextView) list.getChildAt(1).findViewById(R.id.ib_item_follow);
		assertEquals("关注 TA", back.getText().toString());
		back.performClick();
		// The fan's custCode must reach the server before the row can show the mutual-follow text.
		idleUntil(() -> wang.attents.contains("15800000001"));
		idleUntil(() -> AppDriver.screenText(attention).contains("已互相关注"));

		// a row opens the fan's detail
		list.performItemClick(null, 1, 0);
		NiurenDetailActivity detail = AppDriver.next(attention, NiurenDetailActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("只买看得懂的好公司"));
		// No follow prompt on the detail, because the fan is now followed.
		assertFalse(AppDriver.screenText(detail).contains("+ 关注"));
	}
}
