/*
 * Full-screen week K-line chart. It binds the full-screen progress bar and chart views before the
 * BaseChartDetail setup runs. It then binds the four moving-average price labels for periods 5,
 * 10, 20 and 30, and creates WeekDataUtils with itself as the chart.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.WeekDataUtils;

/**
 * @Description:分时周K图-全屏
 */
public class WeekChartDetail extends BaseChartDetail {

	public WeekChartDetail(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_week_detail);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_week_detail);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_week_detail);
		// The chart views and progress bar are assigned before the base setup runs.
		super.initView();
		mTvMa5Price = (TextView) mAct.findViewById(R.id.tv_week_ma5price);
		mTvMa10Price = (TextView) mAct.findViewById(R.id.tv_week_ma10price);
		mTvMa20Price = (TextView) mAct.findViewById(R.id.tv_week_ma20price);
		mTvMa30Price = (TextView) mAct.findViewById(R.id.tv_week_ma30price);
		// Built last, once the views and MA labels are bound.
		mBaseData = new WeekDataUtils(mAct, this, mDepthQuotation,SHOWING_DATE_QTY);
	}
}
