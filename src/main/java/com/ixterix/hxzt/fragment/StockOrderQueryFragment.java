/*
 * Fills a swipe-refreshable, paged list with results of request 664015 for the plan code held in
 * AppContext. Each onResume resets the page to 1 and calls requestData, which builds a fresh
 * request from that plan code, the two date inputs and order status "0", then sends it with the
 * shared mPageRole through Api.requestWithRole. The Handler callback passes a returned list to
 * executeOnLoadDataSuccess or toasts the server message. It then resets the refresh state and
 * tells the parent StockOperationNoteFragment to hide its progress bar. With no plan code,
 * requestData loads null into the list instead of sending anything.
 */
package com.ixterix.hxzt.fragment;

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
import com.ixterix.hxzt.adapter.StockOrderAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664015RequestRole;
import com.ixterix.hxzt.bean.common.M664015ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.MdateInput;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class StockOrderQueryFragment extends ListBaseFragment {
	private static final String TAG = StockOrderQueryFragment.class.getName();
	private M664015RequestRole m664015RequestRole;
	private MdateInput mDateInputBegin;
	private MdateInput mDateInputEnd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_order_query, null);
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
		// Both date inputs are looked up in the host activity rather than in this fragment's view,
		// so the activity layout must contain date_begin and date_end before requestData reads
		// them.
		mDateInputBegin = (MdateInput) getActivity().findViewById(R.id.date_begin);
		mDateInputEnd = (MdateInput) getActivity().findViewById(R.id.date_end);
		mAdapter = getListAdapter();
		mListView = (ListView) view.findViewById(R.id.lv_order_query);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);

		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
	}

	@Override
	public void requestData() {
		super.requestData();

		// A new request object is built on every call, so the plan code and dates are taken fresh
		// each time.
		m664015RequestRole = new M664015RequestRole();
		if (AppContext.getInstance().getmPlanCode() == null ) {
			if(mAdapter == null){
				mAdapter = getListAdapter();
			}
			// With no plan selected, null goes through the normal load path instead of a query,
			// and the refresh spinner is stopped right away.
			executeOnLoadDataSuccess(null);
			setSwipeRefreshLoadedState();
		} else {
			m664015RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
			// This must follow the request construction above, because setQueryDate writes into
			// m664015RequestRole.
			setQueryDate(mDateInputBegin.getValue(), mDateInputEnd.getValue());
			m664015RequestRole.setOrderStatusCode("0");
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					String mstr = result.getMessage();
					// Only what == 0 updates the list; any other result shows the server text.
					// The refresh state is reset either way.
					if (msg.what == 0) {
						MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
						
						@SuppressWarnings("unchecked")
						List<M664015ResponseRole> list = ((List<M664015ResponseRole>) pageRole.getResultObject());
						if (list != null) {
							executeOnLoadDataSuccess(list);
						}
					} else {
						UiTools.showToast(mstr);
					}
					setSwipeRefreshLoadedState();
					// Returns mState to 0 once the response has been handled.
					mState = 0;
					((StockOperationNoteFragment)getParentFragment()).setProgressBarGone();
				}
				
			};
			// mPageRole carries the page number, so the same call serves both the first page and
			// later pages.
			Api.requestWithRole(664015,new M664015ResponseRole(), handler, mPageRole, m664015RequestRole);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume queries again from page 1, so the current plan and date inputs are picked up
		// on return.
		mPageRole.setPageNO(1);
		requestData();
	}

	/**
	 * Converts both raw input values with NGTUtils.getOrderData and stores them on the current
	 * request, so it only works after requestData has created m664015RequestRole.
	 */
	public void setQueryDate(String beginDate, String endDate) {
		m664015RequestRole.setBeginDate(NGTUtils.getOrderData(beginDate));
		m664015RequestRole.setEndDate(NGTUtils.getOrderData(endDate));
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new StockOrderAdapter(mAct);
	}
	
	@Override
	public void onRefresh() {
		// The parent's progress bar is hidden as soon as a pull-to-refresh starts, and the list's
		// own swipe indicator shows progress instead.
		super.onRefresh();
		((StockOperationNoteFragment)getParentFragment()).setProgressBarGone();
	}
}
