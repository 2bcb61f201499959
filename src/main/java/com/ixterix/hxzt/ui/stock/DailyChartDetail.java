/*
 * Builds the daily K-line page in the detail activity: it binds the detail progress bar and
 * charts, runs the base initView, then binds the four moving-average labels.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.util.DailysDataUtils;

/**
 * 日K线
 */
public class DailyChartDetail extends BaseChartDetail {

	public DailyChartDetail(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_daily_detail);
		mCombinedChart = (SimsCombinedChart) mAct.findViewById(R.id.combinedChart_daily_detail);
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_daily_detail);
		// The MA5, MA10, MA20 and MA30 labels are bound after the base initView.
		super.initView();
		mTvMa5Price = (TextView) mAct.findViewById(R.id.tv_daily_ma5price);
		mTvMa10Price = (TextView) mAct.findViewById(R.id.tv_daily_ma10price);
		mTvMa20Price = (TextView) mAct.findViewById(R.id.tv_daily_ma20price);
		mTvMa30Price = (TextView) mAct.findViewById(R.id.tv_daily_ma30price);
		
		// The data helper is built last, with the activity, this page, mDepthQuotation and
		// SHOWING_DATE_QTY.
		mBaseData = new DailysDataUtils(mAct, this, mDepthQuotation, SHOWING_DATE_QTY);
	}
}
