/*
 * Turns a pager into an endless carousel of size real pages wrapped by two copies: page 0 shows
 * the last item and page size+1 shows the first, so the adapter must hold size+2 pages. An
 * internal page-change listener records the selected page in position, which the touch handler,
 * the click mapping and the auto-play task all read. When scrolling settles on a copy, the
 * listener jumps without animation to its real twin. Horizontal swipes longer than 10 px step one
 * page, taps shorter than 5 px become item clicks, and startTask drives timed advancing from a
 * background Timer through a main-thread handler. Call setAdapter before touch or auto-play, since
 * size is only set there.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CycleViewPager extends CycleOrClickViewPager {
    private static final String TAG = "CycleViewPager";

    /**
     * Receives taps translated to real item indices, 0 to size-1.
     */
    private OnViewPagerItemClickListener onViewPagerItemClickListener;
    private CycleOnPageChangeExListener cycleOnPageChangeExListener;
    private RunableTask runableTask;
    /**
     * Index of the selected adapter page, written only by onPageSelected; the two copies make its
     * range 0 to size+1.
     */
    private int position;
    /**
     * Count of real items, which is the adapter count minus the two end copies.
     */
    private int size;
    /**
     * When true, landing on an end copy is followed by a jump to the matching real page.
     */
    public boolean unlimitedCycle = true;
    /**
     * Auto-play delay and period in milliseconds; a value of 0 or less makes startTask schedule
     * nothing.
     */
    public long autoPalyTime = 5000;
    private AutoSwitchTask mAutoSwitchTask;
    private Timer timer;
    /**
     * Bound to the main looper so timer ticks change pages on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.addOnPageChangeListener(new CycleOnPageChangeListener());
        // Example: 5 adapter pages give size 3, with the real items on pages 1 to 3.
        size = adapter.getCount() - 2;
        setOnSingleTouchListener(new OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View v) {
                if (onViewPagerItemClickListener != null) {
                    int postion = CycleViewPager.this.position;
                    // Maps the page to its item: with size 3, page 0 (copy of last) gives 2, page
                    // 4 (copy of first) gives 0, and page 2 gives 1.
                    int temp = 0;
                    if (CycleViewPager.this.position == 0) {
                        temp = size - 1;
                    } else if (CycleViewPager.this.position == size + 1) {
                        temp = 0;
                    } else {
                        temp = CycleViewPager.this.position - 1;
                    }
                    onViewPagerItemClickListener.OnItemClickListener(v, temp);
                }
            }
        });
    }

    public void setCycleOnPageChangeExListener(CycleOnPageChangeExListener cycleOnPageChangeExListener) {
        this.cycleOnPageChangeExListener = cycleOnPageChangeExListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        boolean status = true;
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = evt.getX();
                downPoint.y = evt.getY();
                // 通知父控件 不要干扰
                if (getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(status);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(status);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Distance from the down point; under 5 px counts as a tap, and the event is
                // consumed without reaching the pager's own handling.
                float length = PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y);
                if (length < 5) {
                    onSingleTouch(this);
                    return status;
                }
                int tempSize = size + 2;
                int temp = 0;
                int point = CycleViewPager.this.position;
                // Finger moved left by more than 10 px: go to the next page.
                if (downPoint.x - evt.getX() > 10) {
                    if (CycleViewPager.this.position == tempSize) {
                        temp = 2;
                    } else {
                        temp = CycleViewPager.this.position + 1;
                    }
                    setCurrentItem(temp, true);
                } else if (downPoint.x - evt.getX() < -10) {
                    if (CycleViewPager.this.position == 0) {
                        temp = tempSize - 2;
                    } else {
                        temp = CycleViewPager.this.position - 1;
                    }
                    setCurrentItem(temp, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        // The event still reaches the pager after the manual page step.
        status = super.onTouchEvent(evt);
        return status;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException; the new time takes effect on the
     * next startTask.
     */
    public void setAutoPalyTime(Long autoPalyTime) {
        this.autoPalyTime = autoPalyTime;
    }

    public void startTask() {
        // Stopping first leaves at most one timer running. A cancelled Timer or TimerTask cannot
        // be scheduled again, so stopTask discards both and they are rebuilt here.
        stopTask();
        if (this.autoPalyTime > 0) {
            if (mAutoSwitchTask == null) {
                mAutoSwitchTask = new AutoSwitchTask();
            }
            if (timer == null) {
                timer = new Timer();
            }
            if (runableTask == null) {
                runableTask = new RunableTask();
            }
            // First switch after one period, then once every period.
            timer.schedule(mAutoSwitchTask, autoPalyTime, autoPalyTime);
        }
    }

    public void stopTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (runableTask != null) {
            runableTask = null;
        }
        if (mAutoSwitchTask != null) {
            mAutoSwitchTask.cancel();
            mAutoSwitchTask = null;
        }
    }

    /**
     * Advances one page. In unlimited mode it may reach the copy at size+1, which the idle handler
     * then swaps for page 1; otherwise a target equal to size wraps to page 0.
     */
    class RunableTask implements Runnable {
        public void run() {
            int position = CycleViewPager.this.position + 1;
            if (!unlimitedCycle) {
                if (position == size) {
                    position = 0;
                }
            }
            setCurrentItem(position, true);
        }
    }

    class AutoSwitchTask extends TimerTask {
        @Override
        public void run() {
            handler.post(runableTask);
        }
    }


    class CycleOnPageChangeListener implements
            OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waiting for idle lets the animated scroll onto a copy finish before the jump. With
            // size 3, settling on page 4 jumps to page 1, and settling on page 0 jumps to page 3.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (CycleViewPager.this.unlimitedCycle) {
                    if (CycleViewPager.this.position == size + 1) {
                        setCurrentItem(1, false);
                    } else if (CycleViewPager.this.position == 0) {
                        setCurrentItem(size, false);
                    }

                }
            }
            if (cycleOnPageChangeExListener != null) {
                cycleOnPageChangeExListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (cycleOnPageChangeExListener != null) {
                cycleOnPageChangeExListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int postion) {
            // The only write to position; the scroll, click and auto-play code rely on it being
            // current.
            CycleViewPager.this.position = postion;
            if (cycleOnPageChangeExListener != null) {
                cycleOnPageChangeExListener.onPageSelected(postion);
            }
        }
    }

    public void setOnItemClick(OnViewPagerItemClickListener onViewPagerItemClickListener) {
        this.onViewPagerItemClickListener = onViewPagerItemClickListener;
    }

    public interface OnViewPagerItemClickListener {
        void OnItemClickListener(View itemView, int position);
    }

}
