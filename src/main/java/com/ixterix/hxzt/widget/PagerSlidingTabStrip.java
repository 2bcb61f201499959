/*
 * Keeps a scrollable row of TextView tabs in step with a ViewPager. setViewPager builds one tab
 * per adapter page and registers PageListener. Its scroll callbacks store the left-hand page and
 * the scroll fraction, which onDraw uses to place the indicator and scrollToChild uses to scroll
 * the row. Page selection recolours the tab text. Tabs are built only in setViewPager, so the
 * adapter must be set before that call.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a ViewPager: one tab per page showing the adapter's page title, with an
 * indicator line under the selected tab that follows the page scroll. Clicking a tab selects its
 * page. Tabs share the width when they fit and scroll horizontally when they do not.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/** 指示线和选中文字的颜色 */
	private static final int INDICATOR_COLOR = 0xFFE53935;
	/** 未选中文字的颜色 */
	private static final int TEXT_COLOR = 0xFF666666;

	private final PageListener pageListener = new PageListener();
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 当前滚动位置左侧的页面和偏移比例 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;
	private int lastScrollX = 0;

	private int indicatorHeight;
	private int tabPadding;
	private int scrollOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets the container stretch to the strip's width so the weighted tabs can
		// share it. ViewGroups skip onDraw by default, and without setWillNotDraw(false) the
		// indicator would not be drawn.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		// A scrolled-to tab is kept this far from the left edge, so the tab before it stays partly
		// visible.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		indicatorPaint.setColor(INDICATOR_COLOR);
	}

	/**
	 * Builds the tabs from the pager's adapter, which must already be set, and follows the
	 * pager from now on.
	 */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Detaching from the old pager stops its scrolling from moving this strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);

		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		// Starts at the pager's current page with no offset, so the indicator and the coloured
		// text sit on that tab before any scroll.
		currentPosition = selectedPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击标签切换到对应页面
				pager.setCurrentItem(position);
			}
		});
		// WRAP_CONTENT with weight 1: tabs that fit share the spare width equally, and wider tabs
		// keep their text width and make the row scroll.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selectedPosition ? INDICATOR_COLOR : TEXT_COLOR);
		}
	}

	/**
	 * 滚动使标签可见
	 */
	private void scrollToChild(int position, int offset) {
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// Example: position 2 with a left of 300 px and offset 0 scrolls to 300 px minus
		// scrollOffset. Position 0 with offset 0 scrolls to exactly 0, so the first tab lines up
		// with the edge.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// Skips scrollTo while the target has not changed, which happens on many scroll callbacks.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// Nothing is drawn before the tabs exist, or when the stored page lies beyond them.
		if (count == 0 || currentPosition >= count) {
			return;
		}
		// 指示线在当前标签和下一个标签之间按滚动比例移动
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend. With the current tab at 0–100, the next at 100–250 and an offset of
			// 0.4, left = 40 and right = 160.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (position < tabsContainer.getChildCount()) {
				// Offset in pixels is the scroll fraction times the current tab's width, so the
				// row scrolls in step with the page.
				scrollToChild(position,
						(int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling stops, the row snaps to the settled page with zero offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Only the text colour is changed here. The indicator follows onPageScrolled instead.
			selectedPosition = position;
			updateTabStyles();
		}
	}
}
