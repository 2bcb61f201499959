/*
 * A ViewPager that also reports single taps. A release within five pixels of the press goes to the
 * registered OnSingleTouchListener and is consumed. Any other gesture pages as usual. While there
 * is more than one child, down and move events ask the parent not to intercept, so an enclosing
 * scroller does not take the swipe.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CycleOrClickViewPager extends ViewPager {

	private final String TAG = "CycleOrClickViewPager";
	
	OnSingleTouchListener onSingleTouchListener;
	protected Context context;
	PointF downPoint = new PointF();

	public CycleOrClickViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public CycleOrClickViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {

		switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = evt.getX();
				downPoint.y = evt.getY();
				// 通知其父控件，现在进行的是本控件的操作，不允许拦截
				if (getChildCount() > 1) {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
				
			case MotionEvent.ACTION_UP:
				// a release close to the press point counts as a single tap
				if (PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y) < 5.0f) {
					onSingleTouch(this);
					// Returning here skips super.onTouchEvent, so the pager never handles this
					// release.
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:// 这事件会一直触发
				if (getChildCount() > 1) {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		return super.onTouchEvent(evt);
	}
	
	
	/**
	 * Does nothing when no listener has been set.
	 */
	public void onSingleTouch(View v){
		if(onSingleTouchListener!=null){
			onSingleTouchListener.onSingleTouch(v);
		}
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}



	/**
	 * @ClassName: OnSingleTouchListener
	 * @Description: 自定义监听接口
	 */
	public interface OnSingleTouchListener {
		public void onSingleTouch(View v);
	}

	
}
