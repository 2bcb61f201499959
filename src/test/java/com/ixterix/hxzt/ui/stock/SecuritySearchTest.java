/*
 * Drives the app's security search end to end under Robolectric against a stub server, started
 * before and stopped after each test. openSearch logs in, waits until the local securities table
 * has the row a later search needs, then opens the search screen from the quotation menu. The
 * tests type into the search box and read the result and history ListViews through their adapters.
 * They also check the watch list, the history table and the detail screen a picked result opens.
 * One test clears the SecurityDB singleton so the securities are loaded as on a new install, with
 * no log in.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static com.ixterix.hxzt.ui.stock.QuotationDriver.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.database.SecurityDB;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** Search a security by code or initials, add it to the watch list, search history. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySearchTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in (which brings the securities table up to date), then opens the search from the quotation screen. */
	private SecuritySearchActivity openSearch() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		// Waits until exactly one row for code 300750 is in the table, so the searches below do
		// not run against a table the login has not filled yet.
		idleUntil(() -> SecurityDB.getInstance(AppContext.getInstance()).getSecurityLimit("300750").size() == 1);
		QuotationActivity q = QuotationDriver.open(main);
		// The search opens from the menu item, so the quotation screen must be open first.
		shadowOf(q).clickMenuItem(R.id.quotation_search);
		return AppDriver.next(q, SecuritySearchActivity.class);
	}

	@Test
	public void userFindsAStockAddsItAndFindsItInTheHistory() {
		// Seeds one watched security first, so the later check proves the added one is appended
		// after it and the order is kept.
		QuotationDriver.watch("XSHG", "600000", "浦发银行");
		// Empties the history so that the count of one checked later can only come from the pick
		// in this test.
		DBHelper.getHelper(AppContext.getInstance()).delAllHistory();
		SecuritySearchActivity search = openSearch();
		ListView results = search.findViewById(R.id.lv_optional_result);
		ListView history = search.findViewById(R.id.lv_optional_history);
		// A non-empty key shows the result list and hides the history; this four-letter key must
		// match exactly one security.
		type(search, R.id.et_actionbar_search, "ndsd");
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(1, results.getCount());
		assertEquals("宁德时代", cell(results, 0, R.id.tv_optional_search_name));
		// The checkbox comes from a row the adapter builds on request with no recycled view, not
		// from a child the ListView laid out.
		CheckBox add = results.getAdapter().getView(0, null, results).findViewById(R.id.cb_optional_search_add);
		add.performClick();
		// The watch list is read only after the search screen has been paused, so it is checked as
		// it stands at that point.
		QuotationDriver.pause(search);
		assertEquals(Arrays.asList("600000", "300750"), QuotationDriver.watched());

		// a picked result goes to the history and opens the detail
		results.performItemClick(results, 0, 0);
		QuotationDetailActivity detail = AppDriver.next(search, QuotationDetailActivity.class);
		assertEquals("宁德时代", ((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		QuotationDriver.resume(search);
		// Typing the empty string switches the screen back to the history list.
		type(search, R.id.et_actionbar_search, "");
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(1, history.getCount());
		assertEquals("300750", cell(history, 0, R.id.tv_optional_search_code));
		// The history row is checked because the same security was added to the watch list earlier
		// in this test.
		assertTrue(((CheckBox) history.getAdapter().getView(0, null, history).findViewById(R.id.cb_optional_search_add)).isChecked());
		// Clearing must empty both the shown list and the history table behind it.
		search.findViewById(R.id.tv_optional_clearhistory).performClick();
		assertEquals(0, history.getCount());
		assertEquals(0, DBHelper.getHelper(AppContext.getInstance()).getAllHistory().size());
	}

	/** A fresh install downloads every security at the start (665007), older ones too, before any log in. */
	@Test
	public void aFreshInstallFindsEverySecurityWithoutLoggingIn() throws Exception {
		// Sets the static field instance to null through reflection, so the next getInstance
		// cannot reuse the object an earlier test left behind.
		java.lang.reflect.Field instance = SecurityDB.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MainActivity main = AppDriver.main();
		// Polls, with no log in, until code 600000 is in the table.
		idleUntil(() -> !SecurityDB.getInstance(main).getSecurityLimit("600000").isEmpty());
		QuotationActivity q = QuotationDriver.open(main);
		shadowOf(q).clickMenuItem(R.id.quotation_search);
		SecuritySearchActivity search = AppDriver.next(q, SecuritySearchActivity.class);
		ListView results = search.findViewById(R.id.lv_optional_result);
		// A full code, part of the name and the initials are each typed in turn, and each must put
		// the same security in row 0.
		for (String key : new String[] { "600000", "浦发", "pfyh" }) {
			type(search, R.id.et_actionbar_search, key);
			assertEquals("浦发银行", cell(results, 0, R.id.tv_optional_search_name));
		}
		// A second, different security proves more than one row was loaded.
		type(search, R.id.et_actionbar_search, "600030");
		assertEquals("中信证券", cell(results, 0, R.id.tv_optional_search_name));
	}

	/** A code prefix lists its securities by code (the exact code first); pinyin initials match in either case. */
	@Test
	public void searchMatchesCodesAndInitials() {
		SecuritySearchActivity search = openSearch();
		ListView results = search.findViewById(R.id.lv_optional_result);
		// The prefix 300 gives two rows ordered by code: 300059 first, then the security the first
		// test adds, whose name is checked in row 1.
		type(search, R.id.et_actionbar_search, "300");
		assertEquals(2, results.getCount());
		assertEquals("300059", cell(results, 0, R.id.tv_optional_search_code));
		assertEquals("宁德时代", cell(results, 1, R.id.tv_optional_search_name));
		// An upper-case initials key here and a lower-case one next both match.
		type(search, R.id.et_actionbar_search, "DFCF");
		assertEquals("东方财富", cell(results, 0, R.id.tv_optional_search_name));
		type(search, R.id.et_actionbar_search, "zxzq");
		assertEquals("中信证券", cell(results, 0, R.id.tv_optional_search_name));
		type(search, R.id.et_actionbar_search, "601857");
		// The adapter's item is the SecuBasicInfoResponseRole itself, so its exchange code can be
		// read directly; XSHG is expected for 601857.
		assertEquals("XSHG", ((SecuBasicInfoResponseRole) results.getAdapter().getItem(0)).getExchangeCode());
		// A key that matches nothing leaves the result list empty rather than showing stale rows.
		type(search, R.id.et_actionbar_search, "999");
		assertEquals(0, results.getCount());
	}
}
