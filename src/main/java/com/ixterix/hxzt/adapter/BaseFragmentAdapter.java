/*
 * Backs a ViewPager with a fragment list: getCount reports its size and getItem returns the entry
 * at a position when the pager needs that page.
 */
package com.ixterix.hxzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器基类。页面按传入列表的顺序显示，标题由子类的 getPageTitle 提供。
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

	// 页面列表，直接持有调用方的列表
	protected List<Fragment> mFragments;

	public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// Null becomes an empty list, so both getters work without null checks.
		this.mFragments = fragments != null ? fragments : new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

}
