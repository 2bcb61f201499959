/*
 * Bar chart that installs its own data and left-axis renderers, shows a blank no-data text, lets
 * callers set one highlight directly and draws every x-axis label.
 */
package com.ixterix.hxzt.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;

public class SimsBarChart extends BarChart
{
    public SimsBarChart(Context context) {super(context);}

    public SimsBarChart(Context context, AttributeSet attrs) {super(context, attrs);}

    public SimsBarChart(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

    @Override
    protected void init()
    {
        super.init();
        mRenderer = new SimsBarChartRenderer(this, mAnimator, mViewPortHandler);
        mAxisRendererLeft = new SimsBarYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        setNoDataText(" ");
    }

    /**
     * Replaces all current highlights with an array holding only h, then invalidates to redraw.
     */
    public void setHighlightValue(Highlight h)
    {
        mIndicesToHighlight = new Highlight[]{ h };
        invalidate();
    }

    /**
     * A modulus of 1 makes the x-axis draw every label instead of skipping some to avoid overlap.
     */
    @Override
    protected void calcModulus()
    {
        mXAxis.mAxisLabelModulus = 1;
    }
}
