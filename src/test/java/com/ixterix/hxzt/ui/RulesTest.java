/*
 * Drives the rules screens through Robolectric against a server started fresh before each test and
 * stopped after it. The menu test walks from the mine tab through settings into the rules menu,
 * and checks that each agreement row starts RulesActivity with its own "type" extra. The page test
 * opens RulesActivity directly for each type and reads the title and the WebView's last loaded
 * address. The guide test waits for the course list to fill from the server, then hands the intent
 * the guide started to RulesActivity, so one screen is checked for both numbered types and
 * courses.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.common.M688005ResponseRole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Rules pages, rules menu, novice guide and new-hand page. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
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
	 * Every screen here puts its title under the same tv_title id, so one helper serves them all.
	 */
	private static String title(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void theRulesMenuInSettingsOpensTheGuideAndEachAgreement() {
		MainActivity main = AppDriver.main();
		// Tab index 4 is the mine tab; its settings row starts SettingActivity.
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_setting).performClick();
		SettingActivity setting = AppDriver.next(main, SettingActivity.class);
		AppDriver.click(setting, R.id.rl_setting_rules);
		RulesChoiceActivity menu = AppDriver.next(setting, RulesChoiceActivity.class);
		AppDriver.click(menu, R.id.rl_choice_novice);
		AppDriver.next(menu, NoviceGuideActivity.class);
		int[] rows = { R.id.rl_choice_reginster, R.id.rl_choice_operation, R.id.rl_choice_invest,
				R.id.rl_choice_risk_operation, R.id.rl_choice_risk_invest };
		// Paired with rows by index, so reordering one array without the other breaks the test;
		// for example the third row, invest, must start type 1.
		int[] types = { 4, 5, 1, 3, 2 };
		for (int i = 0; i < rows.length; i++) {
			AppDriver.click(menu, rows[i]);
			// The next started intent is read right after each click, so the intent checked is the
			// one that row just fired.
			Intent opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(RulesActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(types[i], opened.getIntExtra("type", -1));
		}
	}

	@Test
	public void eachRulesPageTypeLoadsItsPage() {
		// Each entry holds the type number, the expected title and the page name that the loaded
		// address must end in before ".html"; types 4 and 5 are left out here because they have no
		// page.
		String[][] pages = { { "1", "短线宝T+2", "guiZe5" }, { "2", "免息操盘交易协议", "guize4" },
				{ "3", "券商融资宝操盘交易协议", "guiZe6" }, { "6", "牛人订阅付费规则", "niuRenDingYue" },
				{ "7", "推广赚钱规则", "tuiGuangZhuanQian" }, { "8", "风险协议书", "fengXianXieYiShu" },
				{ "9", "申请资金及操盘交易协议", "shenQingZiJinJiCaoPanJiaoYiXieYi" }, { "10", "跟投协议", "touZiXieYiShuoMing" },
				{ "11", "牛跟投注册协议", "zhuCeXieYi" }, { "12", "提现规则", "tiXianGuiZe" },
				{ "13", "自动跟投协议", "autoInvestment" }, { "14", "体验券使用规则", "tiYanQuanShuoMing" },
				{ "15", "盈利提取", "yingLiTiQu" } };
		for (String[] p : pages) {
			// A fresh activity is built for each type, so no state carries over from one page to
			// the next.
			RulesActivity rules = open(new Intent().putExtra("type", Integer.parseInt(p[0])));
			assertEquals(p[1], title(rules));
			assertEquals("http://rules.example/apply/" + p[2] + ".html", url(rules));
		}
		// 4 (会员及注册), 5 (操作流程) and no type have no page: the screen stays blank
		for (int type : new int[] { 4, 5, -1 }) {
			// For these types the title falls back to the generic rules title and nothing is
			// loaded.
			RulesActivity rules = open(new Intent().putExtra("type", type));
			assertEquals("规则", title(rules));
			assertNull(url(rules));
		}
		// pulling down reloads the page
		RulesActivity rules = open(new Intent().putExtra("type", 12));
		((SwipeRefreshLayout) rules.findViewById(R.id.swipe)).setRefreshing(false);
		// onRefresh is called directly after the refreshing flag is reset, and the WebView must
		// then report exactly one reload; the load done on creation is a loadUrl, not a reload, so
		// it is not counted.
		rules.onRefresh();
		assertEquals(1, shadowOf((WebView) rules.findViewById(R.id.wv_webview)).getReloadInvocations());
	}

	private static RulesActivity open(Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so any page load
		// done on creation is already recorded when this returns.
		return Robolectric.buildActivity(RulesActivity.class, intent).setup().get();
	}

	private static String url(RulesActivity rules) {
		// Returns null when the WebView loaded nothing, which the blank-page checks above rely on.
		return shadowOf((WebView) rules.findViewById(R.id.wv_webview)).getLastLoadedUrl();
	}

	@Test
	public void theNoviceGuideListsTheCoursesInOrderAndOpensOne() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.iv_userinfo_rules).performClick();
		NoviceGuideActivity guide = AppDriver.next(main, NoviceGuideActivity.class);
		ListView lv = (ListView) guide.findViewById(R.id.lv_ruleList);
		// The adapter fills from a server reply, so the list is polled until it holds all four
		// courses before the screen text is read.
		idleUntil(() -> ((ListBaseAdapter<?>) lv.getAdapter()).getDataSize() == 4);
		String text = AppDriver.screenText(guide);
		// (?s) lets .* cross line breaks, so the four titles must appear one per line, back to
		// back and in this order, anywhere in the screen text.
		assertTrue(text, text.matches("(?s).*注册与实名认证\n如何跟投牛人方案\n如何申请操盘资金\n充值与提现.*"));
		// Position 1 is the second course; the started intent carries that course's row object
		// under "rule", and the same intent is then used to build RulesActivity.
		lv.performItemClick(null, 1, 1);
		Intent opened = shadowOf(guide).getNextStartedActivity();
		assertEquals("如何跟投牛人方案", ((M688005ResponseRole) opened.getSerializableExtra("rule")).getCourseTitle());
		RulesActivity course = open(opened);
		assertEquals("如何跟投牛人方案", title(course));
		assertEquals("http://rules.example/apply/course_invest.html", url(course));
	}

	@Test
	public void theNewHandPageShowsTheStepsToStart() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_new_hand).performClick();
		NewHandActivity page = AppDriver.next(main, NewHandActivity.class);
		String text = AppDriver.screenText(page);
		assertTrue(text, text.startsWith("新手专区\n五步玩转牛跟投\n1\n注册登录"));
	}
}
