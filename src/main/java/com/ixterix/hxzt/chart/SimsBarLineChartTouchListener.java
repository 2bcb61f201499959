/*
 * Gesture state lives in mStartX, mLastX and mLastHighlighted and is reset on every ACTION_DOWN.
 * On a move, the chart either re-highlights under the finger or, once the finger has passed the
 * touch slop, sends incremental horizontal deltas to the gesture listener. The base class's
 * gesture detector sees every event first. onTouch always returns true, so the view takes the
 * whole event stream.
 */
package com.ixterix.hxzt.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * SimsCombinedChart 的触摸处理。按下/抬起通知手势开始/结束；移动时，若已开启拖动高亮
 * （长按 500 ms 后由 CoupleChartGestureListener 打开）则高亮跟随手指，否则横向拖动只通知
 * onChartTranslate，由 BaseChartDetail.scroll 切换数据，图表本身不平移。
 */
public class SimsBarLineChartTouchListener extends ChartTouchListener<SimsCombinedChart>
{
    /** 与 ViewPortHandler 共用的触摸矩阵，syncCharts 读写的就是它 */
    private final Matrix mMatrix;
    /**
     * Minimum horizontal travel in pixels, from the system configuration, before a move counts as
     * a drag.
     */
    private final int mTouchSlop;
    /**
     * Where the finger went down; the slop check measures from here, not from the last event.
     */
    private float mStartX;
    private float mLastX;
    /**
     * The last highlight sent, so moving within the same value does not notify again; cleared on
     * each press so the first hit always notifies.
     */
    private Highlight mLastHighlighted;

    public SimsBarLineChartTouchListener(SimsCombinedChart chart, Matrix touchMatrix)
    {
        super(chart);
        mMatrix = touchMatrix;
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Taps, double taps, long presses and flings are reported by the base class.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mLastX = mStartX;
                mLastHighlighted = null;
                startAction(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mChart.isHighlightPerDragEnabled())
                {
                    // 高亮跟随手指：只有换到另一个值时才通知选中监听
                    Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                    // A null hit, with the touch over no value, keeps the current highlight.
                    if (h != null && !h.equalTo(mLastHighlighted))
                    {
                        mLastGesture = ChartGesture.DRAG;
                        mLastHighlighted = h;
                        // Passing true also calls the chart's value-selected listener.
                        mChart.highlightValue(h, true);
                    }
                }
                else if (mChart.isDragEnabled()
                        && (mLastGesture == ChartGesture.DRAG || Math.abs(event.getX() - mStartX) > mTouchSlop))
                {
                    // A drag starts once the finger has moved past the touch slop; dX is the move
                    // since the last event.
                    mLastGesture = ChartGesture.DRAG;
                    // Example with slop 16 and a press at x=100: a move to 110 does nothing; a
                    // move to 120 starts the drag with dX 20, because mLastX still holds the press
                    // point; a further move to 125 gives dX 5.
                    float dX = event.getX() - mLastX;
                    mLastX = event.getX();
                    OnChartGestureListener l = mChart.getOnChartGestureListener();
                    if (l != null)
                    {
                        // Only horizontal movement is reported; dY is always 0.
                        l.onChartTranslate(event, dX, 0f);
                    }
                    // 矩阵不变，只把它交回 ViewPortHandler 并重绘
                    mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endAction(event);
                // Reset after endAction so the next gesture has to pass the slop again before
                // dragging.
                mLastGesture = ChartGesture.NONE;
                break;
            default:
                break;
        }
        return true;
    }
}
