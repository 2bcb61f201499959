package com.ixterix.hxzt.widget;

import android.os.Bundle;
import android.view.View;

import com.ixterix.hxzt.fragment.BaseFragment;

/**
 * Fragment for a ViewPager or a tab host that calls onFragmentVisibleChange(boolean) whenever it
 * becomes visible to the user or stops being visible, through setUserVisibleHint (pager pages)
 * or onHiddenChanged (show/hide). Nothing is reported before the view exists; a page that is
 * already visible when its view is created is reported visible then. Subclasses keep their
 * inflated view in rootView.
 */
public class ViewPagerFragment extends BaseFragment {
	protected View rootView;
	/** 上次通知的可见状态 */
	private boolean isFragmentVisible = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 视图创建前不通知
		if (getView() == null) {
			return;
		}
		changeVisible(isVisibleToUser && !isHidden());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (rootView == null) {
			rootView = view;
		}
		if (getUserVisibleHint() && !isHidden()) {
			changeVisible(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (getView() == null) {
			return;
		}
		changeVisible(!hidden && getUserVisibleHint());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图销毁后重新创建时再次通知可见
		isFragmentVisible = false;
	}

	private void changeVisible(boolean visible) {
		if (visible != isFragmentVisible) {
			isFragmentVisible = visible;
			onFragmentVisibleChange(visible);
		}
	}

	/**
	 * Called when the fragment becomes visible to the user (true) or stops being visible
	 * (false).
	 */
	protected void onFragmentVisibleChange(boolean isVisible) {
	}
}
