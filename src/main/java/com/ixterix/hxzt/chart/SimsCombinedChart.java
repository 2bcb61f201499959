/*
 * Combined chart that, after the base setup, swaps in the custom x-axis, the custom axis renderers
 * and the custom touch listener. It also caps horizontal zoom at 2x and can toggle y-label
 * offsetting.
 */
package com.ixterix.hxzt.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

public class SimsCombinedChart extends CombinedChart
{
    public SimsCombinedChart(Context context) {super(context);}

    public SimsCombinedChart(Context context, AttributeSet attrs) {super(context, attrs);}

    public SimsCombinedChart(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

    @Override
    protected void init()
    {
        super.init();
        // The axis must be replaced before its renderer is built, because the renderer receives
        // this instance cast to SimsXAxis. Both y-axis renderers use the left transformer.
        mXAxis = new SimsXAxis();
        mXAxisRenderer = new SimsXAxisReader(mViewPortHandler, (SimsXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new SimsYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new SimsYAxisRenderer(mViewPortHandler, mAxisRight, mLeftAxisTransformer);
        mViewPortHandler.setMaximumScaleX(2.f);
        setNoDataText(" ");
        // Built on the view port handler's own touch matrix, so touches change the matrix that
        // drawing reads.
        mChartTouchListener = new SimsBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
    }

    @Override
    public SimsXAxis getXAxis() {return (SimsXAxis) (super.getXAxis());}

    /**
     * Relies on init having installed SimsYAxisRenderer for both axes; a renderer of any other
     * type set later would make these casts fail.
     */
    public void setYLablesOffset(boolean yLablesOffsetEnabled)
    {
        ((SimsYAxisRenderer) mAxisRendererLeft).setYLablesOffset(yLablesOffsetEnabled);
        ((SimsYAxisRenderer) mAxisRendererRight).setYLablesOffset(yLablesOffsetEnabled);
    }
}
