/*
 * Monthly K-line chart on the quotation detail screen. initView binds the month progress bar,
 * combined chart and bar chart and sets mScreenNum to 4 before the parent initView runs, then
 * builds a MonthDataUtils limited to SHOWING_DATE_QTY.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.MonthDataUtils;

/**
 * 月K图
 */
public class MonthChart extends QuotationDetailChart {

	public MonthChart(Activity act) {
		super(act);
	}

	@Override
	protected void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_month);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_month);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_month);
		mScreenNum = 4;
		super.initView();
		mBaseData = new MonthDataUtils(mAct, this, mDepthQuotation, SHOWING_DATE_QTY);
	}
}
