/*
 * Follows the follow-invest flow from the market's waiting-plan button to the buy screen, then
 * checks what the server recorded. openBuy logs in, taps the first row's button and waits for the
 * 671012 answer that fills the screen. invest types an amount, ticks the risk checkbox, submits
 * and confirms the dialog. Checks run first on the screen, then in the server, and one test pays
 * part of the amount with a voucher.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.fragment.InvestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Plan;
import stubserver.StubServer;
import stubserver.User;

/** Follow-invest from the market's "立即跟投": the money leaves the balance, the user joins the plan. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentBuyActivityTest {
	/**
	 * Recreated for each test, so balances and plan totals start from the same seeded values;
	 * tests read and change its state directly.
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

	/** Logs in and taps "立即跟投" on the first waiting plan (老王稳健一号, 150000 left). */
	private InvestmentBuyActivity openBuy(String user, String password) {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, user, password);
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		idleUntil(() -> invest.mAdapter.getDataSize() == 3);
		ListView list = (ListView) invest.getView().findViewById(R.id.lv_fragment_invest);
		idleUntil(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.tv_wait_button).performClick();
		InvestmentBuyActivity buy = AppDriver.next(main, InvestmentBuyActivity.class);
		// The buy screen's plan details come from the 671012 answer, so callers assert on the
		// screen only after the server has logged it.
		idleUntil(() -> server.log().contains("671012 ok"));
		return buy;
	}

	/** Types the amount, agrees, submits and confirms. */
	private static void invest(InvestmentBuyActivity buy, String amount) {
		AppDriver.type(buy, R.id.et_investment_buy_buy_num, amount);
		((CheckBox) buy.findViewById(R.id.cb_investment_buy_risk_rules)).setChecked(true);
		AppDriver.click(buy, R.id.btn_investment_buy_submit);
		// Submitting opens a confirmation dialog, and the request is sent only once its positive
		// button is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
	}

	@Test
	public void followInvestTakesTheMoneyAndAddsTheInvestor() {
		InvestmentBuyActivity buy = openBuy("13800000000", "123456");
		String screen = AppDriver.screenText(buy);
		assertTrue(screen, screen.contains("老王稳健一号") && screen.contains("短线宝T+2") && screen.contains("T+30")
				&& screen.contains("15.0%") && screen.contains("200000"));
		invest(buy, "1000");
		idleUntil(buy::isFinishing);
		assertEquals("跟投成功", ShadowToast.getTextOfLatestToast());
		User me = server.state.users.get("13800000000");
		Plan plan = server.state.plans.get("P20260001");
		// The seeded balance of 100000 minus 1000 gives 99000.
		assertEquals(99000, me.cashAvailableAmt, 0.001);
		// This user already had 20000 in the plan and the plan held 50000 in total, so both grow
		// by 1000.
		assertEquals(21000, plan.investedBy("13800000000"), 0.001);
		assertEquals(51000, plan.investedAmount(), 0.001);
	}

	@Test
	public void amountsAreCheckedOnTheScreenAndByTheServer() {
		InvestmentBuyActivity buy = openBuy("15800000001", "111111");
		// Screen checks run in order: an empty amount, then an amount of 50, below the 100
		// minimum, then an unticked agreement box. Each gives its own toast without reaching the
		// server.
		AppDriver.click(buy, R.id.btn_investment_buy_submit);
		assertEquals("请先输入跟投金额！", ShadowToast.getTextOfLatestToast());
		AppDriver.type(buy, R.id.et_investment_buy_buy_num, "50");
		AppDriver.click(buy, R.id.btn_investment_buy_submit);
		assertEquals("跟投金额必须大于100！", ShadowToast.getTextOfLatestToast());
		AppDriver.type(buy, R.id.et_investment_buy_buy_num, "5000");
		AppDriver.click(buy, R.id.btn_investment_buy_submit);
		assertEquals("请先同意跟投计划！", ShadowToast.getTextOfLatestToast());

		// more than the plan's room (150000 left of 200000)
		invest(buy, "160000");
		idleUntil(() -> "跟投金额超出计划剩余额度150000.00元".equals(ShadowToast.getTextOfLatestToast()));
		// more than the balance
		User hunter = server.state.users.get("15800000001");
		// The balance is lowered directly in the server's state, so the next amount fits the
		// plan's room but not the account.
		hunter.cashAvailableAmt = 50000;
		invest(buy, "60000");
		idleUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(buy.isFinishing());
		// After the refusal the balance and this user's existing 30000 in the plan are unchanged,
		// and the screen stays open.
		assertEquals(50000, hunter.cashAvailableAmt, 0.001);
		assertEquals(30000, server.state.plans.get("P20260001").investedBy("15800000001"), 0.001);
	}

	@Test
	public void anExperienceVoucherPaysPartOfTheAmount() {
		InvestmentBuyActivity buy = openBuy("13800000000", "123456");
		TextView label = (TextView) buy.findViewById(R.id.tv_investment_buy_voucher);
		idleUntil(() -> "可使用".equals(label.getText().toString()));
		AppDriver.click(buy, R.id.tv_investment_buy_voucher);
		ExperienceVoucherActivity vouchers = AppDriver.next(buy, ExperienceVoucherActivity.class);
		ListView list = (ListView) vouchers.findViewById(R.id.lv_voucher);
		// Both the adapter count and the laid-out child count must exceed one before the first row
		// view can be clicked.
		idleUntil(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppDriver.click(vouchers, R.id.btn_voucher_confirm);
		assertTrue(vouchers.isFinishing());
		// back on the follow-invest screen
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(buy);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(buy);
		assertEquals("已使用体验券", label.getText().toString());
		invest(buy, "1000");
		idleUntil(buy::isFinishing);
		// The balance ends at 99100 rather than 99000, so only 900 of the 1000 came from cash.
		assertEquals(99100, server.state.users.get("13800000000").cashAvailableAmt, 0.001);
		assertEquals(21000, server.state.plans.get("P20260001").investedBy("13800000000"), 0.001);
		// After use, none of this user's vouchers is still marked active.
		assertTrue(server.state.vouchers.stream().noneMatch(v -> v.custCode.equals("13800000000") && "1".equals(v.activeFlag)));
	}
}
