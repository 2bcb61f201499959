/*
 * Stand-in for the Sina Weibo SDK (old 3.x share API) interface
 * com.sina.weibo.sdk.api.share.IWeiboShareAPI, which no Maven registry serves. Only the members
 * this app calls. The implementation from WeiboShareSDK sends nothing: no network, no Weibo app,
 * no sign-in.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    /** Registers nothing. */
    void registerApp();

    /** Keeps the request (WeiboShareSDK.getLastRequest); nothing is sent. */
    void sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
