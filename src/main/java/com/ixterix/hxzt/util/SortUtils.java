/*
 * Supplies comparators that order MPrimaryQuotationResponseRole rows by one quote value each. The
 * values are the latest price, its change from the previous close as an amount or as a ratio, the
 * call-one and put-one price and quantity, the open, highest, lowest, close and previous close
 * prices, and the total match quantity and amount. A caller gets the shared SortUtils from
 * getInstance and then asks it for a comparator, which is created on first request and cached in a
 * field. Each value has two comparators: the Sort one puts larger values first and the ArcSort one
 * puts smaller values first. Both put rows whose value is null at the end. The comparators hold no
 * fields of their own, so one instance can serve any number of sorts.
 */
package com.ixterix.hxzt.util;

import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;

import java.util.Comparator;

public class SortUtils {
    /**
     * Holds the single shared instance; it stays null until the first getInstance call creates it.
     */
    private static SortUtils mSortUtils = null;
    /**
     * Private, so getInstance is the only way to get a SortUtils, and so the only source of the
     * enclosing instance that the inner comparator classes need before they can be constructed.
     */
    private SortUtils() {
    }

    /**
     * Each of these fields caches one comparator. It stays null until its getter is first called
     * and is then handed back on every later call.
     */
    private ZxjSort mZxjSort;
    private ZxjArcSort mZxjArcSort;
    private ZdSort mZdSort;
    private ZdArcSort mZdArcSort;
    private ZdfSort mZdfSort;
    private ZdfArcSort mZdfArcSort;
    private BuyPriceSort mBuyPriceSort;
    private BuyPriceArcSort mBuyPriceArcSort;
    private BuyQtySort mBuyQtySort;
    private BuyQtyArcSort mBuyQtyArcSort;
    private SellPriceSort mSellPriceSort;
    private SellPriceArcSort mSellPriceArcSort;
    private SellQtySort mSellQtySort;
    private SellQtyArcSort mSellQtyArcSort;
    private OpenPriceSort mOpenPriceSort;
    private OpenPriceArcSort mOpenPriceArcSort;
    private HighestPriceSort mHighestPriceSort;
    private HighestPriceArcSort mHighestPriceArcSort;
    private LowestPriceSort mLowestPriceSort;
    private LowestPriceArcSort mLowestPriceArcSort;
    private MatchAmtSort mMatchAmtSort;
    private MatchAmtArcSort mMatchAmtArcSort;
    private MatchQtySort mMatchQtySort;
    private MatchQtyArcSort mMatchQtyArcSort;
    private ClosePriceSort mClosePriceSort;
    private ClosePriceArcSort mClosePriceArcSort;
    private PrevClosePriceSort mPrevClosePriceSort;
    private PrevClosePriceArcSort mPrevClosePriceArcSort;

    /**
     * Creates the instance on the first call and returns that same object on later calls, so every
     * caller shares one set of cached comparators.
     */
    public static SortUtils getInstance() {
        if (mSortUtils == null) {
            mSortUtils = new SortUtils();
        }

        return mSortUtils;
    }

    /**
     * Every getter below works the same way: build the comparator on first use, store it in its
     * field, and return the stored object afterwards. Each Sort getter gives a descending order
     * and each ArcSort getter an ascending one, with null values last in both.
     */
    public ZxjSort getZxjSort() {
        if (mZxjSort == null) {
            mZxjSort = new ZxjSort();
        }

        return mZxjSort;
    }

    public ZxjArcSort getZxjArcSort() {
        if (mZxjArcSort == null) {
            mZxjArcSort = new ZxjArcSort();
        }

        return mZxjArcSort;
    }

    /**
     * Returns the comparator that ranks rows by latest price minus previous close, larger
     * differences first.
     */
    public ZdSort getZdSort() {
        if (mZdSort == null) {
            mZdSort = new ZdSort();
        }

        return mZdSort;
    }

    public ZdArcSort getZdArcSort() {
        if (mZdArcSort == null) {
            mZdArcSort = new ZdArcSort();
        }

        return mZdArcSort;
    }

    /**
     * Returns the comparator that ranks rows by the ratio computed in ratio, larger ratios first.
     */
    public ZdfSort getZdfSort() {
        if (mZdfSort == null) {
            mZdfSort = new ZdfSort();
        }

        return mZdfSort;
    }

    public ZdfArcSort getZdfArcSort() {
        if (mZdfArcSort == null) {
            mZdfArcSort = new ZdfArcSort();
        }

        return mZdfArcSort;
    }

    /**
     * The buy comparators read getCallOnePrice and getCallOneQty; the sell comparators further
     * down read getPutOnePrice and getPutOneQty.
     */
    public BuyPriceSort getBuyPriceSort() {
        if (mBuyPriceSort == null) {
            mBuyPriceSort = new BuyPriceSort();
        }

        return mBuyPriceSort;
    }

    public BuyPriceArcSort getBuyPriceArcSort() {
        if (mBuyPriceArcSort == null) {
            mBuyPriceArcSort = new BuyPriceArcSort();
        }

        return mBuyPriceArcSort;
    }

    public BuyQtySort getBuyQtySort() {
        if (mBuyQtySort == null) {
            mBuyQtySort = new BuyQtySort();
        }

        return mBuyQtySort;
    }

    public BuyQtyArcSort getBuyQtyArcSort() {
        if (mBuyQtyArcSort == null) {
            mBuyQtyArcSort = new BuyQtyArcSort();
        }

        return mBuyQtyArcSort;
    }

    public SellPriceSort getSellPriceSort() {
        if (mSellPriceSort == null) {
            mSellPriceSort = new SellPriceSort();
        }

        return mSellPriceSort;
    }

    public SellPriceArcSort getSellPriceArcSort() {
        if (mSellPriceArcSort == null) {
            mSellPriceArcSort = new SellPriceArcSort();
        }

        return mSellPriceArcSort;
    }

    public SellQtySort getSellQtySort() {
        if (mSellQtySort == null) {
            mSellQtySort = new SellQtySort();
        }

        return mSellQtySort;
    }

    public SellQtyArcSort getSellQtyArcSort() {
        if (mSellQtyArcSort == null) {
            mSellQtyArcSort = new SellQtyArcSort();
        }

        return mSellQtyArcSort;
    }

    public OpenPriceSort getOpenPriceSort() {
        if (mOpenPriceSort == null) {
            mOpenPriceSort = new OpenPriceSort();
        }

        return mOpenPriceSort;
    }

    public OpenPriceArcSort getOpenPriceArcSort() {
        if (mOpenPriceArcSort == null) {
            mOpenPriceArcSort = new OpenPriceArcSort();
        }

        return mOpenPriceArcSort;
    }

    public HighestPriceSort getHighestPriceSort() {
        if (mHighestPriceSort == null) {
            mHighestPriceSort = new HighestPriceSort();
        }

        return mHighestPriceSort;
    }

    public HighestPriceArcSort getHighestPriceArcSort() {
        if (mHighestPriceArcSort == null) {
            mHighestPriceArcSort = new HighestPriceArcSort();
        }

        return mHighestPriceArcSort;
    }

    public LowestPriceSort getLowestPriceSort() {
        if (mLowestPriceSort == null) {
            mLowestPriceSort = new LowestPriceSort();
        }

        return mLowestPriceSort;
    }

    public LowestPriceArcSort getLowestPriceArcSort() {
        if (mLowestPriceArcSort == null) {
            mLowestPriceArcSort = new LowestPriceArcSort();
        }

        return mLowestPriceArcSort;
    }

    public MatchAmtSort getMatchAmtSort() {
        if (mMatchAmtSort == null) {
            mMatchAmtSort = new MatchAmtSort();
        }

        return mMatchAmtSort;
    }

    public MatchAmtArcSort getMatchAmtArcSort() {
        if (mMatchAmtArcSort == null) {
            mMatchAmtArcSort = new MatchAmtArcSort();
        }

        return mMatchAmtArcSort;
    }

    public MatchQtySort getMatchQtySort() {
        if (mMatchQtySort == null) {
            mMatchQtySort = new MatchQtySort();
        }

        return mMatchQtySort;
    }

    public MatchQtyArcSort getMatchQtyArcSort() {
        if (mMatchQtyArcSort == null) {
            mMatchQtyArcSort = new MatchQtyArcSort();
        }

        return mMatchQtyArcSort;
    }

    public ClosePriceSort getClosePriceSort() {
        if (mClosePriceSort == null) {
            mClosePriceSort = new ClosePriceSort();
        }

        return mClosePriceSort;
    }

    public ClosePriceArcSort getClosePriceArcSort() {
        if (mClosePriceArcSort == null) {
            mClosePriceArcSort = new ClosePriceArcSort();
        }

        return mClosePriceArcSort;
    }

    public PrevClosePriceSort getPrevClosePriceSort() {
        if (mPrevClosePriceSort == null) {
            mPrevClosePriceSort = new PrevClosePriceSort();
        }

        return mPrevClosePriceSort;
    }

    public PrevClosePriceArcSort getPrevClosePriceArcSort() {
        if (mPrevClosePriceArcSort == null) {
            mPrevClosePriceArcSort = new PrevClosePriceArcSort();
        }

        return mPrevClosePriceArcSort;
    }

    /**
     * Orders rows by previous close price, smallest first, with rows that have no previous close
     * after all the others.
     */
    public class PrevClosePriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        PrevClosePriceArcSort() {
        }

        /**
         * ret starts at 0, so two equal non-null values fall through the last branch unchanged and
         * tie. A stable sort leaves such rows in their input order.
         */
        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getPrevClosePrice();
            Double r = rhs.getPrevClosePrice();
            // The null cases are settled before any arithmetic. Two nulls tie, a non-null lhs
            // against a null rhs gives -1, and a null lhs against a non-null rhs gives 1. That
            // puts nulls at the end whichever direction is used.
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // Ascending: lhs 9.5 and rhs 10.0 give r - l = 0.5, so the result is -1 and lhs
                // comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by previous close price, largest first; rows with a null previous close still go
     * last.
     */
    public class PrevClosePriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        PrevClosePriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getPrevClosePrice();
            Double r = rhs.getPrevClosePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // The signs are the reverse of PrevClosePriceArcSort. With lhs 9.5 and rhs 10.0
                // the result is 1, so the larger rhs comes first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by close price, smallest first, with null close prices last.
     */
    public class ClosePriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        ClosePriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getClosePrice();
            Double r = rhs.getClosePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 12.0 and rhs 11.0, r - l is -1.0, so the result is 1 and the smaller
                // rhs comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by close price, largest first, with null close prices last.
     */
    public class ClosePriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        ClosePriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getClosePrice();
            Double r = rhs.getClosePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 12.0 and rhs 11.0, r - l is -1.0, so the result is -1 and the larger
                // lhs stays first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by total match quantity, smallest first, with null quantities last.
     */
    public class MatchQtyArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        MatchQtyArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            // The quantities are Long, so once both are non-null the difference r - l is computed
            // in long arithmetic rather than floating point.
            Long l = lhs.getTotalMatchQty();
            Long r = rhs.getTotalMatchQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 300 and rhs 1200, r - l is 900, so the result is -1 and the smaller lhs
                // comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by total match quantity, largest first, with null quantities last.
     */
    public class MatchQtySort implements Comparator<MPrimaryQuotationResponseRole> {
        MatchQtySort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Long l = lhs.getTotalMatchQty();
            Long r = rhs.getTotalMatchQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 300 and rhs 1200, r - l is 900, so the result is 1 and the larger rhs
                // comes first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by total match amount, smallest first, with null amounts last.
     */
    public class MatchAmtArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        MatchAmtArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getTotalMatchAmt();
            Double r = rhs.getTotalMatchAmt();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 5000.0 and rhs 4200.0, r - l is -800.0, so the result is 1 and rhs
                // comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by total match amount, largest first, with null amounts last.
     */
    public class MatchAmtSort implements Comparator<MPrimaryQuotationResponseRole> {
        MatchAmtSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getTotalMatchAmt();
            Double r = rhs.getTotalMatchAmt();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 5000.0 and rhs 4200.0, r - l is -800.0, so the result is -1 and the
                // larger lhs stays first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by lowest price, smallest first, with null lowest prices last.
     */
    public class LowestPriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        LowestPriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLowestPrice();
            Double r = rhs.getLowestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // A difference of exactly 0 matches neither test, so equal lowest prices return
                // the initial 0.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by lowest price, largest first, with null lowest prices last.
     */
    public class LowestPriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        LowestPriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLowestPrice();
            Double r = rhs.getLowestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 7.2 and rhs 7.9, r - l is 0.7, so the result is 1 and rhs comes first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by highest price, smallest first, with null highest prices last.
     */
    public class HighestPriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        HighestPriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getHighestPrice();
            Double r = rhs.getHighestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 15.0 and rhs 14.0, r - l is -1.0, so the result is 1 and the lower rhs
                // comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by highest price, largest first, with null highest prices last.
     */
    public class HighestPriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        HighestPriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getHighestPrice();
            Double r = rhs.getHighestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 15.0 and rhs 14.0, r - l is -1.0, so the result is -1 and the higher
                // lhs stays first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by open price, smallest first, with null open prices last.
     */
    public class OpenPriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        OpenPriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getOpenPrice();
            Double r = rhs.getOpenPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 20.1 and rhs 20.4, r - l is about 0.3, so the result is -1 and lhs
                // comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by open price, largest first, with null open prices last.
     */
    public class OpenPriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        OpenPriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getOpenPrice();
            Double r = rhs.getOpenPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 20.1 and rhs 20.4, r - l is about 0.3, so the result is 1 and rhs comes
                // first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the quantity from getPutOneQty, smallest first, with null quantities last.
     */
    public class SellQtyArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        SellQtyArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Long l = lhs.getPutOneQty();
            Long r = rhs.getPutOneQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 800 and rhs 100, r - l is -700, so the result is 1 and rhs comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the quantity from getPutOneQty, largest first, with null quantities last.
     */
    public class SellQtySort implements Comparator<MPrimaryQuotationResponseRole> {
        SellQtySort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Long l = lhs.getPutOneQty();
            Long r = rhs.getPutOneQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 800 and rhs 100, r - l is -700, so the result is -1 and lhs stays
                // first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the price from getPutOnePrice, smallest first, with null prices last.
     */
    public class SellPriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        SellPriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getPutOnePrice();
            Double r = rhs.getPutOnePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 3.15 and rhs 3.20, r - l is positive, so the result is -1 and lhs comes
                // first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the price from getPutOnePrice, largest first, with null prices last.
     */
    public class SellPriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        SellPriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getPutOnePrice();
            Double r = rhs.getPutOnePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 3.15 and rhs 3.20, r - l is positive, so the result is 1 and rhs comes
                // first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the quantity from getCallOneQty, smallest first, with null quantities last.
     */
    public class BuyQtyArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        BuyQtyArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Long l = lhs.getCallOneQty();
            Long r = rhs.getCallOneQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 50 and rhs 500, r - l is 450, so the result is -1 and lhs comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the quantity from getCallOneQty, largest first, with null quantities last.
     */
    public class BuyQtySort implements Comparator<MPrimaryQuotationResponseRole> {
        BuyQtySort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Long l = lhs.getCallOneQty();
            Long r = rhs.getCallOneQty();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 50 and rhs 500, r - l is 450, so the result is 1 and rhs comes first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the price from getCallOnePrice, smallest first, with null prices last.
     */
    public class BuyPriceArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        BuyPriceArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getCallOnePrice();
            Double r = rhs.getCallOnePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 6.0 and rhs 5.5, r - l is -0.5, so the result is 1 and rhs comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the price from getCallOnePrice, largest first, with null prices last.
     */
    public class BuyPriceSort implements Comparator<MPrimaryQuotationResponseRole> {
        BuyPriceSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getCallOnePrice();
            Double r = rhs.getCallOnePrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 6.0 and rhs 5.5, r - l is -0.5, so the result is -1 and lhs stays
                // first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Returns the ratio of change of the row from its previous close, or null when the previous
     * close is zero. The latest price must not be null.
     */
    private static Double ratio(MPrimaryQuotationResponseRole row) {
        // The previous close is unboxed into a primitive double, so it must be non-null as well.
        // For example, latest 10.5 and previous 10.0 give 0.5 / 10.0 = 0.05, while a previous
        // close of 0 or -0.0 skips the division.
        double prev = row.getPrevClosePrice();
        return prev == 0 ? null : (row.getLastestPrice() - prev) / prev;
    }

    /**
     * Orders rows by the ratio from ratio, smallest first. Rows with a null latest price go last,
     * ahead of nothing.
     */
    public class ZdfArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZdfArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            // Only the latest price is tested for null here. A row whose previous close is zero
            // has no ratio and sorts after the rows that have one.
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // l and r are reused to hold the ratios. Both rows have a non-null latest price at
                // this point, which ratio requires.
                l = ratio(lhs);
                r = ratio(rhs);
                // When a ratio is missing, two missing ratios tie at 0, a missing lhs gives 1 and
                // a missing rhs gives -1. Otherwise, lhs 0.05 and rhs -0.02 give r - l = -0.07, so
                // the result is 1 and rhs comes first.
                if (l == null || r == null)
                    ret = l == null ? (r == null ? 0 : 1) : -1;
                else if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by the ratio from ratio, largest first, with null latest prices last.
     */
    public class ZdfSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZdfSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            // As in ZdfArcSort, the null test covers only the latest price, and rows without a
            // ratio sort after the rows that have one.
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                l = ratio(lhs);
                r = ratio(rhs);
                // With lhs latest 9 and previous 10 (ratio -0.1) and rhs latest 11 and previous 10
                // (ratio 0.1), r - l is 0.2, so the result is 1 and rhs comes first.
                if (l == null || r == null)
                    ret = l == null ? (r == null ? 0 : 1) : -1;
                else if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by latest price minus previous close, smallest difference first, with null
     * latest prices last.
     */
    public class ZdArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZdArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // The previous close is unboxed here, so it must be non-null whenever the latest
                // price is. For example, lhs 10.8 - 10.0 = 0.8 and rhs 9.7 - 10.0 = -0.3 give r -
                // l = -1.1, so the result is 1 and rhs comes first.
                l = lhs.getLastestPrice() - lhs.getPrevClosePrice();
                r = rhs.getLastestPrice() - rhs.getPrevClosePrice();
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by latest price minus previous close, largest difference first, with null latest
     * prices last.
     */
    public class ZdSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZdSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With the same rows, lhs 0.8 and rhs -0.3 give r - l = -1.1, so the result is -1
                // and the larger rise in lhs stays first.
                l = lhs.getLastestPrice() - lhs.getPrevClosePrice();
                r = rhs.getLastestPrice() - rhs.getPrevClosePrice();
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0)
                    ret = -1;
            }
            return ret;
        }
    }

    /**
     * Orders rows by latest price, smallest first, with null latest prices last.
     */
    public class ZxjArcSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZxjArcSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 4.0 and rhs 4.5, r - l is 0.5, so the result is -1 and lhs comes first.
                if (r - l > 0)
                    ret = -1;
                else if (r - l < 0)
                    ret = 1;
            }

            return ret;
        }
    }

    /**
     * Orders rows by latest price, largest first, with null latest prices last.
     */
    public class ZxjSort implements Comparator<MPrimaryQuotationResponseRole> {
        ZxjSort() {
        }

        @Override
        public int compare(MPrimaryQuotationResponseRole lhs, MPrimaryQuotationResponseRole rhs) {
            int ret = 0;
            Double l = lhs.getLastestPrice();
            Double r = rhs.getLastestPrice();
            if (l == null && r == null) {
                ret = 0;
            } else if (l != null && r == null) {
                ret = -1;
            } else if (l == null && r != null) {
                ret = 1;
            } else {
                // With lhs 4.0 and rhs 4.5, r - l is 0.5, so the result is 1 and the higher rhs
                // comes first.
                if (r - l > 0)
                    ret = 1;
                else if (r - l < 0) {
                    ret = -1;
                }
            }

            return ret;
        }
    }
}
