/*
 * Stand-in for the Tencent QQ open SDK listener com.tencent.tauth.IUiListener, which no Maven
 * registry serves. Only the members this app implements. Nothing is sent anywhere.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
