/*
 * Exercises a logged-in user's invest and operation lists and the requests behind their buttons
 * against a stub server. List tests open screens from the "mine" tab and wait until the adapter
 * holds server rows. Margin and extension rules are tested partly through the screens and partly
 * with send, which posts a request the way the screens do and returns the server's reply text. The
 * numbers rest on the seeded balance of 100000 and the seeded plans, so changes to server.state
 * before a screen opens decide what the lists show.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.common.M671007RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.fragment.InvestFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dalrolor.protocol.formobile.client.ResultPackage;
import stubserver.Plan;
import stubserver.StubServer;
import stubserver.User;

/** My invest list, my operation list, execute from it, add margin, extend. */
@RunWith(RobolectricTestRunner.class)
public class MyPlansTest {
	/**
	 * Started in setUp and stopped in tearDown; tests change its state before opening screens.
	 */
	private StubServer server;
	/**
	 * Already logged in as 13800000000 by setUp, so every screen opened from it acts as that user.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens a row of the "mine" tab and the screen it starts. */
	private <T extends android.app.Activity> T openMine(int row, Class<T> type) {
		// Tab 4 holds the "mine" rows; next returns the activity that the tap started, cast to the
		// requested type.
		AppDriver.tab(main, 4).getView().findViewById(row).performClick();
		return AppDriver.next(main, type);
	}

	/** The row of a list once the server's page has arrived. */
	private static View row(ListView list, int position) {
		// A child count alone is not enough: the check that the item is a M681009ResponseRole
		// keeps the helper from returning a row before the server's page is in the adapter.
		idleUntil(() -> list.getChildCount() > position && list.getAdapter().getItem(position) instanceof M681009ResponseRole);
		return list.getChildAt(position);
	}

	@Test
	public void myInvestListsThePlansIFollowInvestedIn() {
		// Gives the logged-in user an investment in P20260002 so that the plan appears in their
		// running list.
		Plan.Investment i = new Plan.Investment();
		i.custCode = "13800000000";
		i.amount = 20000;
		server.state.plans.get("P20260002").investments.add(i);
		MyInvestActivity act = openMine(R.id.tv_mine_invest, MyInvestActivity.class);
		click(act, R.id.rb_myinvest_running);
		ListView list = act.findViewById(R.id.lv_fragment_myinvest);
		list.performItemClick(row(list, 0), 0, 0);
		// Robolectric records the detail Intent without starting it, so its extras can be checked
		// directly.
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(InvestDetailToRunningActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Myinvest", detail.getStringExtra("type"));
		M681009ResponseRole role = (M681009ResponseRole) detail.getSerializableExtra("role");
		assertEquals("老王价值成长", role.getPlanName());
		// The amount carried in the Intent must match what the server computes from its
		// investments.
		assertEquals(server.state.plans.get("P20260002").investedAmount(), role.getAlreadyFollowAmt(), 0.001);
		assertEquals(1, ((com.ixterix.hxzt.adapter.ListBaseAdapter<?>) list.getAdapter()).getDataSize());
	}

	@Test
	public void aRefreshTheServerRefusesSaysWhyAndStopsTheSpinner() {
		MyInvestActivity act = openMine(R.id.tv_mine_invest, MyInvestActivity.class);
		// The first list request (671009) must be sent and answered before the password changes;
		// otherwise the first load would also be refused.
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("671009")));
		AppDriver.idleUntilAnswered();
		// the password was changed on another device: the server refuses the stored login
		server.state.users.get("13800000000").custPswd = "999999";
		act.onRefresh();
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh still has to clear the pull-to-refresh spinner.
		assertFalse(((SwipeRefreshLayout) act.findViewById(R.id.swipeRefreshLayout_positions)).isRefreshing());
	}

	@Test
	public void anotherTabAfterLoadingMoreShowsItsFirstPage() {
		// ten more waiting plans I invested in give the waiting tab a second page
		for (int n = 0; n < 10; n++) {
			Plan p = new Plan();
			// Codes P20260100 to P20260109; each plan belongs to 13900000000 and carries an
			// investment by the logged-in user.
			p.planCode = "P2026010" + n;
			p.planName = "募集计划" + n;
			p.planType = "01";
			p.planTypeName = "短线宝T+2";
			p.custCode = "13900000000";
			Plan.Investment i = new Plan.Investment();
			i.custCode = "13800000000";
			p.investments.add(i);
			server.state.plans.put(p.planCode, p);
		}
		MyInvestActivity act = openMine(R.id.tv_mine_invest, MyInvestActivity.class);
		ListView list = act.findViewById(R.id.lv_fragment_myinvest);
		// The first page holds 10 rows; scrolling to the end requests the next page, and 11 shows
		// that it added one more waiting plan.
		idleUntil(() -> ((ListBaseAdapter<?>) list.getAdapter()).getDataSize() == 10);
		InvestFragmentTest.scrollToEnd(list, act);
		idleUntil(() -> ((ListBaseAdapter<?>) list.getAdapter()).getDataSize() == 11);
		// Switching tabs has to replace the loaded rows, so row 0 is the running tab's own first
		// plan and not a leftover from the second page.
		click(act, R.id.rb_myinvest_running);
		row(list, 0);
		assertEquals("老王价值成长", ((M681009ResponseRole) list.getAdapter().getItem(0)).getPlanName());
	}

	@Test
	public void myOperationListsMyRunningPlanAndItsMarginCallAddsMarginFromTheBalance() {
		Plan plan = server.state.plans.get("P20260004");
		// Setting additionalMargin on the running plan makes its row offer a margin top-up, with
		// 3000 as the minimum.
		plan.additionalMargin = 3000;
		MyOperationActivity act = openMine(R.id.tv_mine_operation, MyOperationActivity.class);
		// The ll_login_bg view must be gone, since setUp logged in.
		assertEquals(View.GONE, act.findViewById(R.id.ll_login_bg).getVisibility());
		click(act, R.id.rb_myoperation_running);
		View row = row(act.findViewById(R.id.lv_fragment_myoperation), 0);
		assertEquals("明哥试水计划", ((TextView) row.findViewById(R.id.tv_item_operation_name)).getText().toString());
		TextView button = row.findViewById(R.id.tv_plan_instant_operation);
		assertEquals("追加保证金", button.getText().toString());
		button.performClick();
		AdditionalMarginActivity margin = AppDriver.next(act, AdditionalMarginActivity.class);
		assertEquals("请输入最低保证金3000.00元", ((TextView) margin.findViewById(R.id.tv_additional_margin_hint)).getText());

		type(margin, R.id.et_additional_margin, "2000");
		click(margin, R.id.btn_additional_margin);
		// 2000 is below the 3000 minimum, so the screen stays open.
		idleUntil(() -> "追加保证金不能低于3000.00元".equals(ShadowToast.getTextOfLatestToast()));
		type(margin, R.id.et_additional_margin, "5000");
		click(margin, R.id.btn_additional_margin);
		idleUntil(margin::isFinishing);
		User li = server.state.users.get("13800000000");
		// Balance 100000 − 5000 = 95000; margin 20000 + 5000 = 25000, and the margin call is
		// cleared.
		assertEquals(95000, li.cashAvailableAmt, 0.001);
		assertEquals(0, plan.additionalMargin, 0.001);
		assertEquals(25000, plan.margin, 0.001);
	}

	@Test
	public void marginIsRefusedBeyondTheBalanceAndForAPlanThatIsNotRunning() {
		// 200000 exceeds the seeded balance of 100000; the plan is then ended to test the status
		// rule, and P20260002 is a plan the logged-in user does not operate.
		assertEquals("账户余额不足", send(664005, new com.ixterix.hxzt.bean.common.M664005RequestRole("P20260004", 200000.0)));
		server.state.plans.get("P20260004").planStatus = Plan.ENDED;
		assertEquals("只有运行中的计划可以追加保证金", send(664005, new com.ixterix.hxzt.bean.common.M664005RequestRole("P20260004", 1000.0)));
		assertEquals("只有操盘人可以操作该计划", send(664005, new com.ixterix.hxzt.bean.common.M664005RequestRole("P20260002", 1000.0)));
	}

	@Test
	public void extendingTakesTheDaysInterestWithinTheDayRange() {
		Plan plan = server.state.plans.get("P20260004");
		// The allowed delay is 1 to 30 days, so 31 and 0 are both refused.
		assertEquals("延期天数须在1至30天之间", send(671007, extend(31)));
		assertEquals("延期天数须在1至30天之间", send(671007, extend(0)));
		// 100000 of capital, 20000 of it margin, at the daily 0.0005 of type 03 at 5 times: 40 a day
		assertEquals("延期10天成功,支付利息400.00元", send(671007, extend(10)));
		// 100000 − 400 = 99600.
		assertEquals(99600, server.state.users.get("13800000000").cashAvailableAmt, 0.001);
		assertEquals(10, plan.planDelayDays);
		// The delay adds to the limit: a 30-day plan becomes 40, and only 30 − 10 = 20 more days
		// remain, as the next refusal shows.
		assertEquals(40, plan.planLimit);
		assertEquals("延期天数须在1至20天之间", send(671007, extend(21)));
		server.state.users.get("13800000000").cashAvailableAmt = 100;
		// 20 days at 40 a day is 800, more than the balance of 100, which is set just before.
		assertEquals("账户余额不足以支付延期利息800.00元", send(671007, extend(20)));
	}

	/**
	 * Builds a delay request for the running plan P20260004.
	 */
	private static M671007RequestRole extend(int days) {
		M671007RequestRole r = new M671007RequestRole();
		r.setPlanCode("P20260004");
		r.setPlanDelayDays(days);
		return r;
	}

	/** Sends a for-result request as the screens do; returns the server's message. */
	private static String send(int func, com.ixterix.hxzt.bean.MBaseRole role) {
		String[] message = new String[1];
		Api.requestWithRoleForResult(func, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				message[0] = ((ResultPackage) msg.obj).getMessage();
			}
		}, role);
		// A null slot means no reply yet; both refusals and successes end the wait, since only the
		// message text is read.
		idleUntil(() -> message[0] != null);
		return message[0];
	}
}
