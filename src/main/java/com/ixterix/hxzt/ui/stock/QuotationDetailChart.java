/*
 * Sets up the price chart and volume bar chart shared by the quotation detail screen as fixed
 * views: they cannot be zoomed on either axis, taps do not highlight values, and a click on either
 * chart calls startNewActivity. Subclasses such as WeekChart assign the chart views before calling
 * initView here, and setData redraws both charts after the base class loads the data.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;

/**
 * @Description:QuotationDetailActivity分时图及K线图的公共类
 */
public class QuotationDetailChart extends BaseChart{

	public QuotationDetailChart(Activity activity) {
		super(activity);
	}

	protected void initView() {
		// The base setup runs first. mCombinedChart, mBarChart and both left axes must be non-null
		// by the time the calls below run.
		super.initView();
		mCombinedChart.setYLablesOffset(true);
		//禁止点击改变数值
		mCombinedChart.setDrawHighlightArrow(false);
		/**
		 * 分别设置x,y轴是否可以滑动放大
		 */
		mCombinedChart.setScaleYEnabled(false);
		mCombinedChart.setScaleXEnabled(false);
		// With per-tap highlighting off, a tap selects no entry and only triggers the click
		// listener.
		mCombinedChart.setHighlightPerTapEnabled(false);
		mCombinedChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startNewActivity();
			}
		});
		// Y-axis labels for both charts are drawn inside the plot area.
		mYAxisCombinedLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		mBarChart.setScaleYEnabled(false);
		mBarChart.setScaleXEnabled(false);
		mBarChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startNewActivity();
			}
		});
		mYAxisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
	}
	
	/**
	 * 设置图表数据
	 */
	public void setData(){
		super.setData();
		// Both charts are redrawn so the values loaded by super.setData are shown.
		mCombinedChart.invalidate();
		mBarChart.invalidate();
	}
}
