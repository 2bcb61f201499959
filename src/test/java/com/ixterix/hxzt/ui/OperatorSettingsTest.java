/*
 * Drives the logged-in operator's auto-invest settings and plan publishing through the "mine" tab
 * against a stub server, then checks the server's user and plan records. openMine clears any start
 * requests queued earlier so that next sees only the screen opened by the current tap. Another
 * test builds a separate MainActivity and destroys it before the auto-invest reply arrives, to
 * check that nothing is started afterwards. Publishing picks values from list popups with pick,
 * and checks the input limits and the server's deduction of margin from the balance.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.click;
import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Plan;
import stubserver.StubServer;
import stubserver.User;

/** Auto-invest settings, publishing a plan as an operator. */
@RunWith(RobolectricTestRunner.class)
public class OperatorSettingsTest {
	private StubServer server;
	private MainActivity main;
	/**
	 * Server record of the logged-in user, read for the auto-invest flags and the balance.
	 */
	private User li;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		li = server.state.users.get("13800000000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private <T extends android.app.Activity> T openMine(int row, Class<T> type) {
		// Drains earlier start requests so that a queued Intent from before cannot be taken as the
		// one this tap opens.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// forget what was started before the tap
		}
		AppDriver.tab(main, 4).getView().findViewById(row).performClick();
		// The start may follow a server reply, so a queued Intent is awaited before next is asked
		// for it.
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return AppDriver.next(main, type);
	}

	@Test
	public void autoInvestIsSwitchedOnAndGivenItsAmount() {
		AutoInvestActivity act = openMine(R.id.tv_mine_auto_invest, AutoInvestActivity.class);
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("681002")));
		// The settings body stays hidden until the switch is turned on.
		assertEquals(View.GONE, act.findViewById(R.id.ll_autoinvest_main).getVisibility());
		click(act, R.id.cb_autoinvest_switch);
		idleUntil(() -> act.findViewById(R.id.ll_autoinvest_main).getVisibility() == View.VISIBLE);
		idleUntil(() -> li.autoInvestOpen);
		click(act, R.id.cb_autoinvest_instance);
		idleUntil(() -> "1".equals(li.autoInvestImmediate));

		type(act, R.id.et_autoinvest_invest, "");
		shadowOf(act).clickMenuItem(R.id.confirm);
		// The empty amount is refused at once, with no request; the 200000 case below waits for
		// the server, which refuses anything over the balance of 100000.
		assertEquals("请输入自动跟投金额！", ShadowToast.getTextOfLatestToast());
		type(act, R.id.et_autoinvest_invest, "200000");
		shadowOf(act).clickMenuItem(R.id.confirm);
		idleUntil(() -> "自动跟投金额不能超过账户余额".equals(ShadowToast.getTextOfLatestToast()));
		type(act, R.id.et_autoinvest_invest, "5000");
		shadowOf(act).clickMenuItem(R.id.confirm);
		idleUntil(act::isFinishing);
		assertEquals(5000, li.autoInvestAmount, 0.001);
		assertEquals("自动跟投金额已设为5000.00元", ShadowToast.getTextOfLatestToast());
		// opened again, the switch shows the server's setting (681002) and its amount
		AutoInvestActivity again = openMine(R.id.tv_mine_auto_invest, AutoInvestActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.cb_autoinvest_switch)).isChecked());
		idleUntil(() -> "5000".equals(((TextView) again.findViewById(R.id.tv_autoinvest_number)).getText().toString()));
	}

	@Test
	public void leavingBeforeTheAutoInvestReplyOpensNothing() {
		// A second MainActivity, separate from main, so that it can be destroyed without touching
		// the logged-in one.
		ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> other.get().getTabHost().getTabInfo(1).getFragment() != null);
		AppDriver.tab(other.get(), 4);
		while (shadowOf(other.get()).getNextStartedActivity() != null) {
			// forget what was started before the tap
		}
		other.get().getTabHost().getTabInfo(4).getFragment().getView().findViewById(R.id.tv_mine_auto_invest).performClick();
		// Destroyed after the tap but before the 681002 reply arrives; the reply is then awaited
		// and must start no screen.
		other.pause().stop().destroy();
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("681002")));
		AppDriver.idleUntilAnswered();
		assertNull(shadowOf(other.get()).getNextStartedActivity());
	}

	/** Picks a row of the list popup that a tap on the view opened. */
	private static void pick(View opener, int position) {
		opener.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.lv_project_type);
		idleUntil(() -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, 0);
	}

	@Test
	public void anOperatorPublishesAPlanThatWaitsForFollowInvestment() {
		// The limit popups need four rows in the local database, so the test waits until DBHelper
		// holds them.
		idleUntil(() -> DBHelper.getHelper(main).getProLimit().size() == 4);
		SendProjectActivity act = openMine(R.id.tv_mine_send_project, SendProjectActivity.class);
		click(act, R.id.btn_send_project_send);
		assertEquals("请先选择计划类型！", ShadowToast.getTextOfLatestToast());
		// Choosing a plan type fills in a generated plan name.
		pick(act.findViewById(R.id.tv_send_project_type), 2);
		TextView name = act.findViewById(R.id.tv_send_project_name);
		idleUntil(() -> name.getText().length() > 0);
		assertEquals("明哥券商融资宝2号", name.getText().toString());
		pick(act.findViewById(R.id.tv_send_project_limit), 1);
		pick(act.findViewById(R.id.tv_send_project_margin), 1);
		idleUntil(() -> "亏损达到保证金的50.0%".equals(((TextView) act.findViewById(R.id.tv_send_project_precaution)).getText().toString()));
		type(act, R.id.et_send_project_scale, "3000000");
		// 3000000 is over the maximum, so the field is reset to 2000000 and a toast says why.
		assertEquals("计划规模最大为2,000,000", ShadowToast.getTextOfLatestToast());
		assertEquals("2000000", ((TextView) act.findViewById(R.id.et_send_project_scale)).getText().toString());
		type(act, R.id.et_send_project_scale, "100000");
		type(act, R.id.et_send_project_target_yield, "150");
		// A target yield above 100 is capped at 100.
		assertEquals("100", ((TextView) act.findViewById(R.id.et_send_project_target_yield)).getText().toString());
		type(act, R.id.et_send_project_target_yield, "15");
		click(act, R.id.btn_send_project_send);
		assertEquals("请先同意服务协议！", ShadowToast.getTextOfLatestToast());
		click(act, R.id.cb_register_agree_rules);
		click(act, R.id.btn_send_project_send);
		idleUntil(act::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		Plan plan = server.state.plans.values().stream().filter(p -> "明哥券商融资宝2号".equals(p.planName)).findFirst().get();
		assertEquals(Plan.WAITING, plan.planStatus);
		assertEquals(20, plan.planLimit);
		// The 15 entered is stored as the fraction 0.15.
		assertEquals(0.15, plan.planTargetYieldRate, 1e-9);
		assertEquals(20000, plan.margin, 0.001);
		// The 20000 margin comes out of the 100000 balance, leaving 80000.
		assertEquals(80000, li.cashAvailableAmt, 0.001);
	}
}
