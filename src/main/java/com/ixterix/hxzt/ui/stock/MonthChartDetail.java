/*
 * Full-size monthly K-line chart. initView binds the detail progress bar, combined chart and bar
 * chart before BaseChartDetail.initView runs. Afterwards it binds the 5, 10, 20 and 30
 * moving-average price labels and creates a MonthDataUtils over the depth quotation, limited to
 * SHOWING_DATE_QTY.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.MonthDataUtils;

/**
 * 月K图大图
 */
public class MonthChartDetail extends BaseChartDetail {

	public MonthChartDetail(Activity act) {
		super(act);
	}

	@Override
	public void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_month_detail);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_month_detail);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_month_detail);
		super.initView();
		mTvMa5Price = (TextView) mAct.findViewById(R.id.tv_month_ma5price);
		mTvMa10Price = (TextView) mAct.findViewById(R.id.tv_month_ma10price);
		mTvMa20Price = (TextView) mAct.findViewById(R.id.tv_month_ma20price);
		mTvMa30Price = (TextView) mAct.findViewById(R.id.tv_month_ma30price);
		// Created last, after every view field, including the moving-average labels, has been
		// bound.
		mBaseData = new MonthDataUtils(mAct, this, mDepthQuotation, SHOWING_DATE_QTY);
	}
}
