/*
 * Covers the expert list and an expert's detail against a stub server: the sort order, paging at
 * the end of the list, the detail's statistics, chart and plan list, and following and unfollowing
 * from both screens. The helpers read experts from the adapter's data, but find follow buttons
 * only among the ListView's visible children, so a button can be tapped only on a row that is on
 * screen. Follow results are checked on the server's User records, which hold the follower set and
 * the fan counts.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.fragment.InvestFragmentTest;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.widget.ColumnWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Plan;
import stubserver.StubServer;
import stubserver.User;

/** The expert list, an expert's detail, following and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class NiurenTest {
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
	 * The default data has four experts; waiting for all four keeps the tests from reading a
	 * half-loaded list.
	 */
	private NiurenListActivity openList(MainActivity main) {
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_niuren).performClick();
		NiurenListActivity list = AppDriver.next(main, NiurenListActivity.class);
		idleUntil(() -> experts(list).size() == 4);
		return list;
	}

	/**
	 * Reads the adapter's data, not the views, so the order checked is the order held in data,
	 * including rows that are off screen.
	 */
	static List<String> experts(NiurenListActivity list) {
		List<String> names = new ArrayList<String>();
		for (Object o : list.mAdapter.getData()) {
			names.add(((M681006ResponseRole) o).getCustNickname());
		}
		return names;
	}

	/** The follow button of the row showing this expert. */
	static TextView followOf(NiurenListActivity list, String nickname) {
		ListView lv = (ListView) list.findViewById(R.id.lv_niurenList);
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.tv_item_username);
			// Rows without a name view are passed over instead of failing with a
			// NullPointerException.
			if (name != null && name.getText().toString().equals(nickname)) {
				return (TextView) row.findViewById(R.id.ib_item_follow);
			}
		}
		throw new AssertionError("no row " + nickname);
	}

	@Test
	public void expertListSortsByBullValueAndWinRate() {
		NiurenListActivity list = openList(AppDriver.main());
		assertEquals("[明哥, 股海老王, 价值猎手, 短线快刀]", experts(list).toString());
		list.findViewById(R.id.rb_sortNiuzhi).performClick();
		// A sort reloads the list from the server, so the new order is awaited rather than
		// asserted at once.
		idleUntil(() -> experts(list).toString().equals("[股海老王, 价值猎手, 明哥, 短线快刀]"));
		list.findViewById(R.id.rb_sortWinningProbability).performClick();
		idleUntil(() -> !experts(list).isEmpty() && experts(list).get(0).equals("股海老王"));
		String screen = AppDriver.screenText(list);
		// screenText joins view texts with newlines, which is why labels and values alternate in
		// the expected string.
		assertTrue(screen, screen.contains("股海老王\n最高收益 \n13.40%\n牛值 \n96\n胜率 \n100.00%"));
		// "订阅" opens the expert on his plans
		ListView lv = (ListView) list.findViewById(R.id.lv_niurenList);
		lv.getChildAt(0).findViewById(R.id.tv_subscribe).performClick();
		NiurenDetailActivity detail = AppDriver.next(list, NiurenDetailActivity.class);
		assertTrue(((android.widget.RadioButton) detail.findViewById(R.id.rb_bullperson_plan)).isChecked());
		// The subscribe button opens the detail on its plan tab, which loads that expert's three
		// plans.
		idleUntil(() -> detail.mAdapter.getDataSize() == 3);
	}

	@Test
	public void expertListLoadsItsNextPageAtTheEnd() {
		// Eight more users, each with one plan, make 12 experts: a first page of 10 and a second
		// page of 2, after which the adapter reports that no more pages remain.
		for (int i = 0; i < 8; i++) {
			User u = new User();
			u.custCode = "1360000000" + i;
			u.custPswd = "";
			u.mobileNumber = u.custCode;
			u.custNickname = "新秀" + i;
			server.state.users.put(u.custCode, u);
			Plan p = new Plan();
			p.planCode = "P3100000" + i;
			p.planName = "新秀计划" + i;
			p.custCode = u.custCode;
			server.state.plans.put(p.planCode, p);
		}
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_niuren).performClick();
		NiurenListActivity list = AppDriver.next(main, NiurenListActivity.class);
		idleUntil(() -> experts(list).size() == 10);
		InvestFragmentTest.scrollToEnd((ListView) list.findViewById(R.id.lv_niurenList), list);
		idleUntil(() -> experts(list).size() == 12);
		assertEquals("新秀7", experts(list).get(11));
		assertEquals(ListBaseAdapter.STATE_NO_MORE, list.mAdapter.getState());
	}

	@Test
	public void expertDetailShowsStatisticsChartAndPlans() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		NiurenListActivity list = openList(main);
		((ListView) list.findViewById(R.id.lv_niurenList)).performItemClick(null, 1, 0);
		NiurenDetailActivity detail = AppDriver.next(list, NiurenDetailActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("专注价值投资十余年"));
		idleUntil(() -> AppDriver.screenText(detail).contains("2026") || AppDriver.screenText(detail).contains("-"));
		String screen = AppDriver.screenText(detail);
		assertTrue(screen, screen.contains("股海老王") && screen.contains("平均收益率\n13.40%")
				&& screen.contains("平均周期(天)\n20.0") && screen.contains("已关注"));
		// the chart pages through the yields of the ended plans until a page comes back empty
		idleUntil(() -> server.log().stream().filter(l -> l.startsWith("683002")).count() == 2);
		ColumnWidget chart = (ColumnWidget) detail.findViewById(R.id.column_chart_widget);
		// Two chart requests, one with data and one empty, give a single page.
		assertEquals(1, chart.getTotalPage());

		detail.findViewById(R.id.rb_bullperson_plan).performClick();
		ListView plans = (ListView) detail.findViewById(R.id.lv_niuren_detail);
		// getCount is 4 while the data yields three plans, so the wait is on the count the
		// ListView sees.
		idleUntil(() -> plans.getAdapter().getCount() == 4);
		List<String> rows = new ArrayList<String>();
		for (Object o : detail.mAdapter.getData()) {
			M680003ResponseRole plan = (M680003ResponseRole) o;
			rows.add(plan.getPlanName() + " " + plan.getPlanStatusName() + " " + plan.getAlreadyRunDays());
		}
		assertEquals("[老王稳健一号 募集中 0, 老王价值成长 运行中 10, 老王短线精选 已结束 20]", rows.toString());
		assertTrue(AppDriver.screenText(detail).contains("老王稳健一号\n募集中"));
		// Row 0 is the plan still raising money, which opens the invest detail with its remaining
		// amount.
		plans.performItemClick(null, 0, 0);
		InvestDetailActivity wait = AppDriver.next(detail, InvestDetailActivity.class);
		idleUntil(() -> AppDriver.screenText(wait).contains("剩余额度150000.00元"));
	}

	@Test
	public void followAndUnfollowFromTheListAndTheDetail() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		NiurenListActivity list = openList(main);
		// 15800000001 is the expert shown as 价值猎手.
		User hunter = server.state.users.get("15800000001");
		User me = server.state.users.get("13800000000");
		followOf(list, "价值猎手").performClick();
		idleUntil(() -> followOf(list, "价值猎手").getText().toString().equals("取消关注"));
		assertTrue(me.attents.contains("15800000001"));
		// Following adds one to the expert's fan count (36 to 37), and unfollowing takes it back
		// to 36.
		assertEquals(37, hunter.bullFuns);
		followOf(list, "价值猎手").performClick();
		idleUntil(() -> followOf(list, "价值猎手").getText().toString().equals("+关注"));
		assertFalse(me.attents.contains("15800000001"));
		assertEquals(36, hunter.bullFuns);

		followOf(list, "明哥").performClick();
		// This toast is read without waiting, since the self-follow is refused before any request
		// is sent.
		assertEquals("您不能关注您自己", ShadowToast.getTextOfLatestToast());
		// followed meanwhile elsewhere: the server refuses to follow twice
		me.attents.add("15800000002");
		followOf(list, "短线快刀").performClick();
		idleUntil(() -> "您已关注该用户".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the label stays unchanged, because the follow did not go through.
		assertEquals("+关注", followOf(list, "短线快刀").getText().toString());

		// the detail's follow box sends one request a tap
		((ListView) list.findViewById(R.id.lv_niurenList)).performItemClick(null, 2, 0);
		NiurenDetailActivity detail = AppDriver.next(list, NiurenDetailActivity.class);
		TextView box = (TextView) detail.findViewById(R.id.cb_bullperson_focus);
		idleUntil(() -> AppDriver.screenText(detail).contains("只买看得懂的好公司"));
		box.performClick();
		idleUntil(() -> box.getText().toString().equals("取消关注"));
		assertTrue(me.attents.contains("15800000001"));
		box.performClick();
		idleUntil(() -> box.getText().toString().equals("+关注"));
		assertFalse(me.attents.contains("15800000001"));
	}
}
