/*
 * Shows a scrolling list of tick quotations with the newest entry kept at the bottom, backed by a
 * PankouAdapter built over this widget's list and the previous day's depth quotation. Callers
 * either replace the whole list with setmList or append single ticks with addData. Both edit the
 * same list object in place.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.PankouAdapter;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;

import java.util.ArrayList;
import java.util.List;

public class PankouWidget extends LinearLayout {
	/**
	 * Given to the adapter at construction, so it is edited in place and never reassigned.
	 */
	private List<MTickQuotationRole> mList = new ArrayList<MTickQuotationRole>();
	private PankouAdapter mAdapter;
	private ListView mLvDealList;

	/**
	 * The adapter holds its own reference, so setYesterdayQuotation hands the new object to it too.
	 */
	private MDepthQuotationResponseRole yesterdayQuotation = new MDepthQuotationResponseRole();

	/**
	 * Bound to the looper of the thread that builds the widget.
	 */
	private Handler uiHandler = new Handler();


	public PankouWidget(Context context) {
		this(context, null);
	}

	public PankouWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PankouWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pankou, this);
		mLvDealList = (ListView) findViewById(R.id.lv_deal_list);

		mAdapter = new PankouAdapter(mList, context, yesterdayQuotation);

		mLvDealList.setAdapter(mAdapter);
		mLvDealList.setSelection(mLvDealList.getCount() - 1);
	}

	public void getData() {
	}

	public List<MTickQuotationRole> getmList() {
		return mList;
	}

	public void setmList(List<MTickQuotationRole> mList) {
		// Passing the list returned by getmList empties it, because clear runs first on that same
		// list. Unlike addData, this runs on the caller's thread.
		this.mList.clear();
		this.mList.addAll(mList);
		mAdapter.notifyDataSetChanged();
	}

	public void addData(final MTickQuotationRole role) {
		// Add, notify and scroll are posted to the looper this widget was built on, keeping the newest
		// tick as the last visible row.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				mList.add(role);
				mAdapter.notifyDataSetChanged();
				mLvDealList.setSelection(mLvDealList.getCount() - 1);
			}
		});

	}

	public MDepthQuotationResponseRole getYesterdayQuotation() {
		return yesterdayQuotation;
	}

	public void setYesterdayQuotation(MDepthQuotationResponseRole yesterdayQuotation) {
		this.yesterdayQuotation = yesterdayQuotation;
		mAdapter.setYesterdayQuotation(yesterdayQuotation);
	}
}
