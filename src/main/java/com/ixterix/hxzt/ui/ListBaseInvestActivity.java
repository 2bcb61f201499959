/*
 * Same paging and refresh scheme as ListBaseActivity, but load-more is checked on every offset
 * change reported by a ScrollViewEx listener instead of on list scroll-state changes. A page with
 * fewer than 10 rows, rather than the paging object's record size, marks the end of the data.
 * Whenever the window gains focus, contentTop is recomputed as the status bar height plus the
 * toolbar height.
 */
package com.ixterix.hxzt.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.widget.ScrollViewEx;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseInvestActivity<T extends MBaseRole> extends
		BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		ScrollViewEx.ScrollViewListener {
	/**
	 * 正常模式
	 */
	public static final int STATE_NONE = 0;
	/**
	 * 刷新模式
	 */
	public static final int STATE_REFRESH = 1;
	/**
	 * 加载更多模式
	 */
	public static final int STATE_LOADMORE = 2;
	/**
	 * 当前状态
	 */
	protected int mState = STATE_NONE;

	protected MRequestCommonRole mPageRole = new MRequestCommonRole();

	protected ListBaseAdapter<T> mAdapter;

	protected SwipeRefreshLayout mSwipeRefreshLayout;

	protected ListView mListView;

	protected Activity mAct;

	protected ScrollViewEx sv_refresh;

	protected int contentTop;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}

	@Override
	public void onRefresh() {
		if (mState == STATE_REFRESH) {
			return;
		}
		mListView.setSelection(0);
		setSwipeRefreshLoadingState();
		mPageRole.reset();
		mState = STATE_REFRESH;
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlike ListBaseActivity, resume resets the existing paging object instead of replacing
		// it.
		mPageRole.reset();
		mState = STATE_REFRESH;
		requestData();
	}

	/**
	 * 设置顶部正在加载的状态
	 */
	public void setSwipeRefreshLoadingState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	/**
	 * 设置顶部加载完毕的状态
	 */
	public void setSwipeRefreshLoadedState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		setSwipeRefreshLoadedState();
	}

	@SuppressWarnings("unchecked")
	public void executeOnLoadDataSuccess(List<T> data) {
		if (data == null) {
			data = new ArrayList<T>();
		}
		// A first page clears the adapter before the new rows are added; later pages append.
		if (mPageRole.getPageNO() == 1) {
			Log.e("test", "清除mList数据");
			mAdapter.clear();
		}

		int adapterState = 1;
		if ((mAdapter.getCount() + data.size()) == 0) {
			adapterState = 0;
		} else if (data.size() == 0 || (data.size() < 10)) {
			adapterState = 2;
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setState(adapterState);
		mAdapter.addData(data);
		if (mAdapter.getCount() == 1) {
			mAdapter.setState(0);
			mAdapter.notifyDataSetChanged();
		}
	}

	private boolean canScroll = true;

	@Override
	public void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldx,
                                int oldy) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
			return;
		}
		// 判断是否滚动到底部
		boolean scrollEnd = false;
		try {
			// Counts as the bottom only when the list's last visible position is the adapter's
			// footer; any exception counts as not at the end.
			if (mListView.getPositionForView(mAdapter.getFooterView()) == mListView
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if (mState == STATE_NONE && scrollEnd && canScroll) {
			// 适配器处于可加载更多或网络错误状态时加载下一页
			if (mAdapter.getState() == 1
					|| mAdapter.getState() == 5) {
				// The page advances before requestData so the request reads the next page number.
				mPageRole.up();
				mState = STATE_LOADMORE;
				requestData();
				mAdapter.setFooterViewLoading();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			Log.e("onWindowFocusChanged", "statusBarHeight=" + statusBarHeight);
			// The top of the visible window frame is taken as the status bar height; adding the
			// toolbar height gives the y offset where content begins.
			contentTop = statusBarHeight + mToolbar.getHeight();
		}
	}
}
