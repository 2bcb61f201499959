/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the x axis: every mAxisLabelModulus-th x value as a label centred on its x index, and a
 * vertical grid line at each of those indices.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yOffset = mXAxis.getYOffset();
        float textHeight = labelTextHeight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxisPosition.TOP || pos == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, top - yOffset);
        }
        if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, bottom + yOffset + textHeight);
        }
        if (pos == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, top + yOffset + textHeight);
        }
        if (pos == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, bottom - yOffset);
        }
    }

    /** Draws the labels with their baseline at y = pos. */
    protected void drawLabels(Canvas c, float pos) {
        List<String> values = mXAxis.getValues();
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        float[] position = new float[2];
        for (int i = 0; i < values.size(); i += modulus) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            // Labels outside the content area are simply skipped, whereas the library can shift
            // the first and last label inward when clipping avoidance is on.
            if (mViewPortHandler.isInBoundsX(position[0])) {
                c.drawText(values.get(i), position[0], pos, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // Only the colour is set here, whereas the library also applies the axis's grid line width
        // and dash effect.
        mGridPaint.setColor(mXAxis.getGridColor());
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        float[] position = new float[2];
        for (int i = 0; i < mXAxis.getValues().size(); i += modulus) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                c.drawLine(position[0], mViewPortHandler.contentTop(), position[0],
                        mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        // The library also sets the axis line width here, which this stub leaves to whatever the
        // paint already holds.
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        XAxisPosition pos = mXAxis.getPosition();
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        if (pos == XAxisPosition.TOP || pos == XAxisPosition.TOP_INSIDE || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTTOM_INSIDE || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }
}
