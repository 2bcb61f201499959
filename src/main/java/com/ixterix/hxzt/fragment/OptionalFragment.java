/*
 * Shows the user's saved securities as two row-aligned lists, a left list of names loaded from the
 * local database and a right, horizontally scrolling quote table, with a grid of index quotes
 * above them. When the page resumes or becomes visible, onOptionalResume reloads the saved list,
 * requestData builds placeholder rows and requestPrimaryRole asks for their quotes. The first 9451
 * reply triggers queryPrimaryQuotation, and the reply after that fills the index grid and
 * subscribes to both sets. The flags first, indexQuerying and subscription carry this sequence
 * across callbacks, and onOptionalPause resets them and unsubscribes. Sorting a column reorders
 * the quote rows and the left list together so row positions keep matching.
 */
package com.ixterix.hxzt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.LeftOptionalAdapter;
import com.ixterix.hxzt.adapter.OptionalIndexAdapter;
import com.ixterix.hxzt.adapter.OptionalQuotationAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.stock.OptionalEditActivity;
import com.ixterix.hxzt.ui.stock.QuotationDetailActivity;
import com.ixterix.hxzt.ui.stock.SecuritySearchActivity;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.util.SortUtils;
import com.ixterix.hxzt.widget.MyListView;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;
import com.ixterix.hxzt.widget.SortCheckBox;
import com.ixterix.hxzt.widget.SortCheckBox.Sort;
import com.ixterix.hxzt.widget.SyncHorizontalScrollView;
import com.ixterix.hxzt.widget.ViewPagerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * 自选板块
 *
 */
public class OptionalFragment extends ViewPagerFragment implements SortCheckBox.OnSortListener,
        AdapterView.OnItemClickListener, NClientImpl.OnDataReceiveListener {

    /**
     * Request code used for all three screens this fragment starts for a result: search, detail
     * and edit.
     */
    public static final int REQUEST_CODE = 1;
    private SortUtils sortUtils = SortUtils.getInstance();
    /**
     * Right-hand quote list; its row at a given position belongs to the security in the same row
     * of mLvLeft.
     */
    protected ListView mListView;// 第二个ListView
    private OptionalQuotationAdapter mAdapter;

    private MyListView mLvLeft;// 第一个listview
    private LeftOptionalAdapter mLeftAdapter;

    /**
     * Backing list handed to mAdapter when it is built, so clearing and refilling it in
     * requestData changes what the adapter holds.
     */
    private List<MPrimaryQuotationResponseRole> quotationList = new ArrayList<>();// 行情数据

    private RelativeLayout mRlNoOptional;
    private LinearLayout llTitleHorsv;
    private SyncHorizontalScrollView mHorsvTitle;
    private SyncHorizontalScrollView mHorsvContent;
    private DBHelper mDbHelper;
    private Activity mAct;
    private TextView mTvNameCode;
    private TextView mTvCancelSort;
    private SortCheckBox mCbLastestPrice;
    private SortCheckBox mCbZd;
    private SortCheckBox mCbZdf;
    private SortCheckBox mCbBuyPrice;
    private SortCheckBox mCbBuyQty;
    private SortCheckBox mCbSellPrice;
    private SortCheckBox mCbSellQty;
    private SortCheckBox mCbOpenPrice;
    private SortCheckBox mCbHighestPrice;
    private SortCheckBox mCbLowestPrice;
    private SortCheckBox mCbMatchQty;
    private SortCheckBox mCbMatchAmt;
    private SortCheckBox mCbClosePrice;
    private SortCheckBox mCbPrevClosePrice;
    /**
     * Column box that currently carries a sort; sort() resets the previous box when another one is
     * chosen, so at most one column is sorted at a time.
     */
    private SortCheckBox mCheckedBox;

    //指数行情
    private GridView mGvView;
    private OptionalIndexAdapter mIndexAdapter;
    private ScrollBottomScrollView mScrollView;

    /**
     * Full saved list read from DBHelper, reloaded in initView and in each onOptionalResume.
     */
    private List<OptionalSecurityRole> mOptionalList;
    /**
     * Subset actually shown and requested; every quote request, subscribe and unsubscribe string
     * is built from this list, so all of them always cover the same securities.
     */
    private List<OptionalSecurityRole> mShowingOptional;//当前显示的自选，一块取行情
    protected MRequestCommonRole mPageRole = new MRequestCommonRole();

    /**
     * Resumes only if no subscription is active and pauses whenever hidden, so a page that was
     * already resumed by onResume is not requested twice.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if(isVisible){
            if (!subscription) {
                onOptionalResume();
                // With subscription false here the expression reduces to isVisible, which is true,
                // so the flag ends up marking the subscription as active.
                subscription = subscription ? isVisible : !subscription ? isVisible : subscription;
            }
        }else{
            onOptionalPause();
            subscription = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets this fragment add the edit item through onCreateOptionsMenu.
        setHasOptionsMenu(true);
        // The inflated layout is kept and reused when the view is recreated, but initView still
        // runs every time and rebuilds the adapters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_optional, container, false);
        }
        mAct = getActivity();
        mDbHelper = DBHelper.getHelper(mAct);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initView(View view) {
        mGvView = (GridView) view.findViewById(R.id.gv_optional_index);
        mIndexAdapter = new OptionalIndexAdapter(getActivity());
        mGvView.setAdapter(mIndexAdapter);
        // Index grid clicks open the detail screen for the tapped index, using the data that
        // onDataReceive gave mIndexAdapter.
        mGvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MPrimaryQuotationResponseRole test = mIndexAdapter.getPrimaryData().get(position);
                Intent intent = new Intent(getActivity(), QuotationDetailActivity.class);
                SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole();
                role.setExchangeCode(test.getExchangeCode());
                role.setSecurityCode(test.getSecurityCode());
                role.setSecurityName(test.getSecurityName());
                intent.putExtra("role", role);
                getActivity().startActivity(intent);
            }
        });

        mLvLeft = (MyListView) view.findViewById(R.id.listview_left);
        mListView = (MyListView) view.findViewById(R.id.listview_right);
        //左边的选择框和右侧行情数据加载
        // 获取数据
        mOptionalList = mDbHelper.getAllOptional();
        mLeftAdapter = new LeftOptionalAdapter(mAct, mOptionalList);
        mLvLeft.setAdapter(mLeftAdapter);
        // Left and right lists share onItemClick, which resolves the row through mLeftAdapter for
        // either list, so the two must stay in the same order.
        mLvLeft.setOnItemClickListener(this);
        // Returning true for ACTION_MOVE consumes drag events so the list does not scroll by
        // itself, while down and up events still reach it and clicks keep working.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });
        mLvLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });
        mAdapter = new OptionalQuotationAdapter(mAct, quotationList, isClosed());
        // Gives the quote adapter the left adapter's list so it can relate each quote row to its
        // security.
        mAdapter.setLeftList(mLeftAdapter.getmList());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        //行情同步HorizontalScrollView
        mHorsvTitle = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        mHorsvContent = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each scroll view is given the other, linking the title row and the content table in both
        // directions.
        mHorsvTitle.setScrollView(mHorsvContent);
        mHorsvContent.setScrollView(mHorsvTitle);
        //股票行情标题的选择按钮
        mTvNameCode = (TextView) view.findViewById(R.id.tv_name_code);
        mTvCancelSort = (TextView) view.findViewById(R.id.tv_cancel_sort);
        mTvCancelSort.setOnClickListener(this);
        mCbLastestPrice = (SortCheckBox) view.findViewById(R.id.cb_latest_price);
        mCbLastestPrice.setOnSortListener(this);
        mCbZd = (SortCheckBox) view.findViewById(R.id.cb_zd);
        mCbZd.setOnSortListener(this);
        mCbZdf = (SortCheckBox) view.findViewById(R.id.cb_zdf);
        mCbZdf.setOnSortListener(this);
        mCbBuyPrice = (SortCheckBox) view.findViewById(R.id.cb_buy_price);
        mCbBuyPrice.setOnSortListener(this);
        mCbBuyQty = (SortCheckBox) view.findViewById(R.id.cb_buy_qty);
        mCbBuyQty.setOnSortListener(this);
        mCbSellPrice = (SortCheckBox) view.findViewById(R.id.cb_sell_price);
        mCbSellPrice.setOnSortListener(this);
        mCbSellQty = (SortCheckBox) view.findViewById(R.id.cb_sell_qty);
        mCbSellQty.setOnSortListener(this);
        mCbOpenPrice = (SortCheckBox) view.findViewById(R.id.cb_open_price);
        mCbOpenPrice.setOnSortListener(this);
        mCbHighestPrice = (SortCheckBox) view.findViewById(R.id.cb_highest_price);
        mCbHighestPrice.setOnSortListener(this);
        mCbLowestPrice = (SortCheckBox) view.findViewById(R.id.cb_lowest_price);
        mCbLowestPrice.setOnSortListener(this);
        mCbMatchQty = (SortCheckBox) view.findViewById(R.id.cb_match_num);
        mCbMatchQty.setOnSortListener(this);
        mCbMatchAmt = (SortCheckBox) view.findViewById(R.id.cb_match_amt);
        mCbMatchAmt.setOnSortListener(this);
        mCbClosePrice = (SortCheckBox) view.findViewById(R.id.cb_close_price);
        mCbClosePrice.setOnSortListener(this);
        mCbPrevClosePrice = (SortCheckBox) view.findViewById(R.id.cb_zs);
        mCbPrevClosePrice.setOnSortListener(this);

        mRlNoOptional = (RelativeLayout) view.findViewById(R.id.rl_no_optional);
        llTitleHorsv = (LinearLayout) view.findViewById(R.id.ll_title_horsv);
        // An empty saved list shows the clickable placeholder that opens the search screen and
        // hides the quote header.
        if (mOptionalList.size() == 0) {
            mRlNoOptional.setVisibility(View.VISIBLE);
            llTitleHorsv.setVisibility(View.GONE);
        } else {
            mRlNoOptional.setVisibility(View.GONE);
            llTitleHorsv.setVisibility(View.VISIBLE);
        }
        mRlNoOptional.setOnClickListener(this);
        mScrollView = (ScrollBottomScrollView) view.findViewById(R.id.sv_optional);
    }

    /**
     * Rebuilds the rows and requests quotes; callers that want a full reload set mShowingOptional
     * to null first, as onOptionalResume does.
     */
    @Override
    public void requestData() {
        super.requestData();
        quotationList.clear();
        int size = mOptionalList.size();
        if (mOptionalList.size() == 0) {
            mRlNoOptional.setVisibility(View.VISIBLE);
            llTitleHorsv.setVisibility(View.GONE);
        } else {
            mRlNoOptional.setVisibility(View.GONE);
            llTitleHorsv.setVisibility(View.VISIBLE);
        }
        if (mShowingOptional == null) {
            mShowingOptional = new ArrayList<>();
        }
        // Appends only the saved entries past what is already shown; with 3 shown and 5 saved,
        // indices 3 and 4 are added, and after a reset to null all 5 are added.
        for (int i = mShowingOptional.size(); i < size; i++) {
            OptionalSecurityRole role = mOptionalList.get(i);
            mShowingOptional.add(role);
        }
        // Each placeholder is built from the security alone, so rows appear before any quote
        // arrives and are replaced when the 9451 reply is matched.
        List<MPrimaryQuotationResponseRole> originQuoList = new ArrayList<MPrimaryQuotationResponseRole>();
        for (OptionalSecurityRole optionalSecurityRole : mShowingOptional) {
            MPrimaryQuotationResponseRole primaryRole = new MPrimaryQuotationResponseRole(optionalSecurityRole);
            originQuoList.add(primaryRole);
        }
        quotationList.addAll(originQuoList);
        // 左边自选刷新
        mLeftAdapter.addData(mShowingOptional);
        mLeftAdapter.notifyDataSetChanged();

        requestPrimaryRole();
    }

    /**
     * Joins exchange code and security code for every shown security into one string, so a single
     * request covers the whole list.
     */
    private void requestPrimaryRole() {
        String str = "";
        for (OptionalSecurityRole role : mShowingOptional) {
            str += role.getExchangeCode() + "" + role.getSecurityCode() + "";
        }
        MQuotationRequestRole mqrr = new MQuotationRequestRole(str);
        Api.queryMPrimaryQuotationResponseRole(mqrr, this);
    }

    /**
     * 请求指数行情
     */
    private MQuotationRequestRole mQuotationRequestRole;

    /**
     * Clears first and sets indexQuerying so the next 9451 reply is handled as index data rather
     * than as a first watch-list reply; the request object is kept for unsubscribing in
     * onOptionalPause.
     */
    private void queryPrimaryQuotation() {
        first = false;
        indexQuerying = true;
        String str = "";
        str += "" + "";
        str += "" + "";
        str += "" + "";
        mQuotationRequestRole = new MQuotationRequestRole(str);
        Api.queryMPrimaryQuotationResponseRole(mQuotationRequestRole, this);
    }

    /**
     * 订阅自选及指数行情
     */
    private void subscribePrimary() {
        // Same per-security string as requestPrimaryRole, with the fixed index part appended, so
        // one subscription covers both the list and the indices.
        String str = "";
        for (OptionalSecurityRole role : mShowingOptional) {
            str += role.getExchangeCode() + "" + role.getSecurityCode() + "";
        }
        str += "" + "";
        str += "" + "";
        str += "" + "";
        MQuotationRequestRole mqrr = new MQuotationRequestRole(str);
        Api.subscribePrimaryQuotation(mqrr, this);
    }

    /**
     * Covers only the shown securities; the index request is unsubscribed separately through
     * mQuotationRequestRole in onOptionalPause.
     */
    private void unsubscribePrimary() {
        String str = "";
        for (OptionalSecurityRole role : mShowingOptional) {
            str += role.getExchangeCode() + "" + role.getSecurityCode() + "";
        }
        MQuotationRequestRole mqrr = new MQuotationRequestRole(str);
        Api.unsubscribePrimaryQuotation(mqrr, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataReceive(int reqFun, SolvirenHeadRole role) {
        List<MPrimaryQuotationResponseRole> unpackedRoles;
        switch (reqFun) {
            // Code 9410 data is passed to refreshData unchanged, without matching against
            // mShowingOptional.
            case 9410:
                List<MPrimaryQuotationResponseRole> deepQuoList = PackageUtils
                        .unpackQuotationResponseData(mAct, role, new MPrimaryQuotationResponseRole());
                if (deepQuoList == null) {
                    return;
                }
                mAdapter.refreshData(deepQuoList);
                break;

            // Code 9451 replies answer both the list request and the index request, and the
            // matching below runs for both kinds.
            case 9451:
                List<MPrimaryQuotationResponseRole> quoList = PackageUtils.unpackQuotationResponseData(mAct, role,
                        new MPrimaryQuotationResponseRole());
                if (quoList == null) {
                    return;
                }
                List<MPrimaryQuotationResponseRole> data = new ArrayList<MPrimaryQuotationResponseRole>();
                // Keeps the shown order and takes each quote whose security code and exchange code
                // both match; a shown security with no matching quote gets no row in data.
                for (OptionalSecurityRole optionalSecurityRole : mShowingOptional) {
                    MPrimaryQuotationResponseRole primaryRole = new MPrimaryQuotationResponseRole(optionalSecurityRole);
                    for (MPrimaryQuotationResponseRole quotationRole : quoList) {
                        if (primaryRole.getSecurityCode()
                                .equals(quotationRole.getSecurityCode())
                                && primaryRole.getExchangeCode()
                                .equals(quotationRole.getExchangeCode())) {
                            primaryRole = quotationRole;
                            // Every matched quote gets the same quantity unit of 100.0 before it
                            // is displayed.
                            primaryRole.setQtyUnitValue(100.0);
                            data.add(primaryRole);
                            break;
                        }
                    }
                }
                mAdapter.refreshData(data);
                // First reply after a resume: index quotes are requested next, so the following
                // 9451 reply reaches the branch below.
                if (first) {
                    queryPrimaryQuotation();
                } else if (indexQuerying) {
                    //更新指数数据
                    indexQuerying = false;
                    // The reply is unpacked a second time so the index grid gets its own list,
                    // separate from the objects already placed in data.
                    unpackedRoles = PackageUtils.unpackQuotationResponseData(
                            mAct, role, new MPrimaryQuotationResponseRole());
                    if (unpackedRoles != null && unpackedRoles.size() > 0) {
                        mIndexAdapter.setPrimaryData(unpackedRoles, -1);
                        // Subscribes only after index data has arrived, so the subscription string
                        // is built once the visible list is settled.
                        subscribePrimary();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel_sort:// 取消排序
                // Clears the column's sort state and restores the name header; requestData then
                // rebuilds the rows from mShowingOptional in stored order and requests quotes
                // again.
                mCheckedBox.setSortToNo();
                mTvCancelSort.setVisibility(View.GONE);
                mTvNameCode.setVisibility(View.VISIBLE);
                requestData();
                break;
            case R.id.rl_no_optional:
                Intent intent = new Intent(mAct, SecuritySearchActivity.class);
                // Started for a result under the shared request code.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), QuotationDetailActivity.class);
        // Position is resolved through the left adapter even when the right list was tapped, which
        // relies on doSort keeping both lists in the same order.
        OptionalSecurityRole optionalSecurityRole = (OptionalSecurityRole) mLeftAdapter.getItem(position);
        SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole();
        role.setSecurityCode(optionalSecurityRole.getSecurityCode());
        role.setSecurityName(optionalSecurityRole.getSecurityName());
        role.setExchangeCode(optionalSecurityRole.getExchangeCode());
        intent.putExtra("role", role);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optional_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.optional_edit:
                Intent intent = new Intent(mAct, OptionalEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sort(SortCheckBox sortCheckBox) {
        // Choosing a different column resets the old one, then stores the new box so cancel and
        // pause know which one to reset.
        if (sortCheckBox != mCheckedBox) {
            if (mCheckedBox != null) {
                mCheckedBox.setSortToNo();
            }
            mCheckedBox = sortCheckBox;
        }
        Sort sort = sortCheckBox.getSort();
        // A box that returns to NO only updates its own state; the rows keep their current order
        // until cancel or reload.
        if (sort != Sort.NO) {
            if (mTvCancelSort.getVisibility() == View.GONE) {
                mTvCancelSort.setVisibility(View.VISIBLE);
                mTvNameCode.setVisibility(View.GONE);
            }
            doSort(sort, sortCheckBox);
        }
    }

    /**
     * 排序
     *
     * @param sort          行情数据排序规则
     * @param sortCheckBox
     */
    private void doSort(Sort sort, SortCheckBox sortCheckBox) {
        // Every case sorts mAdapter's data in place with the ArcSort comparator for DES and the
        // plain one otherwise, then reorders the left list to the same order and redraws.
        switch (sortCheckBox.getId()) {
            case R.id.cb_latest_price:// 最新价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getZxjArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getZxjSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_zd:// 涨跌
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getZdArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getZdSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_zdf:// 涨跌%
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getZdfArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getZdfSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_buy_price:// 买入价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getBuyPriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getBuyPriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_buy_qty:// 买入量
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getBuyQtyArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getBuyQtySort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_sell_price:// 卖出价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getSellPriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getSellPriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_sell_qty:// 卖出量
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getSellQtyArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getSellQtySort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_open_price:// 开盘价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getOpenPriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getOpenPriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_highest_price:// 最高价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getHighestPriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getHighestPriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_lowest_price:// 最低价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getLowestPriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getLowestPriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_match_num:// 成交量
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getMatchQtyArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getMatchQtySort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_match_amt:// 成交额
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getMatchAmtArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getMatchAmtSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_close_price:// 收盘价
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getClosePriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getClosePriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_zs:// 昨收
                if (sort == Sort.DES) {
                    Collections.sort(mAdapter.getData(), sortUtils.getPrevClosePriceArcSort());
                } else {
                    Collections.sort(mAdapter.getData(), sortUtils.getPrevClosePriceSort());
                }
                mLeftAdapter.sort(mAdapter.getData());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when onFragmentVisibleChange has already resumed this page, then marks
        // the subscription as active.
        if (!subscription) {
            onOptionalResume();
        }
        subscription = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(getTag(), "");
        // The flag is cleared before pausing so the next onResume or visibility change reloads and
        // subscribes again.
        subscription = false;
        onOptionalPause();
    }


    /**
     * True until the first 9451 reply after a resume, which then starts the index request.
     */
    boolean first = true;
    boolean indexQuerying = false;// 指数行情请求未回复
    /**
     * True while this page holds live subscriptions; onResume, onPause and onFragmentVisibleChange
     * use it so resume and pause are not doubled.
     */
    boolean subscription = false;

    public void onOptionalResume() {
        // Posted to run after layout, so both scroll views return to their left edge together.
        mHorsvTitle.post(new Runnable() {
            @Override
            public void run() {
                mHorsvTitle.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });
        mHorsvContent.post(new Runnable() {
            @Override
            public void run() {
                mHorsvContent.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });
        mOptionalList = mDbHelper.getAllOptional();
        if (mOptionalList.size() == 0) {
            mRlNoOptional.setVisibility(View.VISIBLE);
        } else {
            mRlNoOptional.setVisibility(View.GONE);
        }
        // Dropping the shown list makes requestData rebuild it from the fresh database read,
        // picking up entries added or removed elsewhere.
        mShowingOptional = null;
        mPageRole.reset();
        requestData();
    }

    public void onOptionalPause() {
        // Resetting first means the next resume requests index data again after its first list
        // reply.
        first = true;
        if (mCheckedBox != null)
            mCheckedBox.setSortToNo();
        mTvCancelSort.setVisibility(View.GONE);
        mTvNameCode.setVisibility(View.VISIBLE);
        unsubscribePrimary();
        // Null until queryPrimaryQuotation has run once, so no index unsubscribe is sent before
        // any index request.
        if (mQuotationRequestRole != null) {
            Api.unsubscribePrimaryQuotation(mQuotationRequestRole, this);
        }
    }

    /**
     * Compares now with today at 15:00 on the device clock; at 14:59 it returns false and at 15:30
     * it returns true, and the result is fixed into the quote adapter when initView builds it.
     */
    public boolean isClosed() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, so the cut-off falls within the
        // 15:00 minute rather than exactly at 15:00:00.
        calendar1.set(Calendar.HOUR_OF_DAY, 15);
        calendar1.set(Calendar.MINUTE, 0);
        return calendar.after(calendar1);
    }
}
