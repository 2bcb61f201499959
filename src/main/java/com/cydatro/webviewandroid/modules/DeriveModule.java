/*
 * Gives the bridge one call, getModel, which returns the device model string wrapped in an
 * MjsReturn success result.
 */
package com.cydatro.webviewandroid.modules;

import android.os.Build;
import android.webkit.WebView;

import com.cydatro.webviewandroid.MjsModule;
import com.cydatro.webviewandroid.MjsReturn;

public class DeriveModule implements MjsModule {

    private static String moduleName = "Derives";

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public static String getModel(WebView webView, String data) {
        // Ignores both arguments; each comma in the model name becomes a hyphen, so "A,B" is
        // returned as "A-B".
        return MjsReturn.appleSuccess(Build.MODEL.replaceAll(",", "-"));
    }
}
