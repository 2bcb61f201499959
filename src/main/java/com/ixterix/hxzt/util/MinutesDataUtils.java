/*
 * Turns the intraday minute quotes of one contract into the three chart series of a time-sharing
 * chart: a close price line, an average price line and per-minute volume bars. addData appends
 * incoming quotes, clears every series and rebuilds them through calcData. calcData keeps only
 * today's distinct quotes and maps each quote time to an x slot through NGTUtils and the
 * exchange's trading periods. getMax and getMin then derive a y range centred on the previous
 * close from the price series, and getMaxQty gives the volume scale. These should be read only
 * after addData has built the series.
 */
package com.ixterix.hxzt.util;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MMinuteQuotationResponseRole;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:分时图数据工具类
 */
public class MinutesDataUtils {

    /**
     * All quotes received so far; calcData replaces this with the filtered list of today's
     * distinct quotes, so older days are dropped on every rebuild.
     */
    private List<MMinuteQuotationResponseRole> mData = new ArrayList<MMinuteQuotationResponseRole>();

    private QuotationPeriodTimeRole mQuotationPeriodTimeRole; //该交易所的交易时间段

    private List<Entry> mMinutesYValues = new ArrayList<Entry>();
    private List<Entry> mAvePriceYValues = new ArrayList<Entry>();
    private List<BarEntry> mQtyYValues = new ArrayList<BarEntry>();
    /**
     * Maps an x slot to its close price; it is filled only when some minute slots lack data, and
     * is used to detect whether the slot before a point is empty.
     */
    private Map<Integer, Float> mMinutesMap = new HashMap<Integer, Float>();
    /**
     * Largest absolute gap seen so far between any price point and the previous close. calcMaxDist
     * only ever raises it and addData does not reset it, so it can also be set directly through
     * setMaxDist.
     */
    private BigDecimal mMaxDist = new BigDecimal(Float.toString(0f));
    private float mMaxQty = 0f;

    private MDepthQuotationResponseRole mDepthRole;
    /**
     * Read once here; calcAvePrice divides by it for non-stock contracts when it is non-zero.
     */
    private int mContractMultiplierValue;
    private int mColorRed;
    private int mColorGreen;
    private int mColorGray;
    private float mMax;
    private float mMin;
    private Context mContext;

    /**
     * @param context
     * @param depthRole                MDepthQuotationResponseRole 数据
     * @param quotationPeriodTimeRole  交易时间
     */
    public MinutesDataUtils(Context context, MDepthQuotationResponseRole depthRole,
                            QuotationPeriodTimeRole quotationPeriodTimeRole) {
        mDepthRole = depthRole;
        mContractMultiplierValue = depthRole.getContractMultiplierValue();
        mQuotationPeriodTimeRole = quotationPeriodTimeRole;
        mContext = context;

        // Bar colours are resolved once: red marks a rise, green a fall and gray no change.
        mColorRed = NGTUtils.getColor(R.color.stock_red);
        mColorGreen = NGTUtils.getColor(R.color.stock_green);
        mColorGray = NGTUtils.getColor(R.color.graywhite2);
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(List<MMinuteQuotationResponseRole> data) {
        // New quotes are appended, but every series is then rebuilt from scratch, so the series
        // reflect the whole filtered set rather than only this batch.
        mData.addAll(data);
        //清空集合
        mMinutesYValues.clear();
        mAvePriceYValues.clear();
        mQtyYValues.clear();
        mMinutesMap.clear();

        calcData();
    }

    /**
     * 计算数据——先全部放进map，再从map里取出来填充
     */
    public void calcData() {
        // 只保留当天的数据，并去掉重复的
        List<MMinuteQuotationResponseRole> newMinutes = new ArrayList<MMinuteQuotationResponseRole>();
        // The device's current date in yyyy-MM-dd text form is compared with each quote's date
        // string. Duplicates are judged by List.contains, so by the bean's equals.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        for (int i = 0; i < mData.size(); i++) {
            MMinuteQuotationResponseRole role = mData.get(i);
            if (role.getQuotationDate().equals(date)) {
                if (!newMinutes.contains(role)) newMinutes.add(role);
            }
        }
        mData = newMinutes;

        // 数据对轴，从0开始 mRealDataSize个点
        int mRealDataSize;
        int dataSize = mData.size();
        int xAxisSize = NGTUtils.parseMinutesQty(mQuotationPeriodTimeRole);
        // With no quotes, or more quotes than the session has minute slots, the method returns
        // early and the series cleared by addData stay empty.
        if (dataSize == 0 || dataSize > xAxisSize) {
            return;
        } else {
            // The last quote is taken as the latest, so mData must be in time order. Its slot
            // index plus one is the number of slots the data should span; for example, a latest
            // slot of 59 means 60 slots.
            MMinuteQuotationResponseRole lastestRole = mData.get(mData.size() - 1);
            String mQuotationTime = lastestRole.getQuotationTime();
            int maxQuotationTimeNum = NGTUtils.parseTimeToInt(mQuotationPeriodTimeRole, mQuotationTime);
            mRealDataSize = maxQuotationTimeNum + 1;

            // When the count matches, every slot from 0 to the latest has exactly one quote, so
            // points are added directly with no gap filling.
            if (dataSize == mRealDataSize) {//每个时间点都有数据
                for (int i = 0; i < mData.size(); i++) {
                    MMinuteQuotationResponseRole role = mData.get(i);
                    Float closePrice = (float) role.getClosePrice();

                    String quotationTime = role.getQuotationTime();
                    Integer time = NGTUtils.parseTimeToInt(mQuotationPeriodTimeRole, quotationTime);
                    Entry minutesEntry = new Entry(closePrice, time);
                    minutesEntry.setData(quotationTime);
                    mMinutesYValues.add(minutesEntry);

                    // 均价线：根据成交金额、成交量 计算成交均价
                    Float avePrice = calcAvePrice(role);
                    Entry avePriceEntry;
                    // A zero average means no trades yet, so the previous average is repeated to
                    // keep the line from dropping to zero; a zero on the very first point stays
                    // zero.
                    if (avePrice == 0 && mAvePriceYValues.size() > 0) {
                        Entry prevEntry = mAvePriceYValues.get(mAvePriceYValues.size() - 1);
                        avePriceEntry = new Entry(prevEntry.getVal(), time);
                    } else {
                        avePriceEntry = new Entry(avePrice, time);
                    }
                    mAvePriceYValues.add(avePriceEntry);

                    Long totalMatchQty = role.getTotalMatchQty();
                    // Total match qty is cumulative for the day. The first bar keeps the running
                    // total, and later bars are the difference from the previous quote; for
                    // example, 1200 then 1500 gives a bar of 300.
                    BarEntry barEntry = new BarEntry(totalMatchQty, time);
                    if (i == 0) {
                        // The first bar's colour compares its close against the previous close;
                        // later bars compare against the previous quote's close.
                        if (role.getClosePrice() > (mDepthRole.getPrevClosePrice().floatValue())) {
                            barEntry.setData(mColorRed);
                        } else if (role.getClosePrice() < (mDepthRole.getPrevClosePrice().floatValue())) {
                            barEntry.setData(mColorGreen);
                        } else {
                            barEntry.setData(mColorGray);
                        }
                    } else {
                        long prevQty = mData.get(i - 1).getTotalMatchQty();
                        barEntry.setVal(totalMatchQty - prevQty);
                        if (role.getClosePrice() > (mData.get(i - 1).getClosePrice())) {
                            barEntry.setData(mColorRed);
                        } else if (role.getClosePrice() < (mData.get(i - 1).getClosePrice())) {
                            barEntry.setData(mColorGreen);
                        } else {
                            barEntry.setData(mColorGray);
                        }
                    }
                    mQtyYValues.add(barEntry);
                }
            } else {
                // Some slots are missing here. This pass builds the average and volume series
                // exactly as above and records prices in mMinutesMap, while the price line is
                // built in the later passes.
                for (int i = 0; i < dataSize; i++) {
                    MMinuteQuotationResponseRole role = mData.get(i);
                    Float closePrice = (float) role.getClosePrice();

                    String quotationTime = role.getQuotationTime();
                    Integer time = NGTUtils.parseTimeToInt(mQuotationPeriodTimeRole, quotationTime);
                    mMinutesMap.put(time, closePrice);

                    // 均价线
                    Float avePrice = calcAvePrice(role);
                    Entry avePriceEntry;
                    if (avePrice == 0 && mAvePriceYValues.size() > 0) {
                        Entry prevEntry = mAvePriceYValues.get(mAvePriceYValues.size() - 1);
                        avePriceEntry = new Entry(prevEntry.getVal(), time);
                    } else {
                        avePriceEntry = new Entry(avePrice, time);
                    }
                    mAvePriceYValues.add(avePriceEntry);

                    Long totalMatchQty = role.getTotalMatchQty();
                    BarEntry barEntry = new BarEntry(totalMatchQty, time);
                    if (i == 0) {
                        if (role.getClosePrice() > (mDepthRole.getPrevClosePrice().floatValue())) {
                            barEntry.setData(mColorRed);
                        } else if (role.getClosePrice() < (mDepthRole.getPrevClosePrice().floatValue())) {
                            barEntry.setData(mColorGreen);
                        } else {
                            barEntry.setData(mColorGray);
                        }
                    } else {
                        long prevQty = mData.get(i - 1).getTotalMatchQty();
                        barEntry.setVal(totalMatchQty - prevQty);
                        if (role.getClosePrice() > (mData.get(i - 1).getClosePrice())) {
                            barEntry.setData(mColorRed);
                        } else if (role.getClosePrice() < (mData.get(i - 1).getClosePrice())) {
                            barEntry.setData(mColorGreen);
                        } else {
                            barEntry.setData(mColorGray);
                        }
                    }
                    mQtyYValues.add(barEntry);
                }

                // 第一个时间点没有数据时，用昨收价补上
                Float closePrice = mMinutesMap.get(0);
                if (closePrice == null) {
                    closePrice = mDepthRole.getPrevClosePrice().floatValue();
                    mMinutesMap.put(0, closePrice);
                    Entry entry = new Entry(closePrice, 0);
                    mMinutesYValues.add(entry);
                }

                // 分时线判断中间缺失的
                for (int i = 0; i < dataSize; i++) {
                    MMinuteQuotationResponseRole role = mData.get(i);
                    closePrice = (float) role.getClosePrice();

                    String quotationTime = role.getQuotationTime();
                    Integer time = NGTUtils.parseTimeToInt(mQuotationPeriodTimeRole, quotationTime);
                    Float closePricePrev = mMinutesMap.get(time - 1);
                    if (closePricePrev == null && mMinutesYValues.size() > 0) {
                        Entry entry = mMinutesYValues.get(mMinutesYValues.size() - 1);
                        Entry addEntry = new Entry(entry.getVal(), time - 1);
                        mMinutesYValues.add(addEntry);
                    }
                    Entry entry = new Entry(closePrice, time);
                    mMinutesYValues.add(entry);
                }
            }
        }
    }

    public MDepthQuotationResponseRole getDepthRole() {
        return mDepthRole;
    }

    public QuotationPeriodTimeRole getQuotationPeriodTimeRole() {
        return mQuotationPeriodTimeRole;
    }

    public List<Entry> getMinutesYValues() {
        return mMinutesYValues;
    }

    public List<Entry> getAvePriceYValues() {
        return mAvePriceYValues;
    }

    public List<BarEntry> getQtyYValues() {
        return mQtyYValues;
    }


    /**
     * The upper bound is the previous close plus the largest distance, and getMin subtracts the
     * same amount, so the range is symmetric around the previous close. For example, a previous
     * close of 10.00 with points 10.30 and 9.80 gives bounds of 10.30 and 9.70.
     */
    public float getMax() {
        // Going through Float.toString into BigDecimal keeps decimal prices such as 10.3 exact
        // during the addition and subtraction.
        BigDecimal max = new BigDecimal(Float.toString(mDepthRole.getPrevClosePrice().floatValue()));
        max = max.add(calcMaxDist());
        mMax = max.floatValue();
        return mMax;
    }

    public float getMin() {
        BigDecimal min = new BigDecimal(Float.toString(mDepthRole.getPrevClosePrice().floatValue()));
        min = min.subtract(calcMaxDist());
        mMin = min.floatValue();
        return mMin;
    }

    /**
     * 最大的绝对偏移值
     *
     * @return
     */
    private BigDecimal calcMaxDist() {
        BigDecimal prevClosePrice = new BigDecimal(Float.toString(mDepthRole.getPrevClosePrice().floatValue()));
        for (int i = 0; i < mMinutesYValues.size(); i++) {
            Entry entry = mMinutesYValues.get(i);
            BigDecimal value = new BigDecimal(Float.toString(entry.getVal()));
            BigDecimal dist = value.subtract(prevClosePrice).abs();
            // Because mMaxDist carries over between calls, the result is the largest distance over
            // every series ever scanned, not only the current one.
            if (dist.compareTo(mMaxDist) > 0) {
                mMaxDist = dist;
            }
        }
        return mMaxDist;
    }

    /**
     * 计算某条数据的成交均价
     *
     * @param responseRole
     * @return
     */
    public float calcAvePrice(MMinuteQuotationResponseRole responseRole) {
        float price = 0f;
        Double avePice = null;
        Double totalMatchAmt = responseRole.getTotalMatchAmt();
        Long totalMatchQty = responseRole.getTotalMatchQty();
        // No amount or no quantity means no trades, so 0 is returned, which calcData then replaces
        // with the previous average.
        if (totalMatchAmt == 0 || totalMatchQty == 0) {
            price = 0f;
        } else {
            // Stocks, and contracts with no multiplier, divide the per-unit amount by the quantity
            // unit; others divide by the contract multiplier. For example, amount 10000 over qty
            // 100 with multiplier 10 gives 10. The result is then rounded to the contract's scale.
            if (mContractMultiplierValue == 0 || NGTUtils.isStock(responseRole.getExchangeCode())) {
                if (mDepthRole.getQtyUnitValue() != null) {
                    avePice = (totalMatchAmt / totalMatchQty) / mDepthRole.getQtyUnitValue();
                }
            } else {
                avePice = totalMatchAmt / totalMatchQty / mContractMultiplierValue;
            }
            price = NGTUtils.scaleDoubleToFloat(avePice, mDepthRole.getScale());
        }
        return price;
    }

    /**
     * 计算最大成交量
     *
     * @return
     */
    public float calcMaxQty() {
        for (int i = 0; i < mQtyYValues.size(); i++) {
            BarEntry barEntry = mQtyYValues.get(i);
            float value = barEntry.getVal();
            // mMaxQty only grows here, starting from whatever value it already holds.
            if (value > mMaxQty) {
                mMaxQty = value;
            }
        }
        return mMaxQty;
    }

    /**
     * @return
     */
    public BigDecimal getMaxDist() {
        return mMaxDist;
    }

    /**
     * set max distance
     *
     * @param maxDist
     */
    public void setMaxDist(BigDecimal maxDist) {
        this.mMaxDist = maxDist;
    }

    /**
     * @return
     */
    public float getMaxQty() {
        // The maximum is cached: once it is non-zero it is returned without rescanning, so a
        // smaller new set of bars shows only after setMaxQty(0).
        if (mMaxQty == 0) {
            calcMaxQty();
        }
        return mMaxQty;
    }

    /**
     * set max qty
     *
     * @param maxQty
     */
    public void setMaxQty(float maxQty) {
        this.mMaxQty = maxQty;
    }
}
