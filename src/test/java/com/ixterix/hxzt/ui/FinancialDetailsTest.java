/*
 * Reads the wallet's cash journal through the details screen against a test server whose journal
 * entries a test may add to. pick drives a date field's picker to a day relative to today, and
 * onRefresh is called after a range change so the list asks the server again. The first test
 * widens the range to forty days and checks the newest-first first page of ten rows. It then
 * scrolls to the end to load the last two rows and the no-more footer. The second test shows that
 * a range ending yesterday leaves out an entry added today.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.JournalEntry;
import stubserver.State;
import stubserver.StubServer;

/** The cash journal, newest first, ten rows a page, the next page when scrolled to the end. */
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
		// Builds the row through the adapter with no view to reuse, so rows beyond the visible
		// area can be read.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Picks the date of a date field the given number of days before today. */
	private static void pick(FinancailDeatilsActivity details, int field, int daysAgo) {
		// The date field holds an inner input that opens the picker. The picker is set to today
		// minus daysAgo, confirmed and waited on until it closes.
		details.findViewById(field).findViewById(R.id.et_date_input).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !picker.isShowing());
	}

	@Test
	public void journalShowsTheNewestFirstAndLoadsTheNextPageAtTheEnd() {
		MyWalletActivity wallet = WalletScreens.wallet();
		click(wallet, R.id.rl_wallet_financail_details);
		FinancailDeatilsActivity details = AppDriver.next(wallet, FinancailDeatilsActivity.class);
		ListView list = (ListView) details.findViewById(R.id.lv_financail_deatils);
		ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) list.getAdapter();
		// 默认只查今天
		idleUntil(() -> server.log().contains("661011 ok"));
		pick(details, R.id.date_begin, 40);
		// The list is reloaded by calling the refresh handler directly after the range changes.
		details.onRefresh();
		idleUntil(() -> adapter.getDataSize() == 10);
		assertEquals("充值", rowText(list, 0, R.id.item_financail_deatils_name));
		assertEquals("+20,000.00", rowText(list, 0, R.id.item_financail_deatils_amt));
		String date = State.daysAgo(3);
		// The journal's yyyyMMdd date from State.daysAgo is shown as year.month.day followed by
		// the entry's time.
		assertEquals(date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6) + " 09:15:00",
				rowText(list, 0, R.id.item_financail_deatils_date));
		assertEquals("跟投", rowText(list, 9, R.id.item_financail_deatils_name));
		assertEquals("老王短线精选", rowText(list, 9, R.id.item_financail_deatils_balance));
		assertEquals("-20,000.00", rowText(list, 9, R.id.item_financail_deatils_amt));

		// Selecting the last row and reporting an idle scroll is what triggers the next page,
		// which adds two rows to make 12.
		list.setSelection(adapter.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		details.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> adapter.getDataSize() == 12);
		assertEquals("充值", rowText(list, 11, R.id.item_financail_deatils_name));
		assertEquals("+50,000.00", rowText(list, 11, R.id.item_financail_deatils_amt));
		// Position 12 is the footer after the 12 data rows, reading no more.
		assertEquals("没有更多了", rowText(list, 12, R.id.text));
	}

	@Test
	public void aRangeEndingYesterdayShowsNoneOfTodaysEntries() {
		// Adds a -100 cash entry for today, the only one the default today-only query finds.
		JournalEntry.add(server.state, server.state.users.get("13800000000"), "提现", null, -100);
		MyWalletActivity wallet = WalletScreens.wallet();
		click(wallet, R.id.rl_wallet_financail_details);
		FinancailDeatilsActivity details = AppDriver.next(wallet, FinancailDeatilsActivity.class);
		ListView list = (ListView) details.findViewById(R.id.lv_financail_deatils);
		ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) list.getAdapter();
		idleUntil(() -> adapter.getDataSize() == 1);
		assertEquals("-100.00", rowText(list, 0, R.id.item_financail_deatils_amt));

		pick(details, R.id.date_begin, 5);
		pick(details, R.id.date_end, 1);
		details.onRefresh();
		// Five to one days ago holds only two earlier entries, newest first, and not today's.
		idleUntil(() -> adapter.getDataSize() == 2);
		assertEquals("+20,000.00", rowText(list, 0, R.id.item_financail_deatils_amt));
		assertEquals("+10,000.00", rowText(list, 1, R.id.item_financail_deatils_amt));
	}
}
