/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * dp/px conversion with the system display density.
 */
public final class Utils {

    private Utils() {
    }

    private static float density() {
        float d = Resources.getSystem().getDisplayMetrics().density;
        return d > 0f ? d : 1f;
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }
}
