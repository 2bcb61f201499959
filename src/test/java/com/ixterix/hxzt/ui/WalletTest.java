/*
 * Opens the wallet as the seeded user and checks the balance the server sends, shown with grouping
 * and two decimals; then opens the recharge popup and follows one of its rows to its recharge
 * screen.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The wallet: balance from the server and the rows and recharge popup that lead on. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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
	public void walletShowsTheBalanceAndTheRechargePopupOpensARechargeScreen() {
		MyWalletActivity wallet = WalletScreens.wallet();
		assertEquals("100,000.00", text(wallet, R.id.tv_wallet_balance));

		AppDriver.click(wallet, R.id.rl_wallet_recharge);
		// The application shadow records the latest popup window shown anywhere in the app, which
		// is how the popup is reached.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(wallet.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.rl_payByWechat).performClick();
		// Tapping a pay row marks it selected in the popup before the next screen starts.
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.iv_pay_select_wechat).getVisibility());
		AppDriver.next(wallet, RechargeByWechatActivity.class);
	}
}
