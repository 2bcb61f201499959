package com.cydatro.webviewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.cydatro.webviewandroid.widgets.MwebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web bridge: a page on an MwebView loads a bridge address; the registered module's
 * method runs and its answer goes back to the page as MjsReturn JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class MjsBridgeTest {
	private Activity activity;
	private MwebView web;
	private WebViewClient client;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		web = new MwebView(activity, null);
		web.initConfig(activity);
		client = shadowOf(web).getWebViewClient();
	}

	/** The MjsReturn JSON that the page's callback got for the call id. */
	private JSONObject answer(String callbackId) {
		String js = shadowOf(web).getLastEvaluatedJavascript();
		String head = "window.fohooMessageQueueCallbackFetch('" + callbackId + "','";
		int from = js.indexOf(head) + head.length();
		return JSONObject.parseObject(js.substring(from, js.indexOf("')}}", from)).replace("\\\"", "\""));
	}

	@Test
	public void aPageCallReachesItsModuleAndGetsTheAnswer() {
		client.onPageFinished(web, "http://app.example/page.html");
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("var ready = window.onJsReady;"));
		assertTrue(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Derives/getModel?data=&callbackId=3"));
		JSONObject model = answer("3");
		assertEquals("0", model.getString("code"));
		assertEquals(Build.MODEL.replaceAll(",", "-"), model.getString("data"));
		// the WebView hands the address resolved against the page's
		assertTrue(client.shouldOverrideUrlLoading(web,
				"http://app.example/_____CYDATRO://Ui/openAct?data=%7B%22actName%22%3A%22main%22%7D&callbackId=4"));
		assertEquals("success", answer("4").getString("data"));
		assertTrue(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Ui/closeAct?callbackId=5"));
		assertEquals("0", answer("5").getString("code"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnknownModuleOrMethodIsAnsweredWithAFailure() {
		assertTrue(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Pay/start?callbackId=8"));
		assertEquals("-1", answer("8").getString("code"));
		assertEquals("no such method: Pay/start", answer("8").getString("data"));
		assertTrue(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Ui/fly?callbackId=9"));
		assertEquals("no such method: Ui/fly", answer("9").getString("data"));
		// a method that fails on its data answers its failure; other addresses load as pages
		assertTrue(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Ui/openAct?data=oops&callbackId=10"));
		assertEquals("-1", answer("10").getString("code"));
		assertFalse(client.shouldOverrideUrlLoading(web, "http://app.example/next.html"));
		assertFalse(activity.isFinishing());
	}
}
