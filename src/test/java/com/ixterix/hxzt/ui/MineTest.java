/*
 * Checks the "mine" tab logged out and logged in, switching account from it, and the test-server
 * switch. opened empties Robolectric's queue of started intents, taps a view and reports which
 * activity the tap started, or null, so each row can be matched with its screen. Logged-in tests
 * build MainActivity under a controller and pause and resume it after login so the tab redraws
 * with the user's data. The last test starts a second local server, saves its trade port through
 * the switch dialog, and checks which server receives the login.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.stock.QuotationActivity;
import com.ixterix.hxzt.ui.stock.StockTradeActivity;
import com.ixterix.hxzt.widget.IPEditText;
import com.ixterix.hxzt.widget.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The "mine" tab and its user panel; switching account from it; the test-server switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * Recreated for each test; its log tells which server a request reached.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The screen each tap opens, or null. */
	private static String opened(MainActivity main, View root, int id) {
		// getNextStartedActivity removes the intent it returns, so looping until null clears
		// anything started earlier and leaves only the tapped view's intent.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// forget what was started before the tap
		}
		root.findViewById(id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void loggedOutTheTabOffersLogInAndRegisterAndEachRowOpensItsScreen() {
		MainActivity main = AppDriver.main();
		View mine = AppDriver.tab(main, 4).getView();
		assertEquals("Hi,游客", text(mine, R.id.tv_userinfo_name));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_userinfo_login_or_reg).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.ll_userinfo_logined_money).getVisibility());
		assertEquals(LoginActivity.class.getName(), opened(main, mine, R.id.tv_userinfo_login));
		assertEquals(RegisterActivity.class.getName(), opened(main, mine, R.id.tv_userinfo_register));
		assertEquals(NoviceGuideActivity.class.getName(), opened(main, mine, R.id.iv_userinfo_rules));
		assertEquals(RealNameActivity.class.getName(), opened(main, mine, R.id.rl_RealName));
		// Logged out, the switch-account link starts nothing and only shows a toast.
		assertNull(opened(main, mine, R.id.tv_userinfo_change));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// (the auto-invest row opens once the server has answered: OperatorSettingsTest)
		int[] rows = { R.id.tv_mine_wallet, R.id.tv_mine_message, R.id.tv_mine_invest, R.id.tv_mine_operation,
				R.id.tv_mine_subscribe, R.id.tv_mine_send_project, R.id.tv_mine_niuren,
				R.id.tv_mine_quotation, R.id.tv_mine_stock_trade, R.id.tv_mine_recharge, R.id.tv_mine_alipay,
				R.id.tv_mine_invite, R.id.tv_mine_apply, R.id.tv_mine_apply_web,
				R.id.tv_mine_new_hand, R.id.tv_mine_contact_us, R.id.tv_mine_setting, R.id.tv_mine_test };
		Class<?>[] screens = { MyWalletActivity.class, MessageActivity.class, MyInvestActivity.class,
				MyOperationActivity.class, MySubscribeActivity.class,
				SendProjectActivity.class, NiurenListActivity.class, QuotationActivity.class,
				StockTradeActivity.class, RechargeMainActivity.class, AlipayActivity.class,
				InviteCommissionActivity.class, AdvertisementApplyActivity.class, ApplyMoneyWebActivity.class,
				NewHandActivity.class, ContactUsActivity.class, SettingActivity.class, TestActivity.class };
		// the apply row needs the plan types that the main screen fetches as it starts
		idleUntil(() -> !DBHelper.getHelper(main).getProType().isEmpty());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), opened(main, mine, rows[i]));
		}
	}

	@Test
	public void loggedInTheTabShowsTheUsersDataAndLinksToTheProfile() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		AppDriver.login(main, "13800000000", "123456");
		// The tab shows the user's data only after a pause and resume following the login.
		controller.pause().resume();
		View mine = AppDriver.tab(main, 4).getView();
		assertEquals("明哥", text(mine, R.id.tv_userinfo_name));
		assertEquals("88", text(mine, R.id.tv_userinfo_niuzhi));
		assertEquals("12人", text(mine, R.id.tv_userinfo_fans));
		assertEquals("20%", text(mine, R.id.tv_userinfo_info_complete));
		assertEquals(View.GONE, mine.findViewById(R.id.ll_userinfo_login_or_reg).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_userinfo_logined).getVisibility());
		// The completion link opens the profile-completion screen.
		assertEquals(PerfectInformationActivity.class.getName(), opened(main, mine, R.id.tv_userinfo_gocomp_info));
	}

	@Test
	public void anExpertWithEndedPlansSeesTheSameHeaderAsAnyUser() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		AppDriver.login(main, "13900000000", "654321");
		controller.pause().resume();
		View mine = AppDriver.tab(main, 4).getView();
		// The header is checked only after every pending server answer has come in, so a later
		// answer cannot change it.
		AppDriver.idleUntilAnswered();
		assertEquals("股海老王", text(mine, R.id.tv_userinfo_name));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_userinfo_logined).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.ll_userinfo_niuren).getVisibility());
	}

	@Test
	public void switchingAccountLogsOutAndOpensTheLogInScreen() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		View mine = AppDriver.tab(main, 4).getView();
		mine.findViewById(R.id.tv_userinfo_change).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		idleUntil(() -> AppContext.getInstance().getReserveParameterRole() == null);
		// The server's log line shows the switch sent a logout request before the login screen
		// opens.
		assertTrue(server.log().contains("666001: 13800000000 logged out"));
		AppDriver.next(main, LoginActivity.class);
	}

	@Test
	public void theTestServerSwitchSendsTradingRequestsToTheSavedAddress() throws Exception {
		// A second server receives the requests that should go to the saved test address; finally
		// stops it even when an assertion fails.
		StubServer test = new StubServer().start(0, 0, 0);
		try {
			MainActivity main = AppDriver.main();
			View mine = AppDriver.tab(main, 4).getView();
			mine.findViewById(R.id.btn_login_swich).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((IPEditText) dialog.findViewById(R.id.et_swich_processor)).setText("127.0.0.1",
					String.valueOf(test.tradePort()));
			((CheckBox) dialog.findViewById(R.id.cb_switch)).setChecked(true);
			dialog.findViewById(R.id.btn_swich_processor_submit).performClick();
			// Submitting with the box ticked closes the dialog and saves the typed port as the
			// test port.
			assertFalse(dialog.isShowing());
			assertEquals(String.valueOf(test.tradePort()), AppContext.getInstance().getConnectTestProt());

			AppDriver.login(main, "13800000000", "123456");
			// Only the second server logs the login, so once the switch is on, trading requests
			// skip the address set by the main server.
			assertTrue(test.log().contains("661002: 13800000000 logged in"));
			assertFalse(server.log().contains("661002: 13800000000 logged in"));
		} finally {
			test.stop();
		}
	}
}
