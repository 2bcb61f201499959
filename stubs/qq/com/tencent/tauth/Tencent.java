/*
 * Stand-in for the Tencent QQ open SDK entry point com.tencent.tauth.Tencent, which no Maven
 * registry serves. Only the members this app calls. It sends nothing: no network, no QQ app, no
 * sign-in. A share keeps its Bundle (getLastShareParams) and reports onCancel() to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;
    private static volatile Bundle lastShareParams;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Keeps params and calls listener.onCancel(); nothing is shared. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Keeps params and calls listener.onCancel(); nothing is shared. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** The app id given to createInstance. */
    public String getAppId() {
        return appId;
    }

    /** The Bundle of the last shareToQQ/shareToQzone call of any instance, or null. */
    public static Bundle getLastShareParams() {
        return lastShareParams;
    }
}
