/*
 * Builds weekly candlestick and volume data from daily quotations. initData groups consecutive
 * daily records by calendar week, and calcWeekQuotation turns each group into one candle and one
 * volume bar. initData then scans the candles for the price range and the 5-, 10-, 20- and 30-week
 * moving averages, and the bars for the top volume, before asking the chart to draw. mBunchDailys
 * is the buffer for the pending week shared by both methods; calcWeekQuotation empties it after
 * each candle.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.ixterix.hxzt.bean.MDailyQuotationResponseRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.ui.stock.BaseChart;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekDataUtils extends BaseDataUtils {
    public WeekDataUtils(Activity mActivity, BaseChart mBaseChart, MDepthQuotationResponseRole mDepthRole, int visibleXRangeMaximum) {
        super(mActivity, mBaseChart, mDepthRole, visibleXRangeMaximum);
    }

    @Override
    public void initData() {
        super.initData();
        // Dates must be "yyyy-MM-dd"; a record that fails to parse is skipped, with a stack trace,
        // and joins no week.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int weeknum = 0;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < mDailys.size(); i++) {
            MDailyQuotationResponseRole item = mDailys.get(i);
            String quotationDate = item.getQuotationDate();
            try {
                Date date = format.parse(quotationDate);
                calendar.setTime(date);
                // Calendar.getInstance uses the default locale, so week numbering and the first
                // day of the week follow it. A record with the same WEEK_OF_YEAR as the previous
                // one joins the current group, for example a Friday in week 5 followed by a Monday
                // in week 6.
                int nowWeekNum = calendar.get(Calendar.WEEK_OF_YEAR);
                if (i == 0) {
                    weeknum = nowWeekNum;
                } else {
                    if(weeknum!=nowWeekNum){
                        weeknum=nowWeekNum;
                        // The flush happens before the current day is added, so the new week's
                        // first day starts the emptied buffer.
                        calcWeekQuotation();
                    }
                }
                mBunchDailys.add(item);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The last week never sees a week change, so it is flushed here.
        if (mBunchDailys.size() != 0) {
            calcWeekQuotation();
        }
        for (int i = 0; i < mYValuesCandle.size(); i++) {
            CandleEntry candleEntry = mYValuesCandle.get(i);
            float high = candleEntry.getHigh();
            float low = candleEntry.getLow();
            // mMinPrice is seeded from the first candle's low, while mMaxPrice keeps whatever
            // value the base class gave it.
            if (i == 0)
                mMinPrice = low;
            if (high > mMaxPrice)
                mMaxPrice = high;
            if (low < mMinPrice)
                mMinPrice = low;
            // An n-week average needs n candles, so it starts at index n-1. With 12 weeks, for
            // example, MA5 gets 8 points (x 4 to 11), MA10 gets 3, and MA20 and MA30 get none.
            if (i >= 4) {
                float ma5price = getMaAvePrice(i, 5);
                Entry ma5 = new Entry(ma5price, i);
                mMa5YValues.add(ma5);
            }
            if (i >= 9) {
                float ma10price = getMaAvePrice(i, 10);
                Entry ma10 = new Entry(ma10price, i);
                mMa10YValues.add(ma10);
            }
            if (i >= 19) {
                float ma20price = getMaAvePrice(i, 20);
                Entry ma20 = new Entry(ma20price, i);
                mMa20YValues.add(ma20);
            }
            if(i>=29){
                float ma30price = getMaAvePrice(i, 30);
                Entry ma30 = new Entry(ma30price, i);
                mMa30YValues.add(ma30);
            }
        }

        for(int i=0;i<mQtyYValues.size();i++){
            BarEntry barEntry = mQtyYValues.get(i);
            float val = barEntry.getVal();
            if(val>mMaxQty)
                mMaxQty=val;
        }

        // The chart is asked to draw only after every series and range is filled.
        mBaseChart.setData();
    }

    /**
     * Folds the buffered days into one weekly candle: open from the first day, close from the
     * last, high as the maximum, low as the minimum, and volume as the sum. For example, days with
     * high/low 10/8, 12/9 and 11/7 give a high of 12 and a low of 7. The candle's x is the current
     * candle count, so x runs 0, 1, 2 and so on.
     */
    private void calcWeekQuotation() {
        int mBunchDailysSize=mBunchDailys.size();
        if(mBunchDailysSize!=0){
            float highVal=0;
            float lowVal=0;
            float matchQtyVal=0;
            float openPrice= (float) mBunchDailys.get(0).getOpenPrice();
            float closePrice= (float) mBunchDailys.get(mBunchDailysSize-1).getClosePrice();
            for(int k=0;k<mBunchDailysSize;k++){
                MDailyQuotationResponseRole subroleday = mBunchDailys.get(k);
                float nextHighPrice = (float) subroleday.getHighestPrice();
                float nextLowPrice = (float) subroleday.getLowestPrice();
                matchQtyVal += (float) subroleday.getTotalMatchQty();

                if (k == 0) {
                    lowVal = nextLowPrice;
                }
                if (nextHighPrice > highVal) {
                    highVal = nextHighPrice;
                }
                if (nextLowPrice < lowVal) {
                    lowVal = nextLowPrice;
                }
            }

            CandleEntry candleEntry = new CandleEntry(mYValuesCandle.size(), highVal, lowVal, openPrice, closePrice);
            // The week's last quotation date is attached to the candle as its data.
            candleEntry.setData(mBunchDailys.get(mBunchDailysSize-1).getQuotationDate());
            mYValuesCandle.add(candleEntry);

            BarEntry barEntry;
            // The bar shares the x of the candle just added. With a unit value, the summed volume
            // is divided by it; for example, 150000 with a unit of 100 gives 1500.
            if (mDepthRole.getQtyUnitValue() == null) {
                barEntry = new BarEntry(matchQtyVal, mYValuesCandle.size()-1);
            } else {
                barEntry = new BarEntry(
                        (float) (matchQtyVal / mDepthRole.getQtyUnitValue().doubleValue()),
                        mYValuesCandle.size()-1);
            }
            // Red when the week closed above its open, green when below, gray when equal.
            if (closePrice > openPrice) {
                barEntry.setData(mColorRed);
            } else if (closePrice < openPrice) {
                barEntry.setData(mColorGreen);
            } else {
                barEntry.setData(mColorGray);
            }
            mQtyYValues.add(barEntry);

            //清空Bunchdaily数据
            mBunchDailys.clear();
        }
    }

    @Override
    public boolean scrollData(int xIndex) {
        // Weekly data loads nothing on scroll and always reports false.
        return false;
    }
}
