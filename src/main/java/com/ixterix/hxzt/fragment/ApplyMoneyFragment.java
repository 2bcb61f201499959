/*
 * Hosts a local HTML page in a WebView as a pull-to-refresh screen and tells the page whether a
 * user is logged in. The inflated view is kept in mView, so later onCreateView calls reuse it. On
 * that reuse, and in every onResume, the login state is pushed into the page's callPhone.isLogin
 * function. The page can call back into Java through the AndroidToJs object registered as
 * NGTJsBridge. A pull on the swipe layout runs onRefresh and then requestData, which reloads the
 * page and at once returns the spinner to its idle state.
 */
package com.ixterix.hxzt.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M681014ResponseRole;
import com.ixterix.hxzt.bean.common.M685001ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.webView.AndroidToJs;

import java.util.ArrayList;
import java.util.List;

public class ApplyMoneyFragment extends ListBaseFragment {

    private View mView;

    private WebView wb;
    private LinearLayout llToolbarL;

    public AndroidToJs androidToJs = null;

    private M685001ResponseRole currCost;
    private M665002ResponseRole currType;
    private M681014ResponseRole currMargin;
    private List<M685001ResponseRole> costList = new ArrayList<M685001ResponseRole>();
    private List<M665002ResponseRole> typeList = new ArrayList<M665002ResponseRole>();
    private List<M681014ResponseRole> marginList = new ArrayList<M681014ResponseRole>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mAct = getActivity();
        // The view is built only on the first call. A reused view skips initView, so the WebView
        // keeps its loaded page and only the login flag is sent again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_apply_money, container, false);
            initView(mView);
            NGTUtils.initAfterSetContentView(mAct, mToolbar);
            initToolbarH();
        } else {
            //给js发消息，是否重新登录成功
            if (AppContext.getInstance().getmUserLoginResponseRole() == null) {
                wb.loadUrl("javascript:callPhone.isLogin(\"false\")");
            } else {
                wb.loadUrl("javascript:callPhone.isLogin(\"true\")");
            }
        }
        // A cached view may still be attached to the container from the previous creation, so it
        // is detached before being returned to be added again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    private void initToolbarH() {
        int Version = Build.VERSION.SDK_INT;
        // On API 24 and below the llToolbarL strip is resized to the status bar height, e.g. a 72
        // px bar gives a full-width strip 72 px tall. Newer versions keep the layout's own height.
        if (Version <= 24) {
            int padding = NGTUtils.getStatusBarHeight(mAct);
            Log.e("ApplyMoneyFragment", "initToolbarH_padding=" + padding);
            Log.e("ApplyMoneyFragment", "paddingTop=" + mToolbar.getPaddingTop());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    padding);//both the parameters are essential
            llToolbarL.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //给js发消息，是否重新登录成功
        if (AppContext.getInstance().getmUserLoginResponseRole() == null) {
            wb.loadUrl("javascript:callPhone.isLogin(\"false\")");
        } else {
            wb.loadUrl("javascript:callPhone.isLogin(\"true\")");
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        llToolbarL = (LinearLayout) view.findViewById(R.id.ll_toolbarL);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        wb = (WebView) view.findViewById(R.id.wb);
        WebSettings webSettings = wb.getSettings();
        // JavaScript must be on both for the bridge and for the isLogin calls injected through
        // javascript: URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        androidToJs = new AndroidToJs(mAct, wb);
        // The bridge is registered before the asset page loads, so the page's scripts can reach
        // NGTJsBridge from the start.
        wb.addJavascriptInterface(androidToJs, "NGTJsBridge");
        wb.loadUrl("file:///android_asset/html/applyMoney.html");
    }


    /**
     * 刷新页面
     */
    public void refresh() {
        wb.reload();
    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        // The content is the WebView, not a list. With mAdapter left null, the base
        // onScrollStateChanged returns at once, so scroll paging never runs here.
        return null;
    }

    @Override
    public void requestData() {
        refresh();
        // wb.reload() only starts the reload, so mState is cleared and the spinner stopped without
        // waiting for the page to finish.
        this.mState = 0;
        setSwipeRefreshLoadedState();
    }

    @Override
    public void onRefresh() {
        // Unlike the base onRefresh, this does not check for a refresh already running or reset
        // the page role. requestData puts mState back to STATE_NONE straight after.
        setSwipeRefreshLoadingState();
        mState = STATE_REFRESH;
        requestData();
    }

}
