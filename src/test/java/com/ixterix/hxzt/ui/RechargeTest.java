/*
 * Reaches the recharge screens through the WalletScreens helpers, either from the wallet popup or
 * from entries on the "mine" tab. For each payment kind the test checks amount validation, the
 * confirmation dialog's text and what opens after confirming. onlyOrder makes each test prove that
 * the stub server holds exactly one order, and the user's balance is checked as still 100000.
 * Other tests cover copying the Alipay payee to the clipboard, tidying the amount field on the
 * entry screen, and an SMS-confirmed recharge typed in through AuthCodeActivity's keypad.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static com.ixterix.hxzt.ui.WalletScreens.dialogClick;
import static com.ixterix.hxzt.ui.WalletScreens.dialogText;
import static com.ixterix.hxzt.ui.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayOrder;
import stubserver.StubServer;

/**
 * Recharges from the wallet's popup: the server makes an unpaid order and hands back its
 * pay page or QR code; the balance stays as it was. The recharge screens of the "mine" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Every call asserts the count again, so an extra order created between two calls fails the
	 * test.
	 */
	private PayOrder onlyOrder() {
		assertEquals(1, server.state.orders.size());
		return server.state.orders.values().iterator().next();
	}

	@Test
	public void ebankRechargeChecksTheAmountThenOpensTheBanksPayPageOfAnUnpaidOrder() {
		RechargeByEbankActivity ebank = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByBank,
				RechargeByEbankActivity.class);
		// The tail "3450" is the last four digits of the account 6222021000123450 checked on the
		// order below; waiting for it means the bank card has loaded.
		idleUntil(() -> "3450".equals(text(ebank, R.id.tv_rechargee_tail_number)));
		assertEquals("中国工商银行·借记卡", text(ebank, R.id.tv_recharge_bank_name));

		// With no amount, the screen asks for more than 0. With 99.5 it reports the 100 minimum.
		// Both checks are local, so each toast can be read at once.
		click(ebank, R.id.btn_recharge_recharge);
		assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
		type(ebank, R.id.et_recharge_money, "99.5");
		click(ebank, R.id.btn_recharge_recharge);
		assertEquals("充值金额最低100元", ShadowToast.getTextOfLatestToast());

		type(ebank, R.id.et_recharge_money, "200");
		click(ebank, R.id.btn_recharge_recharge);
		// This screen formats the amount as a plain double, "200.0", whereas the Alipay, WeChat
		// and QQ screens show two decimals, as in "50.00元".
		assertEquals("充值金额：200.0", dialogText(R.id.message));
		dialogClick(R.id.positive_button);
		// Confirming starts WebViewActivity, whose URL extra must name the server's order.
		Intent page = shadowOf(ebank).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		PayOrder order = onlyOrder();
		assertEquals("6222021000123450", order.bankAcct);
		assertTrue(page.getStringExtra("URL").contains(order.orderNo));
		assertFalse(order.paid);
		// An unpaid order leaves the cash balance where it was.
		assertEquals(100000, server.state.users.get("13800000000").cashAvailableAmt, 0);
	}

	@Test
	public void alipayRechargeLoadsTheOrdersPayPage() {
		RechargeActivity alipay = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByAlipay,
				RechargeActivity.class);
		type(alipay, R.id.et_recharge_money, "50");
		click(alipay, R.id.btn_recharge_recharge);
		assertEquals("订单金额：50.00元", dialogText(R.id.message));
		dialogClick(R.id.positive_button);
		WebView web = (WebView) alipay.findViewById(R.id.wv_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains(onlyOrder().orderNo));
	}

	@Test
	public void wechatRechargeShowsTheOrdersQrCode() {
		RechargeByWechatActivity wechat = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByWechat,
				RechargeByWechatActivity.class);
		type(wechat, R.id.et_recharge_money, "80");
		click(wechat, R.id.btn_recharge_recharge);
		// The WeChat screen enforces the same 100 minimum, so 80 is refused before any order is
		// made.
		assertEquals("充值金额最低100元", ShadowToast.getTextOfLatestToast());
		type(wechat, R.id.et_recharge_money, "100");
		click(wechat, R.id.btn_recharge_recharge);
		String message = dialogText(R.id.message);
		// The order number is already in the dialog, so the order exists before the user confirms.
		assertEquals("订单号：" + onlyOrder().orderNo + "\n订单金额：100.00元", message);
		dialogClick(R.id.positive_button);
		QRCodeActivity qr = AppDriver.next(wechat, QRCodeActivity.class);
		// Waits until the QR screen has set its image, which it does asynchronously.
		idleUntil(() -> ((ImageView) qr.findViewById(R.id.iv_qrCode)).getDrawable() != null);
	}

	@Test
	public void qqRechargeLoadsTheOrdersPayPage() {
		RechargeByQQActivity qq = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByQQ,
				RechargeByQQActivity.class);
		type(qq, R.id.et_recharge_money, "150");
		click(qq, R.id.btn_recharge_recharge);
		String message = dialogText(R.id.message);
		assertEquals("订单号：" + onlyOrder().orderNo + "\n订单金额：150.00元", message);
		dialogClick(R.id.positive_button);
		WebView web = (WebView) qq.findViewById(R.id.wv_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains(onlyOrder().orderNo));
	}

	@Test
	public void gatewayRowOpensTheGatewayScreen() {
		RechargeByGatewayActivity gateway = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByGateway,
				RechargeByGatewayActivity.class);
		assertTrue(AppDriver.screenText(gateway).contains("网关充值"));
	}

	@Test
	public void alipayTransferCopiesThePayeeAndAsksForTheAlipayApp() {
		AlipayActivity alipay = WalletScreens.fromMine("13800000000", "123456", R.id.tv_mine_alipay, AlipayActivity.class);
		click(alipay, R.id.tv_alipay_copy);
		ClipboardManager clipboard = (ClipboardManager) alipay.getSystemService(Context.CLIPBOARD_SERVICE);
		// The payee is copied even though the test environment has no Alipay app, which the toast
		// then reports.
		assertEquals("payee@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("未安装支付宝，请先安装再进行操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeEntryClearsTheAmountAndOffersTheRechargeTypes() {
		RechargeMainActivity entry = WalletScreens.fromMine("13800000000", "123456", R.id.tv_mine_recharge,
				RechargeMainActivity.class);
		// The leading zero is dropped, so "0100" reads "100"; the clear icon shows only while the
		// field holds text.
		type(entry, R.id.et_recharge_money, "0100");
		assertEquals("100", text(entry, R.id.et_recharge_money));
		assertEquals(View.VISIBLE, entry.findViewById(R.id.iv_clearMoney).getVisibility());
		click(entry, R.id.iv_clearMoney);
		assertEquals("", text(entry, R.id.et_recharge_money));
		assertEquals(View.INVISIBLE, entry.findViewById(R.id.iv_clearMoney).getVisibility());
		click(entry, R.id.rl_selectRechargeType);
		PopupWindow popup = shadowOf(entry.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Choosing a row sets the type label and closes the popup.
		popup.getContentView().findViewById(R.id.rl_payByWechat).performClick();
		assertEquals("微信充值", text(entry, R.id.tv_rechargeType));
		assertFalse(popup.isShowing());
	}

	/**
	 * Assumes the latest dialog is the digit keypad. Each char maps to a key by c - '0'; for
	 * example '6' gives index 6, tv_six. A non-digit char would fall outside the array.
	 */
	private static void typeCode(String code) {
		Dialog keyboard = ShadowDialog.getLatestDialog();
		int[] keys = { R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
				R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine };
		for (char c : code.toCharArray()) {
			keyboard.findViewById(keys[c - '0']).performClick();
		}
	}

	@Test
	public void smsRechargeMakesAnOrderWhosePaymentIsNotMade() {
		RechargeMainActivity entry = WalletScreens.fromMine("13800000000", "123456", R.id.tv_mine_recharge,
				RechargeMainActivity.class);
		// 上次提现时保存的银行卡
		AppContext.getInstance().saveBankCard(new M661017ResponseRole("", "", "6222021000123450", "中国工商银行·借记卡"));
		type(entry, R.id.et_recharge_money, "500");
		click(entry, R.id.rl_selectRechargeType);
		shadowOf(entry.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_payByBank)
				.performClick();
		click(entry, R.id.btn_recharge_recharge);
		// The next started intent is turned into a running AuthCodeActivity so that its keypad
		// dialog appears.
		Robolectric.buildActivity(AuthCodeActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
		typeCode("654321");
		assertEquals("是否确认充值", dialogText(R.id.message));
		// The negative button here still leads to a "充值失败" dialog, and the order is left unpaid
		// with its amount of 500 and the saved card's account.
		dialogClick(R.id.negative_button);
		idleUntil(() -> "充值失败".equals(dialogText(R.id.message)));
		assertFalse(onlyOrder().paid);
		assertEquals(500, onlyOrder().amount, 0);
		assertEquals("6222021000123450", onlyOrder().bankAcct);
		assertEquals(100000, server.state.users.get("13800000000").cashAvailableAmt, 0);
	}
}
