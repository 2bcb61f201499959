/*
 * Builds WebViewActivity directly with a pay address in the "URL" extra, and checks that the
 * address is loaded at once under an empty title and a loading dialog. It then checks the web
 * bridge registered on creation and drives the page's installed WebViewClient by hand. A
 * bridge-style address is not intercepted, and the dialog closes once the page finishes.
 */
package com.ixterix.hxzt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydatro.webviewandroid.MjsInterfaceImpl;
import com.cydatro.webviewandroid.widgets.MwebView;
import com.ixterix.hxzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The generic web page, as the e-bank recharge opens it with its pay address. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void thePayPageLoadsUnderALoadingDialogThatClosesWhenItFinishes() {
		String pay = "http://pay.example/gateway?order=20260729001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", pay);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		MwebView web = (MwebView) page.findViewById(R.id.wv_webview);
		assertEquals(pay, shadowOf(web).getLastLoadedUrl());
		assertEquals("", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// initConfig registered the web bridge and its modules; the page's own client replaces
		// the bridge's, so this page loads bridge addresses as plain ones
		assertEquals("_____CYDATRO", MjsInterfaceImpl.getInstance().getProtocol());
		assertNotNull(MjsInterfaceImpl.getInstance().getMethod("Ui", "closeAct"));
		// The shadow returns the client last set on the view, so calling its methods runs the
		// page's own handling.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// false leaves the address to the WebView, so the bridge's close call is not acted on and
		// the activity stays open.
		assertFalse(client.shouldOverrideUrlLoading(web, "_____CYDATRO://Ui/closeAct?callbackId=1"));
		assertFalse(page.isFinishing());
		// Page loads do not run under Robolectric, so start and finish are called in that order to
		// mimic one.
		client.onPageStarted(web, pay, null);
		client.onPageFinished(web, pay);
		assertFalse(loading.isShowing());
	}
}
