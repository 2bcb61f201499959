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

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayOrder;
import stubserver.StubServer;

/**
 * J18-J22 recharges from the wallet's popup: the server makes an unpaid order and hands back its
 * pay page or QR code; the balance stays as it was.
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

	private PayOrder onlyOrder() {
		assertEquals(1, server.state.orders.size());
		return server.state.orders.values().iterator().next();
	}

	@Test
	public void ebankRechargeChecksTheAmountThenOpensTheBanksPayPageOfAnUnpaidOrder() {
		RechargeByEbankActivity ebank = WalletScreens.recharge(WalletScreens.wallet(), R.id.rl_payByBank,
				RechargeByEbankActivity.class);
		idleUntil(() -> "3450".equals(text(ebank, R.id.tv_rechargee_tail_number)));
		assertEquals("中国工商银行·借记卡", text(ebank, R.id.tv_recharge_bank_name));

		click(ebank, R.id.btn_recharge_recharge);
		assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
		type(ebank, R.id.et_recharge_money, "99.5");
		click(ebank, R.id.btn_recharge_recharge);
		assertEquals("充值金额最低100元", ShadowToast.getTextOfLatestToast());

		type(ebank, R.id.et_recharge_money, "200");
		click(ebank, R.id.btn_recharge_recharge);
		assertEquals("充值金额：200.0", dialogText(R.id.message));
		dialogClick(R.id.positive_button);
		Intent page = shadowOf(ebank).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		PayOrder order = onlyOrder();
		assertEquals("6222021000123450", order.bankAcct);
		assertTrue(page.getStringExtra("URL").contains(order.orderNo));
		assertFalse(order.paid);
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
		assertEquals("充值金额最低100元", ShadowToast.getTextOfLatestToast());
		type(wechat, R.id.et_recharge_money, "100");
		click(wechat, R.id.btn_recharge_recharge);
		String message = dialogText(R.id.message);
		assertEquals("订单号：" + onlyOrder().orderNo + "\n订单金额：100.00元", message);
		dialogClick(R.id.positive_button);
		QRCodeActivity qr = AppDriver.next(wechat, QRCodeActivity.class);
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
}
