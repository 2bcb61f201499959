/*
 * Applies for trading capital through three routes: the native form on tab 0, the activity form
 * opened from the mine tab, and the apply-money web page's bridge. All run against a test server
 * whose state the tests read and change directly. Each test starts logged in as 13800000000, whose
 * server-side record is kept in li so balances and plans can be checked after a submit. fill
 * drives a form once its cards and margin hint have loaded, and pay reads its total. apply sends
 * request 684004 directly to get the server's refusal messages, and newPlan finds the plan an
 * application created.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M684004RequestRole;
import com.ixterix.hxzt.fragment.ApplyMoneyFragment;
import com.ixterix.hxzt.fragment.ApplyMoneyFragmentNative;
import com.ixterix.hxzt.webView.AndroidToJs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.util.Scanner;

import dalrolor.protocol.formobile.client.ResultPackage;
import stubserver.Plan;
import stubserver.StubServer;
import stubserver.User;

/** Applying for trading capital (tab 0 and the activity form), the apply-money web page. */
@RunWith(RobolectricTestRunner.class)
public class ApplyMoneyTest {
	private StubServer server;
	private MainActivity main;
	/**
	 * The logged-in user's record on the server; tests read its cash and set it to force a balance
	 * refusal.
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

	private static void text(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	/**
	 * Fills the form once the costs have come: the type and multiple cards by index, the margin and
	 * the days, then agrees.
	 */
	private void fill(View form, int type, int multiple, String margin, String days) {
		ViewGroup types = form.findViewById(R.id.ll_planType);
		ViewGroup multiples = form.findViewById(R.id.ll_planScale);
		// Waits until the chosen card indexes exist, the margin field has its hint and the server
		// has answered 685001, since clicking earlier would act on a form still being built.
		idleUntil(() -> types.getChildCount() > type && multiples.getChildCount() > multiple
				&& form.findViewById(R.id.et_deposit) != null && ((TextView) form.findViewById(R.id.et_deposit)).getHint() != null
				&& server.log().contains("685001 ok"));
		// the form asks for the costs again once the multiples have come
		AppDriver.idleUntilAnswered();
		types.getChildAt(type).performClick();
		multiples.getChildAt(multiple).performClick();
		text(form, R.id.et_deposit, margin);
		// A null days value leaves the field alone, for forms whose days are preset.
		if (days != null) {
			text(form, R.id.et_planTime, days);
		}
		form.findViewById(R.id.cb_agree).performClick();
	}

	private static String pay(View form) {
		return ((TextView) form.findViewById(R.id.tv_pay)).getText().toString();
	}

	private Plan newPlan() {
		// The first plan with a non-empty apply date, or null; the refusal test relies on there
		// being none when no application went through.
		return server.state.plans.values().stream().filter(p -> !p.applyDate.isEmpty()).findFirst().orElse(null);
	}

	@Test
	public void capitalAppliedForOnTab0RunsAtOnceAndTheAppSwitchesToTrading() {
		ApplyMoneyFragmentNative tab = (ApplyMoneyFragmentNative) AppDriver.tab(main, 0);
		View form = tab.getView();
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("685001")));
		// Third type card and third multiple first: with 20000 margin at 8 times the scale is
		// 160000 and 140000 is lent, and 140000 x 0.0007 gives the 98.00 daily interest line
		// waited for. Switching to the second multiple then gives 20000 + 200 + 400 = 20,600.00.
		fill(form, 2, 2, "20000", "10");
		// 8倍 costs something for every type: type 01 lends 140000 at 0.0007 a day
		idleUntil(() -> AppDriver.screenText(main).contains("日息  98.00元/交易日"));
		((ViewGroup) form.findViewById(R.id.ll_planScale)).getChildAt(1).performClick();
		// 20000 margin, 5 times: 100000 x 10 days x 0.0002 fee, 80000 borrowed x 0.0005 x 10 days
		idleUntil(() -> "20,600.00".equals(pay(form)));
		View submit = form.findViewById(R.id.btn_submit);
		assertTrue(submit.isEnabled());
		submit.performClick();
		// The success dialog shows only after the server answers; its positive button is what
		// moves the app, after which the tab and the operation index are checked.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.positive_button).performClick();
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertEquals(3, AppContext.getInstance().getOperationIndex());

		Plan plan = newPlan();
		assertEquals(Plan.RUNNING, plan.planStatus);
		assertEquals("03", plan.planType);
		assertEquals(100000, plan.planScale, 0.001);
		assertEquals(10, plan.planLimit);
		assertEquals(100000 - 20600, li.cashAvailableAmt, 0.001);
	}

	@Test
	public void marginOutOfRangeOrNotInHundredsAndDaysOutOfRangeAreRefused() {
		View form = AppDriver.tab(main, 0).getView();
		// 20050 is not a multiple of 100 and 1000 is below the lowest margin, so the total shows
		// *** and submit stays disabled.
		fill(form, 2, 1, "20050", "10");
		assertEquals("***", pay(form));
		assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
		text(form, R.id.et_deposit, "1000");
		assertEquals("***", pay(form));

		// The same rules are checked on the server, bypassing the form: margin out of range or not
		// in hundreds, and days below 5 or above 60.
		assertEquals("保证金2000-1000000元,且为100的整数倍", apply("03", 5, 20050, 10));
		assertEquals("保证金2000-1000000元,且为100的整数倍", apply("03", 5, 1000, 10));
		assertEquals("计划使用时间最低5天,最高60天", apply("03", 5, 20000, 3));
		assertEquals("计划使用时间最低5天,最高60天", apply("03", 5, 20000, 61));
		// Parameter 12 set to 50000 leaves less than the 100000 this request asks for, and the
		// message reports the remainder.
		server.state.params.put("12", "50000");
		assertEquals("今日可申请资金额度不足,剩余50000.00元", apply("03", 5, 20000, 10));
		// With 10000 cash, a 10000 margin at 5 times over 10 days costs 10000 + 50000 x 10 x
		// 0.0002 + 40000 x 0.0005 x 10 = 10300, more than the balance; its 50000 scale no longer
		// exceeds the quota.
		li.cashAvailableAmt = 10000;
		assertEquals("账户余额不足,需支付10300.00元", apply("03", 5, 10000, 10));
		assertEquals(null, newPlan());
	}

	/** Sends 684004 as the form does; returns the server's message. */
	private static String apply(String type, int multiple, double margin, int days) {
		M684004RequestRole r = new M684004RequestRole();
		r.setPlanType(type);
		r.setMarginMultipleValue(multiple);
		r.setMargin(margin);
		r.setPlanScale(margin * multiple);
		r.setPlanLimit(days);
		// A one-element array lets the handler pass the message out of the anonymous class; the
		// handler runs on the main looper, which idleUntil turns until the message is set, success
		// or failure alike.
		String[] message = new String[1];
		Api.requestWithRoleForResult(684004, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				message[0] = ((ResultPackage) msg.obj).getMessage();
			}
		}, r);
		idleUntil(() -> message[0] != null);
		return message[0];
	}

	@Test
	public void theActivityFormAppliesForTheActivitysPlanType() {
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_apply).performClick();
		AdvertisementApplyActivity act = AppDriver.next(main, AdvertisementApplyActivity.class);
		View form = act.getWindow().getDecorView();
		assertEquals("短线宝T+2", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
		// The activity form presets 2 days, so fill is given null days, and only one type card is
		// offered.
		idleUntil(() -> "2".equals(((TextView) act.findViewById(R.id.et_planTime)).getText().toString()));
		fill(form, 0, 1, "10000", null);
		assertEquals(1, ((ViewGroup) act.findViewById(R.id.ll_planType)).getChildCount());
		idleUntil(() -> act.findViewById(R.id.btn_submit).isEnabled());
		// 10000 margin, 5 times: 50000 x 2 days x 0.0003 fee, 40000 borrowed x 0.0006 x 2 days
		assertEquals("10,078.00", pay(form));
		act.findViewById(R.id.btn_submit).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		// Confirming closes the activity form and leaves main on tab 2.
		assertTrue(act.isFinishing());
		assertEquals(2, main.getTabHost().getCurrentTab());
		Plan plan = newPlan();
		assertEquals("01", plan.planType);
		assertEquals(50000, plan.planScale, 0.001);
		assertEquals(100000 - 10078, li.cashAvailableAmt, 0.001);
	}

	@Test
	public void theWebPageShipsWithTheBridgeWhoseCallsReachTheServer() throws Exception {
		AppDriver.tab(main, 4).getView().findViewById(R.id.tv_mine_apply_web).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ApplyMoneyWebActivity.class.getName(), intent.getComponent().getClassName());
		// Only created and started, so the asset URL can be checked before resume replaces the
		// last loaded URL with the isLogin javascript.
		ActivityController<ApplyMoneyWebActivity> started = Robolectric.buildActivity(ApplyMoneyWebActivity.class, intent).create().start();
		ApplyMoneyWebActivity act = started.get();
		WebView web = act.findViewById(R.id.wb);
		assertEquals("file:///android_asset/html/applyMoney.html", shadowOf(web).getLastLoadedUrl());
		started.resume().visible();
		assertEquals("javascript:callPhone.isLogin(\"true\")", shadowOf(web).getLastLoadedUrl());
		// Reads the shipped page itself to confirm it calls the bridge and defines the isLogin
		// handler the activity invokes.
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("html/applyMoney.html");
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("NGTJsBridge.httpPost") && page.contains("isLogin: function"));
		assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.fl_apply_money_web) instanceof ApplyMoneyFragment);

		AndroidToJs bridge = (AndroidToJs) shadowOf(web).getJavascriptInterface("NGTJsBridge");
		assertNotNull(bridge);
		bridge.httpPost("665002", "{\"activityType\":\"1\"}", "onData", "onError");
		idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onData('665002'"));
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("券商融资宝"));
		// what the page sends on "确定申请资金"
		bridge.httpPost("684004", "{\"planType\":\"03\",\"marginMultipleValue\":5,\"margin\":20000,\"planScale\":100000,\"planLimit\":10}",
				"onData", "onError");
		// The first body creates a plan; the second body's 20050 margin is refused, and the error
		// callback is called with the request code.
		idleUntil(() -> newPlan() != null);
		assertEquals(100000, newPlan().planScale, 0.001);
		bridge.httpPost("684004", "{\"planType\":\"03\",\"marginMultipleValue\":5,\"margin\":20050,\"planScale\":100250,\"planLimit\":10}",
				"onData", "onError");
		idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onError('684004'"));
		// the page's "go to my plans": back to the main screen's operation tab, 进行中 chosen
		bridge.switchToOperation("1");
		// Idling runs the posted finish. Main is then resumed by hand, since nothing here resumes
		// it, and only after that are tab 3 and its running filter checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(3, main.getTabHost().getCurrentTab());
		idleUntil(() -> ((RadioButton) AppDriver.tab(main, 3).getView().findViewById(R.id.rb_operation_running)).isChecked());
	}

	@Test
	public void theActivityPageInjectsTheBridgeToo() {
		// Banner 0 also opens the activity page, which registers the same bridge and reports the
		// user as logged in.
		AppDriver.tapBanner(main, 0);
		AdvertisementActivity act = AppDriver.next(main, AdvertisementActivity.class);
		WebView web = act.findViewById(R.id.wb_advertisement);
		assertTrue(shadowOf(web).getJavascriptInterface("NGTJsBridge") instanceof AndroidToJs);
		assertEquals("javascript:callPhone.isLogin(\"true\")", shadowOf(web).getLastLoadedUrl());
	}
}
