/*
 * Extends WebView and wires the page to the JS bridge. The constructor only prepares a spinner
 * dialog and focus. initConfig must then be called with the host activity: it sets the bridge
 * protocol string, the JS ready-function name and the two modules, enables JavaScript and DOM
 * storage, and installs the view and chrome clients. The dialog is handed to the view client,
 * which owns showing and hiding it.
 */
package com.cydatro.webviewandroid.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cydatro.webviewandroid.MjsBridge;
import com.cydatro.webviewandroid.MwebChromeClient;
import com.cydatro.webviewandroid.MwebViewClient;
import com.cydatro.webviewandroid.modules.DeriveModule;
import com.cydatro.webviewandroid.modules.UiModule;

public class MwebView extends WebView {

    private ProgressDialog mProgressDialog;

    public MwebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout preview no dialog is made, so mProgressDialog stays null and is passed to
        // the client as null.
        if (!this.isInEditMode()) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("加载中");
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initConfig(Activity act) {
        MjsBridge.getConfig()
                .setProtocol("_____CYDATRO")
                .setLoadReadyFuncName("onJsReady")
                .registerModule(DeriveModule.class,UiModule.class);
        WebSettings webSettings = this.getSettings();
        // Network images start blocked; the page loads without fetching remote images until this
        // setting changes.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Remote debugging is turned on only on API 19 and later and only when the app's
        // debuggable flag is set.
        if (Build.VERSION.SDK_INT >= 19
                && (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        MwebViewClient mwebViewClient = new MwebViewClient(act, this, mProgressDialog);
        this.setWebViewClient(mwebViewClient);
        this.setWebChromeClient(new MwebChromeClient(act));
    }

}
