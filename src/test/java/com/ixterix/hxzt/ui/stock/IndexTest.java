/*
 * Checks the index tab of the quotation screen and the constituent list that an index row opens,
 * against the StubServer's market. The test waits until the index rows and the second row's
 * constituent grid are bound with prices. It then follows the third row's "more" icon to
 * IndexListActivity, and from there a constituent row to its detail screen.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.stock.QuotationDriver.cell;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Market;
import stubserver.StubServer;

/** The indexes with their leading constituents, and an index's constituent list. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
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
	public void indexTabListsConstituentsAndAnIndexOpensItsList() {
		QuotationDriver.watch();
		QuotationActivity q = QuotationDriver.open(AppDriver.main());
		// The tab strip's first child holds the tab views; child 1 is the second tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) q.findViewById(R.id.pagerTabStrip_quotation)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ListView indexes = q.findViewById(R.id.lv_stock_index);
		Market.Security pa = server.state.market.find("XSHE", "000001");
		// Three index rows, four cells in the second row's grid, and a price in its first cell
		// must all be there before any text is compared.
		idleUntil(() -> indexes.getCount() == 3 && grid(indexes, 1).getCount() == 4
				&& !cell(grid(indexes, 1), 0, R.id.tv_stock_index_lastestprice).isEmpty());
		assertEquals("上证指数", cell(indexes, 0, R.id.tv_item_stock_index_name));
		assertEquals(6, grid(indexes, 0).getCount());
		assertEquals("平安银行", cell(grid(indexes, 1), 0, R.id.tv_stock_index_name));
		assertEquals(String.format("%.2f", pa.lastPrice()), cell(grid(indexes, 1), 0, R.id.tv_stock_index_lastestprice));

		// The row is built afresh from the adapter, so the click reaches the icon of that new view
		// as the adapter bound it.
		indexes.getAdapter().getView(2, null, indexes).findViewById(R.id.iv_item_stock_index_more).performClick();
		IndexListActivity list = AppDriver.next(q, IndexListActivity.class);
		assertEquals("创业板指", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
		ListView left = list.findViewById(R.id.listview_left);
		ListView right = list.findViewById(R.id.listview_right);
		Market.Security ndsd = server.state.market.find("XSHE", "300750");
		// Rows can be bound before their quotes arrive, so the wait is on the first price matching
		// the market.
		idleUntil(() -> right.getAdapter().getCount() > 0
				&& String.format("%.2f", ndsd.lastPrice()).equals(cell(right, 0, R.id.tv_lastest_price)));
		assertEquals("宁德时代", cell(left, 0, R.id.tv_constract_name));
		assertEquals("东方财富", cell(left, 1, R.id.tv_constract_name));

		// After one tick, the wait is for the shown price to match whatever price that tick
		// leaves.
		server.state.market.nextTick();
		idleUntil(() -> String.format("%.2f", ndsd.lastPrice()).equals(cell(right, 0, R.id.tv_lastest_price)));
		// Position 1 is 东方财富, so the detail screen must show code 300059.
		right.performItemClick(right, 1, 1);
		QuotationDetailActivity detail = AppDriver.next(list, QuotationDetailActivity.class);
		assertEquals("300059", ((android.widget.TextView) detail.findViewById(R.id.tv_code)).getText().toString());
	}

	/** The grid of an index row, as the row binds it. */
	private static GridView grid(ListView indexes, int position) {
		// A new row per call, with no recycled view, so the grid shows the adapter's current
		// binding.
		View row = indexes.getAdapter().getView(position, null, indexes);
		return row.findViewById(R.id.gv_stock_index);
	}
}
