/*
 * Tells its one registered listener when a downward scroll reaches the bottom of the first child;
 * the check runs in onScrollChanged.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it is scrolled down to the bottom of its content.
 */
public class ScrollBottomScrollView extends ScrollView {
	private OnScrollBottomListener listener;

	public ScrollBottomScrollView(Context context) {
		super(context);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 注册滚动到底部的监听
	 */
	public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Upward or unchanged moves, and a view with no child, never notify.
		if (listener == null || getChildCount() == 0 || t <= oldt) {
			return;
		}
		// 向下滚动并到达底部时通知
		if (t + getHeight() >= getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
			// Example: a child 2000 px tall in an 800 px view with no padding fires at t >= 1200;
			// every downward change that ends there fires again.
			listener.srollToBottom();
		}
	}

	public interface OnScrollBottomListener {
		void srollToBottom();
	}
}
