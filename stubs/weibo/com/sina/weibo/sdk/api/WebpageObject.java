/*
 * Stand-in for the Sina Weibo SDK (old 3.x share API) class com.sina.weibo.sdk.api.WebpageObject,
 * which no Maven registry serves. Only the members this app uses. It sends nothing: no network,
 * no Weibo app, no sign-in.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;

    private Bitmap thumbImage;

    /** Keeps the bitmap (getThumbImage). */
    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }
}
