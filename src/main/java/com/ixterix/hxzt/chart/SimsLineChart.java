/*
 * Line chart with the custom x-axis and axis renderers that draws highlights with a single
 * caller-supplied marker placed left of the content area. setMarker has to be called before any
 * highlight is drawn, because drawMarkers uses that marker without a null check. setHighlightValue
 * fills the highlight list that drawMarkers reads on the next redraw.
 */
package com.ixterix.hxzt.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class SimsLineChart extends LineChart
{
    /**
     * Marker drawn for every highlight that passes the checks in drawMarkers; null until setMarker
     * is called.
     */
    private SimsMarkerView mMarkerViewLeft;

    public SimsLineChart(Context context) {super(context);}

    public SimsLineChart(Context context, AttributeSet attrs) {super(context, attrs);}

    public SimsLineChart(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

    @Override
    protected void init()
    {
        super.init();
        mXAxis = new SimsXAxis();
        mXAxisRenderer = new SimsXAxisReader(mViewPortHandler, (SimsXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new SimsYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new SimsYAxisRenderer(mViewPortHandler, mAxisRight, mLeftAxisTransformer);
        setNoDataText(" ");
    }

    @Override
    public SimsXAxis getXAxis() {return (SimsXAxis) (super.getXAxis());}


    public void setHighlightValue(Highlight h)
    {
        // With no data there is nothing to highlight, so highlights are cleared instead of set.
        if (mData == null)
        {
            mIndicesToHighlight = null;
        }
        else
        {
            mIndicesToHighlight = new Highlight[]{ h };
        }
        invalidate();
    }

    public void setMarker(SimsMarkerView markerLeft)
    {
        mMarkerViewLeft = markerLeft;
    }

    @Override
    protected void drawMarkers(Canvas canvas)
    {
        if (!mDrawMarkerViews || !valuesToHighlight())
            return;
        for (int i = 0; i < mIndicesToHighlight.length; i++)
        {
            Highlight highlight = mIndicesToHighlight[i];
            int xIndex = mIndicesToHighlight[i].getXIndex();
            float deltaX;
            // deltaX is the largest drawable index: the axis range when an axis exists, otherwise
            // the x value count minus 1.
            if (mXAxis != null)
            {
                deltaX = mXAxis.mAxisRange;
            }
            else
            {
                deltaX = (mData == null ? 0.f : mData.getXValCount()) - 1.f;
            }
            // Skips highlights past the range or not yet revealed by the x animation; with a range
            // of 100 and phase 0.5, indices above 50 are skipped.
            if (xIndex > deltaX || xIndex > deltaX * mAnimator.getPhaseX())
            {
                continue;
            }
            Entry entry = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            if (entry == null)
            {
                continue;
            }
            // The entry found must sit at exactly the highlighted index; otherwise no marker is
            // drawn for it.
            if (entry.getXIndex() != mIndicesToHighlight[i].getXIndex())
            {
                continue;
            }
            float[] pos = getMarkerPosition(entry, highlight);
            if (mViewPortHandler.isInBounds(pos[0], pos[1]))
            {
                float yVal = entry.getVal();
                mMarkerViewLeft.setData(yVal);
                mMarkerViewLeft.refreshContent(entry, mIndicesToHighlight[i]);
                // Measuring with UNSPECIFIED lets the marker take its natural size, and layout
                // must follow so that getWidth and getHeight are valid for positioning.
                mMarkerViewLeft.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mMarkerViewLeft.layout(0, 0, mMarkerViewLeft.getMeasuredWidth(), mMarkerViewLeft.getMeasuredHeight());
                // The marker's right edge meets the content's left edge, and it is centred
                // vertically on the point: contentLeft 120, width 100, point y 300 and height 40
                // draw it at (20, 280).
                mMarkerViewLeft.draw(canvas, mViewPortHandler.contentLeft() - mMarkerViewLeft.getWidth(), pos[1] - mMarkerViewLeft.getHeight() / 2);
            }
        }
    }

    /**
     * Both casts rely on init having installed SimsYAxisRenderer on each axis.
     */
    public void setYLablesOffset(boolean yLablesOffsetEnabled)
    {
        ((SimsYAxisRenderer) mAxisRendererLeft).setYLablesOffset(yLablesOffsetEnabled);
        ((SimsYAxisRenderer) mAxisRendererRight).setYLablesOffset(yLablesOffsetEnabled);
    }
}
