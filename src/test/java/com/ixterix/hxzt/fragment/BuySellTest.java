package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.fragment.TradeDriver.PLAN;
import static com.ixterix.hxzt.fragment.TradeDriver.order;
import static com.ixterix.hxzt.fragment.TradeDriver.page;
import static com.ixterix.hxzt.fragment.TradeDriver.rows;
import static com.ixterix.hxzt.fragment.TradeDriver.tapRow;
import static com.ixterix.hxzt.fragment.TradeDriver.text;
import static com.ixterix.hxzt.fragment.TradeDriver.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlanAccount;
import stubserver.StubServer;

/** Buy and sell within the plan, and the checks an order goes through. */
@RunWith(RobolectricTestRunner.class)
public class BuySellTest {
	private StubServer server;
	private PlanAccount account;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		account = server.state.plans.get(PLAN).account;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Types a code on the buy page and picks its match from the list. */
	private View pick(TradeFragment trade, String code) {
		View buy = page(trade, 1);
		type(buy, R.id.tv_order_stock_code, code);
		ListView matches = (ListView) buy.findViewById(R.id.buy_seach_list);
		idleUntil(() -> matches.getAdapter().getCount() > 0);
		tapRow(buy, R.id.buy_seach_list, 0);
		idleUntil(() -> text(buy, R.id.tv_can_buy_quantity).length() > 0);
		return buy;
	}

	@Test
	public void buyingAtTheAskFillsAtTheCurrentPrice() {
		View buy = pick(TradeDriver.open(AppDriver.main()), "600030");
		assertEquals("中信证券", text(buy, R.id.tv_buy_stock_name));
		// the price comes from the depth: the lowest ask
		assertEquals(text(buy, R.id.tv_sell_one_price), text(buy, R.id.spinner_editText));
		assertEquals("27.37", text(buy, R.id.tv_upper_limit_price));
		assertEquals("1700", text(buy, R.id.tv_can_buy_quantity));
		buy.findViewById(R.id.tv_buy_half).performClick();
		assertEquals("800", text(buy, R.id.spinner_et));

		assertEquals("委托成功,委托编号5,已成交", order(buy));
		PlanAccount.Position p = account.positions.get("XSHG\u0001600030");
		assertEquals(1800, p.qty);
		// bought today: sellable from tomorrow
		assertEquals(1000, p.available());
		// 800 × 25.24 = 20192.00, commission 6.06, transfer fee 0.40
		assertEquals(43262.92 - 20198.46, account.cashAvailable, 0.001);
		assertEquals("", text(buy, R.id.tv_order_stock_code));
	}

	/** The keyboard's own 买入 key orders as the page's button does, once a stock is chosen (600036: master data older than the base date). */
	@Test
	public void theKeyboardsTradeKeyOrdersOnlyWithAStock() throws Exception {
		TradeFragment trade = TradeDriver.open(AppDriver.main());
		View buy = page(trade, 1);
		type(buy, R.id.spinner_editText, "28.50");
		type(buy, R.id.spinner_et, "100");
		pressTradeKey(buy);
		assertEquals(4, account.orders.size());

		buy = pick(trade, "600036");
		assertEquals("招商银行", text(buy, R.id.tv_buy_stock_name));
		type(buy, R.id.spinner_et, "100");
		pressTradeKey(buy);
		assertEquals("委托成功,委托编号5,已成交", TradeDriver.confirm());
		assertEquals("600036", account.orders.get(4).security.code);
	}

	private static void pressTradeKey(View page) throws Exception {
		page.findViewById(R.id.spinner_et).requestFocus();
		java.lang.reflect.Method listener = android.inputmethodservice.KeyboardView.class
				.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		((android.inputmethodservice.KeyboardView.OnKeyboardActionListener) listener
				.invoke(page.getRootView().findViewById(R.id.keyboardview))).onKey(55400, new int[] { 55400 });
	}

	@Test
	public void anOrderIsCheckedForItsFieldsTheCapitalAndTheDaysLimits() {
		TradeFragment trade = TradeDriver.open(AppDriver.main());
		page(trade, 1).findViewById(R.id.btn_submit_order).performClick();
		assertEquals("请输入证券代码", ShadowToast.getTextOfLatestToast());
		View buy = pick(trade, "600030");
		type(buy, R.id.spinner_editText, "");
		buy.findViewById(R.id.btn_submit_order).performClick();
		assertEquals("请输入正确的委托价格", ShadowToast.getTextOfLatestToast());
		type(buy, R.id.spinner_editText, "25.25");
		buy.findViewById(R.id.btn_submit_order).performClick();
		assertEquals("请输入正确的委托数量", ShadowToast.getTextOfLatestToast());

		type(buy, R.id.spinner_et, "2000");
		assertEquals("可用资金不足,最多可买1700股", order(buy));
		type(buy, R.id.spinner_editText, "27.38");
		type(buy, R.id.spinner_et, "100");
		assertEquals("委托价格超出涨跌停范围(22.39-27.37)", order(buy));
		// the refused orders were not recorded: the plan has its 4 seeded ones
		assertEquals(4, account.orders.size());

		// at the day's lowest price the order does not cross the current one: it waits, its money frozen
		buy.findViewById(R.id.tv_lower_limit_price).performClick();
		assertEquals("22.39", text(buy, R.id.spinner_editText));
		assertEquals("委托成功,委托编号5,等待成交", order(buy));
		assertEquals(PlanAccount.OPEN, account.orders.get(4).status);
		// 100 × 22.39 = 2239.00, commission 5.00, transfer fee 0.04
		assertEquals(2244.04, account.cashFrozen, 0.001);
	}

	@Test
	public void sellingIsLimitedToTheSellableSharesAndFillsAtTheBid() {
		TradeFragment trade = TradeDriver.open(AppDriver.main());
		View sell = page(trade, 2);
		idleUntil(() -> rows(sell, R.id.lv_stock_positions) == 3);
		tapRow(sell, R.id.lv_stock_positions, 2);
		assertEquals("东方财富", text(sell, R.id.tv_buy_stock_name));
		idleUntil(() -> "2000".equals(text(sell, R.id.tv_can_sell_quantity)));
		// the highest bid
		assertEquals(text(sell, R.id.tv_buy_one_price), text(sell, R.id.spinner_editText));

		type(sell, R.id.spinner_et, "3000");
		assertEquals("可卖数量不足,最多可卖2000股", order(sell));
		type(sell, R.id.spinner_et, "1000");
		assertEquals("委托成功,委托编号5,已成交", order(sell));
		assertEquals(1000, account.positions.get("XSHE\u0001300059").qty);
		// 1000 × 10.49 = 10490.00 less commission 5.00, stamp tax 10.49, transfer fee 0.21
		assertEquals(43262.92 + 10474.30, account.cashAvailable, 0.001);
	}
}
