/*
 * Exercises the AndroidToJs object that the activity page registers on its WebView as NGTJsBridge.
 * Its methods are called directly, as page script would call them. openPage taps the first banner
 * of the main screen, takes the AdvertisementActivity it starts and pulls the bridge out of that
 * WebView; the last test builds a bridge by hand on the main screen instead. Results are read from
 * the last script the WebView evaluated, from Robolectric's records of started activities, toasts,
 * vibration and status-bar colour, and from the tab host. lastJs idles the main looper before each
 * read.
 */
package com.ixterix.hxzt.webView;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.ui.AdvertisementActivity;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.ui.NewHandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** NGTJsBridge: what a page on the activity screen can do through it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidToJsTest {
	/**
	 * page, wb and bridge are set only by openPage; a test that skips it leaves them null.
	 */
	private StubServer server;
	private MainActivity main;
	private AdvertisementActivity page;
	private WebView wb;
	private AndroidToJs bridge;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		main = AppDriver.main();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The activity page from a banner of the "mine" tab, and the bridge injected into its WebView. */
	private void openPage() {
		AppDriver.tapBanner(main, 0);
		page = AppDriver.next(main, AdvertisementActivity.class);
		wb = (WebView) page.findViewById(R.id.wb_advertisement);
		// The bridge is fetched by its registered interface name and cast, so a different name or
		// class there breaks every test that opens the page.
		bridge = (AndroidToJs) shadowOf(wb).getJavascriptInterface("NGTJsBridge");
	}

	private String lastJs() {
		// Runs any work queued on the main looper first, so a callback the bridge queued has been
		// evaluated before the last script is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(wb).getLastEvaluatedJavascript();
	}

	@Test
	public void thePageKeepsDataAsksStateAndDrivesItsWebView() throws Exception {
		// Logged in first so that isLogin and isRealName answer "true".
		AppDriver.login(main, "13800000000", "123456");
		openPage();
		bridge.test("页面已加载");
		bridge.setCache("plan", "短线宝");
		bridge.getCache("plan", "onCache");
		// A callback comes back as javascript:name("value"), with the value in double quotes.
		assertEquals("javascript:onCache(\"短线宝\")", lastJs());
		bridge.isLogin("onLogin");
		assertEquals("javascript:onLogin(\"true\")", lastJs());
		bridge.isRealName("onRealName");
		assertEquals("javascript:onRealName(\"true\")", lastJs());
		bridge.getPhoneInfo("onPhone");
		// Only the start of the phone info is compared, up to the opening of its phoneType field.
		assertTrue(lastJs().startsWith("javascript:onPhone(\"{'phoneType':"));
		bridge.showToast("欢迎参加活动");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("欢迎参加活动", ShadowToast.getTextOfLatestToast());
		bridge.loadUrl("http://app.example/apply/detail.html");
		assertEquals("http://app.example/apply/detail.html", shadowOf(wb).getLastLoadedUrl());
		bridge.refresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(wb).getReloadInvocations());
		// The answer to httpGet is not checked.
		bridge.httpGet("http://app.example/x", "onGet", "onError");
		// a page calls the bridge on the WebView's own thread
		Throwable[] thrown = { null };
		// Bridge methods are called from a thread that is not the main thread, like page script.
		// Any exception there is caught by the handler into thrown[0]. After join and an idle of
		// the main looper, a null there and the new status-bar colour show the change reached the
		// window.
		Thread js = new Thread(() -> bridge.setStatusBarColor("#E8413B"));
		js.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		js.start();
		js.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(thrown[0]);
		assertEquals(Color.parseColor("#E8413B"), page.getWindow().getStatusBarColor());
		bridge.shock(200);
		// The Vibrator shadow records the duration passed on, here 200 ms.
		assertEquals(200, shadowOf((Vibrator) page.getSystemService(Application.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void thePageOpensScreensCallsTakesPhotosAndGoesBack() {
		openPage();
		ShadowActivity sa = shadowOf(page);
		// Extras given as a JSON array of key/value pairs must arrive as string extras on the
		// started intent.
		bridge.startActivity(NewHandActivity.class.getName(), "[{\"key\":\"from\",\"value\":\"活动\"}]");
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = sa.getNextStartedActivity();
		assertEquals(NewHandActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("活动", opened.getStringExtra("from"));
		bridge.startActivityForResult(NewHandActivity.class.getName(), null, "onBack");
		shadowOf(Looper.getMainLooper()).idle();
		// The screen started for a result must carry request code 1001.
		assertEquals(1001, sa.getNextStartedActivityForResult().requestCode);
		// Drains the queue of started activities, so that the checks below see only what call and
		// photo start.
		while (sa.getNextStartedActivity() != null) {
			// the screens started so far (and the main screen's permission request)
		}
		// calls and photos need their permissions
		bridge.call("4008001234");
		// Neither call nor photo starts anything while the call and camera permissions are not
		// granted.
		bridge.photo();
		assertNull(sa.getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
		bridge.call("4008001234");
		// Once granted, call starts an intent whose data is the number as a tel: URI.
		assertEquals("tel:4008001234", sa.getNextStartedActivity().getData().toString());
		bridge.photo();
		ShadowActivity.IntentForResult photo = sa.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
		// The camera intent is started for a result with request code 1002.
		assertEquals(1002, photo.requestCode);
		bridge.onBackpress();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void onTheMainScreenThePageSwitchesToTheOperationTab() {
		// as ApplyMoneyFragment injects it into its page on the main screen
		AndroidToJs onMain = new AndroidToJs(main, new WebView(main));
		// Switching with "1" must select tab index 3 and check its running radio button.
		onMain.switchToOperation("1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, main.getTabHost().getCurrentTab());
		android.view.View operation = AppDriver.tab(main, 3).getView();
		assertTrue(((RadioButton) operation.findViewById(R.id.rb_operation_running)).isChecked());
	}

	@Test
	public void httpPostAnswersTheErrorCallbackWithTheServersMessage() {
		openPage();
		// a number the server does not serve; and the unread count before logging in
		bridge.httpPost("688002", null, "onData", "onError");
		// The null check is needed because no script may have been evaluated yet when polling
		// starts.
		idleUntil(() -> lastJs() != null && lastJs().startsWith("javascript:onError('688002',"));
		assertEquals("javascript:onError('688002',\"不支持的请求:688002\")", lastJs());
		bridge.httpPost("681026", null, "onData", "onError");
		idleUntil(() -> lastJs().startsWith("javascript:onError('681026',"));
		assertEquals("javascript:onError('681026',\"请先登录\")", lastJs());
	}
}
