/*
 * Each test runs the app under Robolectric against a fresh StubServer. It logs in, opens the
 * subscriptions screen from the tab at index 4, taps the single listed plan and lands on
 * PositionsActivity. The server is started in setUp and stopped in tearDown, and asked() reads its
 * request log to prove which calls the screen made. The tests then cover a running plan's header,
 * its tabs and unfollowing; a refresh refused after the server's plan state is changed; and the
 * cut-down layout of an ended plan.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.fragment.PositionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A plan's positions and operation notes, opened from my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class PositionsActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Matches on the code plus a trailing space, so asking for 66401 does not match a logged line
	 * that starts "664011 ".
	 */
	private boolean asked(int func) {
		return server.log().stream().anyMatch(l -> l.startsWith(func + " "));
	}

	/**
	 * The ended branch switches the list to finished plans before the wait. The wait needs exactly
	 * one row, so position 0 is always the plan that gets opened.
	 */
	private PositionsActivity openSubscription(String user, String password, boolean ended) {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, user, password);
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_subscribe).performClick();
		MySubscribeActivity mine = AppDriver.next(main, MySubscribeActivity.class);
		if (ended) {
			AppDriver.click(mine, R.id.rb_subscribe_end);
		}
		idleUntil(() -> mine.mAdapter.getDataSize() == 1);
		((ListView) mine.findViewById(R.id.lv_my_subscribe)).performItemClick(null, 0, 0);
		return AppDriver.next(mine, PositionsActivity.class);
	}

	@Test
	public void runningPlanShowsItsOperatorPositionsAndNotes() {
		PositionsActivity positions = openSubscription("15800000001", "111111", false);
		idleUntil(() -> AppDriver.screenText(positions).contains("股海老王"));
		String screen = AppDriver.screenText(positions);
		assertTrue(screen, screen.contains("老王价值成长") && screen.contains("最高收益 \n13.40%")
				&& screen.contains("牛值 \n96") && screen.contains("取消关注"));
		// The first load's request must be logged before the radio buttons are clicked; after
		// that, each click is confirmed by its own code appearing in the log.
		idleUntil(() -> asked(664011));

		AppDriver.click(positions, R.id.rb_positions_query);
		idleUntil(() -> asked(664015));
		AppDriver.click(positions, R.id.rb_operation_note_match);
		idleUntil(() -> asked(664016));
		AppDriver.click(positions, R.id.rb_operation_note_delivery);
		idleUntil(() -> asked(664017));

		// The plan starts out followed, so this click unfollows it: the label turns to "+关注" and
		// the server user's attents set is emptied.
		TextView follow = (TextView) positions.findViewById(R.id.ib_item_follow);
		follow.performClick();
		idleUntil(() -> follow.getText().toString().equals("+关注"));
		assertTrue(server.state.users.get("15800000001").attents.isEmpty());
		AppDriver.click(positions, R.id.rl_niuren);
		AppDriver.next(positions, NiurenDetailActivity.class);
	}

	@Test
	public void aRefreshTheServerRefusesSaysWhyAndStopsTheSpinner() {
		PositionsActivity positions = openSubscription("15800000001", "111111", false);
		idleUntil(() -> asked(664011));
		// Lets the first load finish, so the refresh below is the only request whose answer can
		// produce the toast.
		AppDriver.idleUntilAnswered();
		// With no subscriptions on the plan, the server refuses the next request for it, and the
		// app shows the refusal text as a toast.
		server.state.plans.get("P20260002").subscriptions.clear();
		PositionsFragment fragment = (PositionsFragment) positions.getSupportFragmentManager()
				.findFragmentByTag("mPositionFragment");
		fragment.onRefresh();
		idleUntil(() -> "无权操作该方案".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, the spinner must be off; a refresh that fails without resetting it
		// would leave it spinning.
		AppDriver.idleUntilAnswered();
		assertFalse(((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout_positions)).isRefreshing());
	}

	@Test
	public void endedPlanShowsOnlyItsNotes() {
		PositionsActivity positions = openSubscription("15800000002", "222222", true);
		idleUntil(() -> AppDriver.screenText(positions).contains("股海老王"));
		// For an ended plan the positions/notes switch is gone, and the order-notes tab is shown
		// directly.
		assertEquals(View.GONE, positions.findViewById(R.id.ll_position_switch).getVisibility());
		assertTrue(positions.findViewById(R.id.rb_operation_note_order).isShown());
		assertEquals("老王短线精选", positions.mTvTitle.getText().toString());
	}
}
