/*
 * Extends the base chart for the full-size view. It adds text views for the date, open, high, low,
 * close, volume and moving averages, and tunes both charts for dragging without vertical scaling
 * or double-tap zoom. A gesture listener is installed on each chart that links it to the other.
 * Selecting a candle swaps the radio group for the info panel, fills in the values and mirrors the
 * highlight on the bar chart. Clearing the selection re-highlights the last candle. setData adds
 * offset alignment and redraws, and scroll shifts the window through mBaseData and redraws only
 * when the window moved.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.CoupleChartGestureListener;
import com.ixterix.hxzt.util.NGTUtils;

public class BaseChartDetail extends BaseChart {

	/**
	 * Used as the maximum visible value count for both charts.
	 */
	public static final int SHOWING_DATE_QTY = 90;
	
	protected String mBeginDate;
	protected String mEndDate;

	protected TextView mTvMa5Price;
	protected TextView mTvMa10Price;
	protected TextView mTvMa20Price;
	protected TextView mTvMa30Price;

	private TextView mTvDate;
	private TextView mTvHightestPrice;
	private TextView mTvLowestPrice;
	private TextView mTvOpenPrice;
	private TextView mTvClosePrice;
	private TextView mTvMatchQty;
	private LinearLayout mLinearLayout;
	private RadioGroup mRadioGroup;
	
	public BaseChartDetail(Activity act) {
		super(act);
	}

	/**
	 * 初始化视图控件
	 */
	@Override
	public void initView() {
		// The base setup runs first, so the changes below adjust axes and charts it has already
		// styled.
		super.initView();
		mTvDate = (TextView) mAct.findViewById(R.id.tv_chart_detail_date);
		mTvHightestPrice = (TextView) mAct.findViewById(R.id.tv_daily_detail_hightest);
		mTvLowestPrice = (TextView) mAct.findViewById(R.id.tv_daily_detail_lowest);
		mTvOpenPrice = (TextView) mAct.findViewById(R.id.tv_daily_detail_open);
		mTvClosePrice = (TextView) mAct.findViewById(R.id.tv_daily_detail_close);
		mTvMatchQty = (TextView) mAct.findViewById(R.id.tv_daily_detail_qty);
		mLinearLayout = (LinearLayout) mAct.findViewById(R.id.ll_chart_detail);
		mRadioGroup = (RadioGroup) mAct.findViewById(R.id.rg_chart_switcher);
		
		mCombinedChart.setDragOffsetX(1f);
		mCombinedChart.setScaleYEnabled(false);
		mCombinedChart.setDoubleTapToZoomEnabled(false);// 禁用双击放大
		// Both charts use the same maximum visible value count so they behave the same while
		// dragging.
		mCombinedChart.setMaxVisibleValueCount(SHOWING_DATE_QTY);
		mYAxisCombinedLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		mBarChart.setDrawBorders(false);
		mBarChart.setHighlightPerTapEnabled(false);
		mBarChart.setMaxVisibleValueCount(SHOWING_DATE_QTY);

		mXAxisBar = mBarChart.getXAxis();
		mXAxisBar.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		mXAxisBar.setDrawGridLines(false);
		mXAxisBar.setDrawLabels(false);

		mYAxisLeftBar.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		
		// Each chart gets its own listener, with the other chart as partner and this object passed
		// in, so the two are handled as a pair.
		mCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(mCombinedChart, mBarChart, this));
		mBarChart.setOnChartGestureListener(new CoupleChartGestureListener(mBarChart, mCombinedChart, this));
		
		mCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				showQuotationView();
				// The x index of the selected candle drives the moving-average lookup, the bar
				// highlight and the volume text.
				int xIndex = e.getXIndex();
				showQuotationInfo(xIndex, e);
				mBarChart.highlightValues(new Highlight[] { h });
				// The volume is read by list position, so mQtyYValues must hold one bar per x
				// index, in order.
				BarEntry barEntry = mQtyYValues.get(xIndex);
				String matchQty = NGTUtils.getSimpleAmt((double) barEntry.getVal(), 2);
				mTvMatchQty.setText(matchQty);
			}

			@Override
			public void onNothingSelected() {
				// The selection falls back to the last candle, highlighted in data set 0 on both
				// charts. This needs a non-empty candle list.
				CandleEntry candleEntry = mCandleEntries.get(mCandleEntries.size() - 1);
				int xIndex = candleEntry.getXIndex();
				Highlight highlight = new Highlight(xIndex, 0, 0);
				mCombinedChart.highlightValue(highlight);
				mBarChart.highlightValues(new Highlight[] { highlight });
			}
		});
	}

	/**
	 * 向图中添加数据
	 */
	@Override
	public void setData() {
		super.setData();
		// Offsets are aligned after the new data is set, and then both charts are redrawn.
		setOffset();
		mCombinedChart.invalidate();
		mBarChart.invalidate();
	}

	/**
	 * 修改左右两边偏移量
	 */
	private void setOffset() {
		// The chart with the smaller left or right offset gets extra offset equal to the
		// difference, converted from pixels to dp. For example, 120 px against 80 px at density 2
		// gives the bar chart 20 dp. Equal offsets leave both charts unchanged.
		float lineLeft = mCombinedChart.getViewPortHandler().offsetLeft();
		float barLeft = mBarChart.getViewPortHandler().offsetLeft();
		float lineRight = mCombinedChart.getViewPortHandler().offsetRight();
		float barRight = mBarChart.getViewPortHandler().offsetRight();
		if (barLeft < lineLeft) {
			float left = Utils.convertPixelsToDp(lineLeft - barLeft);
			mBarChart.setExtraLeftOffset(left);
		} else if (barLeft > lineLeft) {
			float left = Utils.convertPixelsToDp(barLeft - lineLeft);
			mCombinedChart.setExtraLeftOffset(left);
		}
		if (barRight < lineRight) {
			float right = Utils.convertPixelsToDp(lineRight - barRight);
			mBarChart.setExtraRightOffset(right);
		} else if (barRight > lineRight) {
			float right = Utils.convertPixelsToDp(barRight - lineRight);
			mCombinedChart.setExtraRightOffset(right);
		}
	}

	/**
	 * 显示出均线价、十字线对应的最高最低开收盘价格等信息
	 * 
	 * @param index
	 *            仅仅用于均线上的数据
	 * @param e
	 *            选中的点
	 */
	private void showQuotationInfo(int index, Entry e) {
		// The date text changes only when the entry carries data. Otherwise the previous date
		// stays.
		if (e.getData() != null) {
			mTvDate.setText(e.getData().toString());
		}
		// 初始化为省略号
		String omit = NGTUtils.getStrResource(R.string.omit);
		// Every average is reset first, so an average with no point at this index shows the omit
		// text instead of a stale value.
		mTvMa5Price.setText(omit);
		mTvMa10Price.setText(omit);
		mTvMa20Price.setText(omit);
		mTvMa30Price.setText(omit);
		// 需要将Candle的Entry强制转换一下
		CandleEntry candleEntry = (CandleEntry) e;
		if (candleEntry != null) {
			mTvHightestPrice.setText(candleEntry.getHigh() + "");
			mTvLowestPrice.setText(candleEntry.getLow() + "");
			mTvOpenPrice.setText(candleEntry.getOpen() + "");
			mTvClosePrice.setText(candleEntry.getClose() + "");
		}
		// 按X索引查找对应的均线值
		for (Entry entry5 : mMa5Entries) {
			if (index == entry5.getXIndex()) {
				mTvMa5Price.setText(entry5.getVal() + "");
				break;
			}
		}
		for (Entry entry10 : mMa10Entries) {
			if (index == entry10.getXIndex()) {
				mTvMa10Price.setText(entry10.getVal() + "");
				break;
			}
		}
		for (Entry entry20 : mMa20Entries) {
			if (index == entry20.getXIndex()) {
				mTvMa20Price.setText(entry20.getVal() + "");
				break;
			}
		}
		for (Entry entry30 : mMa30Entries) {
			if (index == entry30.getXIndex()) {
				mTvMa30Price.setText(entry30.getVal() + "");
				break;
			}
		}
	}

	/**
	 * 点击向前或者向后滑动
	 */
	public void scroll(int num) {
		// scrollData reports whether the window changed, and the charts are rebuilt only in that
		// case.
		if (mBaseData.scrollData(num)) {
			setData();
		}
	}
	
	/**
	 * 显示K线信息
	 */
	public void showQuotationView() {
		// The info panel and the radio group share the space, so showing one hides the other. The
		// check skips the change when the panel is already visible.
		if (mLinearLayout.getVisibility() != View.VISIBLE) {
			mLinearLayout.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏K线信息
	 */
	public void hideQuotationView() {
		// This is the reverse swap, which brings the radio group back and hides the panel.
		if (mLinearLayout.getVisibility() != View.GONE) {
			mLinearLayout.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.VISIBLE);
		}
	}
	
}
