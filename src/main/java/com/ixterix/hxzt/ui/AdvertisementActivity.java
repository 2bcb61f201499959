/*
 * Shows an activity page in a WebView with a JavaScript bridge and pull-to-refresh. The role from
 * the intent supplies the title, the activity type and a background image URL. When a load reaches
 * 100 percent, the spinner stops and those two values are pushed into the page through
 * callPhone.inputParams. Each onResume tells the page whether a user is logged in, and activity
 * results are forwarded to the AndroidToJs bridge. A static field exposes the live instance to
 * other code.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.webView.AndroidToJs;

@SuppressLint("NewApi")
public class AdvertisementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private final static String TAG = "AdvertisementActivity";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so
     * destroying an older instance does not clear a newer one.
     */
    public static AdvertisementActivity activityThis;
    private WebView wbAdvertisement;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private M688003ResponseRole role;
    private AndroidToJs androidToJs;
    String title = "";
    String planType = "";
    String backgroundImageUrl = "";


    /**
     * This is the production page; initView swaps in deBugUrl when NGTConstants.S_DEBUG is true.
     */
    private String url = "https://app.example/apply/apply_money.html";
    private String deBugUrl = "http://203.0.113.10:80/apply/apply_money.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        activityThis = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        //顶部View白背景
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // The light status bar flag exists from API 23 (M), so older devices keep their default
        // bar.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (NGTConstants.S_DEBUG) {
            url = deBugUrl;
        }
        role = (M688003ResponseRole) getIntent().getSerializableExtra("role");
        // Without a role, the three fields stay empty strings, so the title is blank and the page
        // receives empty parameters.
        if (role != null) {
            title = role.getActivityTypeName();
            planType = role.getActivityType();
            backgroundImageUrl = role.getStandbyURL();
            Log.e(TAG, role.toString());
        }
        mTvTitle.setText(title);
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mToolbar.setNavigationIcon(R.drawable.icon_back_black);
        //刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);



        wbAdvertisement = (WebView) findViewById(R.id.wb_advertisement);
        //广告活动WebView
        WebSettings webSettings = wbAdvertisement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //注入js接口到webview
        androidToJs = new AndroidToJs(mAct, wbAdvertisement);
        // Page scripts reach the bridge object under the name NGTJsBridge.
        wbAdvertisement.addJavascriptInterface(androidToJs, "NGTJsBridge");
        wbAdvertisement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each reload from onRefresh reaches 100 again, so every refresh stops the spinner
                // and sends the parameters again.
                if (newProgress == 100) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    //调用JS方法传递客户端参数
                    wbAdvertisement.evaluateJavascript("javascript:callPhone.inputParams(\"" + escapeJs(backgroundImageUrl) + "\",\"" + escapeJs(planType) + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
        // Caching is off, so each load and reload fetches the page again.
        wbAdvertisement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbAdvertisement.loadUrl(url);
        // 显示等待
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    // 转义后放入JS字符串字面量
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    public void onResume(){
        super.onResume();
        if(AppContext.getInstance().getmUserLoginResponseRole() == null){
            // Runs on every resume, including right after onCreate while the page may still be
            // loading; isLogin receives the string true or false.
            wbAdvertisement.loadUrl("javascript:callPhone.isLogin(\"false\")");

            //没有登陆
        }else{
            wbAdvertisement.loadUrl("javascript:callPhone.isLogin(\"true\")");
            //已经登陆
        }
    }


    @Override
    public void onRefresh() {
        wbAdvertisement.reload();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidToJs.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (activityThis == this) {
            activityThis = null;
        }
        super.onDestroy();
    }
}
