package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.WalletScreens.dialogClick;
import static com.ixterix.hxzt.ui.WalletScreens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Experience vouchers: activate, use a follow-invest voucher, run a plan with a trading voucher. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		// AppContext.getInstance() is shared static state, so the kept voucher is cleared first
		// and each test starts with none chosen.
		AppContext.getInstance().setVoucher(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ExperienceVoucherActivity openVouchers(MyWalletActivity wallet) {
		click(wallet, R.id.rl_wallet_voucher);
		return AppDriver.next(wallet, ExperienceVoucherActivity.class);
	}

	private static ListView list(ExperienceVoucherActivity vouchers, int rows) {
		ListView list = (ListView) vouchers.findViewById(R.id.lv_voucher);
		// Polls the adapter's data count until it equals rows, since the list fills from a server
		// reply.
		idleUntil(() -> ((ListBaseAdapter<?>) list.getAdapter()).getDataSize() == rows);
		return list;
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
		// can be read before the ListView draws them.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void inactiveVoucherShowsCustomerServiceAndActiveOneIsUsedForFollowing() {
		MyWalletActivity wallet = WalletScreens.wallet();
		ExperienceVoucherActivity vouchers = openVouchers(wallet);
		ListView list = list(vouchers, 2);
		// Row 1 is the inactive voucher worth 50; its button opens a dialog with the service
		// contact and also sends the activation request that the server logs.
		View inactive = row(list, 1);
		assertEquals("50", text(inactive, R.id.tv_item_voucher_value));
		assertEquals("去激活", text(inactive, R.id.tv_item_voucher_active));
		inactive.findViewById(R.id.tv_item_voucher_active).performClick();
		assertEquals("ngt_kefu01", dialogText(R.id.tv_message));
		idleUntil(() -> server.log().contains("681015: 13800000000 asks to activate vouchers"));
		dialogClick(R.id.tv_comfirm);

		// Row 0 is the active follow voucher; confirming its dialog keeps a voucher worth 100 in
		// AppContext, selects tab 3, returns to the main screen and finishes the voucher list.
		View active = row(list, 0);
		assertEquals("跟投券", text(active, R.id.tv_item_voucher_type));
		active.findViewById(R.id.tv_item_voucher_active).performClick();
		assertEquals("是否使用跟投体验券？", dialogText(R.id.tv_message));
		dialogClick(R.id.tv_comfirm);
		assertEquals(100, AppContext.getInstance().getVoucher().getFreeCouponValue(), 0);
		assertEquals(3, AppContext.getInstance().getTabIndex());
		AppDriver.next(vouchers, MainActivity.class);
		assertTrue(vouchers.isFinishing());
	}

	@Test
	public void choosingAVoucherAndConfirmingKeepsItForTheNextInvestment() {
		ExperienceVoucherActivity vouchers = openVouchers(WalletScreens.wallet());
		ListView list = list(vouchers, 2);
		// Row 1 is chosen and then row 0, so the later choice must win: the kept voucher is worth
		// 100, row 0's value.
		list.performItemClick(row(list, 1), 1, 1);
		list.performItemClick(row(list, 0), 0, 0);
		click(vouchers, R.id.btn_voucher_confirm);
		assertEquals(100, AppContext.getInstance().getVoucher().getFreeCouponValue(), 0);
		AppDriver.next(vouchers, MainActivity.class);
	}

	@Test
	public void noTradingVoucherOffersSharing() {
		ExperienceVoucherActivity vouchers = openVouchers(WalletScreens.wallet());
		list(vouchers, 2);
		// The seeded account has no trading vouchers, so the trader tab shows the empty image, and
		// tapping it opens a popup.
		click(vouchers, R.id.rb_voucher_trader);
		View empty = vouchers.findViewById(R.id.iv_no_voucher);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		empty.performClick();
		assertTrue(shadowOf(vouchers.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void tradingVoucherAsksToRunItsPlan() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13900000000", "654321");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_wallet).performClick();
		ExperienceVoucherActivity vouchers = openVouchers(AppDriver.next(main, MyWalletActivity.class));
		// The second account starts with no follow vouchers; only after switching to the trader
		// tab does the list hold its one trading voucher.
		list(vouchers, 0);
		click(vouchers, R.id.rb_voucher_trader);
		ListView list = list(vouchers, 1);
		View trading = row(list, 0);
		assertEquals("适用于2个交易日", text(trading, R.id.tv_item_voucher_plan_limit));
		trading.findViewById(R.id.tv_item_voucher_active).performClick();
		assertEquals("是否立即执行？", dialogText(R.id.tv_message));
		dialogClick(R.id.tv_comfirm);
		// 664018 执行方案由方案一方实现,这里只看请求已发出
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("664018")));
	}
}
