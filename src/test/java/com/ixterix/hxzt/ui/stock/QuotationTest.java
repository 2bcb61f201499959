/*
 * Checks the quotation screen with the watch list: the name and price lists side by side, the
 * three index cells, live price updates, the prompt for an empty list, and sorting on every price
 * column. Rows are read through QuotationDriver.cell or the adapters' items. Quotes arrive after
 * the screen opens, so each wait is on what the views bind. The sorting test pairs each
 * SortCheckBox with a function that computes the same quantity from a row's quote, so assertSorted
 * can check the order the adapter holds and that the name list keeps in step.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.stock.QuotationDriver.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.widget.SortCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import stubserver.Market;
import stubserver.StubServer;

/** The quotation screen and the watch list with live quotes and sorting. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String price(double p) {
		return String.format("%.2f", p);
	}

	@Test
	public void watchListShowsLiveQuotesAndARowOpensTheDetail() {
		QuotationDriver.watch("XSHG", "600000", "浦发银行", "XSHE", "000858", "五粮液");
		QuotationActivity q = QuotationDriver.open(AppDriver.main());
		ListView left = q.findViewById(R.id.listview_left);
		ListView right = q.findViewById(R.id.listview_right);
		Market.Security pf = server.state.market.find("XSHG", "600000");
		// Waits for both rows and a matching price on the first row.
		idleUntil(() -> right.getCount() == 2 && cell(right, 0, R.id.tv_lastest_price).equals(price(pf.lastPrice())));
		assertEquals("浦发银行", cell(left, 0, R.id.tv_constract_name));
		// The code column shows the code in parentheses.
		assertEquals("(000858)", cell(left, 1, R.id.tv_constract_code));
		Market.Security wly = server.state.market.find("XSHE", "000858");
		assertEquals(price(wly.prevClose()), cell(right, 1, R.id.tv_prev_close_price));
		// the three indexes above the list
		GridView indexes = q.findViewById(R.id.gv_optional_index);
		idleUntil(() -> indexes.getCount() == 3);
		assertEquals("深证成指", cell(indexes, 1, R.id.tv_stock_index_name));
		assertEquals(price(server.state.market.find("XSHE", "399001").lastPrice()), cell(indexes, 1, R.id.tv_stock_index_lastestprice));

		// the market moves on: the subscribed quotes follow
		double before = pf.lastPrice();
		// One tick can leave the price unchanged, so ticks are taken until it moves.
		while (pf.lastPrice() == before) {
			server.state.market.nextTick();
		}
		idleUntil(() -> cell(right, 0, R.id.tv_lastest_price).equals(price(pf.lastPrice())));

		// Clicks at position 0 with the first shown row view.
		right.performItemClick(right.getChildAt(0), 0, 0);
		QuotationDetailActivity detail = AppDriver.next(q, QuotationDetailActivity.class);
		assertEquals("浦发银行", ((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void anEmptyWatchListOffersToAddAndSearchOpens() {
		// With no arguments the saved watch list is cleared.
		QuotationDriver.watch();
		QuotationActivity q = QuotationDriver.open(AppDriver.main());
		assertEquals(android.view.View.VISIBLE, q.findViewById(R.id.rl_no_optional).getVisibility());
		q.findViewById(R.id.rl_no_optional).performClick();
		AppDriver.next(q, SecuritySearchActivity.class);
	}

	/** Every column sorts one way on the first tap and the other on the second; the names follow. */
	@Test
	public void eachColumnSortsBothWays() {
		QuotationDriver.watch("XSHG", "600000", "浦发银行", "XSHG", "600519", "贵州茅台", "XSHE", "000002", "万科A",
				"XSHE", "300750", "宁德时代", "XSHG", "601857", "中国石油");
		QuotationActivity q = QuotationDriver.open(AppDriver.main());
		ListView left = q.findViewById(R.id.listview_left);
		ListView right = q.findViewById(R.id.listview_right);
		// Waits until the fifth row has a price before any column is sorted.
		idleUntil(() -> right.getCount() == 5 && ((MPrimaryQuotationResponseRole) right.getAdapter().getItem(4)).getLastestPrice() != null);
		// The checkboxes follow the same order as the value functions below, so index i pairs a
		// column with its value.
		int[] boxes = { R.id.cb_latest_price, R.id.cb_zd, R.id.cb_zdf, R.id.cb_buy_price, R.id.cb_buy_qty,
				R.id.cb_sell_price, R.id.cb_sell_qty, R.id.cb_open_price, R.id.cb_highest_price, R.id.cb_lowest_price,
				R.id.cb_match_num, R.id.cb_match_amt, R.id.cb_close_price, R.id.cb_zs };
		List<ToDoubleFunction<MPrimaryQuotationResponseRole>> values = new ArrayList<>();
		values.add(r -> r.getLastestPrice());
		values.add(r -> r.getLastestPrice() - r.getPrevClosePrice());
		// The change ratio divides by the previous close; a zero there gives an infinity or NaN,
		// which Double.compare still orders.
		values.add(r -> (r.getLastestPrice() - r.getPrevClosePrice()) / r.getPrevClosePrice());
		values.add(r -> r.getCallOnePrice());
		values.add(r -> r.getCallOneQty());
		values.add(r -> r.getPutOnePrice());
		values.add(r -> r.getPutOneQty());
		values.add(r -> r.getOpenPrice());
		values.add(r -> r.getHighestPrice());
		values.add(r -> r.getLowestPrice());
		values.add(r -> r.getTotalMatchQty());
		values.add(r -> r.getTotalMatchAmt());
		values.add(r -> r.getClosePrice());
		values.add(r -> r.getPrevClosePrice());
		for (int i = 0; i < boxes.length; i++) {
			SortCheckBox box = q.findViewById(boxes[i]);
			// The first tap is expected to sort descending (direction -1) and the second
			// ascending.
			box.performClick();
			assertSorted(left, right, values.get(i), -1);
			box.performClick();
			assertSorted(left, right, values.get(i), 1);
		}
		// Cancelling brings back the saved order, with 浦发银行 first and 中国石油 last.
		q.findViewById(R.id.tv_cancel_sort).performClick();
		idleUntil(() -> ((OptionalSecurityRole) left.getAdapter().getItem(0)).getSecurityCode().equals("600000"));
		assertEquals("601857", ((OptionalSecurityRole) left.getAdapter().getItem(4)).getSecurityCode());
	}

	private static void assertSorted(ListView left, ListView right, ToDoubleFunction<MPrimaryQuotationResponseRole> value, int direction) {
		assertEquals(5, right.getCount());
		for (int i = 0; i < right.getCount(); i++) {
			MPrimaryQuotationResponseRole r = (MPrimaryQuotationResponseRole) right.getAdapter().getItem(i);
			// Left row i must be the same security as right row i.
			assertEquals(r.getSecurityCode(), ((OptionalSecurityRole) left.getAdapter().getItem(i)).getSecurityCode());
			if (i > 0) {
				double prev = value.applyAsDouble((MPrimaryQuotationResponseRole) right.getAdapter().getItem(i - 1));
				// Equal neighbours pass; with direction -1 each value must not exceed the one
				// before it, e.g. 12.5 after 13.1 passes but 13.5 fails.
				assertTrue("order at " + i, Double.compare(value.applyAsDouble(r), prev) * direction >= 0);
			}
		}
	}
}
