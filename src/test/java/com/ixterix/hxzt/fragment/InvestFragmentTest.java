/*
 * Drives the plan market on the main screen's tab 1 against the stub server's seeded plans.
 * names() reads plan names straight from the fragment's adapter, choose() taps an option in the
 * filter popup, and scrollToEnd() imitates a finger scrolling to the last row. The tests wait with
 * idleUntil because each status tab, filter or sort sends a request whose answer lands on the main
 * looper later.
 */
package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.InvestDetailToRunningActivity;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Plan;
import stubserver.StubServer;

/** The plan market (tab 1): status tabs, filters and sorting, the banner, opening a plan. */
@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {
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
	 * Reads the adapter's data rather than the screen, so rows not yet laid out are included.
	 * Every item is cast to M681009ResponseRole, so an item of any other type throws
	 * ClassCastException.
	 */
	static List<String> names(ListBaseFragment<?> f) {
		List<String> names = new ArrayList<String>();
		for (Object o : f.mAdapter.getData()) {
			names.add(((M681009ResponseRole) o).getPlanName());
		}
		return names;
	}

	/** Taps the option with this text in the filter popup that is showing. */
	static void choose(String text) {
		// The application shadow keeps only the latest PopupWindow, so this must run right after
		// the tap that opened the filter. The option is matched by its exact text among the
		// children of rg_popup_invest.
		ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.rg_popup_invest);
		for (int i = 0; i < options.getChildCount(); i++) {
			View v = options.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		}
		// Failing here stops a renamed option from silently leaving the filter unchanged.
		throw new AssertionError("no option " + text);
	}

	/** Scrolls the list to its last row and lets it come to rest, as a finger does. */
	public static void scrollToEnd(ListView list, AbsListView.OnScrollListener listener) {
		// setSelection does not report a scroll-state change, so once the last row is visible the
		// listener is told by hand that the list is idle, as at the end of a real scroll.
		int last = list.getAdapter().getCount() - 1;
		list.setSelection(last);
		idleUntil(() -> list.getLastVisiblePosition() == last);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void marketListsPlansByStatusAndOpensARunningPlan() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		// The default tab lists three plans in the server's order; the profit caption appearing
		// shows the rows' detail texts have been filled.
		idleUntil(() -> names(invest).size() == 3);
		assertEquals("[老王稳健一号, 猎手价值一期, 快刀短线一号]", names(invest).toString());
		idleUntil(() -> AppDriver.screenText(main).contains("跟投人累计盈利"));
		String screen = AppDriver.screenText(main);
		assertTrue(screen, screen.contains("老王稳健一号") && screen.contains("15.00") && screen.contains("股海老王"));

		invest.getView().findViewById(R.id.rb_invest_running).performClick();
		idleUntil(() -> names(invest).contains("老王价值成长"));
		assertEquals("[老王价值成长, 明哥试水计划, 快刀短线二号]", names(invest).toString());

		// a plan opens only after logging in
		ListView list = (ListView) invest.getView().findViewById(R.id.lv_fragment_invest);
		// performItemClick with a null view runs the item click listener for row 0. Logged out, it
		// toasts and starts LoginActivity, which next() takes up so that the later next() sees the
		// detail screen.
		list.performItemClick(null, 0, 0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		AppDriver.next(main, LoginActivity.class);
		AppDriver.login(main, "13800000000", "123456");
		// login() leaves the main screen on tab 4, so tab 1 is selected again before the list is
		// tapped.
		AppDriver.tab(main, 1);
		list.performItemClick(null, 0, 0);
		InvestDetailToRunningActivity detail = AppDriver.next(main, InvestDetailToRunningActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("已运行 10 天"));
		assertTrue(AppDriver.screenText(detail).contains("老王价值成长"));
	}

	@Test
	public void filtersAndSortOrdersAreTheServers() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		idleUntil(() -> names(invest).size() == 3);
		invest.getView().findViewById(R.id.rb_invest_total).performClick();
		// Picking an option both narrows the list to one plan and replaces the filter tab's label
		// with the option's text; "不限" brings all three back.
		choose("免息操盘");
		idleUntil(() -> names(invest).size() == 1);
		assertEquals("[猎手价值一期]", names(invest).toString());
		assertEquals("免息操盘", ((TextView) invest.getView().findViewById(R.id.rb_invest_total)).getText().toString());
		invest.getView().findViewById(R.id.rb_invest_total).performClick();
		choose("不限");
		idleUntil(() -> names(invest).size() == 3);

		invest.getView().findViewById(R.id.rb_invest_running).performClick();
		idleUntil(() -> names(invest).contains("老王价值成长"));
		invest.getView().findViewById(R.id.rb_invest_value_ranking).performClick();
		// Ascending and descending sorts give reversed orders of the same three running plans. The
		// waits key on the first name, because the count stays at three.
		choose("从低到高");
		idleUntil(() -> names(invest).get(0).equals("快刀短线二号"));
		assertEquals("[快刀短线二号, 明哥试水计划, 老王价值成长]", names(invest).toString());
		invest.getView().findViewById(R.id.rb_invest_value_ranking).performClick();
		choose("从高到低");
		idleUntil(() -> names(invest).get(0).equals("老王价值成长"));
		assertEquals("[老王价值成长, 明哥试水计划, 快刀短线二号]", names(invest).toString());

		// "我的" needs a login; once logged in it lists the plans the user follow-invested in
		invest.getView().findViewById(R.id.rb_invest_my).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Refused before login, the "my" tab must leave the list empty rather than keep the
		// previous rows.
		assertEquals(0, invest.mAdapter.getDataSize());
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 1);
		invest.getView().findViewById(R.id.rb_invest_my).performClick();
		idleUntil(() -> names(invest).size() == 1);
		assertEquals("[老王价值成长]", names(invest).toString());
	}

	@Test
	public void theChosenSortOrderOutlastsLeavingTheTab() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		invest.getView().findViewById(R.id.rb_invest_running).performClick();
		idleUntil(() -> names(invest).contains("老王价值成长"));
		invest.getView().findViewById(R.id.rb_invest_value_ranking).performClick();
		choose("从低到高");
		idleUntil(() -> names(invest).get(0).equals("快刀短线二号"));
		// renamed while away, so the list shows the reload once it lands
		server.state.plans.get("P20260004").planName = "明哥试水二期";
		AppDriver.tab(main, 0);
		AppDriver.tab(main, 1);
		idleUntil(() -> names(invest).contains("明哥试水二期"));
		assertEquals("[快刀短线二号, 明哥试水二期, 老王价值成长]", names(invest).toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilNoneIsLeft() {
		// Twelve added plans (P300010 to P300021) make 15 with the three seeded ones. The first
		// page holds 10, so the adapter offers to load more. The second page brings the remaining
		// 5, and the state turns to no more.
		for (int i = 0; i < 12; i++) {
			Plan p = new Plan();
			p.planCode = "P3000" + (10 + i);
			p.planName = "新手计划" + i;
			p.planType = "01";
			p.custCode = "15800000002";
			p.planLimit = 20;
			p.planScale = 100000;
			p.planTargetYieldRate = 0.1;
			server.state.plans.put(p.planCode, p);
		}
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		idleUntil(() -> names(invest).size() == 10);
		assertEquals(ListBaseAdapter.STATE_LOAD_MORE, invest.mAdapter.getState());
		ListView list = (ListView) invest.getView().findViewById(R.id.lv_fragment_invest);
		scrollToEnd(list, invest);
		idleUntil(() -> names(invest).size() == 15);
		assertEquals(ListBaseAdapter.STATE_NO_MORE, invest.mAdapter.getState());
		assertEquals("新手计划11", names(invest).get(14));
		// Counting 681009 lines in the server log before and after a second scroll to the end
		// shows that no further request goes out once no page is left.
		long asked = server.log().stream().filter(l -> l.startsWith("681009")).count();
		scrollToEnd(list, invest);
		idleUntil(() -> true);
		assertEquals(asked, server.log().stream().filter(l -> l.startsWith("681009")).count());
		assertTrue(AppDriver.screenText(main).contains("没有更多了"));
	}
}
