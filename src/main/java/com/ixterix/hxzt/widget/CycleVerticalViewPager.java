package com.ixterix.hxzt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical auto-playing pager. Like CycleViewPager, the adapter holds size + 2 pages: page 0
 * repeats the last real page and the last page repeats the first, so the pager jumps back to the
 * real page once it settles on a copy and the banner seems to scroll up endlessly.
 */
public class CycleVerticalViewPager extends ViewPager {

	/**
	 * 自动播放间隔(毫秒)，小于等于0时不自动播放
	 */
	private long autoPalyTime = 5000;
	private boolean started = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable autoTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				// 没有首尾副本时回到第一页
				if (next >= adapter.getCount()) {
					next = 0;
				}
				setCurrentItem(next, true);
			}
			schedule();
		}
	};

	public CycleVerticalViewPager(Context context) {
		super(context);
		init();
	}

	public CycleVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 页面纵向排列
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// 停在副本上时无动画跳到对应的真实页面
				PagerAdapter adapter = getAdapter();
				if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() <= 2) {
					return;
				}
				int count = adapter.getCount();
				if (getCurrentItem() == count - 1) {
					setCurrentItem(1, false);
				} else if (getCurrentItem() == 0) {
					setCurrentItem(count - 2, false);
				}
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// 从第一个真实页面开始
		if (adapter != null && adapter.getCount() > 2) {
			setCurrentItem(1, false);
		}
	}

	public void setAutoPalyTime(long autoPalyTime) {
		this.autoPalyTime = autoPalyTime;
	}

	/**
	 * Starts auto-play, replacing any schedule already running.
	 */
	public void startTask() {
		started = true;
		schedule();
	}

	public void stopTask() {
		started = false;
		handler.removeCallbacks(autoTask);
	}

	private void schedule() {
		handler.removeCallbacks(autoTask);
		if (started && autoPalyTime > 0) {
			handler.postDelayed(autoTask, autoPalyTime);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口时停止计时，重新加入时再继续
		handler.removeCallbacks(autoTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// 还原坐标，子控件收到的仍是原始事件
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 手指按下时暂停自动播放，抬起后重新计时
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				handler.removeCallbacks(autoTask);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				schedule();
				break;
		}
		return super.onTouchEvent(swapXY(ev));
	}

	/**
	 * Swaps the x and y of the event, scaled to the view size, so ViewPager's horizontal drag
	 * logic follows vertical finger movement.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			float newX = (ev.getY() / height) * width;
			float newY = (ev.getX() / width) * height;
			ev.setLocation(newX, newY);
		}
		return ev;
	}

	/**
	 * Cancels the horizontal slide of ViewPager and moves the pages vertically instead.
	 */
	private static class VerticalPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			if (position < -1 || position > 1) {
				page.setAlpha(0);
			} else {
				page.setAlpha(1);
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		}
	}
}
