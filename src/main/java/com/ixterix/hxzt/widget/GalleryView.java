/*
 * Shows a paged banner of M688003ResponseRole items using AdvertiseAdapter, with one dot per item
 * and optional auto-advance. setImageList copies the items and rebuilds the adapter, the dots and
 * the page listener. The listener recolours the dots and stores the current page in autoCurrIndex.
 * resume starts a java.util.Timer whose task, on the timer's thread, posts a message to mHandler.
 * mHandler then moves the pager forward on the thread that built the view. stop cancels both the
 * timer and the task and drops them, so the next resume starts a fresh schedule.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.AdvertiseAdapter;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryView extends LinearLayout {

    private static final int TIMER_PAUSE = 1;
    private static final int UPTATE_VIEWPAGER = 0;
    private static final int TIMER_RESUME = 2;
    private List<M688003ResponseRole> imageList = new ArrayList<>();
    private AdvertiseAdapter mAdapter;
    private ViewPager mVpGallery;
    private LinearLayout mLlGalleryIndicator;
    private int autoCurrIndex = 0;
    private Timer timer = null;
    private TimerTask task = null;
    private Context context;
    private DotView[] dotViews;
    private boolean showBottom = true;
    private boolean showAnimation = true;
    private String selectColor = "#FFFFFF";
    private String noSelectColor = "#666666";

    public GalleryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View root = inflater.inflate(R.layout.widget_gallery_view, this);

        mVpGallery = (ViewPager) root.findViewById(R.id.vp_gallery);
        mLlGalleryIndicator = (LinearLayout) root.findViewById(R.id.ll_gallery_indicator);
    }

    public List<M688003ResponseRole> getImageList() {
        return imageList;
    }

    /**
     * Copies the caller's items into this view's own list, so later changes to the caller's list
     * appear only after another setImageList call.
     */
    public void setImageList(List<M688003ResponseRole> imageList) {
        this.imageList.clear();
        this.imageList.addAll(imageList);
        setUpViewPager(this.imageList);
    }

    public void notifyDataSetChanged() {
        setUpViewPager(this.imageList);
    }

    private void setUpViewPager(List<M688003ResponseRole> mImg)// 滚动广告设置
    {
        // Called on every data change: it builds a new adapter and a new dot array each time, so
        // the dots always match the list size.
        mAdapter = new AdvertiseAdapter(mImg, context);
        mVpGallery.setAdapter(mAdapter);

        dotViews = new DotView[mImg.size()];
        mLlGalleryIndicator.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    16, 16);
            params.setMargins(8, 0, 8, 0);

            DotView dotRed = new DotView(context);
            if (i == 0) {
                dotRed.setColor(Color.parseColor(selectColor));
            } else {
                dotRed.setColor(Color.parseColor(noSelectColor));
            }
            dotRed.setLayoutParams(params);
            dotViews[i] = dotRed;

            mLlGalleryIndicator.addView(dotViews[i]);
        }

        // Existing listeners are cleared first so that repeated rebuilds do not stack listeners
        // pointing at old dot arrays.
        mVpGallery.clearOnPageChangeListeners();
        mVpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int total = dotViews.length;
                for (int j = 0; j < total; j++) {
                    if (j == position) {
                        dotViews[j].changeColor(Color.parseColor(selectColor));
                    } else {
                        dotViews[j].changeColor(Color.parseColor(noSelectColor));
                    }
                }
                // Manual swipes also update autoCurrIndex, so auto-advance continues from the page
                // the user left on.
                autoCurrIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With showAnimation true, each rebuild calls resume. If a timer is already scheduled,
        // that existing schedule keeps running.
        if (showAnimation) {
            resume();
        }
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Reuses an existing timer and task when present. The task first fires after 5000 ms and then
     * every 5000 ms.
     */
    public void resume() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = UPTATE_VIEWPAGER;
                    mHandler.sendMessage(message);
                }
            };
        }

        // schedule throws IllegalStateException if this task was already scheduled; that exception
        // is swallowed, so a repeat resume call leaves the running schedule as it is.
        try {
            timer.schedule(task, 5000, 5000);
        } catch (Exception e) {

        }
    }

    /**
     * True only after stop, or before the first resume, when both the timer and the task are null.
     */
    public boolean isStop() {
        if (timer == null && task == null) {
            return true;
        }

        return false;
    }

    /**
     * This Handler is created with no Looper argument, so it binds to the thread that constructs
     * the view; the pager is then changed on that thread, not on the Timer thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_VIEWPAGER:

                    // Wraps from the last page back to the first. Example: with 3 images at index
                    // 2, autoCurrIndex becomes -1 and the target page is 0; at index 0 the target
                    // is 1.
                    if (autoCurrIndex == imageList.size() - 1) {
                        autoCurrIndex = -1;
                    }
                    msg.arg1 = autoCurrIndex + 1;
                    // Both branches change the page; the wrap to page 0 asks for smooth scrolling
                    // explicitly.
                    if (msg.arg1 != 0) {
                        mVpGallery.setCurrentItem(msg.arg1);
                    } else {
                        mVpGallery.setCurrentItem(msg.arg1,
                                true);
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
