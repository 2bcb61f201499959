package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.fragment.TradeDriver.PLAN;
import static com.ixterix.hxzt.fragment.TradeDriver.page;
import static com.ixterix.hxzt.fragment.TradeDriver.rowText;
import static com.ixterix.hxzt.fragment.TradeDriver.rows;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Market;
import stubserver.PlanAccount;
import stubserver.StubServer;

/** Cancel open orders; order, deal and delivery statement queries. */
@RunWith(RobolectricTestRunner.class)
public class TradeQueryTest {
	private StubServer server;
	private PlanAccount account;
	private Market.Security citic;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		account = server.state.plans.get(PLAN).account;
		citic = server.state.market.securities.get("XSHG\u0001600030");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Ticks the order of a row of the cancel page. */
	private static void tick(View page, int row) {
		ListView lv = (ListView) page.findViewById(R.id.lv_withdraw);
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.cb_withdraw).performClick();
	}

	@Test
	public void anOpenOrderIsCancelledAndItsMoneyGivenBack() throws Exception {
		// a buy below the current price (25.24) waits
		account.place(citic, "B", 24.00, 100);
		View page = page(TradeDriver.open(AppDriver.main()), 3);
		idleUntil(() -> rows(page, R.id.lv_withdraw) == 1);
		assertEquals("中信证券", rowText(page, R.id.lv_withdraw, 0, R.id.tv_withdraw_stockname));
		assertEquals("未成交", rowText(page, R.id.lv_withdraw, 0, R.id.tv_withdraw_state));

		tick(page, 0);
		page.findViewById(R.id.btn_fragment_withdraw).performClick();
		idleUntil(() -> "撤单成功委托编号：5 ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PlanAccount.CANCELLED, account.orders.get(4).status);
		assertEquals(43262.92, account.cashAvailable, 0.001);
		assertEquals(0, account.cashFrozen, 0.001);
		idleUntil(() -> rows(page, R.id.lv_withdraw) == 0);
	}

	@Test
	public void anOrderFilledBeforeItsCancelArrivesStaysFilled() throws Exception {
		account.place(citic, "B", 24.00, 100);
		View page = page(TradeDriver.open(AppDriver.main()), 3);
		idleUntil(() -> rows(page, R.id.lv_withdraw) == 1);
		page.findViewById(R.id.btn_fragment_withdraw).performClick();
		assertEquals("请选择需要撤单的委托", ShadowToast.getTextOfLatestToast());

		tick(page, 0);
		// the price falls to the order's before the cancel reaches the server
		citic.today().close = 23.90;
		page.findViewById(R.id.btn_fragment_withdraw).performClick();
		idleUntil(() -> "撤单失败委托编号：5 ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PlanAccount.FILLED, account.orders.get(4).status);
		assertEquals(1100, account.positions.get(citic.key()).qty);
	}

	@Test
	public void aTickOnAnOrderGoneAtARefreshDoesNotMoveToAnother() throws Exception {
		account.place(citic, "B", 24.00, 100);
		account.place(citic, "B", 23.00, 100);
		TradeFragment trade = TradeDriver.open(AppDriver.main());
		View page = page(trade, 3);
		idleUntil(() -> rows(page, R.id.lv_withdraw) == 2);
		// the latest first: order 6 is ticked, then cancelled elsewhere before the user pulls the
		// list down
		tick(page, 0);
		account.cancel(6);
		((StockWithdrawFragment) ((FragmentStatePagerAdapter) trade.getTabHost().getAdapter()).getItem(3)).onRefresh();
		idleUntil(() -> rows(page, R.id.lv_withdraw) == 1);

		page.findViewById(R.id.btn_fragment_withdraw).performClick();
		AppDriver.idleUntilAnswered();
		assertEquals(PlanAccount.OPEN, account.orders.get(4).status);
		assertEquals("请选择需要撤单的委托", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderQueryListsTheOrdersOfTheChosenDates() throws Exception {
		account.place(citic, "B", 24.00, 100);
		View page = page(TradeDriver.open(AppDriver.main()), 4);
		// today's only, at first
		idleUntil(() -> rows(page, R.id.lv_order_query) == 1);
		assertEquals("未成交", rowText(page, R.id.lv_order_query, 0, R.id.tv_order_state));

		page.findViewById(R.id.date_begin).findViewById(R.id.et_date_input).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -10);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !picker.isShowing());
		page.findViewById(R.id.rb_operation_note_order).performClick();
		idleUntil(() -> rows(page, R.id.lv_order_query) == 5);
		// the latest first: the seeded sell of 五粮液 is the third
		assertEquals("五粮液", rowText(page, R.id.lv_order_query, 2, R.id.tv_order_contract_name));
		assertEquals("卖出", rowText(page, R.id.lv_order_query, 2, R.id.tv_order_type));
		assertEquals("已成交", rowText(page, R.id.lv_order_query, 2, R.id.tv_order_state));
		assertEquals("104.0", rowText(page, R.id.lv_order_query, 2, R.id.tv_match_ave_price));
	}

	@Test
	public void dealQueryListsTheDayDeals() throws Exception {
		account.place(citic, "B", 25.30, 100);
		account.place(citic, "B", 24.00, 100);
		View page = page(TradeDriver.open(AppDriver.main()), 4);
		page.findViewById(R.id.rb_operation_note_match).performClick();
		idleUntil(() -> rows(page, R.id.lv_match_query) == 1);
		assertEquals("中信证券", rowText(page, R.id.lv_match_query, 0, R.id.tv_match_name));
		assertEquals("买入", rowText(page, R.id.lv_match_query, 0, R.id.tv_match_type));
		assertEquals("25.24", rowText(page, R.id.lv_match_query, 0, R.id.tv_match_price));
	}

	@Test
	public void deliveryStatementShowsEachSettlementAndLoadsMoreAtTheBottom() throws Exception {
		for (int i = 0; i < 16; i++) {
			account.place(citic, "B", 25.30, 100);
		}
		View page = page(TradeDriver.open(AppDriver.main()), 4);
		page.findViewById(R.id.rb_operation_note_delivery).performClick();
		idleUntil(() -> rows(page, R.id.listview_right) == 15);
		assertEquals("证券买入", rowText(page, R.id.listview_right, 0, R.id.tv_bussiness_type_name));
		// 100 × 25.24 = 2524.00 paid with commission 5.00 and transfer fee 0.05
		assertEquals("-2529.05", rowText(page, R.id.listview_right, 0, R.id.tv_match_settle_amt));
		assertEquals("5.00", rowText(page, R.id.listview_right, 0, R.id.tv_commission_fee));

		View scroll = page.findViewById(R.id.sv_quotation_list);
		scroll.scrollTo(0, 100000);
		idleUntil(() -> rows(page, R.id.listview_right) == 16);
		assertEquals(16, rows(page, R.id.listview_left));
	}
}
