/*
 * Collects a recharge amount, checks it, and sends order request 667008 through
 * Api.requestWithRole. The reply arrives on a Handler that shows the order number and amount in a
 * confirmation dialog. Confirming loads the returned code image URL into the WebView, opens
 * QRCodeActivity with the response object and closes this screen. The WebView client takes over
 * each URL it is asked to load: it hands the URL to another app, dismisses the progress dialog and
 * finishes the activity. progressDialog is shared between recharge(), which creates it, and both
 * the handler and the client, which dismiss it, so navigation is expected only after a request has
 * been made.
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
import com.ixterix.hxzt.bean.common.M667008ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithoutTitle;

import dalrolor.protocol.formobile.client.ResultPackage;

public class RechargeByWechatActivity extends BaseActivity {

	private final String TAG = "RechargeByWechatActivity"; 
	private EditText mEtRechargeMoney;
	private Button mBtnRecharge;
	private TextWatcher watcher;
	private WebView webview;
	private Double amt;
	/**
	 * Null until recharge() passes validation; from then on both the response handler and the
	 * WebView client dismiss it.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_by_wechat);
		mAct = this;
		
		initView();
	}

	@Override
	public void initView() {
		super.initView();

		mEtRechargeMoney = (EditText) findViewById(R.id.et_recharge_money);

		
		mBtnRecharge = (Button) findViewById(R.id.btn_recharge_recharge);
		mBtnRecharge.setOnClickListener(this);
		// Starts unclickable; the watcher below enables it once the field holds non-blank text.
		mBtnRecharge.setClickable(false);

		watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				NGTUtils.checkZero(mEtRechargeMoney);
				// Blank or whitespace-only text, e.g. "  ", turns the button gray and unclickable;
				// any other text enables it, and numeric checks are left to recharge().
				if (!"".equals(s.toString().trim())) {
					String money = s.toString().trim();
					NGTUtils.checkMoney(money);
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
		//支持javascript  
		webSettings.setJavaScriptEnabled(true);  
		//支持文件读写
		webSettings.setAllowFileAccess(true);
		//支持缩放
		webSettings.setBuiltInZoomControls(true);
		//不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//支持DOM存储
		webSettings.setDomStorageEnabled(true);
		//支持定位
		webSettings.setGeolocationEnabled(true); 
		// Keeps navigation out of the WebView: each URL it is asked about goes to another app, and
		// this screen closes.
		webview.setWebViewClient(new WebViewClient(){
		    //证书校验失败时取消加载
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
		        // Cancelling stops the load on any certificate error instead of proceeding with
		        // the page.
		        handler.cancel();  
		    }
		    
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	super.onPageStarted(view, url, favicon);
		    }
		    
		    public void onPageFinished(WebView view, String url) {
		    	super.onPageFinished(view, url);
		    }    

		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        Log.e(TAG, "访问的url地址：" + url);
		        //判断是否为第三方url
		        if(parseScheme(url)){
		            try {
		            	//交给对应的应用处理
		            	Uri.parse(url); 
		            	// URI_INTENT_SCHEME parses "intent:" style URLs. Adding BROWSABLE and
		            	// clearing the component and selector restricts the launch to activities
		            	// that accept links, not a component named inside the URL.
		            	Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);                    
		            	intent.addCategory(Intent.CATEGORY_BROWSABLE);   
		            	intent.setComponent(null);                    
		            	intent.setSelector(null);
		            	// A URISyntaxException from parseUri or an ActivityNotFoundException both
		            	// land in the catch and are ignored, so control still reaches finish().
		            	startActivity(intent);  
		            } catch (Exception e) {
		                //无法启动对应应用时忽略
		            }            
		        } else {
		        	Log.e(TAG, "直接加载");
		        	//交给浏览器打开
		        	Uri data = Uri.parse(url);  
		        	Intent intent = new Intent("android.intent.action.VIEW", data);
		        	try {
		        		startActivity(intent);
		        	} catch (ActivityNotFoundException e) {
		        		//无法启动对应应用时忽略
		        	}
		        }
		        // Runs after both branches whether or not an activity started, so recharge() must
		        // already have created the dialog.
		        progressDialog.dismiss();
		        finish();
		        // Returning true tells the WebView that the URL was handled, so the WebView itself
		        // never loads it.
		        return true;
		    }
		});
	}

	/*** 
	 * 判断url是否需要交给第三方应用处理
	 */  
	public boolean parseScheme(String url){
		// A plain case-sensitive substring test anywhere in the URL, so text in a query string
		// also matches.
		return url.contains("platformapi/startapp");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_recharge_recharge:
			recharge();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: real-name status, non-empty text, then the 100 minimum after
	 * checkMoney. The field is cleared, the button disabled, the dialog shown and the request sent
	 * only when all of them pass.
	 */
	private void recharge() {
		M661002ResponseRole role = AppContext.getInstance().getmUserLoginResponseRole();
		// The login role from AppContext is dereferenced directly, so a logged-in user is a
		// precondition of this method.
		if(role.getCardIDNumber()==null) {
			UiTools.showToast("请先实名认证");
		} else {
			final M667004RequestRole request = new M667004RequestRole();
			request.setBody("示例平台充值");
			if (mEtRechargeMoney.getText().toString().length() <= 0) {
				UiTools.showToast("充值金额必须大于0");
				return;
			}
			String money = mEtRechargeMoney.getText().toString();
			String moneyRight = NGTUtils.checkMoney(money);

			// Example: "99.5" parses to 99.5 and stops at the minimum check; "100" passes and
			// becomes the total fee.
			amt = Double.parseDouble(moneyRight);
			if (amt < 100) {
				UiTools.showToast("充值金额最低100元");
				return;
			}
			//清空充值金额
			mEtRechargeMoney.setText("");
			request.setTotalFee(amt);
			// Disabled while the request is pending; the handler turns it back on for both success
			// and failure.
			mBtnRecharge.setClickable(false);
			progressDialog = ProgressDialog.show(this, "请求中...", "");
			// A Handler built without a Looper binds to the calling thread's looper, here the UI
			// thread, so the dialogs below run there. msg.what of 0 means success, and msg.obj is
			// cast to ResultPackage.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					progressDialog.dismiss();
					if (msg.what == 0) {
						// The result is nested: ResultPackage wraps an MBaseWidthPageRole, whose
						// own result object is the M667008ResponseRole.
						final M667008ResponseRole role = (M667008ResponseRole) ((MBaseWidthPageRole) result.getResultObject()).getResultObject();
						DialogWithoutTitle.Builder dialog = new DialogWithoutTitle.Builder(RechargeByWechatActivity.this);
						dialog.setTitle("订单数据");
						dialog.setMessage("订单号："
								+ role.getOutTradeNo()+"\n订单金额："+NGTUtils.scaleDouble(role.getRechargeAmt(),2)+"元");
						Log.e("test", role.toString());
						dialog.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Log.e(TAG, "role.getCodeImgUrl()=" + role.getCodeImgUrl());
										webview.loadUrl(role.getCodeImgUrl());
										Intent intent = new Intent(RechargeByWechatActivity.this, QRCodeActivity.class);
										// The whole response role travels as an extra, so
										// M667008ResponseRole has to be Serializable or Parcelable
										// for putExtra to accept it.
										intent.putExtra("role", role);
										startActivity(intent);
										finish();
									}
								});

						dialog.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						dialog.create().show();

					} else {
						UiTools.showToast(mstr);
					}
					// Runs after either branch, so the button is clickable again even while the
					// order dialog is still open.
					mBtnRecharge.setClickable(true);
				};

			};
			// Passes an empty M667008ResponseRole as the type to fill; the outcome comes back
			// through the handler above.
			Api.requestWithRole(667008, new M667008ResponseRole(), handler,
					request);
		}
	}
}
