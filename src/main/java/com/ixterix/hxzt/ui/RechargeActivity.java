/*
 * Handles recharging. The amount field enables the button only when it holds non-blank text,
 * recharge sends request 667004 with the parsed amount, and a success Handler shows a confirmation
 * dialog. Confirming loads the response's code URL into the embedded WebView. Its client keeps
 * ordinary links inside the view, and hands "platformapi/startapp" links to another app through an
 * intent and then finishes. The button is disabled during each request and enabled again when its
 * Handler runs, and recharge first requires a card ID number in the cached login role.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M667004RequestRole;
import com.ixterix.hxzt.bean.common.M667004ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity {

	private final String TAG="RechargeActivity";
	private EditText mEtRechargeMoney;
	private Button mBtnRecharge;
	private TextWatcher watcher;
	private WebView webview;
	/**
	 * The last amount sent, parsed in recharge from the string that checkMoney returns.
	 */
	private Double amt;
	/**
	 * Shown by recharge and dismissed both in its Handler and after a payment app is launched.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		mAct = this;
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mEtRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);
		mBtnRecharge = (Button) findViewById(R.id.btn_recharge_recharge);
		mBtnRecharge.setOnClickListener(this);
		// 输入金额后才可点击
		mBtnRecharge.setClickable(false);
		// Runs on every edit: trimmed non-blank text gets the red background and makes the button
		// clickable, while blank or spaces-only text restores the gray background and makes it
		// unclickable.
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				NGTUtils.checkZero(mEtRechargeMoney);
				if (!"".equals((s.toString().trim()))) {
					String str = s.toString().trim();
					NGTUtils.checkMoney(str);
					mBtnRecharge.setBackgroundResource(R.drawable.corner_red_bg);
					mBtnRecharge.setClickable(true);
				} else {
					mBtnRecharge
							.setBackgroundResource(R.drawable.corner_gray_bg);
					mBtnRecharge.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mEtRechargeMoney.addTextChangedListener(watcher);

		webview = (WebView) findViewById(R.id.wv_webview);
		WebSettings webSettings = webview.getSettings();
		// JavaScript and DOM storage are turned on for the loaded page's scripts, and
		// LOAD_NO_CACHE makes every load go to the network instead of the cache.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// Every navigation the page triggers is intercepted here. After a payment app is launched,
		// the result dialog is closed and the activity finishes.
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(final WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);

			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(TAG, "访问的url地址："+url);
				// URLs containing "platformapi/startapp" are sent to another app as an intent URI.
				// Adding BROWSABLE and clearing the component and selector leaves resolution to
				// activities that accept browsable links. Parse errors and a missing handler are
				// caught and reported to the user.
				if(parseScheme(url)) {
					try {
						Uri.parse(url);
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
						Log.e(TAG, "无法打开支付应用", e);
						UiTools.showToast("无法打开支付应用");
						// On failure the WebView stays on its current page and the activity stays
						// open.
						return true;
					}

				} else {
					// Any other URL is loaded in this same WebView, and returning true marks the
					// navigation as handled, so it never goes to an outside browser.
					view.loadUrl(url);
					return true;
				}
				progressDialog.dismiss();
				finish();
				return true;
			}

		});

	}

	/**
	 * A plain substring test: a URL containing platformapi/startapp anywhere counts.
	 */
	public boolean parseScheme(String url) {
		if(url.contains("platformapi/startapp")) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_recharge_recharge:
			recharge();
			break;
		}
	}

	private void recharge() {
		M661002ResponseRole m661002ResponseRole = AppContext.getInstance().getmUserLoginResponseRole();
		// Real-name verification must have stored a card ID number first; RealNameActivity sets it
		// when its request succeeds.
		if (m661002ResponseRole.getCardIDNumber() == null) {
				UiTools.showToast("请先实名认证");
		} else {
			M667004RequestRole request = new M667004RequestRole();
			request.setBody("牛跟投平台充值");
			// The length is checked before checkMoney, the string checkMoney returns is parsed
			// with Double.parseDouble, and the field is cleared before the request is sent.
			if (mEtRechargeMoney.getText().toString().length()>0) {
                String str = mEtRechargeMoney.getText().toString();
                amt = Double.parseDouble(NGTUtils.checkMoney(str));
				mEtRechargeMoney.setText("");
				request.setTotalFee(amt);
			} else {
                UiTools.showToast("充值金额必须大于0");
				return;
			}
			// Unclickable until the Handler below runs, which makes it clickable again after both
			// success and failure, so taps are ignored while a request is pending.
			mBtnRecharge.setClickable(false);
			progressDialog = ProgressDialog.show(this, "请求中...", "");
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					progressDialog.dismiss();
					if (msg.what == 0) {
						// 请求成功
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result
								.getResultObject();
						final M667004ResponseRole role = (M667004ResponseRole) pageRole
								.getResultObject();
						DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
								RechargeActivity.this);
						dialog.setTitle("订单数据");
						// The amount shown is the server's getRechargeAmt, not the typed value;
						// for example, 50.0 goes through scaleDouble(50.0, 2) and gets a 元 suffix.
						dialog.setMessage("订单金额：" + NGTUtils.scaleDouble(role.getRechargeAmt(), 2) + "元");
						Log.e("test",role.getCodeUrl());
						dialog.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
													int which) {
										dialog.dismiss();
										// Navigations that start from this page go through
										// shouldOverrideUrlLoading above.
										webview.loadUrl(role.getCodeUrl());
									}
								});
						dialog.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
                                                        int which) {
										// Cancel only closes the dialog; the amount field was
										// already cleared, so the user has to type the amount
										// again.
										dialog.dismiss();
									}
								});
						dialog.create().show();
					} else {
						UiTools.showToast(mstr);
					}

					mBtnRecharge.setClickable(true);
				}
			};
			Api.requestWithRole(667004, new M667004ResponseRole(),
					handler, request);
		}
	}
}
