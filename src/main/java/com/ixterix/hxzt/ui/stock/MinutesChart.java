/*
 * Drives the intraday minute chart and the trade-tick list on a quotation detail screen. The
 * constructor binds views from the host activity, which must be a QuotationDetailActivity. It sets
 * up a price and average-price line chart above a volume bar chart, sends a minute query, and
 * registers for responses on the shared quotation client. In onDataReceive, minute records pile up
 * until the final pack arrives; they are then scaled by the quantity unit, handed to
 * MinutesDataUtils, posted on EventBus and drawn, and a tick query and a minute subscription
 * follow. Tick replies are appended to the deal list on the UI thread and trigger a new tick
 * subscription.
 */
package com.ixterix.hxzt.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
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
import com.ixterix.hxzt.client.netty.NettyClient;
import com.ixterix.hxzt.client.netty.ResultObject;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.DoubleClickExitHelper;
import com.ixterix.hxzt.util.MinutesDataUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.HqWidget;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;

public class MinutesChart implements NClientImpl.OnDataReceiveListener {
	private static final String TAG = MinutesChart.class.getName();

	private Activity mAct;
	private DoubleClickExitHelper clickExitHelper;
	private SimsLineChart mLineChart;
	private SimsBarChart mBarChart;
	private ProgressBar mProgressBar;
	private SimsXAxis mXAxis;
	private XAxis mXAxisBar;
	private YAxis mYAxisLeft, mYAxisRight, mYAxisLeftBar, mYAxisRightBar;

	/**
	 * One label per minute slot ("0", "1", …), filled in initView. Both the line data and the bar
	 * data use this list, so index i means the same minute in both charts.
	 */
	private ArrayList<String> mXValues = new ArrayList<String>();

	private MDepthQuotationResponseRole mDepthRole;
	private QuotationPeriodTimeRole mQuotationPeriodTimeRole;
	private MinutesDataUtils mMinutesData;

	/**
	 * Gathers minute records from every response pack. The whole list goes to MinutesDataUtils and
	 * EventBus only after the final pack.
	 */
	private List<MMinuteQuotationResponseRole> mMinuteRoles = new ArrayList<MMinuteQuotationResponseRole>();
	/**
	 * Backing list of PankouAdapter. The shown code changes it only inside the UI-thread runnable
	 * in addData.
	 */
	private List<MTickQuotationRole> mTickList = new ArrayList<MTickQuotationRole>();
	private PankouAdapter mAdapter;
	private ListView mLvDealList;
	private LinearLayout mLlCharPankou, mLlPankou;
	private HqWidget mHqWidget;
	/**
	 * Set in onDataReceive when SolvirenBizUtil.isEndRecord reports the final pack. It gates the
	 * chart build that follows.
	 */
	private boolean isLastPackage;
	private Handler uiHandler = new Handler();
	private RadioGroup mRgChartHq;
	private RadioButton mRbChartPankou, mRbChartHq;

	/**
	 * initView runs first because it sends the minute query and builds the charts. addListener
	 * then hooks this object into the shared quotation client.
	 */
	public MinutesChart(Activity act) {
		this.mAct = act;
		initView();
		clickExitHelper = new DoubleClickExitHelper(act);
		addListener();
	}


	// 追加一条成交明细并滚动到列表底部
	public void addData(final MTickQuotationRole data) {
		// The list change, the adapter refresh and the scroll to the last row are posted together
		// to the UI thread, so the list never grows before the adapter is told.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				mTickList.add(data);
				mAdapter.notifyDataSetChanged();
				mLvDealList.setSelection(mLvDealList.getCount() - 1);
			}
		});
	}

	/**
	 * Forwards the depth quote to the HqWidget. Does nothing if the widget was not found in the
	 * layout.
	 */
	public void setHq(final MDepthQuotationResponseRole d) {
		if (mHqWidget != null) {
			mHqWidget.setVal(d);
		}
	}

	private void initView() {
		// The depth role supplies the exchange and security codes for every request, plus the
		// price scale, previous close and quantity unit used below.
		this.mDepthRole = ((QuotationDetailActivity) mAct).getDepthQuotation();

		// 报价控件
		mLvDealList = (ListView) mAct.findViewById(R.id.lv_deal_list);
		mLlCharPankou = (LinearLayout) mAct.findViewById(R.id.ll_chart_pankou);
		mHqWidget = (HqWidget) mAct.findViewById(R.id.hqwidget_chart);

		mLlPankou = (LinearLayout) mAct.findViewById(R.id.ll_pankou);
		mRgChartHq = (RadioGroup) mAct.findViewById(R.id.rg_chart);
		mRbChartPankou = (RadioButton) mAct.findViewById(R.id.rb_chart_pankou);
		// This is checked before the listener is attached, so onCheckedChanged does not fire for
		// it. The starting visibility comes from the layout.
		mRbChartPankou.setChecked(true);
		mRbChartHq = (RadioButton) mAct.findViewById(R.id.rb_chart_hq);
		mRgChartHq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switches between the chart-and-deal-list panel and the HqWidget. Any other id
				// leaves both as they are.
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

		// Instruments that DBHelper reports as stocks hide ll_pankou; all others show it.
		if (DBHelper.getHelper(mAct).isStock(mDepthRole.getExchangeCode(), mDepthRole.getSecurityCode())) {
			mLlPankou.setVisibility(View.GONE);
		} else {
			mLlPankou.setVisibility(View.VISIBLE);
		}

		mAdapter = new PankouAdapter(mTickList, mAct, mDepthRole);
		mLvDealList.setAdapter(mAdapter);
		mLvDealList.setSelection(mLvDealList.getCount() - 1);

		// 分时图控件
		getQuotationByMinute();
		this.mQuotationPeriodTimeRole = ((QuotationDetailActivity) mAct).getQuotationPeriodTimeRole();
		mProgressBar = (ProgressBar) mAct.findViewById(R.id.pb_minutes);
		// MinutesDataUtils holds the price range, volume maximum and entry lists that setData
		// reads.
		mMinutesData = new MinutesDataUtils(mAct, mDepthRole, mQuotationPeriodTimeRole);

		mLineChart = (SimsLineChart) mAct.findViewById(R.id.lineChart_minutes);
		mLineChart.setDescription("");
		mLineChart.setScaleEnabled(false);
		mLineChart.setDrawBorders(true);
		mLineChart.setBorderWidth(1f);
		mLineChart.setBorderColor(Color.rgb(231, 231, 231));
		mLineChart.setYLablesOffset(true);
		mLineChart.setHighlightPerDragEnabled(false);
		mLineChart.setHighlightPerTapEnabled(false);
		// 查看详图
		mLineChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity();
				// removeListener runs even when startNewActivity declines to open the detail
				// screen.
				removeListener();
			}
		});
		mLineChart.getLegend().setEnabled(false);

		mXAxis = mLineChart.getXAxis();
		mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// The period-time role maps slot indexes to time labels, which are drawn along the bottom
		// axis.
		SparseArray<String> xAxisLabel = mQuotationPeriodTimeRole.getSparseArray();
		mXAxis.setXLabels(xAxisLabel);

		// 设置坐标值
		int xAxisSize = NGTUtils.parseMinutesQty(mQuotationPeriodTimeRole);
		for (int i = 0; i < xAxisSize; i++) {
			mXValues.add(i + "");
		}

		// 图表左边线
		mYAxisLeft = mLineChart.getAxisLeft();
		// Five labels are forced, spread evenly between the min and max that setData assigns.
		mYAxisLeft.setLabelCount(5, true);
		mYAxisLeft.setDrawLabels(true);
		mYAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		mYAxisLeft.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// 当价格的小数点位数为0时，格式化小数点位数为2
				int scale = mDepthRole.getScale();
				// A scale of 0 is shown with two decimals. Any other scale is used as is, so a
				// scale of 3 gives three decimals.
				return scale == 0 ? NGTUtils.getDecimalFormatByScale(2, value) : NGTUtils.getDecimalFormatByScale(scale, value);
			}
		});

		// 图表右边线
		mYAxisRight = mLineChart.getAxisRight();
		mYAxisRight.setLabelCount(5, true);
		mYAxisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		mYAxisRight.setDrawLabels(true);
		mYAxisRight.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Shows each price as a percent change from the previous close. Going through
				// Double.toString and Float.toString keeps BigDecimal from carrying the full
				// binary expansion of the float. Example: previous close 10.00 and value 10.5 give
				// dist 0.5, which divides to 0.05000 and formats as "5.00%". A price equal to the
				// close, or a zero close, gives "0.00%".
				BigDecimal prevClosePrice = new BigDecimal(Double.toString(mDepthRole.getPrevClosePrice().doubleValue()));
				BigDecimal percent = new BigDecimal(0);
				BigDecimal dist = new BigDecimal(Float.toString(value)).subtract(prevClosePrice);
				if (dist.floatValue() != 0f && prevClosePrice.floatValue() != 0) {
					percent = dist.divide(prevClosePrice, 5, BigDecimal.ROUND_HALF_DOWN);
				}
				DecimalFormat mFormat = new DecimalFormat("#0.00%");
				return mFormat.format(percent);
			}
		});

		mBarChart = (SimsBarChart) mAct.findViewById(R.id.barChart_minutes);
		mBarChart.setDescription("");
		// 设置barChart
		mBarChart.setScaleEnabled(false);
		mBarChart.setDrawBorders(false);
		mBarChart.setDrawHighlightArrow(false);
		// 查看详图
		mBarChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity();
				removeListener();
			}
		});
		mBarChart.getLegend().setEnabled(false);
		mXAxisBar = mBarChart.getXAxis();
		// Draws axis lines along the top and bottom with no labels or grid, framing the volume
		// bars under the price chart.
		mXAxisBar.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		mXAxisBar.setDrawLabels(false);
		mXAxisBar.setDrawGridLines(false);
		mXAxisBar.setDrawAxisLine(true);
		mXAxisBar.setGridColor(Color.rgb(130, 130, 130));

		// bar左边线
		mYAxisLeftBar = mBarChart.getAxisLeft();
		mYAxisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		// Only the min and max labels appear, shortened by getSimpleAmt to two digits.
		mYAxisLeftBar.setShowOnlyMinMax(true);
		mYAxisLeftBar.setDrawGridLines(false);
		mYAxisLeftBar.setDrawLabels(true);
		mYAxisLeftBar.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return NGTUtils.getSimpleAmt((double) value, 2);
			}
		});
		// bar右边线
		mYAxisRightBar = mBarChart.getAxisRight();
		mYAxisRightBar.setDrawGridLines(false);
		mYAxisRightBar.setDrawLabels(false);
	}

	/**
	 * Reads everything from mMinutesData, so mMinutesData.addData must run first. Both price axes
	 * get the same min and max, so a percent label on the right sits level with its price on the
	 * left. The volume axes run from 0 to the maximum quantity.
	 */
	private void setData() {
		// 左边线
		mYAxisLeft.setAxisMaxValue(mMinutesData.getMax());
		mYAxisLeft.setAxisMinValue(mMinutesData.getMin());
		// 右边线
		mYAxisRight.setAxisMaxValue(mMinutesData.getMax());
		mYAxisRight.setAxisMinValue(mMinutesData.getMin());

		mYAxisLeftBar.setAxisMaxValue(mMinutesData.getMaxQty());
		mYAxisLeftBar.setAxisMinValue(0);
		mYAxisRightBar.setAxisMaxValue(mMinutesData.getMaxQty());
		mYAxisRightBar.setAxisMinValue(0);

		// 成交价和均价数据
		List<Entry> minutesYValues = mMinutesData.getMinutesYValues();
		List<Entry> avePriceYValues = mMinutesData.getAvePriceYValues();
		// 成交量数据
		List<BarEntry> qtyYValues = mMinutesData.getQtyYValues();

		LineDataSet dataSet = new LineDataSet(minutesYValues, "成交价");
		LineDataSet dataSet2 = new LineDataSet(avePriceYValues, "均价");
		// 设置成交量的属性信息
		BarDataSet barDataSet = new BarDataSet(qtyYValues, "成交量");
		// 设置成交价曲线的属性信息
		dataSet.setColor(Color.rgb(65, 129, 164));
		dataSet.setDrawCircles(false);// 不显示值圆点
		dataSet.setDrawValues(false);// 不显示值
		dataSet.setLineWidth(1f);// 设置线的宽度
		// 设置均线的属性信息
		dataSet2.setColor(NGTUtils.getColor(R.color.stock_yellow));
		dataSet2.setDrawCircles(false);// 不显示值圆点
		dataSet2.setDrawValues(false);// 不显示值
		dataSet2.setLineWidth(1f);// 设置线的宽度

		// Zero spacing makes the bars touch, one bar per minute slot.
		barDataSet.setBarSpacePercent(0f);
		barDataSet.setDrawValues(false);

		// 设置成交价和均价数据
		List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(dataSet);
		dataSets.add(dataSet2);
		// Line and bar data share mXValues, which keeps the two charts aligned minute by minute.
		LineData lineData = new LineData(mXValues, dataSets);
		lineData.setHighlightEnabled(false);

		// 设置成交量数据
		List<IBarDataSet> dataBar = new ArrayList<IBarDataSet>();
		dataBar.add(barDataSet);
		BarData barData = new BarData(mXValues, dataBar);
		barData.setHighlightEnabled(false);

		mLineChart.setData(lineData);
		mBarChart.setData(barData);

		mLineChart.invalidate();
		mBarChart.invalidate();
	}

	/**
	 * 订阅分时
	 */
	public void subscribeMinuteQuotation() {
		// The request code is the exchange code, a (char) 1 separator, the security code and a
		// closing (char) 2. The minute and tick query, subscribe and unsubscribe methods all build
		// this same string.
		MQuotationRequestRole subMmrq = new MQuotationRequestRole(mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 2);
		Api.subscribeMinuteQuotation(subMmrq, this);
	}

	/**
	 * 退订分时
	 */
	public void unsubscribeMinuteQuotation() {
		// Built the same way as in subscribeMinuteQuotation, so the unsubscribe names the same
		// instrument.
		String code = mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 2;
		MQuotationRequestRole unsubMmrq = new MQuotationRequestRole(code);
		Api.unsubscribeMinuteQuotation(unsubMmrq, this);
	}

	/**
	 * 查询分时数据
	 */
	public void getQuotationByMinute() {
		String code = mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 2;
		MQuotationRequestRole mmrq = new MQuotationRequestRole(code);
		Api.queryMMinuteQuotationResponseRole(mmrq, this);
	}

	/**
	 * 订阅TICK异动
	 */
	public void subscribeTickQuotation() {
		MQuotationRequestRole ticksub = new MQuotationRequestRole(mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 2);
		Api.subscribeTickQuotation(ticksub, this);
	}

	/**
	 * 退订Tick异动
	 */
	public void unsubscribeTickQuotation() {
		MQuotationRequestRole unTicksub = new MQuotationRequestRole(mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 2);
		Api.unsubscribeTickQuotation(unTicksub, this);
	}

	/**
	 * 查询盘口数据
	 */
	public void getPankouData() {
		// Same layout as the other request codes, with two more fields, "-1" and 30, each preceded
		// by a (char) 1 separator.
		String code = mDepthRole.getExchangeCode() + "" + (char) 1 + mDepthRole.getSecurityCode() + "" + (char) 1 + "-1" + "" + (char) 1 + 30 + "" + (char) 2;
		MQuotationRequestRole mtrq = new MQuotationRequestRole(code);
		Api.queryMTickQuotationResponseRole(mtrq, this);
	}

	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		// ResultObject splits the header role into the overall result and the list of records.
		ResultObject resultObj = new ResultObject(role);
		RespResult respResult = resultObj.getRespResult();
		List<RespRecord> respRecords = resultObj.getRespRecords();
		switch (reqFun) {
		case 9453:
			// With no records, a non-zero return code is passed to PackageUtils.unpackResult. An
			// IOException is only printed, and the method stops without drawing.
			if (respRecords == null) {
				if (respResult.getReturnCode() != 0L) {
					try {
						PackageUtils.unpackResult(respResult);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			for (int i = 0; i < respRecords.size(); i++) {
				RespRecord respRecord = respRecords.get(i);
				// Each record is read as a page whose result object is a list of minute roles. The
				// lists are appended in the order they arrive.
				MBaseWidthPageRole mbpage = (MBaseWidthPageRole) new MMinuteQuotationResponseRole().read(null, respRecord);
				mMinuteRoles.addAll((List<MMinuteQuotationResponseRole>) mbpage.getResultObject());
				if (SolvirenBizUtil.isEndRecord(respRecord.getPackType()))
					isLastPackage = true;
			}

			// Earlier packs only accumulate. Drawing, the tick query and the minute subscription
			// start only after the final pack.
			if (isLastPackage) {
				UiTools.closeSimpleLD();
				// 获取最近一次请求的历史分时图根据后退移除监听
				NettyClient.getInstance().getQuotationClient().setDataReceiveListener(null);
				mProgressBar.setVisibility(View.INVISIBLE);
				// Volumes are divided by the quantity unit and truncated. For example, 2550 with a
				// unit of 100 becomes 25. With no unit, the raw volume is kept.
				if (mDepthRole.getQtyUnitValue() != null) {
					for (MMinuteQuotationResponseRole role1 : mMinuteRoles) {
						Long matchqty = (long) (role1.getTotalMatchQty() / mDepthRole.getQtyUnitValue());
						role1.setTotalMatchQty(matchqty);
					}
				}
				// The same list, already rescaled, is both loaded into MinutesDataUtils and posted
				// on EventBus. It must be loaded before setData reads it.
				mMinutesData.addData(mMinuteRoles);
				// 通过EventBus发送分时数据
				EventBus.getDefault().post(mMinuteRoles);
				// 加载数据
				setData();
				// 查询买卖盘口数据
				getPankouData();
				// 订阅所选代码的分时异动，用于接收报价数据画分时图
				subscribeMinuteQuotation();
			}
			break;
		case 9454:
			// A null list leaves the deal list unchanged and sends no new tick subscription.
			List<MTickQuotationRole> lists = PackageUtils.unpackQuotationResponseData(mAct, role, new MTickQuotationRole());
			if (lists != null) {
				for (MTickQuotationRole tickRole : lists) {
					if (mDepthRole.getQtyUnitValue() != null) {
						Long matchqty = (long) (tickRole.getTickMatchQty() / mDepthRole.getQtyUnitValue());
						tickRole.setTickMatchQty(matchqty);
					}
					// Each tick's quantity is rescaled here, before addData queues it for the UI
					// thread.
					addData(tickRole);
				}
				// 通过EventBus发送Tick数据
				EventBus.getDefault().post(lists);
				// 订阅下个Tick异动数据
				subscribeTickQuotation();
			}
			break;
		}
	}

	private void startNewActivity() {
		// The intent is built only when DoubleClickExitHelper.onStartActivity allows it. The
		// extras are "DepthRole", "PeriodTimeRole" and "screen" set to 0.
		if (clickExitHelper.onStartActivity()) {
			Intent intent = new Intent(mAct, ChartDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("DepthRole", mDepthRole);
			bundle.putSerializable("PeriodTimeRole", mQuotationPeriodTimeRole);
			bundle.putInt("screen", 0);
			intent.putExtras(bundle);
			mAct.startActivity(intent);
		}
	}

	/**
	 * Applies the same quantity-unit scaling as the query path, then redraws. The roles are
	 * changed in place, so a list passed in twice would be divided twice.
	 */
	public void refreshChart(List<MMinuteQuotationResponseRole> datas) {
		if (mDepthRole.getQtyUnitValue() != null) {
			for (MMinuteQuotationResponseRole role : datas) {
				Long matchqty = (long) (role.getTotalMatchQty() / mDepthRole.getQtyUnitValue());
				role.setTotalMatchQty(matchqty);
			}
		}
		mMinutesData.addData(datas);
		setData();
	}

	/**
	 * The counterpart of addListener. It detaches this object from the shared quotation client so
	 * it stops receiving onDataReceive calls.
	 */
	public void removeListener() {
		NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(MinutesChart.this);
	}

	public void addListener() {
		NettyClient.getInstance().getQuotationClient().addDataReceiveListener(MinutesChart.this);
	}
}
