/*
 * Pages horizontally through its children, laid out one view-width apart so that screen i sits at
 * scroll x = i * width. mCurScreen holds the target screen. A swipe is detected in
 * onInterceptTouchEvent, followed in onTouchEvent, and ended by snapToScreen, which animates
 * through mScroller and computeScroll. After setIsScroll(false), touches go to the plain
 * LinearLayout handling.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Horizontally paging layout: every child is one screen as wide as this view, laid out side by
 * side. setToScreen jumps to a screen; when scrolling is enabled (setIsScroll) the screens can
 * also be swiped and snap to the nearest one.
 */
public class ScrollLayout extends LinearLayout {
	/** 快速滑动翻页的速度(像素/秒) */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Index of the screen shown or animated to; it is set only through clampScreen.
	 */
	private int mCurScreen = 0;
	private int mTouchSlop;
	/**
	 * Last x position seen. Intercept and touch handling share it, so dragging continues from
	 * where interception took over.
	 */
	private float mLastMotionX;
	private float mDownY;
	private boolean mIsBeingDragged = false;
	/** 是否允许手指滑动翻页 */
	private boolean isScroll = true;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 每个子控件与本控件同宽
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child is measured exactly as wide as this view, so its page lines up with one
		// scroll step.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding,
					child.getLayoutParams().height);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The height is the tallest visible child plus vertical padding, resolved against the
		// parent's limit.
		setMeasuredDimension(width, resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Slots follow the child index, so a GONE child still leaves its page empty. For
			// example, at width 1080, child 2 starts at 2160.
			int left = i * width;
			child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
		}
		// Re-aligns only when no snap is running, so a layout pass during an animation does not
		// cut it short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	/**
	 * 直接跳到指定屏(无动画)
	 */
	public void setToScreen(int whichScreen) {
		mCurScreen = clampScreen(whichScreen);
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		// Before the first layout getWidth() is 0, so this scrolls to 0 and onLayout then moves to
		// mCurScreen.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	private int clampScreen(int whichScreen) {
		// With no children, min gives -1 and the result is 0.
		return Math.max(0, Math.min(whichScreen, getChildCount() - 1));
	}

	/**
	 * 平滑滚动到指定屏
	 */
	private void snapToScreen(int whichScreen) {
		mCurScreen = clampScreen(whichScreen);
		int delta = mCurScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The duration is 2 ms per pixel, so a 540-pixel move takes 1080 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			invalidate();
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest screen: width 1080 and scroll 600 give (600 + 540) / 1080 = 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps redrawing until the scroller reports that the animation has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mDownY = ev.getY();
				// A touch that lands during a snap is intercepted at once, so the finger catches
				// the moving page.
				mIsBeingDragged = !mScroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// 横向移动超过阈值时由本控件处理
				float dx = Math.abs(x - mLastMotionX);
				// The move must exceed the touch slop and be more horizontal than vertical,
				// measured from the down point.
				if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
					mIsBeingDragged = true;
					mLastMotionX = x;
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			return super.onTouchEvent(ev);
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left gives a positive delta and scrolls toward later screens;
				// the result is clamped between the first and last page.
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
				int newScrollX = Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX));
				scrollTo(newScrollX, 0);
				break;
			case MotionEvent.ACTION_UP:
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				// 快速滑动时翻到相邻屏，否则回到最近的屏
				if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
					// A positive velocity is a rightward fling: at screen 2 with 800 px/s this
					// goes to screen 1.
					snapToScreen(mCurScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
					snapToScreen(mCurScreen + 1);
				} else {
					snapToDestination();
				}
				releaseVelocityTracker();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				snapToDestination();
				releaseVelocityTracker();
				mIsBeingDragged = false;
				break;
		}
		// Every event is consumed, so the rest of the gesture keeps arriving here.
		return true;
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
