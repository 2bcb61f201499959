/*
 * Builds monthly K-line data by merging the daily quotes in mDailys into one candle and one volume
 * bar per month. initData walks the dailies in order, collecting consecutive days of the same
 * month in mBunchDailys. It flushes them through calcWeekQuotation whenever the month changes, and
 * once more at the end. It then scans the candles for the price range, builds the 5, 10, 20 and 30
 * period moving averages with getMaAvePrice, finds the largest volume and asks the chart to
 * redraw.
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

/**
 * @Description:月K数据工具类
 */
public class MonthDataUtils extends BaseDataUtils{

  /**
   * @param activity
   * @param baseChart
   * @param depthRole
   * @param qty
   */
  public MonthDataUtils(Activity activity, BaseChart baseChart, MDepthQuotationResponseRole depthRole, int qty) {
    super(activity, baseChart, depthRole, qty);
  }

  /**
   * 初始化K线数据
   */
  @Override
  public void initData() {
    super.initData();
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    int monthnum =0;
    for (int i = 0; i < mDailys.size(); i++) {
      MDailyQuotationResponseRole role = mDailys.get(i);
      String mQuotationDate = role.getQuotationDate();
      Date parse = null;
      try {
        parse = sdf.parse(mQuotationDate);
        calendar.setTime(parse);
        // Only the month number (0 to 11) is compared, not the year. Days whose date fails to
        // parse are skipped and join no month.
        int nowMonthNum = calendar.get(Calendar.MONTH); //0~11
        if (i == 0) {
          monthnum = nowMonthNum;
          mBunchDailys.add(role);
        } else {
          if (monthnum == nowMonthNum) { //在同一月
            mBunchDailys.add(role);
          } else { //进入新的一月
            monthnum = nowMonthNum;
            // Flushing before adding the new day closes the previous month's candle, so the new
            // day starts the next bunch.
            calcWeekQuotation();
            mBunchDailys.add(role);
          }
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    //处理剩下的
    if (mBunchDailys.size() != 0) {
      calcWeekQuotation();
    }

    for (int i = 0; i < mYValuesCandle.size(); i++) {
      CandleEntry candleEntry = mYValuesCandle.get(i);
      float hightestPrice = candleEntry.getHigh();
      float lowestPrice = candleEntry.getLow();

      if (i == 0) {
        // The low is seeded from the first candle's low, so the minimum comes from real candles.
        mMinPrice = lowestPrice;
      }
      if (hightestPrice > mMaxPrice) {
        mMaxPrice = hightestPrice;
      }
      if (lowestPrice < mMinPrice) {
        mMinPrice = lowestPrice;
      }

      // A moving average starts once enough candles exist, at index period minus one. For example,
      // with 12 months MA5 gets points at x 4 to 11 and MA20 gets none.
      if(i >= 5-1){
        float price = getMaAvePrice(i, 5);
        Entry entry = new Entry(price, i);
        mMa5YValues.add(entry);
      }
      if(i >= 10-1){
        float price = getMaAvePrice(i, 10);
        Entry entry = new Entry(price, i);
        mMa10YValues.add(entry);
      }
      if(i >= 20-1){
        float price = getMaAvePrice(i, 20);
        Entry entry = new Entry(price, i);
        mMa20YValues.add(entry);
      }
      if(i >= 30-1){
        float price = getMaAvePrice(i, 30);
        Entry entry = new Entry(price, i);
        mMa30YValues.add(entry);
      }
    }

    for (int i = 0; i < mQtyYValues.size(); i++) {
      BarEntry barEntry = mQtyYValues.get(i);
      float qty = barEntry.getVal();
      if(qty > mMaxQty){
        mMaxQty = qty;
      }
    }

    mBaseChart.setData();

  }

  @Override
  public boolean scrollData(int num) {
    // Returns false for every scroll request, so monthly data is built only by initData.
    return false;
  }

  /**
   * 把当前一组日线合并为一根K线及对应的成交量
   */
  private void calcWeekQuotation(){
    int size = mBunchDailys.size();
    // An empty bunch produces no candle, so a flush with nothing collected adds nothing.
    if(size == 0) return;

    float highestPrice = 0f;
    float lowestPrice = 0f;
    // Open comes from the first day and close from the last, so the dailies must be in date order.
    // High and low are the extremes over the month, and volume is the sum of all days.
    float openPrice = (float)mBunchDailys.get(0).getOpenPrice();
    float closePrice = (float)mBunchDailys.get(size-1).getClosePrice();
    float totalMatchQty = 0f;
    for (int i = 0; i < size; i++) {
      MDailyQuotationResponseRole role = mBunchDailys.get(i);
      float hightest = (float) role.getHighestPrice();
      float lowest = (float) role.getLowestPrice();
      totalMatchQty += role.getTotalMatchQty();

      if (i == 0) {
        lowestPrice = lowest;
      }
      if (hightest > highestPrice) {
        highestPrice = hightest;
      }
      if (lowest < lowestPrice) {
        lowestPrice = lowest;
      }
    }

    // The candle's x is the count before adding, and the bar's x is the count minus one after
    // adding, so both land on the same index. The month's last date is attached to the candle.
    CandleEntry candleEntry = new CandleEntry(mYValuesCandle.size(), highestPrice, lowestPrice, openPrice, closePrice);
    candleEntry.setData(mBunchDailys.get(size - 1).getQuotationDate());
    mYValuesCandle.add(candleEntry);
    BarEntry barEntry;
    // With a quantity unit, the summed volume is expressed in those units; for example, 50000 with
    // unit 100 gives 500. The bar is red when the month closed above its open, green when below
    // and gray when level.
    if(mDepthRole.getQtyUnitValue() == null){
      barEntry = new BarEntry(totalMatchQty, mYValuesCandle.size() - 1);
    }else{
      barEntry = new BarEntry((float) (totalMatchQty/mDepthRole.getQtyUnitValue().doubleValue()), mYValuesCandle.size() - 1);
    }
    if (closePrice > openPrice) {
      barEntry.setData(mColorRed);
    } else if (closePrice < openPrice) {
      barEntry.setData(mColorGreen);
    } else {
      barEntry.setData(mColorGray);
    }
    mQtyYValues.add(barEntry);

    // Clearing the bunch lets the next month start empty.
    mBunchDailys.clear();
  }

}
