/*
 * Keeps a security's daily quotation rows and a sliding window over them for a K-line chart, and
 * fetches older history when the window nears the start. initData reads mDailys from the database
 * and appends today's row from the depth role. scrollData moves mBeginIndex and may call
 * getDailyQuotation, whose reply arrives in onDataReceive. That callback saves the rows, shifts
 * mBeginIndex, sets isAddData and calls initData, which then rereads the database. Subclasses fill
 * the candle, volume and MA entry lists from the window.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MDailyQuotationRequestRole;
import com.ixterix.hxzt.bean.MDailyQuotationResponseRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.stock.BaseChart;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * 用于处理K线数据工具类
 */
public class BaseDataUtils implements NClientImpl.OnDataReceiveListener {

	protected Activity mAct;

	/**
	 * 所有历史日数据
	 */
	protected List<MDailyQuotationResponseRole> mDailys = new ArrayList<>();

	/**
	 * 每次从服务器上获取的历史日数据
	 */
	protected List<MDailyQuotationResponseRole> mBunchDailys = new ArrayList<>();

	/**
	 * 屏幕中显示的K线图数据量
	 */
	protected int mShowingDateQty;

	/**
	 * 历史日数据长度
	 */
	protected int mDataSize;

	/**
	 * 最大的日成交量，用于控制表格高度
	 */
	protected float mMaxQty;

	/**
	 * 最大的日成交价，用于控制表格高度
	 */
	protected float mMaxPrice;

	/**
	 * 最小的日成交价，用于控制表格高度
	 */
	protected float mMinPrice = 0f;

	/**
	 * 表格的开始数据
	 */
	protected int mBeginIndex = -1;
	
	/**
	 * 表格的结束数据
	 */
	protected int mEndIndex;
	
	/**
	 * 今日数据
	 */
	protected MDailyQuotationResponseRole mTodayDaily;

	/**
	 * 基础表格类对象
	 */
	protected BaseChart mBaseChart;

	/**
	 * 行情深度信息对象
	 */
	protected MDepthQuotationResponseRole mDepthRole;

	/**
	 * Entry lists are rebuilt by the subclass's initData for the visible window; x positions start
	 * at 0 for mBeginIndex.
	 */
	protected ArrayList<CandleEntry> mYValuesCandle = new ArrayList<CandleEntry>();

	protected ArrayList<BarEntry> mQtyYValues = new ArrayList<BarEntry>();

	protected ArrayList<Entry> mMa5YValues = new ArrayList<Entry>();
	protected ArrayList<Entry> mMa10YValues = new ArrayList<Entry>();
	protected ArrayList<Entry> mMa20YValues = new ArrayList<Entry>();
	protected ArrayList<Entry> mMa30YValues = new ArrayList<Entry>();

	protected String mSecurityCode;
	protected String mExchangeCode;

	/**
	 * 行情数量位数
	 */
	protected int mScale;
	
	protected int mColorRed;
	protected int mColorGreen;
	protected int mColorGray;

	/**
	 * Lengths of the moving-average windows, in rows.
	 */
	public static final int MA5 = 5;
	public static final int MA10 = 10;
	public static final int MA20 = 20;
	public static final int MA30 = 30;

	/**
	 * 是否正在请求数据
	 */
	private boolean isRequestingData = false;

	/**
	 * 是否加载了数据
	 */
	private boolean isAddData = false;

	protected DBHelper mDbHelper;

	/**
	 * depthRole must be non-null, since the codes, scale and today's row are read from it; no data
	 * is loaded until initData is called.
	 */
	public BaseDataUtils(Activity act, BaseChart baseChart,
			MDepthQuotationResponseRole depthRole, int dataQty) {
		mAct = act;
		mBaseChart = baseChart;
		mDepthRole = depthRole;
		mSecurityCode = mDepthRole.getSecurityCode();
		mExchangeCode = mDepthRole.getExchangeCode();
		mShowingDateQty = dataQty;
		mScale = mDepthRole.getScale();
		mColorRed = NGTUtils.getColor(R.color.stock_red);
		mColorGreen = NGTUtils.getColor(R.color.stock_green);
		mColorGray = NGTUtils.getColor(R.color.graywhite2);
		mDbHelper = DBHelper.getHelper(mAct);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {

		// Reload from the database only on first use or after onDataReceive has saved a new batch.
		// Today's row is taken from the depth role once, and added again after every reload.
		if (mDailys.size() == 0 || isAddData) {
			
			mDailys = mDbHelper.getAllDailyQuotation(mSecurityCode, mExchangeCode);
			
			if (mTodayDaily == null) {
				mTodayDaily = mDepthRole.getDailyRole();	//添加最新的一条数据
			}
			if (mTodayDaily != null) {
				mDailys.add(mTodayDaily);
			}

			if (isAddData) {
				isAddData = false;
			}
		}

		// Scroll bounds use this count, which includes today's row.
		mDataSize = mDailys.size();

	}

	/**
	 * 滚动界面的触发器
	 * 
	 * @param i
	 *            滚动步长
	 * @return 是否发生滚动
	 */
	public boolean scrollData(int i) {

		// Too few rows to fill the window, so there is nothing to scroll.
		if (mDataSize < mShowingDateQty) {
			return false;
		}

		// A positive step moves toward older rows by lowering mBeginIndex; at 0 there is nothing
		// older loaded.
		if (mBeginIndex == 0 && i > 0) {
			return false;
		}

		if (mBeginIndex == mDataSize - mShowingDateQty && i < 0) {
			return false;
		}

		/*
		 * 向前滚动且接近数据开头时，从服务器上加载更多历史数据
		 */
		if (i > 0 && mBeginIndex <= 90 && !isRequestingData) {
			isRequestingData = true;
			
			String startDate = "";	//开始日期
			String endDate = "";	//结束日期

			String str = mDailys.get(0).getQuotationDate();	//最早的一条行情数据的日期
			
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			Calendar c = Calendar.getInstance();
			
			try {
				Date date = df.parse(str);
				c.setTime(date);
				
				//截止日期为最早数据的前一天
				c.add(Calendar.DATE, -1);
				endDate = df.format(c.getTime());
				
				//往前推6个月，再加2天
				c.add(Calendar.MONTH, -6);
				c.add(Calendar.DATE, 2);

				startDate = df.format(c.getTime());


				getDailyQuotation(startDate, endDate);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// Example: mDataSize 200, window 60, mBeginIndex 150, i = -20 gives 170, above 140, so it
		// is clamped to 140.
		mBeginIndex -= i;

		if (mBeginIndex < 0 || mBeginIndex > mDataSize - mShowingDateQty) {
			if (i > 0) {
				mBeginIndex = 0;
			} else {
				mBeginIndex = mDataSize - mShowingDateQty;
			}
		}

		// Runs the subclass override, which rebuilds the entries for the new window.
		initData();

		return true;
	}

	/**
	 * 获取日行情数据
	 * 
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 */
	private void getDailyQuotation(String startDate, String endDate) {
		MDailyQuotationRequestRole request = new MDailyQuotationRequestRole(
				mExchangeCode, mSecurityCode, startDate, endDate);

		// Passing this registers the object for the reply, handled in onDataReceive.
		Api.queryMDailyQuotationResponseRole(request, this);

	}

	@Override
	public void onDataReceive(int fid, SolvirenHeadRole mHead) {
		switch (fid) {
		case 9461: // 日行情数据服务器查询功能ID
			System.out.println("\u6570\u636e\u5de5\u5177\u5904\u7406\u65e5\u884c\u60c5");
			List<MDailyQuotationResponseRole> temp = PackageUtils
					.unpackQuotationResponseData(mAct, mHead,
							new MDailyQuotationResponseRole());

			if (temp != null) {
				if (temp.size() == 0) {
					// An empty reply leaves isRequestingData true, so scrollData sends no further
					// history requests.
					isRequestingData = true;
				} else {
					isRequestingData = false;
					for (MDailyQuotationResponseRole role : temp) {
						// 给各个单元设置股票代码
						role.setSecurityCode(mSecurityCode);
					}

					// Shifting by the received count keeps the window on the same days when the
					// new rows are read back ahead of the existing ones.
					mBeginIndex += temp.size();
					isAddData = true;
					mDbHelper.saveDailyQuotation(temp);
				}
				initData();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 获取MA均价
	 * 
	 * @param index
	 *            MA组中最后一个K线数据索引
	 * @param number
	 *            MA组的数据总量
	 * @return MA均价
	 */
	protected float getMaAvePrice(int index, int number) {

		// Sums the close of number candle entries ending at index, so index must be at least
		// number - 1; closes 10, 11, 12, 13, 14 with number 5 give 60 / 5 = 12, converted with
		// mScale.
		double price = 0;
		for (int i = 0; i < number; i++) {
			price += mYValuesCandle.get(index - i).getClose();
		}
		float maAvePrice = NGTUtils.scaleDoubleToFloat(price / number, mScale);

		return maAvePrice;
	}

	public float getMaxPrice() {
		return mMaxPrice;
	}

	public float getMinPrice() {
		return mMinPrice;
	}

	public float getMaxQty() {
		return mMaxQty;
	}

	public ArrayList<CandleEntry> getYValuesCandle() {
		return mYValuesCandle;
	}

	public ArrayList<Entry> getMa5YValues() {
		return mMa5YValues;
	}

	public ArrayList<Entry> getMa10YValues() {
		return mMa10YValues;
	}

	public ArrayList<Entry> getMa20YValues() {
		return mMa20YValues;
	}

	public ArrayList<Entry> getMa30YValues() {
		return mMa30YValues;
	}

	public ArrayList<BarEntry> getQtyYValues() {
		return mQtyYValues;
	}
	
	public int getShowingDateQty() {
		return mShowingDateQty;
	}


}
