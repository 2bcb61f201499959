/*
 * ScrollView that passes each onScrollChanged call on to one optional listener, with itself and
 * the new and old scroll offsets.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its listener.
 */
public class ScrollViewEx extends ScrollView {
	private ScrollViewListener scrollViewListener;

	public ScrollViewEx(Context context) {
		super(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置滚动监听
	 */
	public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The superclass handling runs before the listener is told.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Implementations receive the new offsets (x, y) and the previous ones (oldx, oldy), in
	 * pixels.
	 */
	public interface ScrollViewListener {
		void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldx, int oldy);
	}
}
