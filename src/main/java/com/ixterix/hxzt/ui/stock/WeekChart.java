/*
 * Week K-line chart on the quotation detail screen. It binds its progress bar and both chart views
 * and sets mScreenNum to 3, then runs the shared setup, and finally creates WeekDataUtils with
 * itself as the chart.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.WeekDataUtils;

/**
 * @Description:分时周K图
 */
public class WeekChart extends QuotationDetailChart {

	public WeekChart(Activity activity) {
		super(activity);
	}

	@Override
	protected void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_week);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_week);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_week);
		mScreenNum=3;
		// The views are assigned before this call because QuotationDetailChart.initView configures
		// mCombinedChart and mBarChart directly.
		super.initView();
		// Created only after the setup, from mDepthQuotation and SHOWING_DATE_QTY.
		mBaseData = new WeekDataUtils(mAct, this, mDepthQuotation,SHOWING_DATE_QTY);
	}
}
