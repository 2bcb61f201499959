/*
 * Tests withdrawing wallet cash to a bank card and taking a plan's profit into the cash balance,
 * then checks the server's balances and money journal. Withdrawals go through DepositActivity from
 * the wallet; openDeposit waits until the default card's tail digits show, because the later
 * checks read screen fields filled from the server. Profit goes through DepositProfitActivity,
 * reached by clicking through the running plan's detail or, for another operator's plan, by
 * building it with a "planCode" extra. The journal's last entry is read as the record of the
 * latest money change.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static com.ixterix.hxzt.ui.WalletScreens.dialogText;
import static com.ixterix.hxzt.ui.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BankCard;
import stubserver.JournalEntry;
import stubserver.StubServer;
import stubserver.User;

/** Withdraw cash to a bank card, take a plan's profit out. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
	private StubServer server;
	private User liMing;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		// The same User object the server changes, so balance assertions see the result of each
		// request.
		liMing = server.state.users.get("13800000000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private DepositActivity openDeposit() {
		MyWalletActivity wallet = WalletScreens.wallet();
		click(wallet, R.id.rl_wallet_depoit);
		DepositActivity deposit = AppDriver.next(wallet, DepositActivity.class);
		idleUntil(() -> text(deposit, R.id.tv_deposit_tail_number).endsWith("3450"));
		return deposit;
	}

	private JournalEntry lastEntry() {
		return server.state.journal.get(server.state.journal.size() - 1);
	}

	@Test
	public void withdrawingToAChosenCardLowersTheBalance() {
		// The second card is added on the server before the screen opens, so the card popup lists
		// two; its number comes from the server's serial counter with prefix "B".
		BankCard second = new BankCard();
		second.custCode = liMing.custCode;
		second.bankAcct = "6225883000111125";
		second.bankAcctName = "招商银行·借记卡";
		second.bankNumber = server.state.nextSerial("B");
		server.state.bankCards.add(second);
		DepositActivity deposit = openDeposit();
		assertEquals("中国工商银行", text(deposit, R.id.tv_deposit_bank_name));
		assertEquals("**** **** **** 3450", text(deposit, R.id.tv_deposit_tail_number));
		// The limit comes from the server and is shown with grouping and two decimals.
		assertEquals("可提现额度100,000.00元", text(deposit, R.id.tv_deposit_advisable_money));

		click(deposit, R.id.rl_deposit_bank);
		ListView cards = (ListView) shadowOf(deposit.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_choose_card);
		idleUntil(() -> cards.getAdapter().getCount() == 2);
		// Position 1 is the added card; choosing it updates the bank name shown.
		cards.performItemClick(null, 1, 1);
		idleUntil(() -> "招商银行".equals(text(deposit, R.id.tv_deposit_bank_name)));

		type(deposit, R.id.et_deposit_money, "500");
		// With an amount typed but the agreement unchecked, the withdraw button stays disabled.
		assertFalse(deposit.findViewById(R.id.btn_deposit_withdraw).isEnabled());
		((CheckBox) deposit.findViewById(R.id.cb_agree)).setChecked(true);
		click(deposit, R.id.btn_deposit_withdraw);
		assertEquals("提现申请已提交,预计1-2个工作日到账", dialogText(R.id.tv_message));
		// 100000 - 500 = 99500, and the journal records the same amount as a change of -500.
		assertEquals(99500, liMing.cashAvailableAmt, 0);
		assertEquals("提现", lastEntry().bizTypeName);
		assertEquals(-500, lastEntry().cashChgAmt, 0);
	}

	@Test
	public void withdrawalIsCappedOnTheScreenAndRefusedByTheServerAboveTheBalance() {
		DepositActivity deposit = openDeposit();
		// An amount above the limit is clamped on the screen to the limit, 100000.00, before any
		// request is made.
		type(deposit, R.id.et_deposit_money, "200000");
		assertEquals("100000.00", text(deposit, R.id.et_deposit_money));

		// 打开界面后余额已用于他处
		liMing.cashAvailableAmt = 300;
		((CheckBox) deposit.findViewById(R.id.cb_agree)).setChecked(true);
		type(deposit, R.id.et_deposit_money, "500");
		click(deposit, R.id.btn_deposit_withdraw);
		assertEquals("可提现余额不足", dialogText(R.id.tv_message));
		assertEquals(300, liMing.cashAvailableAmt, 0);
		assertFalse(deposit.isFinishing());
	}

	@Test
	public void nothingToWithdrawIsToldWhenTheAmountIsTyped() {
		liMing.reflectAmt = 0;
		DepositActivity deposit = openDeposit();
		// A withdrawable amount of zero shows as 0.00, and typing any amount then brings up a
		// toast.
		assertEquals("可提现额度0.00元", text(deposit, R.id.tv_deposit_advisable_money));
		type(deposit, R.id.et_deposit_money, "10");
		assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
	}

	/** Mine tab, my operations, the running plan, its "提取盈利" button. */
	private DepositProfitActivity openProfit() {
		MyOperationActivity operations = WalletScreens.fromMine("13800000000", "123456", R.id.tv_mine_operation,
				MyOperationActivity.class);
		click(operations, R.id.rb_myoperation_running);
		ListView plans = (ListView) operations.findViewById(R.id.lv_fragment_myoperation);
		// The click below passes the first laid-out child, so the wait needs both a child view and
		// a loaded item.
		idleUntil(() -> plans.getChildCount() > 0 && plans.getAdapter().getItem(0) != null);
		plans.performItemClick(plans.getChildAt(0), 0, 0);
		InvestDetailToRunningActivity detail = AppDriver.next(operations, InvestDetailToRunningActivity.class);
		click(detail, R.id.btn_depositProfit);
		return AppDriver.next(detail, DepositProfitActivity.class);
	}

	/** The screen as the detail of another operator's plan would open it. */
	private DepositProfitActivity openProfit(String planCode) {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		Intent intent = new Intent(main, DepositProfitActivity.class).putExtra("planCode", planCode);
		return Robolectric.buildActivity(DepositProfitActivity.class, intent).setup().get();
	}

	@Test
	public void operatorTakesThePlansProfitIntoTheCash() {
		double planCash = server.state.plans.get("P20260004").account.cashAvailable;
		DepositProfitActivity profit = openProfit();
		// The available profit of 1800 comes from the server; the all-money link fills the amount
		// field with it.
		idleUntil(() -> "可提取盈利1,800.00元".equals(text(profit, R.id.tv_deposit_advisable_money)));
		click(profit, R.id.tv_deposit_all_money);
		((CheckBox) profit.findViewById(R.id.cb_agree)).setChecked(true);
		click(profit, R.id.btn_deposit_profit);
		idleUntil(profit::isFinishing);
		assertEquals("提取成功", ShadowToast.getTextOfLatestToast());
		// 1800 moves from the plan's cash to the user's: 100000 + 1800 = 101800, and the plan cash
		// read before opening drops by the same 1800.
		assertEquals(101800, liMing.cashAvailableAmt, 0);
		assertEquals(planCash - 1800, server.state.plans.get("P20260004").account.cashAvailable, 0.001);
		assertEquals("P20260004", lastEntry().planCode);
	}

	@Test
	public void profitAboveWhatIsLeftOrOfAnotherOperatorsPlanIsRefused() {
		DepositProfitActivity profit = openProfit();
		idleUntil(() -> text(profit, R.id.tv_deposit_advisable_money).contains("1,800.00"));
		// One cent above the available 1800 is refused with a toast; the screen stays open and the
		// balance is untouched.
		type(profit, R.id.et_deposit_money, "1800.01");
		((CheckBox) profit.findViewById(R.id.cb_agree)).setChecked(true);
		click(profit, R.id.btn_deposit_profit);
		idleUntil(() -> "提取金额超过可提取盈利".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(profit.isFinishing());
		assertEquals(100000, liMing.cashAvailableAmt, 0);

		// The screen for a plan run by someone else is refused as soon as it loads, with no click,
		// and the server log records the refusal code.
		openProfit("P20260002");
		idleUntil(() -> "只有方案的操盘人可以提取盈利".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.log().contains("687005 refused: 3031 只有方案的操盘人可以提取盈利"));
	}
}
