package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.fragment.TradeDriver.page;
import static com.ixterix.hxzt.fragment.TradeDriver.rowText;
import static com.ixterix.hxzt.fragment.TradeDriver.rows;
import static com.ixterix.hxzt.fragment.TradeDriver.tapRow;
import static com.ixterix.hxzt.fragment.TradeDriver.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.ui.stock.StockTradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Plan;
import stubserver.StubServer;

/** The trade tab, its plan picker, its overlays and the stock trade screen; the plan's capital and positions. */
@RunWith(RobolectricTestRunner.class)
public class TradeFragmentTest {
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
	public void tradeTabAsksToLogInThenForTheRealName() {
		server.state.users.get("13800000000").custStatus = "0";
		MainActivity main = AppDriver.main();
		View trade = AppDriver.tab(main, 2).getView();
		assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_login_bg).getVisibility());
		assertEquals("您还未登录,请先登录", text(trade, R.id.tv_no_login));
		trade.findViewById(R.id.ll_login_bg).performClick();
		AppDriver.next(main, LoginActivity.class);

		AppDriver.login(main, "13800000000", "123456");
		trade = AppDriver.tab(main, 2).getView();
		assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_login_bg).getVisibility());
		assertEquals("您还未实名认证,请先实名认证", text(trade, R.id.tv_no_login));
		trade.findViewById(R.id.ll_login_bg).performClick();
		AppDriver.next(main, RealNameActivity.class);
	}

	@Test
	public void theTradeTabTakesTheOperatorsFirstRunningPlanAndThePickerSwitchesPlans() {
		server.state.plans.get("P20260001").planStatus = Plan.RUNNING;
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13900000000", "654321");
		TradeFragment trade = (TradeFragment) AppDriver.tab(main, 2);
		idleUntil(() -> "P20260001".equals(AppContext.getInstance().getmPlanCode()));
		assertEquals("老王稳健一号", text(trade.getView(), R.id.tv_trade_project_name));

		trade.getView().findViewById(R.id.tv_trade_project_name).performClick();
		RadioGroup picker = (RadioGroup) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.rg_popup_invest);
		RadioButton other = (RadioButton) picker.getChildAt(3);
		assertEquals("老王价值成长", other.getText().toString());
		other.performClick();
		assertEquals("P20260002", AppContext.getInstance().getmPlanCode());
		assertEquals("老王价值成长", text(trade.getView(), R.id.tv_trade_project_name));
		idleUntil(() -> server.log().stream().filter(l -> l.startsWith("664010")).count() >= 2);
	}

	@Test
	public void positionsShowThePlansCapitalAndATappedOneOpensTheSellPage() throws Exception {
		// a sell above the current price (10.49) waits, its shares frozen
		server.state.plans.get(TradeDriver.PLAN).account.place(server.state.market.securities.get("XSHE\u0001300059"),
				"S", 10.80, 500);
		TradeFragment trade = TradeDriver.open(AppDriver.main());
		View positions = trade.getPositions().getView();
		assertEquals(View.GONE, trade.getView().findViewById(R.id.ll_login_bg).getVisibility());
		assertEquals("明哥试水计划", text(trade.getView(), R.id.tv_trade_project_name));
		idleUntil(() -> !"0.00".equals(text(positions, R.id.tv_stock_cashAvailableAmt)));
		// the seeded deals: 600030 ×1000 at 24.90, 000858 ×200 at 105.00 then ×100 sold at 104.00, 300059 ×2000 at 10.60
		assertEquals("43,262.92", text(positions, R.id.tv_stock_cashAvailableAmt));
		assertEquals("56,175.00", text(positions, R.id.tv_stock_grossPosiMarginAmt));
		assertEquals("99,437.92", text(positions, R.id.tv_stock_dynamicEquityAmt));
		assertEquals("90,000.00", text(positions, R.id.tv_precaution_money));
		assertEquals(3, rows(positions, R.id.lv_stock_positions));
		assertEquals("东方财富", rowText(positions, R.id.lv_stock_positions, 2, R.id.tv_positions_name));
		assertEquals("2000", rowText(positions, R.id.lv_stock_positions, 2, R.id.tv_positions_position));
		assertEquals("1500", rowText(positions, R.id.lv_stock_positions, 2, R.id.tv_positions_available));
		assertEquals("10.49", rowText(positions, R.id.lv_stock_positions, 2, R.id.tv_positions_now));

		tapRow(positions, R.id.lv_stock_positions, 2);
		assertEquals(2, trade.getTabHost().getCurrentItem());
		View sell = page(trade, 2);
		assertEquals("300059", text(sell, R.id.tv_order_stock_code));
		assertEquals("东方财富", text(sell, R.id.tv_buy_stock_name));
		idleUntil(() -> "1500".equals(text(sell, R.id.tv_can_sell_quantity)));
		assertEquals(text(sell, R.id.tv_buy_one_price), text(sell, R.id.spinner_editText));
	}

	@Test
	public void stockTradeFromTheMineTabShowsThePlanTheUserTrades() {
		MainActivity main = AppDriver.main();
		TradeDriver.open(main);
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_stock_trade).performClick();
		StockTradeActivity act = AppDriver.next(main, StockTradeActivity.class);
		assertEquals(TradeDriver.PLAN, AppContext.getInstance().getmPlanCode());
		idleUntil(() -> "43,262.92".equals(text(act.getWindow().getDecorView(), R.id.tv_stock_cashAvailableAmt)));
		idleUntil(() -> rows(act.getWindow().getDecorView(), R.id.lv_stock_positions) == 3);
	}
}
