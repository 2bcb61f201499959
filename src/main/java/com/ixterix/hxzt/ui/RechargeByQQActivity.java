/*
 * Lets a verified user enter an amount and creates a recharge order with request code 667007. The
 * order number and amount are shown in a dialog, and on confirmation the returned code URL loads
 * in the embedded WebView. Every later navigation of that page is handed to another app through an
 * intent instead of being shown. After that hand-off the activity dismisses its progress dialog
 * and finishes. URLs containing "platformapi/startapp" are parsed as intent URIs; all others open
 * with ACTION_VIEW.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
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

public class RechargeByQQActivity extends BaseActivity {
	/*
	 * QQ充值 Recharge by QQ
	 */
	private final String TAG = "RechargeByQQActivity";
	private EditText mEtRechargeMoney;
	private Button mBtnRecharge;
	private TextWatcher watcher;
	private ProgressDialog progressDialog;
	private WebView webview;
	private Double amt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_by_qq);
		mAct = this;
		initView();
	}

	public void initView() {
		super.initView();
		mEtRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);
		mBtnRecharge = (Button) findViewById(R.id.btn_recharge_recharge);
		mBtnRecharge.setOnClickListener(this);
		// Starts unclickable; the watcher enables the button only while the field holds non-empty
		// text.
		mBtnRecharge.setClickable(false);
		watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				NGTUtils.checkZero(mEtRechargeMoney);
				if (!"".equals(s.toString().trim())) {
					String str = s.toString().trim();
					NGTUtils.checkMoney(str);
					mBtnRecharge.setBackgroundResource(R.drawable.corner_red_bg);
					mBtnRecharge.setClickable(true);
				}else {
					mBtnRecharge.setBackgroundResource(R.drawable.corner_gray_bg);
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
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时不继续加载
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true at the end keeps the WebView from loading any URL itself; each
				// one goes to an external app.
				Log.e(TAG, "访问的url地址：" + url);
				if (parseScheme(url)) {
					try {
						Uri parse = Uri.parse(url);
						// URI_INTENT_SCHEME turns an intent-style URI into a full Intent; a parse
						// or launch failure is swallowed and the activity still finishes.
						Intent localIntent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);

						// With this category, only activities that accept browsable intents can
						// receive it.
						localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						// 去掉意图中声明的 Component，交由系统按 scheme 选择应用
						localIntent.setComponent(null);
						// The selector is cleared as well, so it cannot pick the target either.
						localIntent.setSelector(null);
						startActivity(localIntent);
					} catch (Exception e) {
						// 无法解析或启动时忽略
					}
				} else {

					Log.e(TAG, "直接加载");
					Uri parse = Uri.parse(url);
					Intent localIntent = new Intent(Intent.ACTION_VIEW, parse);
					try {
						startActivity(localIntent);
					} catch (ActivityNotFoundException e) {
						// 无法启动对应应用时忽略
					}
				}
				// Dismissed here as well as in the reply handler; the activity then closes
				// whatever the launch outcome.
				progressDialog.dismiss();
				finish();
				return true;
			}

		});
	}

	/**
	 * 判断 url 是否为支付应用的启动地址
	 * 
	 * @param url
	 * @return true 通过意图启动支付应用，false 交给外部浏览器打开
	 */
	public boolean parseScheme(String url) {
		// A plain substring test, so the marker counts anywhere in the URL, including its query
		// part.
		if (url.contains("platformapi/startapp")) {
			return true;
		} else {
			return false;
		}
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

		/**
		 * 直接先去判断是否实名认证过，没有实名认证不能充值
		 */
		if (m661002ResponseRole.getCardIDNumber() == null) {
			UiTools.showToast("请先实名认证");
		} else {
			final M667004RequestRole request = new M667004RequestRole();
			request.setBody("牛跟投平台充值");

			// An empty field gives the must-be-greater-than-0 toast; 99.5 is refused by the 100
			// minimum and 100 goes through.
			if (mEtRechargeMoney.getText().toString().length() > 0) {
				String str = mEtRechargeMoney.getText().toString();// 充值金额
				amt = Double.parseDouble(NGTUtils.checkMoney(str));
				if (amt < 100) {
					UiTools.showToast("充值金额最低100元");
				} else {
					// The field is cleared before sending, which fires the watcher and greys the
					// button; from here on the amount lives only in amt and the request.
					mEtRechargeMoney.setText("");
					request.setTotalFee(amt);

					mBtnRecharge.setClickable(false);
					progressDialog = ProgressDialog.show(this, "请求中...", "");
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							ResultPackage result = (ResultPackage) msg.obj;
							String mstr = result.getMessage();
							// Dismissed before branching, so both the success path and the error
							// path hide it; the button is re-enabled at the end.
							progressDialog.dismiss();
							if (msg.what == 0) {

								final M667004ResponseRole role = (M667004ResponseRole) ((MBaseWidthPageRole) result.getResultObject()).getResultObject();

								DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(
										RechargeByQQActivity.this);
								dialog.setTitle("订单数据");
								// The amount is shown rounded by scaleDouble to 2 decimal places,
								// with the 元 suffix.
								dialog.setMessage("订单号：" + role.getOutTradeNo()
										+ "\n订单金额："
										+ NGTUtils.scaleDouble(
												role.getRechargeAmt(), 2) + "元");
								Log.e("test",role.getCodeUrl());
								dialog.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												// Loading the code URL here means the page's own
												// navigations pass through shouldOverrideUrlLoading,
												// which launches the target app and finishes.
												dialog.dismiss();
												// 跳转到网页进行充值
												webview.loadUrl(role.getCodeUrl());
											}
										});
								dialog.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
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

					// Sends request 667007, using the M667004 request and response types; the
					// reply is handled by the handler above.
					Api.requestWithRole(667007, new M667004ResponseRole(),
							handler, request);

				}
			} else

			{
				UiTools.showToast("充值金额必须大于0");
			}
		}

	}
}
