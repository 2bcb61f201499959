package com.ixterix.hxzt.fragment;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.ui.InvestDetailToRunningActivity;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J34 the plan market (tab 1): status tabs, filters and sorting, the banner, opening a plan. */
@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static List<String> names(InvestFragment f) {
		List<String> names = new ArrayList<String>();
		for (Object o : f.mAdapter.getData()) {
			names.add(((M681009ResponseRole) o).getPlanName());
		}
		return names;
	}

	@Test
	public void marketListsPlansByStatusAndOpensARunningPlan() {
		MainActivity main = AppDriver.main();
		InvestFragment invest = (InvestFragment) AppDriver.tab(main, 1);
		idleUntil(() -> names(invest).size() == 3);
		assertEquals("[老王稳健一号, 猎手价值一期, 快刀短线一号]", names(invest).toString());
		idleUntil(() -> AppDriver.screenText(main).contains("跟投人累计盈利"));
		String screen = AppDriver.screenText(main);
		assertTrue(screen, screen.contains("老王稳健一号") && screen.contains("15.00") && screen.contains("股海老王"));

		invest.getView().findViewById(R.id.rb_invest_running).performClick();
		idleUntil(() -> names(invest).contains("老王价值成长"));
		assertEquals("[老王价值成长, 明哥试水计划, 快刀短线二号]", names(invest).toString());

		// 牛值排行: from low to high
		invest.getView().findViewById(R.id.rb_invest_value_ranking).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.rb_popup_invest_lucre_low_to_higt).performClick();
		idleUntil(() -> names(invest).get(0).equals("快刀短线二号"));
		assertEquals("[快刀短线二号, 明哥试水计划, 老王价值成长]", names(invest).toString());

		// a plan opens only after logging in
		ListView list = (ListView) invest.getView().findViewById(R.id.lv_fragment_invest);
		list.performItemClick(null, 2, 0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		AppDriver.next(main, LoginActivity.class);
		AppDriver.login(main, "13800000000", "123456");
		AppDriver.tab(main, 1);
		idleUntil(() -> names(invest).size() == 3);
		list.performItemClick(null, 0, 0);
		InvestDetailToRunningActivity detail = AppDriver.next(main, InvestDetailToRunningActivity.class);
		idleUntil(() -> AppDriver.screenText(detail).contains("已运行"));
	}
}
