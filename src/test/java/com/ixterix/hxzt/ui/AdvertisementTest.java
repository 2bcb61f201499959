/*
 * Opens the advertisement web page from banners on the main screen and plays the page's part by
 * calling the NGTJsBridge object the activity registers on its WebView. Each bridge call runs
 * against a test server started and stopped around every test. Its answer comes back as evaluated
 * javascript of the form callback(code, "json"), which lastJs and jsonArg take apart. The tests
 * cover the banner list request, a screen started for result whose result is passed back to the
 * page, and the unread count request sent with no body after login.
 */
package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.webView.AndroidToJs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stubserver.StubServer;

/** Activity and ad pages, the unread count, both through the page's NGTJsBridge. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A banner of the "mine" tab that names an activity type opens the activity page with it; it is created, then shown. */
	private AdvertisementActivity openActivityPage(MainActivity main) {
		// Banner 1 names an activity type, so tapping it starts AdvertisementActivity. The loaded
		// URL is checked right after create because, once the activity is resumed, the last loaded
		// URL becomes the isLogin javascript.
		AppDriver.tapBanner(main, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AdvertisementActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<AdvertisementActivity> c = Robolectric.buildActivity(AdvertisementActivity.class, intent).create();
		WebView wb = (WebView) c.get().findViewById(R.id.wb_advertisement);
		assertEquals("https://app.example/apply/apply_money.html", shadowOf(wb).getLastLoadedUrl());
		return c.start().resume().visible().get();
	}

	/** What the page's script got last, e.g. javascript:cb('688003',"[...]"). */
	private static String lastJs(WebView wb) {
		String js = shadowOf(wb).getLastEvaluatedJavascript();
		// An empty string instead of null lets callers poll with startsWith before any script has
		// run.
		return js == null ? "" : js;
	}

	/** The JSON argument of the page callback: the second, a quoted string. */
	private static String jsonArg(String js) throws Exception {
		// Takes everything between the first comma and the last parenthesis, so the first argument
		// must hold no comma: for javascript:cb('688003',"[1]") it yields "[1]", which wrapped as
		// ["[1]"] parses to the unquoted string [1].
		String quoted = js.substring(js.indexOf(',') + 1, js.lastIndexOf(')'));
		return new org.json.JSONArray("[" + quoted + "]").getString(0);
	}

	@Test
	public void theActivityPageGetsTheBannersThroughTheBridgeAndAnImagePageShowsOne() throws Exception {
		MainActivity main = AppDriver.main();
		AdvertisementActivity page = openActivityPage(main);
		WebView wb = (WebView) page.findViewById(R.id.wb_advertisement);
		ShadowWebView sw = shadowOf(wb);
		assertEquals("javascript:callPhone.isLogin(\"false\")", sw.getLastLoadedUrl());
		// the page has loaded: the spinner stops and the client's parameters go to the page
		sw.getWebChromeClient().onProgressChanged(wb, 100);
		assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe)).isRefreshing());
		assertEquals("免息操盘活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("javascript:callPhone.inputParams(\"http://app.example/img/banner_free_detail.png\",\"02\")", lastJs(wb));
		// the page asks the banners
		AndroidToJs bridge = (AndroidToJs) sw.getJavascriptInterface("NGTJsBridge");
		// Passes callback names as the page would; the reply arrives asynchronously, hence the
		// wait on the evaluated script.
		bridge.httpPost("688003", "{\"imgtype\":\"banner\"}", "onBanners", "onError");
		idleUntil(() -> lastJs(wb).startsWith("javascript:onBanners('688003',"));
		List<M688003ResponseRole> banners = JSON.parseArray(jsonArg(lastJs(wb)), M688003ResponseRole.class);
		assertEquals(3, banners.size());
		assertEquals("http://app.example/img/banner_newbie.png", banners.get(0).getMasterURL());
		// a banner without an activity type opens the image page, which shows its picture
		AppDriver.tapBanner(main, 2);
		AdvertisementImageActivity image = AppDriver.next(main, AdvertisementImageActivity.class);
		assertEquals("活动介绍", ((TextView) image.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(((ImageView) image.findViewById(R.id.iv_adverisementImage)).getTag() instanceof com.bumptech.glide.request.Request);
	}

	@Test
	public void aScreenThePageOpensForResultAnswersThePageCallback() throws Exception {
		AdvertisementActivity page = openActivityPage(AppDriver.main());
		WebView wb = (WebView) page.findViewById(R.id.wb_advertisement);
		AndroidToJs bridge = (AndroidToJs) shadowOf(wb).getJavascriptInterface("NGTJsBridge");
		bridge.startActivityForResult(com.ixterix.hxzt.ui.stock.SecuritySearchActivity.class.getName(),
				"[{\"key\":\"from\",\"value\":\"page\"}]", "onPicked");
		// The bridge starts the screen asynchronously, so the test waits for the for-result
		// intent, whose extras come from the key/value array handed to the bridge.
		idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
		Intent search = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("page", search.getStringExtra("from"));
		// Result code 3 and the result extras reach the page as onPicked(3, "[...]"), the extras
		// again as an array of key/value objects.
		shadowOf(page).receiveResult(search, 3, new Intent().putExtra("code", "600000"));
		assertTrue(lastJs(wb).startsWith("javascript:onPicked(3,"));
		JSONObject extra = new org.json.JSONArray(jsonArg(lastJs(wb))).getJSONObject(0);
		assertEquals("code=600000", extra.getString("key") + "=" + extra.getString("value"));
	}

	@Test
	public void theUnreadCountComesThroughHttpPostWithoutJson() throws Exception {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		AdvertisementActivity page = openActivityPage(main);
		WebView wb = (WebView) page.findViewById(R.id.wb_advertisement);
		assertEquals("javascript:callPhone.isLogin(\"true\")", shadowOf(wb).getLastLoadedUrl());
		AndroidToJs bridge = (AndroidToJs) shadowOf(wb).getJavascriptInterface("NGTJsBridge");
		// With a null body the bridge still posts 681026; the reply's unreadMsgNumber is read from
		// the callback JSON.
		bridge.httpPost("681026", null, "onUnread", "onError");
		idleUntil(() -> lastJs(wb).startsWith("javascript:onUnread('681026',"));
		assertEquals("2", new JSONObject(jsonArg(lastJs(wb))).getString("unreadMsgNumber"));
	}
}
