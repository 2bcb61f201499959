/*
 * A swipe-to-refresh container that refuses to intercept drags that are mostly horizontal, so
 * children that scroll sideways keep those gestures while vertical pulls still refresh.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRefreshLayoutExScroll  extends SwipeRefreshLayout {

    private PointF downPoint = new PointF();

    public SwipeRefreshLayoutExScroll(@NonNull Context context) {
        super(context);
    }

    public SwipeRefreshLayoutExScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SwipeRefreshLayoutExScroll ScrollView 事件冲突问题, 只滑动 x 轴 将listview 事件交给子控件
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference point for every later move in the same
                // gesture.
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For a down at (100,200) and a move to (160,220), dx 60 beats dy 20, so false is
                // returned and the child gets the move; when dx equals dy the parent decides.
                if(Math.abs(downPoint.x - ev.getX())  > Math.abs(downPoint.y - ev.getY())){
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
