/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A chart with an x axis over the x indices and a left and a right y axis. All data is drawn
 * against the left axis.
 *
 * Fields set in init() have no initializer here: init() runs from the Chart constructor, before
 * this class's initializers would.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected int mMaxVisibleCount;
    protected boolean mDragEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mHighlightPerDragEnabled;
    protected float mDragOffsetX;
    protected boolean mDrawBorders;
    protected Paint mBorderPaint;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected ChartTouchListener<?> mChartTouchListener;

    /** Lowest x value shown and the x distance shown; set from the data. */
    protected float mXChartMin;
    protected float mDeltaX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mMaxVisibleCount = 100;
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mHighlightPerDragEnabled = true;
        mDragOffsetX = 0f;
        mDrawBorders = false;
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));

        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new ChartTouchListener<BarLineChartBase<?>>(this);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            prepareAxes();
        }
        invalidate();
    }

    /** Axis ranges, label values, offsets and value-to-pixel mapping, from the current data. */
    protected void prepareAxes() {
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calculateOffsets();
        prepareValuePxMatrix();
    }

    /** Space (in x steps) added before the first and after the last x index. */
    protected float getXChartPadding() {
        return 0f;
    }

    protected void calcMinMax() {
        mXAxis.setValues(mData.getXVals());
        float pad = getXChartPadding();
        mXChartMin = -pad;
        mDeltaX = Math.max(0, mData.getXValCount() - 1) + 2 * pad;
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisMaximum = mXChartMin + mDeltaX;
        mXAxis.mAxisRange = mDeltaX;
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    protected void calculateOffsets() {
        float left = mExtraLeftOffset + requiredWidth(mAxisLeft, mAxisRendererLeft);
        float right = mExtraRightOffset + requiredWidth(mAxisRight, mAxisRendererRight);
        float top = 0f;
        float bottom = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint.FontMetrics fm = mXAxisRenderer.getPaintAxisLabels().getFontMetrics();
            float height = fm.descent - fm.ascent + mXAxis.getYOffset();
            XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxisPosition.TOP || pos == XAxisPosition.BOTH_SIDED) {
                top += height;
            }
            if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTH_SIDED) {
                bottom += height;
            }
        }
        // The library's offsets also leave room for an enabled legend; this stub reserves none for
        // it, only the axis labels and the extra offsets.
        float min = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top),
                Math.max(min, right), Math.max(min, bottom));
    }

    /** Width taken by the labels of an axis drawn outside the content area, else 0. */
    private float requiredWidth(YAxis axis, YAxisRenderer renderer) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, renderer.getPaintAxisLabels().measureText(axis.getFormattedLabel(i)));
        }
        return width + 2 * axis.getXOffset();
    }

    /** Sets mXAxis.mAxisLabelModulus so that the x labels drawn do not overlap. */
    protected void calcModulus() {
        if (mData == null || mData.getXValCount() == 0 || mViewPortHandler.contentWidth() <= 0f) {
            mXAxis.mAxisLabelModulus = 1;
            return;
        }
        Paint paint = mXAxisRenderer.getPaintAxisLabels();
        float widest = 0f;
        for (String label : mData.getXVals()) {
            if (label != null) {
                widest = Math.max(widest, paint.measureText(label));
            }
        }
        float[] touch = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(touch);
        float scaleX = touch[Matrix.MSCALE_X] > 0f ? touch[Matrix.MSCALE_X] : 1f;
        float perIndex = mViewPortHandler.contentWidth() * scaleX / Math.max(1f, mDeltaX + 1f);
        mXAxis.mAxisLabelModulus = Math.max(1, (int) Math.ceil((widest + Utils.convertDpToPixel(4f)) / perIndex));
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            super.onDraw(canvas);
            return;
        }
        prepareAxes();
        calcModulus();

        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        drawMarkers(canvas);
        drawDescription(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null) {
            return handled;
        }
        return mChartTouchListener.onTouch(this, event) || handled;
    }

    /** Pixel position (x, y) of entry e, for drawing its marker. */
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] pts = new float[]{ e.getXIndex(), e.getVal() };
        // The library maps the marker through the transformer of the axis that the highlighted
        // data set depends on; this stub always uses the left one and ignores the highlight
        // argument.
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts;
    }

    /**
     * The highlight for a touch at pixel (x, y): the nearest x index and the first data set that
     * can be highlighted and has an entry there; null if there is none.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) {
            return null;
        }
        float[] val = mLeftAxisTransformer.pixelsToValue(x, y);
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(val[0])));
        // The library picks, among the data sets with an entry at this x index, the one whose
        // value lies nearest the touch's y; this stub takes the first one that qualifies, so y
        // plays no part in the choice.
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set != null && set.isHighlightEnabled() && set.getEntryForXIndex(xIndex) != null) {
                return new Highlight(xIndex, i);
            }
        }
        return null;
    }

    /** This stand-in shows all x values, so this is always 0. */
    public int getLowestVisibleXIndex() {
        return 0;
    }

    /** This stand-in shows all x values, so this is the last x index (0 without data). */
    public int getHighestVisibleXIndex() {
        if (mData == null) {
            return 0;
        }
        return Math.max(0, mData.getXValCount() - 1);
    }

    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Turns x and y zoom on or off together. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Stored only; this stand-in does not pan. */
    public void setDragOffsetX(float offset) {
        mDragOffsetX = offset;
    }

    public float getDragOffsetX() {
        return mDragOffsetX;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }
}
