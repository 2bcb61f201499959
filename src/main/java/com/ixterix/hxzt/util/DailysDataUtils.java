/*
 * Builds the daily K-line data: after the base class refreshes mDailys, it turns the visible
 * window into candle entries, coloured volume bars and MA5/10/20/30 lines. It records the window's
 * top volume and its price range, then calls mBaseChart.setData to redraw.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.ixterix.hxzt.bean.MDailyQuotationResponseRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.ui.stock.BaseChart;

/**
 * @description 日K线图数据工作类
 * 
 */
public class DailysDataUtils extends BaseDataUtils {

	public DailysDataUtils(Activity act, BaseChart baseChart,
			MDepthQuotationResponseRole depthRole, int dataQty) {
		super(act, baseChart, depthRole, dataQty);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		super.initData();

		// Reset on each call so the maxima describe only the current window.
		mMaxQty = 0f;
		mMaxPrice = 0f;

		if (mDailys.size() == 0) {
			return;
		}

		int endIndex;
		// On the first call the window is placed on the newest rows.
		if (mBeginIndex == -1) {
			if (mDataSize > mShowingDateQty) {
				mBeginIndex = mDailys.size() - mShowingDateQty;
			} else {
				mBeginIndex = 0;
			}
			endIndex = mDataSize - 1;

		} else {
			clearData();
			// Example: mBeginIndex 140, window 60, 200 rows gives min(199, 199) = 199.
			endIndex = Math.min(mBeginIndex + mShowingDateQty - 1, mDailys.size() - 1);
		}

		for (int i = mBeginIndex; i <= endIndex; i++) {
			MDailyQuotationResponseRole single = mDailys.get(i);

			float qty;
			// With a unit value the volume is divided by it, e.g. 5000 / 100 = 50.
			if (mDepthRole.getQtyUnitValue() == null) {
				qty = single.getTotalMatchQty();
			} else {
				qty = (float) (single.getTotalMatchQty()
						/ mDepthRole.getQtyUnitValue());
			}
			
			float highestPrice = (float) single.getHighestPrice();
			float lowestPrice = (float) single.getLowestPrice();
			float openPrice = (float) single.getOpenPrice();
			float closePrice = (float) single.getClosePrice();

			CandleEntry candleEntry = new CandleEntry(i - mBeginIndex, highestPrice,
					lowestPrice, openPrice, closePrice);

			candleEntry.setData(single.getQuotationDate());
			mYValuesCandle.add(candleEntry);

			BarEntry barEntry = new BarEntry(qty, i - mBeginIndex);
			
			// Bar colour follows the day's move: red when the close is above the open, green
			// below, gray when equal.
			if (closePrice > openPrice) {
				barEntry.setData(mColorRed);
			} else if (closePrice < openPrice) {
				barEntry.setData(mColorGreen);
			} else {
				barEntry.setData(mColorGray);
			}

			mQtyYValues.add(barEntry);

			if (qty > mMaxQty) {
				mMaxQty = qty;
			}

			if (highestPrice > mMaxPrice) {
				mMaxPrice = highestPrice;
			}

			// The minimum restarts at the first visible row and then falls to the lowest low.
			if (i == mBeginIndex) {
				mMinPrice = lowestPrice;
			} else if (i != 0) {
				if (lowestPrice < mMinPrice) {
					mMinPrice = lowestPrice;
				}
			}

			// An MA point is added only when enough rows exist before i; they are read from
			// mDailys, so rows left of the window count, e.g. MA5 at i = 4 averages rows 0 to 4.
			if (i >= MA5 - 1) {
				float maAvePrice = getMaAvePrice(i, MA5);

				Entry entry = new Entry(maAvePrice, i - mBeginIndex);
				mMa5YValues.add(entry);
			}

			if (i >= MA10 - 1) {
				float maAvePrice = getMaAvePrice(i, MA10);

				Entry entry = new Entry(maAvePrice, i - mBeginIndex);
				mMa10YValues.add(entry);
			}

			if (i >= MA20 - 1) {
				float maAvePrice = getMaAvePrice(i, MA20);

				Entry entry = new Entry(maAvePrice, i - mBeginIndex);
				mMa20YValues.add(entry);
			}

			if (i >= MA30 - 1) {
				float maAvePrice = getMaAvePrice(i, MA30);

				Entry entry = new Entry(maAvePrice, i - mBeginIndex);
				mMa30YValues.add(entry);
			}

		}

		mBaseChart.setData();
	}
	
	@Override
	public float getMaAvePrice(int index, int number) {

		double price = 0;
		for (int i = 0; i < number; i++) {
			price += mDailys.get(index - i).getClosePrice();
		}
		float maAvePrice = NGTUtils.scaleDoubleToFloat(price / number, mScale);

		return maAvePrice;
	}
	
	/**
	 * Empties the entry lists before a window is rebuilt; the getters return these same list
	 * objects.
	 */
	private void clearData() {
		mYValuesCandle.clear();
		mQtyYValues.clear();
		mMa5YValues.clear();
		mMa10YValues.clear();
		mMa20YValues.clear();
		mMa30YValues.clear();
	}

}
