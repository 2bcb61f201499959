package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that scrolls a partner view to the same position whenever it scrolls,
 * e.g. a title row kept in line with its content. Two views may be each other's partner.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View mView;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置跟随滚动的控件
	 */
	public void setScrollView(View view) {
		mView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 位置相同时scrollTo不会再回调，互为伙伴也不会循环
		if (mView != null) {
			mView.scrollTo(l, t);
		}
	}
}
