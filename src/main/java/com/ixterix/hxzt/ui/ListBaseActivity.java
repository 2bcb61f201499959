/*
 * Base for screens showing a paged ListView with pull-to-refresh and load-more at the footer.
 * Subclasses supply requestData, pass each page of rows to executeOnLoadDataSuccess and set mState
 * back to STATE_NONE. Refresh and resume set STATE_REFRESH, reaching the footer sets
 * STATE_LOADMORE, and load-more never starts while either is set. mPageRole carries the page
 * number, which is reset on refresh and advanced by up() on load-more.
 */
package com.ixterix.hxzt.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseActivity<T extends MBaseRole> extends
		BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}

	@Override
	public void onRefresh() {
		// Only a refresh already running is ignored; a load-more in progress does not block it.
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
			return;
		}
		// 判断是否滚动到底部
		boolean scrollEnd = false;
		// Any exception while locating the footer counts as not being at the end.
		try {
			if (view.getPositionForView(mAdapter.getFooterView()) == view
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
	public void onResume() {
		super.onResume();
		// Each resume replaces the paging object and reloads, so returning to the screen starts
		// the list over.
		mPageRole = new MRequestCommonRole();
		mState = STATE_REFRESH;
		requestData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		if (mSwipeRefreshLayout != null) {
			View topChildView = view.getChildAt(firstVisibleItem);

			// Pull-to-refresh is enabled only when the first item is visible and that child is
			// absent or flush with the top edge, so a downward swipe mid-list scrolls instead of
			// refreshing.
			mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0
					&& (topChildView == null || topChildView.getTop() == 0));
		}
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
		// A first page replaces the current rows; later pages are appended.
		if (mPageRole.getPageNO() == 1) {
			mAdapter.clear();
		}

		// State becomes 0 with no rows at all, and 2 when the page is empty or shorter than the
		// page size; otherwise it stays 1. Only 1 or 5 lets scrolling load more. With a page size
		// of 10, 10 rows give 1 and 7 rows give 2.
		int adapterState = 1;
		if ((mAdapter.getCount() + data.size()) == 0) {
			adapterState = 0;
		} else if (data.size() == 0
				|| (data.size() < mPageRole.getPageRecordSize())) {
			adapterState = 2;
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setState(adapterState);
		mAdapter.addData(data);
		// When the adapter holds exactly one item after adding, the state is forced back to 0.
		if (mAdapter.getCount() == 1) {
			mAdapter.setState(0);
			mAdapter.notifyDataSetChanged();
		}
	}

	private boolean canScroll = true;
}
