package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** J30 the cash journal, newest first, ten rows a page, the next page when scrolled to the end. */
@RunWith(RobolectricTestRunner.class)
public class FinancialDetailsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void journalShowsTheNewestFirstAndLoadsTheNextPageAtTheEnd() {
		MyWalletActivity wallet = WalletScreens.wallet();
		click(wallet, R.id.rl_wallet_financail_details);
		FinancailDeatilsActivity details = AppDriver.next(wallet, FinancailDeatilsActivity.class);
		ListView list = (ListView) details.findViewById(R.id.lv_financail_deatils);
		ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) list.getAdapter();
		idleUntil(() -> adapter.getDataSize() == 10);
		assertEquals("充值", rowText(list, 0, R.id.item_financail_deatils_name));
		assertEquals("+20,000.00", rowText(list, 0, R.id.item_financail_deatils_amt));
		String date = State.daysAgo(3);
		assertEquals(date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6) + " 09:15:00",
				rowText(list, 0, R.id.item_financail_deatils_date));
		assertEquals("跟投", rowText(list, 9, R.id.item_financail_deatils_name));
		assertEquals("老王短线精选", rowText(list, 9, R.id.item_financail_deatils_balance));
		assertEquals("-20,000.00", rowText(list, 9, R.id.item_financail_deatils_amt));

		list.setSelection(adapter.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		details.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> adapter.getDataSize() == 12);
		assertEquals("充值", rowText(list, 11, R.id.item_financail_deatils_name));
		assertEquals("+50,000.00", rowText(list, 11, R.id.item_financail_deatils_amt));
		assertEquals("没有更多了", rowText(list, 12, R.id.text));
	}
}
