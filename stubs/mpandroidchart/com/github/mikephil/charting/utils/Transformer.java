/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Maps chart values (x index, y value) to pixels and back: the value range fills the content
 * area, then the touch matrix (zoom, pan) of the ViewPortHandler is applied.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value range shown: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX != 0f ? deltaX : 1f;
        mYChartMin = yChartMin;
        mDeltaY = deltaY != 0f ? deltaY : 1f;
    }

    /** Converts (x, y) value pairs in place to pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        float[] m = touchValues();
        float left = mViewPortHandler.contentLeft();
        float top = mViewPortHandler.contentTop();
        float w = mViewPortHandler.contentWidth();
        float h = mViewPortHandler.contentHeight();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float px = (pts[i] - mXChartMin) / mDeltaX * w;
            float py = h - (pts[i + 1] - mYChartMin) / mDeltaY * h;
            pts[i] = left + px * m[Matrix.MSCALE_X] + m[Matrix.MTRANS_X];
            pts[i + 1] = top + py * m[Matrix.MSCALE_Y] + m[Matrix.MTRANS_Y];
        }
    }

    /** The (x, y) values at pixel position (x, y). */
    public float[] pixelsToValue(float x, float y) {
        float[] m = touchValues();
        float w = mViewPortHandler.contentWidth();
        float h = mViewPortHandler.contentHeight();
        float scaleX = m[Matrix.MSCALE_X] != 0f ? m[Matrix.MSCALE_X] : 1f;
        float scaleY = m[Matrix.MSCALE_Y] != 0f ? m[Matrix.MSCALE_Y] : 1f;
        float px = (x - mViewPortHandler.contentLeft() - m[Matrix.MTRANS_X]) / scaleX;
        float py = (y - mViewPortHandler.contentTop() - m[Matrix.MTRANS_Y]) / scaleY;
        float vx = w != 0f ? mXChartMin + px / w * mDeltaX : mXChartMin;
        float vy = h != 0f ? mYChartMin + (h - py) / h * mDeltaY : mYChartMin;
        return new float[]{ vx, vy };
    }

    private float[] touchValues() {
        float[] vals = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(vals);
        return vals;
    }
}
