/*
 * Keeps a second chart's touch matrix identical to the one of the chart it listens on, so both pan
 * and zoom together, and turns some drags into whole-step scrolling. Every gesture callback first
 * calls syncCharts. Gesture start arms a 500 ms timer that switches the source chart from dragging
 * to highlighting values under the finger. Gesture end cancels that timer, clears highlights on
 * both charts, hides the chart detail's quotation view and restores dragging. During a gesture,
 * when the lowest visible index is 0 or the highest is 89, horizontal travel is converted into
 * whole steps passed to the chart detail's scroll method.
 */
package com.ixterix.hxzt.chart;

import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.ixterix.hxzt.ui.stock.BaseChartDetail;

public class CoupleChartGestureListener implements OnChartGestureListener
{
    private static final String TAG = CoupleChartGestureListener.class
            .getSimpleName();
    private BarLineChartBase mSrcChart;
    private BarLineChartBase mDstChart;
    /**
     * Width of one scroll step in pixels, computed on the first translate that gets past the index
     * check as chart width / 90, then kept for the listener's lifetime.
     */
    private float mCandleWidth = 0;
    private BaseChartDetail mChartDetail;
    /**
     * True only between gesture start and gesture end; onChartTranslate ignores movement outside
     * that span.
     */
    private boolean isScrolling = false;

    public CoupleChartGestureListener(BarLineChartBase src, BarLineChartBase dst, BaseChartDetail chartDetail) {
        mSrcChart = src;
        mDstChart = dst;
        mChartDetail = chartDetail;
    }

    private float mDistX = 0;
    /**
     * X of the touch from which scroll distance is measured; set at gesture start and again after
     * each scroll is emitted.
     */
    private float mX = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this listener, so the
     * runnable runs on that thread.
     */
    private Handler mTimeHandler = new Handler();
    /**
     * Runs only if a gesture lasts 500 ms without ending: dragging is turned off,
     * highlight-per-drag is turned on and the drag offset is zeroed.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            mSrcChart.setHighlightPerDragEnabled(true);
            mSrcChart.setDragOffsetX(0);
            mSrcChart.setDragEnabled(false);
        }
    };

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture)
    {
        syncCharts();
        mX = me.getX();
        isScrolling = true;
        // Removed in onChartGestureEnd, so a gesture that ends sooner never switches into
        // highlight mode.
        mTimeHandler.postDelayed(mTimerRunnable, 500);
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture)
    {
        syncCharts();
        mTimeHandler.removeCallbacks(mTimerRunnable);
        isScrolling = false;
        mChartDetail.hideQuotationView();
        mSrcChart.highlightValue(null);
        mDstChart.highlightValue(null);

        // Undo whatever the timer runnable may have set, so the next gesture starts in drag mode.
        mSrcChart.setHighlightPerDragEnabled(false);
        mSrcChart.setDragOffsetX(1);
        mSrcChart.setDragEnabled(true);
    }

    @Override
    public void onChartLongPressed(MotionEvent me)
    {
        syncCharts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me)
    {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me)
    {
        syncCharts();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2,
                             float velocityX, float velocityY)
    {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY)
    {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY)
    {
        syncCharts();
        int lowestVisible = mSrcChart.getLowestVisibleXIndex();
        int highestVisible = mSrcChart.getHighestVisibleXIndex();
        // Proceed only when the lowest visible index is 0 or the highest is 89; otherwise the move
        // just pans the matrix already synced above.
        if (lowestVisible != 0 && highestVisible != 89)
        {
            return;
        }
        mDistX = me.getX() - mX;
        if (mCandleWidth == 0)
        {
            mCandleWidth = mSrcChart.getViewPortHandler().getChartWidth() / 90;
        }
        // Ignore moves shorter than one step in either direction (&& binds tighter than ||), and
        // any move outside an active gesture.
        if (!isScrolling || mDistX < mCandleWidth && mDistX > -mCandleWidth)
        {
            return;
        }
        // Chart width 900 gives a step of 10; a 25 px drag yields num 2 and a -25 px drag -2,
        // since the cast truncates toward zero. Resetting mX drops the leftover 5 px instead of
        // carrying it over.
        mX = me.getX();
        int num = (int) (mDistX / mCandleWidth);
        mChartDetail.scroll(num);
    }

    /**
     * Copies all nine values of the source touch matrix into the destination, so the destination
     * shows exactly the same scale and translation. Nothing is copied while the destination is not
     * visible. refresh applies the new matrix and invalidates the destination chart.
     */
    public void syncCharts()
    {
        float[] srcVals = new float[9];
        float[] dstVals = new float[9];
        Matrix srcMatrix = mSrcChart.getViewPortHandler().getMatrixTouch();
        srcMatrix.getValues(srcVals);
        if (mDstChart.getVisibility() == View.VISIBLE)
        {
            Matrix dstMatrix = mDstChart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstVals);
            // scale dst to x-axis of src
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MSKEW_X] = srcVals[Matrix.MSKEW_X];
            // transform dst to x-axis of src
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
            // sync dst to y-axis scale & trans of src
            dstVals[Matrix.MSCALE_Y] = srcVals[Matrix.MSCALE_Y];
            dstVals[Matrix.MSKEW_Y] = srcVals[Matrix.MSKEW_Y];
            dstVals[Matrix.MTRANS_Y] = srcVals[Matrix.MTRANS_Y];

            dstVals[Matrix.MPERSP_0] = srcVals[Matrix.MPERSP_0];
            dstVals[Matrix.MPERSP_1] = srcVals[Matrix.MPERSP_1];
            dstVals[Matrix.MPERSP_2] = srcVals[Matrix.MPERSP_2];
            dstMatrix.setValues(dstVals);
            mDstChart.getViewPortHandler().refresh(dstMatrix, mDstChart, true);
        }
    }
}
