/*
 * Loads the address passed in the "URL" intent extra into an MwebView and shows a loading dialog
 * that closes when the page finishes loading. onCreate sets the layout and mAct, and then calls
 * initView, which configures the view, starts the load and attaches the client. The dialog is
 * opened after the load has started. The WebViewClient's onPageFinished callback closes it.
 */
package com.ixterix.hxzt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydatro.webviewandroid.widgets.MwebView;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.UiTools;

/**
 * 加载网页Activity
 */
public class WebViewActivity extends BaseActivity {
	private static final String TAG = "WebViewActivity";
	/**
	 * Kept from initView so the "URL" extra can be read from the launching intent.
	 */
	private Intent intent;
	
	private MwebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// Must be set before initView, because initConfig receives mAct.
		mAct = this;
		initView();
		mTvTitle.setText("");
		UiTools.showSimpleLD(mAct, "正在加载...");
	}

	@Override
	public void initView() {
		super.initView();
		intent = this.getIntent();
		mWebView = (MwebView) findViewById(R.id.wv_webview);
		mWebView.initConfig(mAct);
		// The page is requested before the client below is attached, so the callbacks belong to
		// whichever client is set when the load events arrive.
		mWebView.loadUrl(intent.getStringExtra("URL"));
		mWebView.setOnClickListener(this);
		mWebView.setWebViewClient(new WebViewClient(){
			// Closes the dialog opened in onCreate once a page reports it has finished.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				UiTools.closeSimpleLD();
			}
			// Only logs the URL being started and then defers to the default handling.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.e(TAG, "onPageStarted_url=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 单位dip转像素px
	 * 
	 * @param dip
	 * @param context
	 * @return
	 */
	public static int dp2px(int dip, Context context) {
		// applyDimension multiplies by the display density and the cast truncates. For example, 10
		// dip at density 1.5 gives 15 px, and 3 dip at density 1.5 gives 4.5, which becomes 4.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
	
}
