package com.ixterix.hxzt.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost that also keeps its own list of tab infos, so the fragment of a tab can be
 * fetched by index. FragmentTabHost adds each tab's fragment under the tab's tag, so the fragment
 * is looked up by that tag in the FragmentManager given to setup.
 */
public class MyFragmentTabHost extends FragmentTabHost {
	private final List<TabInfo> mTabInfos = new ArrayList<TabInfo>();
	private FragmentManager mFragmentManager;

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup(context, manager, containerId);
		mFragmentManager = manager;
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		super.addTab(tabSpec, clss, args);
		mTabInfos.add(new TabInfo(tabSpec.getTag(), clss, args));
	}

	/**
	 * 获取指定位置的标签信息
	 */
	public TabInfo getTabInfo(int index) {
		return mTabInfos.get(index);
	}

	/**
	 * Tag, fragment class and arguments of one tab.
	 */
	public class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}

		/**
		 * Returns the tab's fragment, or null while the tab has not been shown yet.
		 */
		public Fragment getFragment() {
			if (mFragmentManager == null) {
				return null;
			}
			return mFragmentManager.findFragmentByTag(tag);
		}
	}
}
