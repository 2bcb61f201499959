/*
 * Drives the intraday minute-chart screen inside a ChartDetailActivity. It takes its views and the
 * depth quotation from that activity, then sends a minute-data request while it sets up the
 * charts. Paged minute replies arrive in onDataReceive and are collected until the end record is
 * seen. The quantities are then scaled by the quantity unit and handed to MinutesDataUtils, and
 * setData rebuilds the price/average line chart and the volume bar chart, which share one x range.
 * Line-chart touches drive a detail panel and keep the bar highlight in step, while trade-detail
 * ticks are posted onto the UI thread and added to a ListView.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.PankouAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MMinuteQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;
import com.ixterix.hxzt.chart.SimsBarChart;
import com.ixterix.hxzt.chart.SimsLineChart;
import com.ixterix.hxzt.chart.SimsXAxis;
import com.ixterix.hxzt.client.netty.ResultObject;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.MinutesDataUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.widget.HqWidget;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;

public class MinutesChartDetail implements NClientImpl.OnDataReceiveListener {

	private static final String TAG = MinutesChartDetail.class.getName();
	/**
	 * Set once a minute reply carries the end-record pack type and never cleared here, so every
	 * later 9453 reply also takes the completion branch and rebuilds the chart.
	 */
	private boolean isLastPackage;
	private Activity mAct;
	private SimsLineChart mLineChart;
	private XAxis mXAxisBar;
	private SimsXAxis mXAxis;// X轴
	private YAxis mYAxisLeft;// Y轴左
	private YAxis mYAxisRight;// Y轴右
	private YAxis mYAxisLeftBar;
	private YAxis mYAxisRightBar;
	private SimsBarChart mBarChart;
	private LinearLayout mLinearLayout;
	private LinearLayout mLlPankou;
	private ProgressBar mProgressBar;
	private RadioGroup mRadioGroup;
	/**
	 * Holds one placeholder label per minute slot. Its size, not its text, sets the x range that
	 * both charts share.
	 */
	private ArrayList<String> mXValues = new ArrayList<String>();

	/**
	 * These three lists are null until setData first runs; the chart-selection listener reads them
	 * afterwards.
	 */
	private List<Entry> mMinutesYValues; // y轴上的值
	private List<Entry> mAvePriceYValues; // y轴上的值(均价)
	private List<BarEntry> mQtyYValues; // y轴上的值(成交量)

	private MinutesDataUtils mMinutesData;
	private MDepthQuotationResponseRole mDepthRole;
	/**
	 * Minute rows are added across reply pages until the end record arrives, then passed to
	 * MinutesDataUtils in one batch.
	 */
	private List<MMinuteQuotationResponseRole> mMinuteRoles = new ArrayList<MMinuteQuotationResponseRole>(); // 所有分时的数据
	private List<MTickQuotationRole> mTickList = new ArrayList<MTickQuotationRole>();
	private ListView mLvDealList;
	private PankouAdapter mAdapter;

	/**
	 * Both handlers bind to the Looper of the thread that builds this object, so construction must
	 * happen on a Looper thread such as the UI thread.
	 */
	private Handler uiHandler = new Handler();
	private LinearLayout mLlCharPankou;
	private HqWidget mHqWidget;
	private RadioGroup mRgChartHq;
	private RadioButton mRbChartPankou;
	private RadioButton mRbChartHq;
	private Handler mTimeHandler = new Handler();
	/**
	 * Posted 500 ms after a touch starts and removed when the touch ends. Only a press held that
	 * long lets the highlight follow the finger.
	 */
	private Runnable mTimerRunnable = new Runnable() {

		@Override
		public void run() {
			//设置高亮的折线随着手指移动而移动
			mLineChart.setHighlightPerDragEnabled(true);
		}
	};
	/**
	 * Supplies the x-axis tick labels and turns an x index back into a time string for the detail
	 * panel.
	 */
	private QuotationPeriodTimeRole mQuotationPeriodTimeRole;
	private TextView mTvNowPrice;
	private TextView mTvTime;
	private TextView mTvMinuteQty;
	private TextView mTvAvePrice;
	private TextView mTvMinuteZhangdie;

	/**
	 * initView does all setup and also sends the first minute-data request, so a new instance
	 * starts loading at once.
	 */
	public MinutesChartDetail(Activity activity) {
		mAct = activity;
		initView();
	}

	/**
	 * 添加一条成交明细并滚动到列表末尾
	 * @param role 成交明细
	 */
	public void addData(final MTickQuotationRole role) {
		// The tick is added and the list refreshed on the thread that created this object, because
		// adapter and ListView calls must run there.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				// mTickList is the same list the adapter was built with, so adding here and then
				// notifying is enough to show the new row.
				mTickList.add(role);
				mAdapter.notifyDataSetChanged();
				mLvDealList.setSelection(mLvDealList.getCount() - 1);
			}
		});
	}

	/**
	 * 设置行情数据
	 * @param responseRole 行情数据实体类
	 */
	public void setHq(MDepthQuotationResponseRole responseRole) {
		// The null check makes this a no-op when the layout has no HqWidget with that id.
		if (mHqWidget != null) {
			mHqWidget.setVal(responseRole);
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Order matters here: mDepthRole must be read from the activity before the stock check,
		// the adapter, MinutesDataUtils and the request, which all use it.
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_minutes);
		mRadioGroup = (RadioGroup) mAct.findViewById(R.id.rg_chart_switcher);
		mLinearLayout = (LinearLayout) mAct
				.findViewById(R.id.ll_chart_detail_minute);
		mLlPankou = (LinearLayout) mAct.findViewById(R.id.ll_pankou);
		mTvTime = (TextView) mAct.findViewById(R.id.tv_chart_detail_time);
		mTvNowPrice = (TextView) mAct.findViewById(R.id.tv_chart_detail_now_price);
		mTvMinuteQty = (TextView) mAct.findViewById(R.id.tv_chart_detail_minute_qty);
		mTvMinuteZhangdie = (TextView) mAct.findViewById(R.id.tv_chart_detail_minute_zhangdie);
		mTvAvePrice = (TextView) mAct.findViewById(R.id.tv_ave_price);
		// The cast requires the host activity to be a ChartDetailActivity, and it throws
		// ClassCastException otherwise.
		mDepthRole = ((ChartDetailActivity) mAct).getDepthQuotation();

		// 盘口
		mLvDealList = (ListView) mAct.findViewById(R.id.lv_deal_list);
		// 行情
		mLlCharPankou = (LinearLayout) mAct.findViewById(R.id.ll_chart_pankou);
		mHqWidget = (HqWidget) mAct.findViewById(R.id.hqwidget_chart);
		mRgChartHq = (RadioGroup) mAct.findViewById(R.id.rg_chart);
		mRbChartPankou = (RadioButton) mAct.findViewById(R.id.rb_chart_pankou);
		// The button is checked before the listener is attached, so this first check does not
		// trigger the visibility switch below.
		mRbChartPankou.setChecked(true);
		mRbChartHq = (RadioButton) mAct.findViewById(R.id.rb_chart_hq);
		mRgChartHq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_chart_pankou:
					mLlCharPankou.setVisibility(View.VISIBLE);
					mHqWidget.setVisibility(View.GONE);
					break;
				case R.id.rb_chart_hq:
					mLlCharPankou.setVisibility(View.GONE);
					mHqWidget.setVisibility(View.VISIBLE);
					break;
				}
			}
		});

		// Securities that DBHelper reports as stocks get the pankou layout hidden; all others show
		// it.
		if (DBHelper.getHelper(mAct).isStock(mDepthRole.getExchangeCode(),
				mDepthRole.getSecurityCode())) {
			mLlPankou.setVisibility(View.GONE);
		} else {
			mLlPankou.setVisibility(View.VISIBLE);
		}

		// The adapter keeps a reference to mTickList, and addData later adds to that list.
		mAdapter = new PankouAdapter(mTickList, mAct, mDepthRole);
		mLvDealList.setAdapter(mAdapter);
		mLvDealList.setSelection(mLvDealList.getCount() - 1);

		mQuotationPeriodTimeRole = ((ChartDetailActivity) mAct)
				.getQuotationPeriodTimeRole();
		mMinutesData = new MinutesDataUtils(mAct, mDepthRole,
				mQuotationPeriodTimeRole);

		// The reply is handled in onDataReceive, whose setData uses the chart and axis fields
		// assigned later in this method.
		getQuotationByMinute();
		// 折线图
		mLineChart = (SimsLineChart) mAct.findViewById(R.id.lineChart_minutes);
		mLineChart.setScaleEnabled(false);// 关闭缩放
		mLineChart.setDragEnabled(true);// 可拖动
		mLineChart.setDrawBorders(true);// 绘制边框
		mLineChart.setBorderWidth(1f);
		mLineChart.setDescription("");// 描述信息
		mLineChart.setBorderColor(Color.rgb(231, 231, 231));
		// Highlighting starts off, so a plain drag moves the chart without moving the highlight
		// until mTimerRunnable turns it on.
		mLineChart.setHighlightPerDragEnabled(false); //设置不高亮随着手指滑动而变动
		mLineChart.getLegend().setEnabled(false);// 不显示图例
		mLineChart.setDrawMarkerViews(false);

		// 监听手势滑动事件
		mLineChart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {

			}

			@Override
			public void onChartSingleTapped(MotionEvent me) {
				
			}

			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				
			}

			@Override
			public void onChartLongPressed(MotionEvent me) {
				
			}

			/**
			 * 手指按在屏幕上
			 */
			@Override
			public void onChartGestureStart(MotionEvent me,
					ChartTouchListener.ChartGesture lastPerformedGesture) {
				//延迟500毫秒之后执行runnable(用于区分是单击还是长按事件)
				mTimeHandler.postDelayed(mTimerRunnable, 500);
			}

			/**
			 * 手指离开屏幕结束触屏
			 */
			@Override
			public void onChartGestureEnd(MotionEvent me,
					ChartTouchListener.ChartGesture lastPerformedGesture) {
				//清除回调
				mTimeHandler.removeCallbacks(mTimerRunnable);
				//禁止高亮随着手指移动而移动
				mLineChart.setHighlightPerDragEnabled(false);
				// Lifting the finger hides the panel, brings the radio group back and clears the
				// highlight on both charts.
				hideQuotationInfo();
				mBarChart.setHighlightValue(null);
				mLineChart.setHighlightValue(null);
			}

			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2,
					float velocityX, float velocityY) {
				
			}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {
				
			}
			
		});
		
		//监听点击事件
		mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			// Fills the panel for the touched price entry. The average price and volume are found
			// by a linear scan for the same x index, and a field stays blank when no entry
			// matches, because clearTextView emptied it first.
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// 清空所有TextView中的值
				clearTextView();
				//bar隐藏高亮线
				mBarChart.setHighlightValue(null);
				//显示行情布局
				showQuotationInfo();
				
				// x轴下标
				int xIndex = e.getXIndex();

				// 时间
				mTvTime.setText(mQuotationPeriodTimeRole.getTime(xIndex));
				// 价格
				float price = e.getVal();

				mTvNowPrice.setText(price + "");
				// 涨跌
				mTvMinuteZhangdie.setText(NGTUtils.getUpDownMargin(mDepthRole.getPrevClosePrice(), Double.valueOf(e.getVal()), 2));
				// A price equal to the previous close falls to the else branch. For example, a
				// close of 10.00 and a price of 10.00 show green.
				if (price > mDepthRole.getPrevClosePrice()) {
					//红色
					int red = NGTUtils.getColor(R.color.stock_red);
					mTvNowPrice.setTextColor(red);
					mTvMinuteZhangdie.setTextColor(red);
				} else {
					//绿色
					int green = NGTUtils.getColor(R.color.stock_green);
					mTvNowPrice.setTextColor(green);
					mTvMinuteZhangdie.setTextColor(green);
				}
				for (Entry entry : mAvePriceYValues) {					
					//均价
					if(entry.getXIndex() == xIndex){
						mTvAvePrice.setText(entry.getVal() + "");
						break;
					}
				}
				for (BarEntry barEntry : mQtyYValues) {					
					//分时量
					if(barEntry.getXIndex() == xIndex){
						// The bar chart reuses the line chart's Highlight, which works because
						// both charts are built on the same mXValues. No bar highlight is drawn
						// when that minute has no volume entry.
						mBarChart.highlightValues(new Highlight[]{h});
						mTvMinuteQty.setText(barEntry.getVal() + "");
						break;
					}
					
				}
			}

			@Override
			public void onNothingSelected() {
				// Without this guard, get(size - 1) would throw on an empty list. Otherwise both
				// charts are highlighted at the last minute that has data.
				if (mMinutesYValues.size() == 0) {
					return;
				}
				Entry entry = mMinutesYValues.get(mMinutesYValues.size() - 1);
				int xIndex = entry.getXIndex();
				Highlight highlight = new Highlight(xIndex, 0);
				mLineChart.setHighlightValue(highlight);
				mBarChart.highlightValues(new Highlight[] { highlight });
			}
		});

		// x轴
		mXAxis = mLineChart.getXAxis();
		// X轴设置显示位置在底部
		mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// 轴线颜色
		mXAxis.setAxisLineColor(Color.rgb(130, 130, 130));
		// 获得x轴上的刻度
		SparseArray<String> sparseArray = mQuotationPeriodTimeRole
				.getSparseArray();
		// 设置x轴上刻度
		mXAxis.setXLabels(sparseArray);
		// 解析时间间隔
		int xAxisSize = NGTUtils.parseMinutesQty(mQuotationPeriodTimeRole);
		// The loop is inclusive, so xAxisSize + 1 labels are added; an xAxisSize of 240 gives 241
		// slots. Their text is never shown, because mXAxis takes its labels from the sparse array
		// set above.
		for (int i = 0; i <= xAxisSize; i++) {
			mXValues.add("i");
		}

		// y轴
		mYAxisLeft = mLineChart.getAxisLeft();
		// 显示的个数
		mYAxisLeft.setLabelCount(5, true);
		// 设置要绘制的轴标签
		mYAxisLeft.setDrawLabels(true);
		// Y轴标签显示在图表外侧
		mYAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// Y轴设置自定义显示格式
		mYAxisLeft.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// 获得scale
				int scale = mDepthRole.getScale();
				// A scale of 0 falls back to two decimals.
				if (scale == 0) {
					return NGTUtils.getDecimalFormatByScale(2, value);
				}
				return NGTUtils.getDecimalFormatByScale(scale, value);
			}
		});

		// y轴
		mYAxisRight = mLineChart.getAxisRight();
		// 显示的个数
		mYAxisRight.setLabelCount(5, true);
		// Y轴标签显示在图表外侧
		mYAxisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// 设置要绘制的轴标签
		mYAxisRight.setDrawLabels(true);
		// Y轴设置自定义显示格式
		mYAxisRight.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Shows the price as a change from the previous close, (value - prevClose) /
				// prevClose, rounded to 5 places HALF_DOWN. The string constructors keep binary
				// float noise out of BigDecimal. For example, a close of 10.00 and a value of
				// 10.25 give 0.25 / 10.00 = 0.02500, shown as "2.50%". A value equal to the close
				// skips the division and shows "0.00%".
				BigDecimal prevClosePrice = new BigDecimal(Double.toString(mDepthRole.getPrevClosePrice()
						.doubleValue()));
				BigDecimal percent = new BigDecimal(0);
				BigDecimal dist = new BigDecimal(Float.toString(value))
						.subtract(prevClosePrice);
				if (dist.floatValue() != 0) {
					// 百分比
					percent = dist.divide(prevClosePrice, 5,
							BigDecimal.ROUND_HALF_DOWN);
				}

				// 字符串格式化成百分数
				DecimalFormat mFormat = new DecimalFormat("#0.00%");
				return mFormat.format(percent);
			}
		});
		// 柱形图
		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_minutes);
		mBarChart.setScaleEnabled(false);// 关闭缩放
		mBarChart.setDrawBorders(false);// 不绘制边框
		mBarChart.setDescription("");// 描述信息
		mBarChart.setBorderWidth(1f);
		mBarChart.setHighlightPerDragEnabled(false); //设置不高亮随着手指滑动而变动
		mBarChart.getLegend().setEnabled(false);// 不显示图例

		// x轴
		mXAxisBar = mBarChart.getXAxis();
		// X轴设置显示在两侧
		mXAxisBar.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		// 不绘制标签
		mXAxisBar.setDrawLabels(false);
		// 不绘制网格线
		mXAxisBar.setDrawGridLines(false);
		// 绘制轴线
		mXAxisBar.setDrawAxisLine(true);
		// 网格线颜色
		mXAxisBar.setGridColor(Color.rgb(130, 130, 130));

		// y轴
		mYAxisLeftBar = mBarChart.getAxisLeft();
		// Y轴标签显示在图表外侧
		mYAxisLeftBar.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// Only the smallest and largest volume labels are drawn, each shortened by getSimpleAmt.
		mYAxisLeftBar.setShowOnlyMinMax(true);
		// 不绘制网格线
		mYAxisLeftBar.setDrawGridLines(false);
		// 绘制标签(格式化等)
		mYAxisLeftBar.setDrawLabels(true);
		// 格式化值
		mYAxisLeftBar.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return NGTUtils.getSimpleAmt((double) value, 2);
			}
		});

		// y轴
		mYAxisRightBar = mBarChart.getAxisRight();
		// 不绘制网格线
		mYAxisRightBar.setDrawGridLines(false);
		// 不绘制标签(格式化等)
		mYAxisRightBar.setDrawLabels(false);
	}

	/**
	 * 给图表赋值
	 */
	private void setData() {
		// 最大(分时的最大)
		mYAxisLeft.setAxisMaxValue(mMinutesData.getMax());
		// 最小
		mYAxisLeft.setAxisMinValue(mMinutesData.getMin());
		// 最大
		mYAxisRight.setAxisMaxValue(mMinutesData.getMax());
		// 最小
		mYAxisRight.setAxisMinValue(mMinutesData.getMin());

		// Both price axes take the same min and max from MinutesDataUtils, so the left price
		// labels and the right percent labels describe the same lines. Both volume axes run from 0
		// to the largest quantity.
		mYAxisLeftBar.setAxisMaxValue(mMinutesData.getMaxQty());
		mYAxisLeftBar.setAxisMinValue(0);
		mYAxisRightBar.setAxisMaxValue(mMinutesData.getMaxQty());
		mYAxisRightBar.setAxisMinValue(0);

		// Each call takes fresh lists from MinutesDataUtils and rebuilds every data set, so
		// refreshChart and the first load follow the same path.
		mMinutesYValues = mMinutesData.getMinutesYValues();
		mQtyYValues = mMinutesData.getQtyYValues();
		mAvePriceYValues = mMinutesData.getAvePriceYValues();
		LineDataSet lineDataSet = new LineDataSet(mMinutesYValues, "成交价");
		LineDataSet lineDataSet2 = new LineDataSet(mAvePriceYValues, "均价");
		BarDataSet barDataSet = new BarDataSet(mQtyYValues, "成交量");
		// 分时线
		lineDataSet.setColor(Color.rgb(65, 129, 164));// 设置颜色
		lineDataSet.setDrawCircles(false);// 是否绘制数据的小圆圈
		lineDataSet.setDrawValues(false);
		lineDataSet.setLineWidth(1f);
		lineDataSet.setHighLightColor(Color.BLACK);
		// Only the vertical highlight line is drawn, matching the vertical bar highlight below it.
		lineDataSet.setDrawHorizontalHighlightIndicator(false);
		
		// 均价线
		lineDataSet2.setColor(NGTUtils.getColor(R.color.stock_yellow));// 设置颜色
		lineDataSet2.setDrawCircles(false);// 是否绘制数据的小圆圈
		lineDataSet2.setDrawValues(false);
		lineDataSet2.setLineWidth(1f);
		// With highlighting off on the average line, selections land on the price line, whose
		// entry onValueSelected reads as the price.
		lineDataSet2.setHighlightEnabled(false);

		// 分时量
		barDataSet.setDrawValues(false);
		barDataSet.setHighLightColor(Color.BLACK);

		List<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
		lineDataSets.add(lineDataSet);// 添加到实体集的第一条线
		lineDataSets.add(lineDataSet2);// 添加到实体集的第二条线
		// Giving both charts the same mXValues keeps their x indexes equal, which the
		// shared-highlight code relies on.
		LineData lineData = new LineData(mXValues, lineDataSets);

		List<IBarDataSet> lineDataSetsBar = new ArrayList<IBarDataSet>();
		lineDataSetsBar.add(barDataSet);
		BarData barData = new BarData(mXValues, lineDataSetsBar);

		// 赋值给图表
		mLineChart.setData(lineData);
		mBarChart.setData(barData);

		// Runs after setData on both charts so the offsets read in setOffset reflect the new data.
		setOffset();

		mLineChart.invalidate();
		mBarChart.invalidate();
	}

	/**
	 * 给图表设置偏移
	 */
	private void setOffset() {
		// Lines up the two plot areas by adding the gap between their content offsets to whichever
		// chart is narrower, after converting pixels to dp. For example, a line left offset of 120
		// px and a bar left offset of 80 px give the bar chart an extra left offset of
		// convertPixelsToDp(40). Equal offsets change nothing.
		float lineLeft = mLineChart.getViewPortHandler().offsetLeft();
		float barLeft = mBarChart.getViewPortHandler().offsetLeft();
		float lineRight = mLineChart.getViewPortHandler().offsetRight();
		float barRight = mBarChart.getViewPortHandler().offsetRight();

		float offsetLeft, offsetRight;

		if (barLeft < lineLeft) {
			// 将偏移量转成以dp为单位
			offsetLeft = Utils.convertPixelsToDp(lineLeft - barLeft);
			mBarChart.setExtraLeftOffset(offsetLeft);
		} else if (barLeft > lineLeft) {
			// 将偏移量转成以dp为单位
			offsetLeft = Utils.convertPixelsToDp(barLeft - lineLeft);
			mLineChart.setExtraLeftOffset(offsetLeft);
		}
		if (barRight < lineRight) {
			// 将偏移量转成以dp为单位
			offsetRight = Utils.convertPixelsToDp(lineRight - barRight);
			mBarChart.setExtraRightOffset(offsetRight);
		} else if (barRight > lineRight) {
			// 将偏移量转成以dp为单位
			offsetRight = Utils.convertPixelsToDp(barRight - lineRight);
			mLineChart.setExtraRightOffset(offsetRight);
		}

	}

	/**
	 * 请求分时数据
	 */
	private void getQuotationByMinute() {
		// 请求的证券列表
		String exchangeSecurityCode = mDepthRole.getExchangeCode() + "\1"
				+ mDepthRole.getSecurityCode() + "\2";

		// 请求的参数
		MQuotationRequestRole quotationRole = new MQuotationRequestRole(
				exchangeSecurityCode);

		// API请求
		Api.queryMMinuteQuotationResponseRole(quotationRole, this);
	}

	/**
	 * Uses the same code string as the minute request: exchange code, \1, security code, then \2.
	 * Pushed ticks come back through onDataReceive.
	 */
	public void subscribeTickQuotation() {
		// 请求的证券列表
		MQuotationRequestRole role = new MQuotationRequestRole(
				mDepthRole.getExchangeCode() + "\1"
						+ mDepthRole.getSecurityCode() + "\2");

		// API请求
		Api.subscribeTickQuotation(role, this);
	}
	
	/**
	 * Builds the same key as subscribeTickQuotation, so the subscription it cancels matches the
	 * one made there.
	 */
	public void unsubscribeTickQuotation() {
		// 请求的证券列表
		MQuotationRequestRole role = new MQuotationRequestRole(
				mDepthRole.getExchangeCode() + "\1"
						+ mDepthRole.getSecurityCode() + "\2");

		// API请求
		Api.unsubscribeTickQuotation(role, this);
	}
	/**
	 * Adds two more \1-separated fields, -1 and 30, after the security code. It is called only
	 * after the last minute page has arrived, and its reply goes to onDataReceive.
	 */
	public void getPankouData() {
		// 请求的证券列表
		String exchangeSecurityCode = mDepthRole.getExchangeCode() + "\1"
				+ mDepthRole.getSecurityCode() + "\1" + (-1) + "\1" + 30
				+ "\2";

		// 请求的参数
		MQuotationRequestRole quotationRole = new MQuotationRequestRole(
				exchangeSecurityCode);

		// API请求
		Api.queryMTickQuotationResponseRole(quotationRole, this);
	}

	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		// Both branches read from the same ResultObject wrapper; the 9454 branch decodes the raw
		// role instead.
		ResultObject resultObj = new ResultObject(role);
		RespResult respResult = resultObj.getRespResult();
		List<RespRecord> respRecords = resultObj.getRespRecords();
		switch (reqFun) {
		case 9453: // 分时数据
			if (respRecords != null) {
				mProgressBar.setVisibility(View.INVISIBLE);
				// Each record decodes into a page whose result list is added to mMinuteRoles. Only
				// the record with the end pack type sets isLastPackage, so the chart is built once
				// the whole set has arrived.
				for (int i = 0; i < respRecords.size(); i++) {
					RespRecord respRecord = respRecords.get(i);
					MBaseWidthPageRole mbpage = (MBaseWidthPageRole) new MMinuteQuotationResponseRole()
							.read(null, respRecord);
					mMinuteRoles.addAll(((List<MMinuteQuotationResponseRole>) mbpage
							.getResultObject()));
					if (SolvirenBizUtil.isEndRecord(respRecord.getPackType())) {
						isLastPackage = true;
					}
				}
				if (isLastPackage) {
					// Each total quantity is divided by the quantity unit and truncated to a long.
					// For example, 1250 with a unit of 100 becomes 12. With a null unit the raw
					// quantities are kept.
					if (mDepthRole.getQtyUnitValue() != null) {
						for (MMinuteQuotationResponseRole minuteRole : mMinuteRoles) {
							Long totalMatchQty = (long) (minuteRole
									.getTotalMatchQty() / mDepthRole
									.getQtyUnitValue());
							minuteRole.setTotalMatchQty(totalMatchQty);
						}
					}
					// Tick data is requested first, then the full minute list goes to
					// MinutesDataUtils, and setData builds the chart from it.
					getPankouData();
					mMinutesData.addData(mMinuteRoles);
					setData();
				}
			} else {
				// An empty record list with a nonzero return code goes to unpackResult; an
				// IOException from it is only printed.
				if (respResult.getReturnCode() != 0) {
					try {
						PackageUtils.unpackResult(respResult);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 9454: // 成交明细
			List<MTickQuotationRole> lists = PackageUtils
					.unpackQuotationResponseData(mAct, role,
							new MTickQuotationRole());
			if(lists != null) {
			for (MTickQuotationRole tickRole : lists) {
				//处理盘口成交量
				if(mDepthRole.getQtyUnitValue() != null) {
					// Each tick quantity is scaled by the same unit and truncation as the minute
					// data, so both show quantities in the same unit.
					Long tickMatchQty = (long) (tickRole.getTickMatchQty()/mDepthRole.getQtyUnitValue());
					tickRole.setTickMatchQty(tickMatchQty);
				}
				
				// addData posts each tick on its own, so the rows appear in arrival order on the
				// UI thread.
				addData(tickRole);
			}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示交易行情布局
	 */
	public void showQuotationInfo() {
		// The panel and the radio group swap places. The check skips the calls when the panel is
		// already visible.
		if (mLinearLayout.getVisibility() != View.VISIBLE) {
			mLinearLayout.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏交易行情布局
	 */
	public void hideQuotationInfo() {
		// This mirrors showQuotationInfo and is called on every gesture end, so the check prevents
		// repeated visibility calls.
		if (mLinearLayout.getVisibility() != View.GONE) {
			mLinearLayout.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 接收到服务器推送来的数据，刷新图表
	 * @param data
	 */
	public void refreshChart(List<MMinuteQuotationResponseRole> data) {
		// New minute rows go to MinutesDataUtils, and setData then rebuilds every data set and
		// both axis ranges from its state.
		mMinutesData.addData(data);
		setData();
	}
	
	/**
	 * 清空所有TextView中的值
	 */
	private void clearTextView() {
		// The change text is not cleared here, because onValueSelected always sets it again after
		// calling this method.
		mTvTime.setText("");
		mTvNowPrice.setText("");
		mTvAvePrice.setText("");
		mTvMinuteQty.setText("");
	}
}
