/*
 * Shows one rules or agreement page in a WebView, picking its title and address from the launching
 * intent. The int extra "type" chooses a fixed title and a page name appended to a base address.
 * Any other type falls back to the Serializable "rule" extra, which supplies its own title and
 * full address. The debug flag swaps the base address throughout, and pull-to-refresh reloads the
 * page. The refresh spinner is shown at start and hidden when loading progress reaches 100.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M688005ResponseRole;
import com.ixterix.hxzt.constants.NGTConstants;

/**
 * 规则页
 *
 */
public class RulesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * The layout must be set before initView, because initView looks up every view by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
		mAct = this;
		this.initView();
	}
	private Intent intent;
	/**
	 * -1 matches the default passed to getIntExtra, so a missing extra and an unset field look the
	 * same.
	 */
	private int type = -1;
	private WebView mWebView;
	private String baseUrl = "http://rules.example/apply/";
	/**
	 * In debug builds, loads for the numbered types use this prefix, and it replaces baseUrl
	 * inside addresses taken from the rule extra.
	 */
	private String debugUrl = "http://203.0.113.10:80/apply/";
	
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public void initView() {
		super.initView();
		String url = baseUrl;
		if (NGTConstants.S_DEBUG) {
			url = debugUrl;
		}
		mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		// 1.初始化控件
		mWebView = (WebView) findViewById(R.id.wv_webview);
		// 2.允许JavaScript
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// No cache, so each load and each pull-to-refresh reload fetches the page again.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 marks a finished load, and the spinner is cleared only if it is
				// currently showing.
				if (newProgress == 100 && mSwipeRefreshLayout.isRefreshing()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
			
		});
		// Posting defers the call until the layout is attached, so the spinner appears for the
		// first load and stays until progress reaches 100.
		mSwipeRefreshLayout.post(new Runnable(){
					@Override
					public void run(){
						mSwipeRefreshLayout.setRefreshing(true);
					}
				});
		//2.1从另边个页面获取url
		intent = this.getIntent();
		M688005ResponseRole rule = (M688005ResponseRole)intent.getSerializableExtra("rule");
		type = intent.getIntExtra("type", -1);
		System.out.println(type);
		// For example, type 7 in a release build sets the title and loads baseUrl followed by
		// "tuiGuangZhuanQian.html".
		switch (type) {
		case 1://短线宝T+2
			mTvTitle.setText("短线宝T+2");
			url = url + "guiZe5.html";
			mWebView.loadUrl(url);
			
			break;
		case 2:
			mTvTitle.setText("免息操盘交易协议");
			url = url + "guize4.html";
			mWebView.loadUrl(url);
			
			break;
		case 3:
			mTvTitle.setText("券商融资宝操盘交易协议");
			url = url + "guiZe6.html";
			mWebView.loadUrl(url);
			break;
		case 6://牛人订阅
			mTvTitle.setText("牛人订阅付费规则");
			url = url + "niuRenDingYue.html";
			mWebView.loadUrl(url);
			break;
		case 7:
			mTvTitle.setText("推广赚钱规则");
			url = url + "tuiGuangZhuanQian.html";
			mWebView.loadUrl(url);
			break;
		case 8://风险协议
			mTvTitle.setText("风险协议书");
			url = url + "fengXianXieYiShu.html";
			mWebView.loadUrl(url);
			break;
		case 9:
			mTvTitle.setText("申请资金及操盘交易协议");
			url = url + "shenQingZiJinJiCaoPanJiaoYiXieYi.html";
			mWebView.loadUrl(url);
			break;
		case 10:
			mTvTitle.setText("跟投协议");
			url = url + "touZiXieYiShuoMing.html";
			mWebView.loadUrl(url);
			break;
		case 11://跟投注册
			mTvTitle.setText("牛跟投注册协议");
			url = url + "zhuCeXieYi.html";
			mWebView.loadUrl(url);
			break;
		case 12://提现规则
			mTvTitle.setText("提现规则");
			url = url + "tiXianGuiZe.html";
			mWebView.loadUrl(url);
			break;
		case 13://自动跟投
			mTvTitle.setText("自动跟投协议");
			url = url + "autoInvestment.html";
			mWebView.loadUrl(url);
			break;
		case 14://体验券
			mTvTitle.setText("体验券使用规则");
			url = url + "tiYanQuanShuoMing.html";
			mWebView.loadUrl(url);
			break;
		case 15://盈利提取
			mTvTitle.setText("盈利提取");
			url = url + "yingLiTiQu.html";
			mWebView.loadUrl(url);
			break;
		// Every unlisted type, including -1, takes this branch.
		default:
			if (null != rule) {
				mTvTitle.setText(rule.getCourseTitle());
				String urll = rule.getCourseUrl();
				Log.e("default1", "url=" + urll);
				if (NGTConstants.S_DEBUG) {
					Log.e("default2", "url=" + urll);
					// replace swaps every occurrence of baseUrl, so a rule address on another host
					// is loaded unchanged.
					urll = urll.replace(baseUrl, debugUrl);
				}
				Log.e("default3", "url=" + urll);
				mWebView.loadUrl(urll);
				// Returning here skips the click listener registration below.
				return;
			}
			// With no rule extra, nothing is loaded and the spinner started above keeps showing.
			break;
		}
		mWebView.setOnClickListener(this);

	}
	/**
	 * Reloads the current page, and the progress callback then clears the spinner.
	 */
	@Override
	public void onRefresh() {
		// 刷新
		mWebView.reload();
	}

}
