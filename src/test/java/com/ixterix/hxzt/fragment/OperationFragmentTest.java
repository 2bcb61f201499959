/*
 * Robolectric tests that drive the operator's plan screens against a stub server, which is started
 * before and stopped after each test. The first test goes from the login prompt to the plans
 * filtered by status, then opens the running plan's detail. The second seeds an extra running
 * plan, sorts the list by yield both ways, and then checks that the trade tab's list shows the
 * same running plans. Each check waits through idleUntil until the list or screen text matches,
 * because the lists fill only after the app's requests are answered.
 */
package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.fragment.InvestFragmentTest.choose;
import static com.ixterix.hxzt.fragment.InvestFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.InvestDetailToRunningActivity;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.OperationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Plan;
import stubserver.StubServer;

/** The operator's plans: tab 3 and its copy OperationActivity ("我的持仓" on the trade tab). */
@RunWith(RobolectricTestRunner.class)
public class OperationFragmentTest {
	/**
	 * A new one for each test; tests edit its state maps before the app loads, so the screens show
	 * the changed data.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Started before the activity exists, so the app's first requests are already answered.
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void operatorSeesHisPlansByStatusAndTheirDetail() {
		MainActivity main = AppDriver.main();
		OperationFragment op = (OperationFragment) AppDriver.tab(main, 3);
		// The not-logged-in overlay, which is visible before login and gone once the plans load.
		View prompt = op.getView().findViewById(R.id.ll_login_bg);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertTrue(AppDriver.screenText(main).contains("您还未登录,请先登录"));
		// Tapping the overlay must start LoginActivity; the login itself is done afterwards
		// through AppDriver.
		prompt.performClick();
		AppDriver.next(main, LoginActivity.class);

		AppDriver.login(main, "13900000000", "654321");
		AppDriver.tab(main, 3);
		// The plan list appears only after the server answers, so this waits instead of asserting
		// at once.
		idleUntil(() -> names(op).contains("老王价值成长"));
		assertEquals(View.GONE, prompt.getVisibility());
		idleUntil(() -> AppDriver.screenText(main).contains("平台操盘手已累计赚取45,350.00元盈利"));
		// Each status button narrows the list to the one seeded plan in that status.
		op.getView().findViewById(R.id.rb_operation_wait).performClick();
		idleUntil(() -> names(op).toString().equals("[老王稳健一号]"));
		op.getView().findViewById(R.id.rb_operation_end).performClick();
		idleUntil(() -> names(op).toString().equals("[老王短线精选]"));

		op.getView().findViewById(R.id.rb_operation_running).performClick();
		idleUntil(() -> names(op).toString().equals("[老王价值成长]"));
		((ListView) op.getView().findViewById(R.id.lv_fragment_operation_list)).performItemClick(null, 0, 0);
		InvestDetailToRunningActivity detail = AppDriver.next(main, InvestDetailToRunningActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("531000.00"));
		String screen = AppDriver.screenText(detail);
		// Passing the screen as the message makes a failure print everything that was shown.
		assertTrue(screen, screen.contains("保证金(元)\n100000.00") && screen.contains("预警线(元)\n450000.00")
				&& screen.contains("平仓线(元)\n420000.00") && screen.contains("立即延期"));
	}

	@Test
	public void rankingByYieldAndTheListOnTheTradeTab() {
		Plan p = new Plan();
		p.planCode = "P30000001";
		p.planName = "老王逆势一号";
		p.planType = "02";
		p.custCode = "13900000000";
		p.planLimit = 30;
		p.planScale = 100000;
		p.planStatus = Plan.RUNNING;
		// Borrows the begin date of a seeded running plan, so the new plan differs from it mainly
		// in yield.
		p.planBeginDate = server.state.plans.get("P20260002").planBeginDate;
		// A yield of -0.02 is meant to sort first from low to high and to show as "-2.00" on the
		// screen.
		p.planCurrYieldRate = -0.02;
		server.state.plans.put(p.planCode, p);
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13900000000", "654321");
		OperationFragment op = (OperationFragment) AppDriver.tab(main, 3);
		// Two running plans: the seeded one and the plan added above.
		idleUntil(() -> names(op).size() == 2);
		op.getView().findViewById(R.id.rb_operation_lucre_ranking).performClick();
		choose("从低到高");
		idleUntil(() -> names(op).get(0).equals("老王逆势一号"));
		op.getView().findViewById(R.id.rb_operation_lucre_ranking).performClick();
		choose("从高到低");
		idleUntil(() -> names(op).get(0).equals("老王价值成长"));
		// -0.02 × 100 with two decimals gives "-2.00", the added plan's yield as the list shows
		// it.
		assertTrue(AppDriver.screenText(main).contains("-2.00"));

		// "My positions" on the trade tab opens the same plans in OperationActivity.
		AppDriver.tab(main, 2).getView().findViewById(R.id.my_project).performClick();
		OperationActivity list = AppDriver.next(main, OperationActivity.class);
		idleUntil(() -> plans(list).size() == 2);
		assertEquals(View.GONE, list.findViewById(R.id.ll_login_bg).getVisibility());
		// Ascending order is not requested here, so the expected order is the one the activity
		// loads.
		assertEquals("[老王价值成长, 老王逆势一号]", plans(list).toString());
	}

	/**
	 * Reads the plan names behind the activity's list adapter, skipping null items, and casts
	 * every other item to M681009ResponseRole.
	 */
	static List<String> plans(OperationActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv_fragment_operation_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o != null) {
				names.add(((M681009ResponseRole) o).getPlanName());
			}
		}
		return names;
	}
}
