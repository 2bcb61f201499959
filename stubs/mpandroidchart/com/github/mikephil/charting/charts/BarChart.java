/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * Bars centred on their x index; half an x step is left free before the first and after the last.
 */
public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawHighlightArrow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected float getXChartPadding() {
        return 0.5f;
    }

    /** Stored only; this stand-in draws no highlight arrow. */
    public void setDrawHighlightArrow(boolean enabled) {
        mDrawHighlightArrow = enabled;
    }

    public boolean isDrawHighlightArrowEnabled() {
        return mDrawHighlightArrow;
    }
}
