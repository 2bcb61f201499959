/*
 * Stand-in for the Sina Weibo SDK (old 3.x share API) factory
 * com.sina.weibo.sdk.api.share.WeiboShareSDK, which no Maven registry serves. Only the members
 * this app calls. The API it returns sends nothing: no network, no Weibo app, no sign-in; it only
 * keeps the last request for inspection.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    private static volatile SendMessageToWeiboRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public void registerApp() {
            }

            @Override
            public void sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                lastRequest = request;
            }
        };
    }

    /** The request of the last sendRequest call of any API instance, or null. */
    public static SendMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }
}
