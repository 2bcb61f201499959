/*
 * Base for pull-to-refresh list screens that load data page by page. mState records whether a
 * refresh, a load-more or nothing is in flight, and mPageRole carries the page number and size
 * sent with each request. A pull runs onRefresh, which resets paging and calls requestData.
 * Reaching the list footer while idle advances the page and calls requestData again. Subclasses
 * hand each page to executeOnLoadDataSuccess, which fills mAdapter and sets its footer state. They
 * must also return mState to STATE_NONE when a request ends, or further refreshes and pages are
 * blocked.
 */
package com.ixterix.hxzt.fragment;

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

/**
 *
 * 下拉刷新组件
 *
 */
public abstract class ListBaseFragment<T extends MBaseRole> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;

    /**
     * Guards against overlapping requests: onRefresh ignores pulls during STATE_REFRESH, and
     * scroll paging runs only in STATE_NONE.
     */
    protected int mState = STATE_NONE;
    protected ListView mListView;
    public ListBaseAdapter<T> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected Activity mAct;
    public MRequestCommonRole mPageRole = new MRequestCommonRole();
    /**
     * Counts pages loaded by scrolling. It is zeroed by onRefresh and incremented with each
     * scroll-triggered page.
     */
    protected int currPage = 0;
    protected int savePage = 0;
    protected int savePosi = 0;
    /**
     * When false, scrolling never loads more, and every loaded page marks the adapter as having no
     * more rows.
     */
    private boolean canScroll = true;


    protected abstract ListBaseAdapter<T> getListAdapter();

    @Override
    public void requestData() {
        super.requestData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
            return;
        }

        boolean scrollEnd = false;
        try {
            // The list is at its end when the footer's position is the last visible one. A lookup
            // that throws counts as not at the end.
            if (view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd
                && canScroll) {
            // 适配器处于可加载更多(1)或网络错误(5)状态时加载下一页
            if (mAdapter.getState() == 1
                    || mAdapter.getState() == 5) {
                // The page number is advanced before requestData, so the request asks for the
                // following page.
                mPageRole.up();
                currPage++;
                mState = STATE_LOADMORE;
                requestData();
                mAdapter.setFooterViewLoading();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /** 监听ListView的点击事件 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        if (mState == STATE_REFRESH) {
            return;
        }
        // Jumps to the top so the reloaded first page is shown from its start.
        mListView.setSelection(0);
        // set state and refresh
        setSwipeRefreshLoadingState();
        currPage = 0;// 页码从0开始

        mPageRole.reset();
        mState = STATE_REFRESH;
        requestData();
    }

    public void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Prevent multiple requests
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * save bean to list
     *
     * @param beanList
     */
    public void executeOnLoadDataSuccess(List<T> beanList) {
        // A null page is treated as empty, which still updates the footer state.
        if (beanList == null) {
            beanList = new ArrayList<T>();
        }
        // Page 1 means a refresh or first load, so the old rows are dropped before the new ones
        // are added.
        if (mPageRole.getPageNO() == 1) {
            mAdapter.clear();
        }
        // adapter states: 0 = empty, 1 = load more, 2 = no more
        int adapterState = 0;
        // With a page size of 15: no rows held or received gives 0. 7 new rows, fewer than 15,
        // give 2, no more. A full 15 gives 1, so the footer offers another page.
        if ((mAdapter.getCount() + beanList.size()) == 0) {
            adapterState = 0;
        } else if (beanList.size() == 0
                || beanList.size() < mPageRole.getPageRecordSize()) {
            adapterState = 2;
            mAdapter.notifyDataSetChanged();
        } else {
            adapterState = 1;
        }
        if (!canScroll) {
            adapterState = 2;
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(beanList);
        if (mAdapter.getCount() == 1) {
            mAdapter.setState(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // reset the refresh state when the fragment is paused
        setSwipeRefreshLoadedState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new object picks up the current login; page number, page size and sort order carry
        // over, so loading more continues after the rows already shown.
        MRequestCommonRole old = mPageRole;
        mPageRole = new MRequestCommonRole(old.getPageNO(), old.getPageRecordSize());
        mPageRole.setOrderByExpress(old.getOrderByExpress());
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
