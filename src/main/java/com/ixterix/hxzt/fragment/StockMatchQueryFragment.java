/*
 * Lists paged records from request 664016 for the plan code kept in AppContext, filtered by the
 * begin and end dates in the parent's date inputs. It runs as a child of
 * StockOperationNoteFragment, which shows it, resets its page and calls requestData. Each reply is
 * appended through executeOnLoadDataSuccess or shown as a toast, and then the parent's progress
 * bar is hidden.
 */
package com.ixterix.hxzt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.adapter.StockMatchAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664016RequestRole;
import com.ixterix.hxzt.bean.common.M664016ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.MdateInput;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class StockMatchQueryFragment extends ListBaseFragment {
	private static final String TAG = StockMatchQueryFragment.class.getName();
	/**
	 * This request object is rebuilt on each requestData call, and setQueryDate writes into it, so
	 * setQueryDate is only usable after requestData has created it.
	 */
	private M664016RequestRole m664016RequestRole;
	private MdateInput mDateInputBegin;
	private MdateInput mDateInputEnd;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout params on the XML root are not resolved
		// against a parent.
		return inflater.inflate(R.layout.fragment_match_query, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAct = getActivity();
		initView(view);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// getListAdapter returns a new StockMatchAdapter each time, so every initView call starts
		// with an empty adapter.
		mAdapter = getListAdapter();
		// The date inputs are looked up in the activity's view tree rather than this fragment's
		// view, because they belong to the parent's layout. The parent's view must therefore
		// already be attached when this runs.
		mDateInputBegin = (MdateInput) getActivity().findViewById(R.id.date_begin);
		mDateInputEnd = (MdateInput) getActivity().findViewById(R.id.date_end);
		mListView = (ListView) view.findViewById(R.id.lv_match_query);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);

		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void requestData() {
		super.requestData();
		m664016RequestRole = new M664016RequestRole();
		// The plan code is the one PositionsFragment stored in AppContext.
		m664016RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
		// The dates are read at request time, so any change to the inputs takes effect on the next
		// request.
		setQueryDate(mDateInputBegin.getValue(), mDateInputEnd.getValue());
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = null;
					pageRole = (MBaseWidthPageRole) result.getResultObject();
					@SuppressWarnings("unchecked") List<M664016ResponseRole> list = (List<M664016ResponseRole>) pageRole
							.getResultObject();
					if (list != null) {
						executeOnLoadDataSuccess(list);
					}
				} else {
					UiTools.showToast(message);
				}
				// The cast on the next line means this fragment must be hosted by
				// StockOperationNoteFragment; its shared progress bar is hidden once a reply
				// arrives.
				setSwipeRefreshLoadedState();
				mState = 0;
				((StockOperationNoteFragment) getParentFragment()).setProgressBarGone();
			}
		};
		// mPageRole is sent as it stands; the parent sets it back to page 1 before reloading this
		// list.
		Api.requestWithRole(664016, new M664016ResponseRole(), handler, mPageRole, m664016RequestRole);
	}

	/**
	 * 过滤查询日期
	 * 
	 * @param beginDate
	 * @param endDate 
	 */
	public void setQueryDate(String beginDate, String endDate) {
		// Both dates pass through NGTUtils.getOrderData before being set.
		m664016RequestRole.setBeginDate(NGTUtils.getOrderData(beginDate));
		m664016RequestRole.setEndDate(NGTUtils.getOrderData(endDate));
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new StockMatchAdapter(mAct);
	}
	
	@Override
	public void onRefresh() {
		// A pull to refresh also hides the parent's progress bar, which a tab click may have left
		// visible.
		super.onRefresh();
		((StockOperationNoteFragment) getParentFragment()).setProgressBarGone();
	}
}
