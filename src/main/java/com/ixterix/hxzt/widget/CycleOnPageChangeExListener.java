/*
 * Declares scroll-state, scroll-progress and page-selection callbacks with
 * ViewPager.OnPageChangeListener's signatures.
 */
package com.ixterix.hxzt.widget;

public interface CycleOnPageChangeExListener {
	void onPageScrollStateChanged(int state) ;

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) ;

	void onPageSelected(int position) ;

}
