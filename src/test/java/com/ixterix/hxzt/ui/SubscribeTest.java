/*
 * Follows subscription from the expert ranking down to paying a plan's fee, then checks money and
 * subscription records in the server state. openSubscribe is the shared path: log in, open the
 * expert list, pick the second expert, switch to the plans tab, press subscribe on the first plan
 * row, and wait for the fee text. The refusal test changes the server's records while the
 * subscribe screen stays open and presses submit again, so each press is judged by the server
 * against its current state.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M687003ResponseRole;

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

/** Subscribing to a plan's positions (from an expert's plan), my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** As 李明: 牛人榜, 股海老王, his plans, "订阅持仓" on 老王稳健一号 (fee 50). */
	private SubscribeActivity openSubscribe(MainActivity main) {
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_niuren).performClick();
		NiurenListActivity list = AppDriver.next(main, NiurenListActivity.class);
		// The list loads asynchronously, so position 1 is clicked only after all four experts are
		// in the adapter.
		idleUntil(() -> list.mAdapter.getDataSize() == 4);
		((ListView) list.findViewById(R.id.lv_niurenList)).performItemClick(null, 1, 0);
		NiurenDetailActivity detail = AppDriver.next(list, NiurenDetailActivity.class);
		AppDriver.click(detail, R.id.rb_bullperson_plan);
		ListView plans = (ListView) detail.findViewById(R.id.lv_niuren_detail);
		// Both the data count and the child views are awaited, because getChildAt(0) needs the row
		// laid out, not just present in the adapter.
		idleUntil(() -> detail.mAdapter.getDataSize() == 3 && plans.getChildCount() > 0);
		plans.getChildAt(0).findViewById(R.id.tv_subscribePositions).performClick();
		SubscribeActivity subscribe = AppDriver.next(detail, SubscribeActivity.class);
		// The fee text comes from a server reply, so waiting for it also ensures the amount used
		// by later assertions has loaded.
		idleUntil(() -> AppDriver.screenText(subscribe).contains("订阅费50元"));
		return subscribe;
	}

	@Test
	public void subscribingPaysTheFeeAndListsThePlanInMySubscriptions() {
		MainActivity main = AppDriver.main();
		SubscribeActivity subscribe = openSubscribe(main);
		assertTrue(AppDriver.screenText(subscribe).contains("订阅费用(元)\n50"));
		// Submit stays disabled until the agreement box is checked.
		assertFalse(subscribe.findViewById(R.id.btn_submit).isEnabled());
		((CheckBox) subscribe.findViewById(R.id.cb_agree)).setChecked(true);
		AppDriver.click(subscribe, R.id.btn_submit);
		// Submit first shows a confirm dialog; its confirm view completes the payment and opens
		// the plan's positions.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
		PositionsActivity positions = AppDriver.next(subscribe, PositionsActivity.class);
		assertEquals("老王稳健一号", positions.mTvTitle.getText().toString());
		// The fee of 50 leaves the subscriber and reaches the plan's operator, the second seeded
		// account: 100000 - 50 = 99950 and 500000 + 50 = 500050.
		assertEquals(99950, server.state.users.get("13800000000").cashAvailableAmt, 0.001);
		assertEquals(500050, server.state.users.get("13900000000").cashAvailableAmt, 0.001);
		assertTrue(server.state.plans.get("P20260001").subscribedBy("13800000000"));

		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_subscribe).performClick();
		MySubscribeActivity mine = AppDriver.next(main, MySubscribeActivity.class);
		idleUntil(() -> mine.mAdapter.getDataSize() == 1);
		assertEquals("老王稳健一号", ((M687003ResponseRole) mine.mAdapter.getItem(0)).getPlanName());
		assertTrue(AppDriver.screenText(mine).contains("募集中"));
		((ListView) mine.findViewById(R.id.lv_my_subscribe)).performItemClick(null, 0, 0);
		assertTrue(AppDriver.next(mine, PositionsActivity.class).getIntent().getBooleanExtra("running", false));
		AppDriver.click(mine, R.id.rb_subscribe_end);
		idleUntil(() -> mine.mAdapter.getState() == 0 && mine.mAdapter.getDataSize() == 0);
	}

	@Test
	public void noSubscriptionWithoutTheFeeNorTwice() {
		MainActivity main = AppDriver.main();
		SubscribeActivity subscribe = openSubscribe(main);
		User me = server.state.users.get("13800000000");
		// 30 is below the fee of 50, so the server must refuse with the low-balance toast and
		// change neither the balance nor the plan.
		me.cashAvailableAmt = 30;
		((CheckBox) subscribe.findViewById(R.id.cb_agree)).setChecked(true);
		AppDriver.click(subscribe, R.id.btn_submit);
		idleUntil(() -> "账户余额不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
		Plan plan = server.state.plans.get("P20260001");
		assertFalse(plan.subscribedBy("13800000000"));
		assertEquals(30, me.cashAvailableAmt, 0.001);

		// With enough cash, the same user's existing subscription must now be the only ground for
		// refusal.
		me.cashAvailableAmt = 1000;
		// The earlier subscription is written into the plan's list directly, so the duplicate
		// check runs without a first payment.
		Plan.Subscription earlier = new Plan.Subscription();
		earlier.custCode = "13800000000";
		earlier.fee = 50;
		earlier.time = "2026-01-05 10:00:00";
		plan.subscriptions.add(earlier);
		AppDriver.click(subscribe, R.id.btn_submit);
		idleUntil(() -> "您已订阅该计划".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1000, me.cashAvailableAmt, 0.001);
		assertEquals(1, plan.subscriptions.size());
	}
}
