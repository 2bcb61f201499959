/*
 * Builds a candlestick chart with four moving-average lines and a paired volume bar chart for one
 * security. The data comes from a BaseDataUtils holder and from daily quotations requested through
 * Api. The constructor gets the database helper, then calls initView, which reads the depth
 * quotation from the host activity and styles both charts and their axes. It then calls checkData,
 * which either requests the missing daily quotations or builds the data from what is already
 * stored. setData later copies the prepared series and ranges from mBaseData into the chart data
 * objects. While mBaseData is null, setData only hides the progress bar.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MDailyQuotationRequestRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.chart.SimsXAxis;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.BaseDataUtils;
import com.ixterix.hxzt.util.NGTUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 行情图-基类
 * 
 */
public class BaseChart {

	/**
	 * 要显示的数据的数量
	 */
	protected static final int SHOWING_DATE_QTY = 60;

	/**
	 * 标签（日期）位置
	 */
	protected ArrayList<String> mXValues = new ArrayList<String>();

	/**
	 * The concrete type of the host activity decides where the depth quotation comes from and
	 * which activity receives the daily quotation response.
	 */
	protected Activity mAct;
	
	protected DBHelper mDbHelper;

	/**
	 * Series copied from mBaseData in setData. The subclass reads them when a value is selected,
	 * so they must stay in step with what the charts show.
	 */
	protected ArrayList<CandleEntry> mCandleEntries;
	protected ArrayList<Entry> mMa5Entries;
	protected ArrayList<Entry> mMa10Entries;
	protected ArrayList<Entry> mMa20Entries;
	protected ArrayList<Entry> mMa30Entries;
	/**
	 * Volume bars, read by list position in the detail chart's selection handler.
	 */
	protected List<BarEntry> mQtyYValues;

	protected SimsCombinedChart mCombinedChart;
	protected SimsBarChart mBarChart;

	protected YAxis mYAxisCombinedLeft;
	protected YAxis mYAxisCombinedRight;
	protected SimsXAxis mXAxisCombined;
	protected YAxis mYAxisLeftBar;
	protected YAxis mYAxisRightBar;
	protected XAxis mXAxisBar;
	/**
	 * Sent as the "screen" extra when the large chart page is opened.
	 */
	protected int mScreenNum;
	protected String mSecurityCode;
	protected String mExchangeCode;
	protected BaseDataUtils mBaseData;
	/**
	 * Range strings in yyyy-MM-dd form, computed in checkData.
	 */
	protected String mBeginDate;
	protected String mEndDate;

	protected ProgressBar mProgressBar;
	/**
	 * Supplies the security code, the exchange code and the price scale used by the left axis
	 * formatter.
	 */
	protected MDepthQuotationResponseRole mDepthQuotation;

	public BaseChart(Activity act) {
		mAct = act;
		mDbHelper = DBHelper.getHelper(mAct);
		// initView has to run first, because checkData needs the codes that initView reads from
		// the depth quotation.
		initView();
		checkData();
	}
	
	/**
	 * Replaces the depth quotation object only. mSecurityCode and mExchangeCode keep the values
	 * copied in initView, while the axis formatter reads the scale from the new object.
	 */
	public void setHp(MDepthQuotationResponseRole mOneHP){
		mDepthQuotation = mOneHP;
	}
	
	/**
	 * 初始化视图控件
	 */
	protected void initView() {
		// The depth quotation is taken from whichever of the two host activity types is present.
		if (mAct instanceof QuotationDetailActivity) {
			mDepthQuotation = ((QuotationDetailActivity) mAct).getDepthQuotation();
		} else if (mAct instanceof ChartDetailActivity) {
			mDepthQuotation = ((ChartDetailActivity) mAct).getDepthQuotation();
		}
		mSecurityCode = mDepthQuotation.getSecurityCode();
		mExchangeCode = mDepthQuotation.getExchangeCode();
		mCombinedChart.setDescription("");
		mCombinedChart.setDrawBorders(true);
		mCombinedChart.setBorderWidth(1);
		mCombinedChart.setBorderColor(Color.rgb(231, 231, 231));
		mCombinedChart.getLegend().setEnabled(false);
		mCombinedChart.setHighlightPerDragEnabled(false);

		mXAxisCombined = mCombinedChart.getXAxis();
		mXAxisCombined.setDrawGridLines(false);
		mXAxisCombined.setPosition(XAxis.XAxisPosition.BOTTOM);
		mXAxisCombined.setGridColor(Color.rgb(130, 130, 130));

		mYAxisCombinedLeft = mCombinedChart.getAxisLeft();
		// Forces exactly four evenly spaced price labels.
		mYAxisCombinedLeft.setLabelCount(4, true);
		mYAxisCombinedLeft.setAxisLineColor(Color.rgb(130, 130, 130));
		mYAxisCombinedLeft.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// The scale is read at every format call, so a later setHp changes the decimals. A
				// scale of 0 falls back to two decimals, and a scale of 3 formats 12.5 with three
				// decimals.
				int scale = mDepthQuotation.getScale();
				if (scale == 0) {
					return NGTUtils.getDecimalFormatByScale(2, value);
				}
				return NGTUtils.getDecimalFormatByScale(scale, value);
			}
		});

		mYAxisCombinedRight = mCombinedChart.getAxisRight();
		// The right axis draws no labels, and setData gives it the same range as the left axis.
		mYAxisCombinedRight.setDrawLabels(false);
		mYAxisCombinedRight.setDrawGridLines(false);
		mYAxisCombinedRight.setAxisLineColor(Color.rgb(130, 130, 130));

		mBarChart.setDrawBorders(false);
		mBarChart.setDescription("");
		mBarChart.setHighlightPerDragEnabled(false);

		mBarChart.getLegend().setEnabled(false);

		mXAxisBar = mBarChart.getXAxis();
		// The bar x axis is drawn at top and bottom without labels, so the candle chart alone
		// shows the x axis.
		mXAxisBar.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		mXAxisBar.setDrawGridLines(false);
		mXAxisBar.setDrawLabels(false);

		mYAxisLeftBar = mBarChart.getAxisLeft();
		// Only the min and max labels are shown. Because setData fixes the minimum at 0, these are
		// 0 and the largest volume, formatted with getSimpleAmt to two decimals.
		mYAxisLeftBar.setShowOnlyMinMax(true);
		mYAxisLeftBar.setDrawGridLines(false);
		mYAxisLeftBar.setDrawLabels(true);
		mYAxisLeftBar.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return NGTUtils.getSimpleAmt((double) value, 2);
			}
		});

		mYAxisRightBar = mBarChart.getAxisRight();
		mYAxisRightBar.setDrawGridLines(false);
		mYAxisRightBar.setDrawLabels(false);
	}

	/**
	 * 向图中添加数据
	 */
	public void setData() {
		// The bar is hidden even when mBaseData is null and no data is drawn.
		mProgressBar.setVisibility(View.INVISIBLE);
		if(mBaseData != null){
			mXValues.clear();
			// The x labels are just the indexes "0" up to the showing count minus one. The same
			// list is given to the candle, line, bar and combined data so that their x indexes
			// line up.
			for (int i = 0; i < mBaseData.getShowingDateQty(); i++) {
				mXValues.add(String.valueOf(i));
			}

			// Both price axes get identical bounds so the unlabeled right axis matches the left.
			mYAxisCombinedLeft.setAxisMaxValue(mBaseData.getMaxPrice());
			mYAxisCombinedLeft.setAxisMinValue(mBaseData.getMinPrice());
			mYAxisCombinedRight.setAxisMaxValue(mBaseData.getMaxPrice());
			mYAxisCombinedRight.setAxisMinValue(mBaseData.getMinPrice());

			// Both volume axes run from 0 to the largest volume in the window.
			mYAxisLeftBar.setAxisMaxValue(mBaseData.getMaxQty());
			mYAxisLeftBar.setAxisMinValue(0f);
			mYAxisRightBar.setAxisMaxValue(mBaseData.getMaxQty());
			mYAxisRightBar.setAxisMinValue(0f);

			mCandleEntries = mBaseData.getYValuesCandle();
			mMa5Entries = mBaseData.getMa5YValues();
			mMa10Entries = mBaseData.getMa10YValues();
			mMa20Entries = mBaseData.getMa20YValues();
			mMa30Entries = mBaseData.getMa30YValues();

			mQtyYValues = mBaseData.getQtyYValues();

			// With no candles, the charts keep whatever data they held before.
			if (mCandleEntries.size() != 0) {
				CandleDataSet candleData = new CandleDataSet(mCandleEntries, "\ufffd\ufffdK");
				ArrayList<ILineDataSet> lines = new ArrayList<ILineDataSet>();

				LineDataSet ma5LineDataSet = new LineDataSet(mMa5Entries, "5\ufffd\ufffd\ufffd\ufffd");
				ma5LineDataSet.setColor(NGTUtils.getColor(R.color.stock_ma5));
				ma5LineDataSet.setDrawCircles(false);
				ma5LineDataSet.setDrawValues(false);
				ma5LineDataSet.setLineWidth(1f);

				LineDataSet ma10LineDataSet = new LineDataSet(mMa10Entries, "10\ufffd\ufffd\ufffd\ufffd");
				ma10LineDataSet.setColor(NGTUtils.getColor(R.color.stock_ma10));
				ma10LineDataSet.setDrawCircles(false);
				ma10LineDataSet.setDrawValues(false);
				ma10LineDataSet.setLineWidth(1f);

				LineDataSet ma20LineDataSet = new LineDataSet(mMa20Entries, "20\ufffd\ufffd\ufffd\ufffd");
				ma20LineDataSet.setColor(NGTUtils.getColor(R.color.stock_ma20));
				ma20LineDataSet.setDrawCircles(false);
				ma20LineDataSet.setDrawValues(false);
				ma20LineDataSet.setLineWidth(1f);

				LineDataSet ma30LineDataSet = new LineDataSet(mMa30Entries, "30\ufffd\ufffd\ufffd\ufffd");
				ma30LineDataSet.setColor(NGTUtils.getColor(R.color.stock_ma30));
				ma30LineDataSet.setDrawCircles(false);
				ma30LineDataSet.setDrawValues(false);
				ma30LineDataSet.setLineWidth(1f);

				lines.add(ma5LineDataSet);
				lines.add(ma10LineDataSet);
				lines.add(ma20LineDataSet);
				lines.add(ma30LineDataSet);

				LineData lineData = new LineData(mXValues, lines);
				// Only the line data has highlighting turned off, which leaves the candle set as
				// the one that can be selected.
				lineData.setHighlightEnabled(false);

				// Rising candles are filled in the red resource and falling candles in the green
				// one. Shadows take the body colour, and equal open and close uses the neutral
				// colour.
				candleData.setShadowColorSameAsCandle(true);
				candleData.setDrawValues(false);
				candleData.setIncreasingColor(NGTUtils.getColor(R.color.stock_red));
				candleData.setIncreasingPaintStyle(Paint.Style.FILL);
				candleData.setDecreasingColor(NGTUtils.getColor(R.color.stock_green));
				candleData.setDecreasingPaintStyle(Paint.Style.FILL);
				candleData.setNeutralColor(NGTUtils.getColor(R.color.graywhite2));
				candleData.setColor(Color.rgb(65, 129, 164));
				candleData.setHighLightColor(Color.BLACK);
				candleData.setShadowWidth(1f);
				// Only the vertical highlight line is drawn for a selected candle.
				candleData.setDrawHorizontalHighlightIndicator(false);

				CandleData finalCandleData = new CandleData(mXValues, candleData);

				CombinedData combinedData = new CombinedData(mXValues);

				// The combined data holds both the candle and the line data over the same x
				// labels.
				combinedData.setData(finalCandleData);
				combinedData.setData(lineData);

				mCombinedChart.setData(combinedData);

				BarDataSet barDataSet = new BarDataSet(mQtyYValues, "\ufffd\u027d\ufffd\ufffd\ufffd");
				// An alpha of 255 draws the highlighted bar fully opaque.
				barDataSet.setHighLightAlpha(255);
				barDataSet.setDrawValues(false);
				List<IBarDataSet> sets = new ArrayList<IBarDataSet>();
				sets.add(barDataSet);
				BarData data = new BarData(mXValues, sets);
				mBarChart.setData(data);
			}
		}
	}

	/**
	 * 跳转到K线大图展示页
	 */
	protected void startNewActivity() {
		// The host must be a QuotationDetailActivity, because the period role is read from it by a
		// cast. The depth quotation and the screen number are sent along as extras.
		Intent intent = new Intent(mAct, ChartDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("DepthRole", mDepthQuotation);
		mBundle.putSerializable("PeriodTimeRole", ((QuotationDetailActivity) mAct).getQuotationPeriodTimeRole());
		mBundle.putInt("screen", mScreenNum);
		intent.putExtras(mBundle);
		mAct.startActivity(intent);
	}
	
	/**
	 * 检查本地数据库有无数据，有则更新到最新日期，若无则添加本地数据库
	 */
	public void checkData() {
		// Latest stored daily quotation date for this security and exchange, or null when nothing
		// is stored.
		String lastestDate = mDbHelper.getDailyQuotationLastestTime(mSecurityCode, mExchangeCode);
		Date date = new Date();
		DateFormat endDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The end date is yesterday. The begin date is six months before that plus one day. For
		// example, yesterday minus six months falls one day before the begin date.
		cal.add(Calendar.DATE, -1);// 结束日期为昨天
		mEndDate = endDateFormat.format(cal.getTime());
		cal.add(Calendar.MONTH, -6);// 往前推半年
		cal.add(Calendar.DATE, 1);
		mBeginDate = endDateFormat.format(cal.getTime());
		// Nothing is stored, so the whole half-year range is requested.
		if (lastestDate == null) {
			getDailyQuotation(mBeginDate, mEndDate);
		} else if (lastestDate != null && !lastestDate.equals(mEndDate)) {
			try {
				// Only the gap after the stored data is requested. If the latest stored date is
				// four days before yesterday, the request runs from three days before yesterday up
				// to yesterday.
				Date beginDate = endDateFormat.parse(lastestDate);
				cal.setTime(beginDate);
				cal.add(Calendar.DATE, 1);
				String beginDateStr = endDateFormat.format(cal.getTime());
				getDailyQuotation(beginDateStr, mEndDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (lastestDate != null && lastestDate.equals(mEndDate)) {
			// The data is already current up to yesterday, so the holder is built without a
			// request.
			mBaseData.initData();
		}
	}
	
	/**
	 * 请求指定日期区间的日线行情数据
	 */
	private void getDailyQuotation(String beginDate, String endDate) {
		// The response is delivered to the host activity passed to Api. For any other host type,
		// nothing is sent.
		MDailyQuotationRequestRole mDailyQuotationRequestRole = new MDailyQuotationRequestRole(mExchangeCode, mSecurityCode, beginDate, endDate);
		if (mAct instanceof QuotationDetailActivity) {
			Api.queryMDailyQuotationResponseRole(mDailyQuotationRequestRole, (QuotationDetailActivity) mAct);
		} else if (mAct instanceof ChartDetailActivity) {
			Api.queryMDailyQuotationResponseRole(mDailyQuotationRequestRole, (ChartDetailActivity) mAct);
		}
	}

	public BaseDataUtils getmBaseData() {
		return mBaseData;
	}
}
