/*
 * Drives the three plan detail screens end to end against a local server started before each test
 * and stopped after it. The market helper logs in, opens the market tab, picks a status filter and
 * waits for that tab's row count before a row is opened. Each test then waits for server answers
 * to show on screen before it asserts. Tests follow the waiting plan's invest button, the running
 * plan's subscribe link and margin-extension dialog, and the ended plan's positions screen. The
 * last test adds investors to a plan so the investor list needs a second page.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.fragment.InvestFragment;
import com.ixterix.hxzt.fragment.OperationFragment;
import com.ixterix.hxzt.widget.ScrollViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Plan;
import stubserver.StubServer;

/** Waiting-plan detail, running-plan detail, ended-plan detail. */
@RunWith(RobolectricTestRunner.class)
public class InvestDetailTest {
	/**
	 * A fresh server is created for each test, so seeded plans and users start the same every
	 * time; tests read its request log and change its state directly.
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

	/** Logs in and opens a row of the market's status tab. */
	private static InvestFragment market(MainActivity main, String user, String password, int status, int rows) {
		AppDriver.login(main, user, password);
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		invest.getView().findViewById(status).performClick();
		idleUntil(() -> invest.mAdapter.getDataSize() == rows);
		return invest;
	}

	/**
	 * The click is raised by adapter position only, with no row view and an id of 0, because only
	 * the list's item listener has to fire.
	 */
	private static void open(InvestFragment invest, int row) {
		((ListView) invest.getView().findViewById(R.id.lv_fragment_invest)).performItemClick(null, row, 0);
	}

	@Test
	public void waitingPlanShowsItsInvestorsAndSubscribersAndLeadsToFollowInvest() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = market(main, "13800000000", "123456", R.id.rb_invest_wait, 3);
		open(invest, 0);
		InvestDetailActivity detail = AppDriver.next(main, InvestDetailActivity.class);
		// The header and the investor list arrive as separate answers, so each is awaited before
		// the screen text is read once for all checks.
		idleUntil(() -> AppDriver.screenText(detail).contains("已跟投  2 人，剩余额度150000.00元"));
		idleUntil(() -> detail.mAdapter.getDataSize() == 2);
		String screen = AppDriver.screenText(detail);
		assertTrue(screen, screen.contains("股海老王") && screen.contains("15.00%") && screen.contains("订阅持仓")
				&& screen.contains("价值猎手\n30000.00") && screen.contains("明哥\n20000.00"));
		// Switching to the subscriber tab reloads the same adapter; this plan has no subscribers,
		// so the adapter ends in its empty state and shows the empty-list text.
		AppDriver.click(detail, R.id.rb_invest_plan_subscribe_list);
		idleUntil(() -> detail.mAdapter.getState() == ListBaseAdapter.STATE_EMPTY_ITEM);
		assertTrue(AppDriver.screenText(detail).contains("暂无数据"));
		AppDriver.click(detail, R.id.btn_invest_submit);
		InvestmentBuyActivity buy = AppDriver.next(detail, InvestmentBuyActivity.class);
		assertEquals("老王稳健一号", buy.mTvTitle.getText().toString());
	}

	@Test
	public void runningPlanShowsMyInvestment() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = market(main, "13800000000", "123456", R.id.rb_invest_running, 3);
		// Within the running tab, the "my" filter narrows the three running plans to the single
		// one this user has invested in.
		invest.getView().findViewById(R.id.rb_invest_my).performClick();
		idleUntil(() -> invest.mAdapter.getDataSize() == 1);
		open(invest, 0);
		InvestDetailToRunningActivity mine = AppDriver.next(main, InvestDetailToRunningActivity.class);
		idleUntil(() -> AppDriver.screenText(mine).contains("6200.00"));
		String screen = AppDriver.screenText(mine);
		assertTrue(screen, screen.contains("我的跟投(元) \n100000.00\n收益(元) \n6200.00")
				&& screen.contains("1\n人已订阅该计划持仓") && !screen.contains("追加保证金")
				&& screen.contains("方案类型:\n免息操盘"));
		AppDriver.click(mine, R.id.tv_subscribePositions);
		AppDriver.next(mine, SubscribeActivity.class);
	}

	@Test
	public void runningPlanShowsTheOperatorHisTradesAndHowLongHeMayExtend() {
		// 明哥 runs 明哥试水计划, whose account has the deals of its first days
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		OperationFragment op = (OperationFragment) AppDriver.tab(main, 3);
		// The operation tab lists only the one plan this user runs, so row 0 is that plan.
		idleUntil(() -> op.mAdapter.getDataSize() == 1);
		((ListView) op.getView().findViewById(R.id.lv_fragment_operation_list)).performItemClick(null, 0, 0);
		InvestDetailToRunningActivity own = AppDriver.next(main, InvestDetailToRunningActivity.class);
		idleUntil(() -> AppDriver.screenText(own).contains("保证金(元)\n20000.00"));
		AppDriver.click(own, R.id.rb_invest_detail_business_record1);
		idleUntil(() -> AppDriver.screenText(own).contains("买入2000股"));
		String screen = AppDriver.screenText(own);
		assertTrue(screen, screen.contains("东方财富\n300059\n10.60\n买入2000股") && screen.contains("卖出100股"));
		// The cycle-state dialog is opened only after the server has logged its 681016 answer,
		// because the dialog's figures are what is checked.
		idleUntil(() -> server.log().contains("681016 ok"));
		idleUntil(() -> true);
		AppDriver.click(own, R.id.tv_cycle_state);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is built from its own views rather than the activity, so its text is gathered
		// by walking its decor view with texts.
		String text = texts(dialog.getWindow().getDecorView());
		// 80000 borrowed at the daily rate of type 03 at 5 times the margin
		assertTrue(text, text.contains("最多可延期30天") && text.contains("每日延期利息40.00元"));
	}

	/**
	 * Joins the text of every TextView under v in depth-first child order, one per line; TextView
	 * subclasses such as buttons count too, and any other leaf view adds nothing.
	 */
	static String texts(View v) {
		if (v instanceof android.widget.TextView) {
			return ((android.widget.TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void endedPlanShowsItsRunAndOpensItsPositions() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = market(main, "13800000000", "123456", R.id.rb_invest_end, 2);
		open(invest, 0);
		InvestDetailToEndActivity detail = AppDriver.next(main, InvestDetailToEndActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("实际运行  20 天，周期 20 天"));
		String screen = AppDriver.screenText(detail);
		assertTrue(screen, screen.contains("老王短线精选") && screen.contains("价值猎手\n60000.00"));
		AppDriver.click(detail, R.id.tv_subscribePositions);
		PositionsActivity positions = AppDriver.next(detail, PositionsActivity.class);
		assertEquals("老王短线精选", positions.mTvTitle.getText().toString());
	}

	@Test
	public void investorListLoadsItsNextPageWhenScrolledToTheEnd() {
		// P20260007 is the third waiting plan, opened below at row 2; twelve extra investments
		// make its investor list longer than a first page.
		Plan plan = server.state.plans.get("P20260007");
		for (int i = 0; i < 12; i++) {
			Plan.Investment inv = new Plan.Investment();
			// Investments alternate between two customers, so the list holds more than one
			// investor's rows.
			inv.custCode = i % 2 == 0 ? "13800000000" : "13900000000";
			// Amounts run 1000 to 1011, each distinct, so the set of amounts collected at the end
			// counts exactly which investments reached the list.
			inv.amount = 1000 + i;
			inv.time = "2026-01-05 10:00:0" + (i % 10);
			plan.investments.add(inv);
		}
		MainActivity main = AppDriver.main();
		InvestFragment invest = market(main, "13800000000", "123456", R.id.rb_invest_wait, 3);
		open(invest, 2);
		InvestDetailActivity detail = AppDriver.next(main, InvestDetailActivity.class);
		// the first page comes (on resume, and again after the plan's detail unless that came first),
		// then any scroll of the page to its end asks for the next one, until a short page ends the list
		idleUntil(() -> detail.mAdapter.getDataSize() >= 10);
		ScrollViewEx sv = (ScrollViewEx) detail.findViewById(R.id.sv_refresh);
		// A scroll can only move once the content is taller than the scroll view, so layout has to
		// finish first.
		idleUntil(() -> sv.getChildAt(0).getHeight() > sv.getHeight());
		// View.scrollTo reports a change only when the position differs, so the view is first put
		// at the top to make the jump to the end a real scroll.
		sv.scrollTo(0, 0);
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		idleUntil(() -> detail.mAdapter.getState() == ListBaseAdapter.STATE_NO_MORE);
		java.util.Set<Double> amounts = new java.util.HashSet<Double>();
		for (Object o : detail.mAdapter.getData()) {
			amounts.add(((com.ixterix.hxzt.bean.common.M664002ResponseRole) o).getGrossInvestAmt());
		}
		// Twelve distinct amounts means every added investment arrived and no other investment is
		// in the list.
		assertEquals(12, amounts.size());
		// At least two 664002 requests show the list was fetched more than once, the later ones
		// being the next-page request raised by the scroll.
		assertTrue(server.log().stream().filter(l -> l.startsWith("664002")).count() >= 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_invest_detail).getVisibility());
	}
}
