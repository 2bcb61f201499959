/*
 * Stand-in for the Sina Weibo SDK (old 3.x share API) class
 * com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest, which no Maven registry serves. Only the
 * members this app uses. It sends nothing.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
