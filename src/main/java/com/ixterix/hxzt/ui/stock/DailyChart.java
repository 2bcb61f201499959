/*
 * Binds the daily progress bar, combined chart and bar chart from the host activity, sets screen
 * number 2 and runs the base initView.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.DailysDataUtils;

/**
 * 日线图
 */
public class DailyChart extends QuotationDetailChart {

	public DailyChart(Activity activity) {
		super(activity);
	}

	@Override
	protected void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_daily);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_daily);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_daily);
		mScreenNum = 2;
		super.initView();
		// The daily data helper is built last, after the base initView, with the SHOWING_DATE_QTY
		// limit.
		mBaseData = new DailysDataUtils(mAct, this, mDepthQuotation, SHOWING_DATE_QTY);
	}
}
