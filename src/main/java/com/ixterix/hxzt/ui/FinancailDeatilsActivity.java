/*
 * Shows a paged list of fund-flow records between two dates, using the list, adapter and refresh
 * plumbing inherited from ListBaseActivity. onCreate sets the layout and calls initView, which
 * wires the date inputs, list view, swipe-to-refresh and adapter to this activity and then fires
 * the first request. requestData sends request 661011 with the two date values and the base
 * class's mPageRole. Its Handler receives the reply, hands any rows to executeOnLoadDataSuccess,
 * and always ends the refresh state.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.FinancailDeatilsAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661011RequestRole;
import com.ixterix.hxzt.bean.common.M661011ResponseRole;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.MdateInput;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 描述：资金流水
 */

public class FinancailDeatilsActivity extends ListBaseActivity{
	/**
	 * Balance string taken from the launching intent's "balance" extra and passed unchanged to the
	 * adapter.
	 */
	String mBalace;
	private MdateInput mDateInputBegin;
	private MdateInput mDateInputEnd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financail_deatils);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mBalace = getIntent().getStringExtra("balance");
		mDateInputBegin = (MdateInput) findViewById(R.id.date_begin);
		mDateInputEnd = (MdateInput) findViewById(R.id.date_end);
		// Both date inputs are set here, before requestData runs at the end of initView, because
		// the request reads their values.
		mDateInputBegin.setCurDate();
		mDateInputEnd.setCurDate();
		
		mListView = (ListView) findViewById(R.id.lv_financail_deatils);
		mListView.setOnScrollListener(this);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);

		// The adapter is built only after mBalace is read, since the balance is passed into its
		// constructor.
		mAdapter = new FinancailDeatilsAdapter(this,mBalace);
		mListView.setAdapter(mAdapter);

		requestData();
	}
	
	@Override
	public void requestData() {
		//661011:资金流水
		M661011RequestRole request = new M661011RequestRole(mDateInputBegin.getValue2(), mDateInputEnd.getValue2());
		// Created with no Looper argument, so it binds to the thread calling requestData. The
		// reply arrives as a ResultPackage in msg.obj, with the status in msg.what.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				// A zero what loads rows; other results show the message and end the refresh.
				if(msg.what == 0){
					// On success the result object is a paged wrapper, and its own result object
					// holds the rows. A null list is skipped rather than loaded.
					MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
					@SuppressWarnings("unchecked")
					List<M661011ResponseRole> list = (List<M661011ResponseRole>) pageRole.getResultObject();
					if (list != null) {
						executeOnLoadDataSuccess(list);
					}
				} else {
					UiTools.showToast(message);
				}
				// Runs after both branches, so the refresh indicator stops and mState returns to 0
				// even after an error reply.
				setSwipeRefreshLoadedState();
				mState = 0;
			}
		};
		// Sends the paging state held in mPageRole along with the request, and passes a fresh
		// M661011ResponseRole as the response object.
		Api.requestWithRole(661011, new M661011ResponseRole(), handler, mPageRole, request);
	}
}
