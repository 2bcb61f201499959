/*
 * Shows a paged list of investment plans and lets the user narrow it by status, by all-or-mine
 * scope, and by type, cycle and sort choices picked from popups. Each UI callback first writes the
 * request state: projectState, queryScope, planType and planLimit in fields, and page number and
 * sort order in the inherited mPageRole. It then calls requestData, which sends request 681009 and
 * passes the returned page to the inherited list machinery from a Handler. A four-page
 * auto-cycling banner shows the profit/loss and yield figures that getCommissionStatics fetches
 * with request 671005. onResume reruns both requests, so the list and banner refresh each time the
 * fragment returns.
 */
package com.ixterix.hxzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.adapter.common.InvestEndAdapter;
import com.ixterix.hxzt.adapter.common.InvestRunningAdapter;
import com.ixterix.hxzt.adapter.common.InvestWaitAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M665001RequestRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M665003ResponseRole;
import com.ixterix.hxzt.bean.common.M671005ResponseRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.InvestDetailActivity;
import com.ixterix.hxzt.ui.InvestDetailToEndActivity;
import com.ixterix.hxzt.ui.InvestDetailToRunningActivity;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.RulesActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.CycleVerticalViewPager;
import com.ixterix.hxzt.widget.CycleViewPagerAdapter;
import com.ixterix.hxzt.widget.PopupTranslucentView;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * Relies on fields inherited from ListBaseFragment (mAdapter, mListView, mSwipeRefreshLayout,
 * mPageRole, mState, mAct, mToolbar). The fragment itself is registered as the list's scroll
 * listener, the refresh listener and the filter buttons' click listener.
 */
public class InvestFragment extends ListBaseFragment {

    private RadioGroup mRgInvestStatus;
    private TextView mTvInvestHint;
    private TextView mTvInvestHint2;
    private View mViewLineOne;
    private View mViewLineTwo;
    private RadioGroup mRgInvestFilter;
    private RadioGroup mRgInvestTtitle;
    private RadioButton mRbInvestTotal;
    private RadioButton mRInvsetPlanningCycle;
    private RadioButton mRInvestValueRanking;
    private RadioButton mRbInvest, mRbInvestMy;
    private View mViewOne, mViewTwo;
    private View mViewLineFour;
    private View rlLine;
    private TextView mTvInvestHint3, mTvInvestHint4;
    private LinearLayout mLlInvestStatus;

    /**
     * Scope sent with every list request: "" for all plans and "1" for the user's own. Only the
     * title group and setCurrentTab change it.
     */
    private String        queryScope           = "";
    /**
     * Status code sent with every list request: "0" for waiting, "1" for running and "2" for
     * ended, set by the status radio group.
     */
    private String        projectState         = "0";
    /**
     * Type filter sent with every list request. "" means no type filter. Otherwise it holds
     * getPlanType() of the typeList entry picked in the type popup.
     */
    private String        planType             = "";
    /**
     * Zero means no cycle filter. Otherwise it holds getPlanLimit() of the limitList entry picked
     * in the cycle popup.
     */
    private Integer       planLimit            = 0;                                             //查询期限产品

    private View          mView;
    /**
     * Holds "invest" or "Myinvest". It is also passed to the detail screens as the "type" extra.
     */
    private String        type                 = "invest";                                      // 标记原始状态
    /**
     * Holds the value of type captured when the latest request was sent, so the response handler
     * can tell whether the scope has changed since then.
     */
    private String        typeTemp             = "invest";                                      // 标记更改状态
    /**
     * Reloaded from DBHelper each time the cycle popup opens. PlanningCycleOnclickListener maps a
     * button id i+1 back to index i of this list.
     */
    private List<M665003ResponseRole> limitList;
    /**
     * Reloaded from DBHelper each time the type popup opens. TotalOnclickListener maps a button id
     * i+1 back to index i of this list.
     */
    private List<M665002ResponseRole> typeList;
    private CycleVerticalViewPager vpAdvertisement;
    private LinearLayout mLlInvestFilter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later onCreateView calls reuse it without inflating
        // again or calling initView again. Listeners and field state therefore survive view
        // recreation.
        if(mView == null) {
            mView = inflater.inflate(R.layout.fragment_invest, container, false);
            mAct = getActivity();
            initView(mView);

            NGTUtils.initAfterSetContentView(mAct, mToolbar);
        }
        // A View can have only one parent. The cached view is detached from its old container so
        // the new container can add it without an IllegalStateException.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if(parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void requestData() {
        // Records the scope this request is for. The handler compares it with type so it can drop
        // a page fetched under a scope the user has since left.
        typeTemp = type;
        savePage--;

        M681009ResponseRole role = new M681009ResponseRole();
        // A no-argument Handler binds to the Looper of the thread that creates it. Every caller
        // here runs on the UI thread, so handleMessage can update the list and views directly.
        Handler respHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                ResultPackage rPack = (ResultPackage) msg.obj;
                rPack.getMessage();
                Log.e("@@@@@", "获取到数据");
                // Only a result with what == 0 updates the list. Any other result ends the loading
                // state and shows the server text, as getCommissionStatics does.
                if(msg.what == 0 && typeTemp.equals(type) ) {

                    // The response wraps the page in an MBaseWidthPageRole, and its result object
                    // is the list of M681009ResponseRole rows.
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) rPack.getResultObject();
                    List<M681009ResponseRole> list = (List<M681009ResponseRole>) pageRole.getResultObject();
                    for (M681009ResponseRole item : list) {
                        Log.e( "@@@@@",item.getIsSubscribe());
                    }
                    // Hands the page to the inherited adapter logic, then ends the refresh spinner
                    // and resets mState so the next scroll or refresh can load again.
                    executeOnLoadDataSuccess(list);
                    setSwipeRefreshLoadedState();
                    mState = 0;
                } else if(msg.what != 0) {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(rPack.getMessage());
                }
            }
        };
        // Filters are read from the fields at call time, in the order projectState, queryScope,
        // planType, planLimit. Page number and sort order come from mPageRole. Callers must
        // therefore set these values before calling requestData.
        Api.requestWithRole(681009, role, respHandler, mPageRole, new M665001RequestRole(projectState, queryScope,planType,planLimit));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // initView is only ever called with mView, so lookups through view and through mView
        // search the same tree.
        vpAdvertisement = (CycleVerticalViewPager) view.findViewById(R.id.vp_advertisement);
        mLlInvestFilter = (LinearLayout) mView.findViewById(R.id.ll_invest_filter);
        mLlInvestStatus = (LinearLayout) mView.findViewById(R.id.ll_invest_status);
        mRgInvestTtitle = (RadioGroup) mView.findViewById(R.id.rg_investTitle);
        mRbInvest = (RadioButton) mView.findViewById(R.id.rb_invest);
        mRbInvestMy = (RadioButton) mView.findViewById(R.id.rb_invest_my);
        mViewOne = mView.findViewById(R.id.view_titleOne);
        mViewTwo = mView.findViewById(R.id.view_titleTwo);
        mListView = (ListView) view.findViewById(R.id.lv_fragment_invest);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mRgInvestStatus = (RadioGroup) view.findViewById(R.id.rg_invest_status);
        mRgInvestFilter = (RadioGroup) view.findViewById(R.id.rg_invest_filter);
        mRbInvestTotal = (RadioButton) view.findViewById(R.id.rb_invest_total);
        mRInvsetPlanningCycle = (RadioButton) view.findViewById(R.id.rb_invest_planning_cycle);
        mRInvestValueRanking = (RadioButton) view.findViewById(R.id.rb_invest_value_ranking);
        rlLine = view.findViewById(R.id.rl_invest_line);

        mViewLineOne = view.findViewById(R.id.view_invest_one);
        mViewLineTwo = view.findViewById(R.id.view_invest_two);
        mViewLineFour = view.findViewById(R.id.view_invest_four);
        // The starting adapter matches the default status of waiting, which is projectState "0".
        mAdapter = new InvestWaitAdapter(mAct, true);
        mListView.setAdapter(mAdapter);

        //默认在待投资界面
        mRgInvestStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.rb_invest_wait: {
                        mAdapter = new InvestWaitAdapter(mAct, true);
                        projectState = "0";
                        visibleOne();
                    }
                    break;
                    case R.id.rb_invest_running: {
                        mAdapter = new InvestRunningAdapter(mAct);
                        projectState = "1";
                        visibleTwo();
                    }
                    break;
                    case R.id.rb_invest_end://已结束
                    {
                        mAdapter = new InvestEndAdapter(mAct);
                        projectState = "2";
                        visibleFour();
                    }
                    break;

                    default:
                        break;
                }
                // The new status must start from page 1. Otherwise the page number left from
                // earlier scrolling would carry into the new query.
                mPageRole.setPageNO(1);
                mListView.setAdapter(mAdapter);
                // type is checked rather than queryScope. Both change together in the title
                // listener and in setCurrentTab, so either one marks the "mine" scope.
                if (!NGTUtils.isLogin(getActivity()) && type.equals("Myinvest")) {
                    executeOnLoadDataSuccess(new ArrayList<M681009ResponseRole>());
                    setSwipeRefreshLoadedState();
                    UiTools.showToast("请先登录");
                    return;
                }
                requestData();
            }
        });
        // This group only moves the underline under the tapped filter tab. The filtering itself
        // happens through the popups opened by onClick.
        mRgInvestFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.rb_invest_total:
                        visibleOne();
                        break;
                    case R.id.rb_invest_planning_cycle:
                        visibleTwo();
                        break;
                    case R.id.rb_invest_value_ranking:
                        visibleFour();
                        break;

                    default:
                        break;
                }
            }
        });
        // Positions at or past the adapter's data size are ignored, so the cast and get below only
        // ever see real data rows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position < mAdapter.getDataSize()) {
                    if(NGTUtils.isLogin(getActivity())) {
                        Intent intent = new Intent();
                        //设置显示详情的activity
                        switch (mRgInvestStatus.getCheckedRadioButtonId()) {
                            case R.id.rb_invest_wait: {
                                intent.setClass(mAct, InvestDetailActivity.class);
                            }
                            break;
                            case R.id.rb_invest_running: {
                                intent.setClass(mAct, InvestDetailToRunningActivity.class);
                            }
                            break;
                            case R.id.rb_invest_end:// 已结束
                            {
                                intent.setClass(mAct, InvestDetailToEndActivity.class);
                            }
                            break;
                            default:
                                break;
                        }
                        //传递type
                        intent.putExtra("type", type);
                        //传递某一个计划的里面的数据
                        M681009ResponseRole role = (M681009ResponseRole) mAdapter.getData().get(position);
                        intent.putExtra("role", role);
                        mAct.startActivity(intent);
                    } else {
                        mAct.startActivity(new Intent(mAct, LoginActivity.class));
                        UiTools.showToast("请先登录");
                    }
                }
            }
        });
        // Tapping any of the three filter tabs reaches this fragment's onClick, which opens the
        // matching popup.
        mRbInvestTotal.setOnClickListener(this);
        mRInvsetPlanningCycle.setOnClickListener(this);
        mRInvestValueRanking.setOnClickListener(this);
        //全部 我的 点击
        mRgInvestTtitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page is reset before either branch, so switching scope always starts from
                // page 1, including the logged-out "mine" case.
                mPageRole.setPageNO(1);
                switch (checkedId) {
                    case R.id.rb_invest: {// 全部
                        mViewOne.setVisibility(View.VISIBLE);
                        mViewTwo.setVisibility(View.INVISIBLE);
                        type = "invest";
                        queryScope = "";
                        requestData();
                    }
                    break;
                    case R.id.rb_invest_my: {// 我的
                        mViewOne.setVisibility(View.INVISIBLE);
                        mViewTwo.setVisibility(View.VISIBLE);
                        type = "Myinvest";
                        queryScope = "1";

                        if(!NGTUtils.isLogin(getActivity())) {
                            executeOnLoadDataSuccess(new ArrayList<M681009ResponseRole>());
                            setSwipeRefreshLoadedState();
                            UiTools.showToast("请先登录");
                            return;
                        }
                        requestData();
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // The pages alternate between layout two and layout one (zero, one, two, three). Pages one
        // and three show the profit/loss text, and pages zero and two show the yield text, as set
        // in getCommissionStatics.
        List<View> viewList = new ArrayList<View>();
        LayoutInflater layoutInflater = LayoutInflater.from(mAct);
        View viewZero = layoutInflater.inflate(R.layout.item_vp_advertisement_two,
                null);
        View viewOne = layoutInflater.inflate(R.layout.item_vp_advertisement_one, null);
        View viewTwo = layoutInflater.inflate(R.layout.item_vp_advertisement_two,
                null);
        View viewThree = layoutInflater.inflate(R.layout.item_vp_advertisement_one,
                null);
        viewList.add(viewZero);
        viewList.add(viewOne);
        viewList.add(viewTwo);
        viewList.add(viewThree);
        mTvInvestHint = (TextView) viewOne.findViewById(R.id.tv_invest_hint);
        mTvInvestHint2 = (TextView) viewThree.findViewById(R.id.tv_invest_hint);
        mTvInvestHint3 = (TextView) viewZero.findViewById(R.id.tv_invest_hint);
        mTvInvestHint4 = (TextView) viewTwo.findViewById(R.id.tv_invest_hint);
        vpAdvertisement.setAdapter(
                new CycleViewPagerAdapter(viewList, mAct));
        // The banner advances every 3000 ms once startTask is called.
        vpAdvertisement.setAutoPalyTime(3000L);
        vpAdvertisement.startTask();
    }

    /**
     * Index 1 selects all plans and index 2 selects the user's own. Any other index does nothing.
     * Checking a button that was not already checked also fires the title group's listener, which
     * sets the same fields and calls requestData as well.
     */
    public void setCurrentTab(int index) {
        switch (index) {
            case 1:
                mRbInvest.setChecked(true);
                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.INVISIBLE);
                type = "invest";
                queryScope = "";
                requestData();
                break;
            case 2:
                mRbInvestMy.setChecked(true);
                mViewOne.setVisibility(View.INVISIBLE);
                mViewTwo.setVisibility(View.VISIBLE);
                type = "Myinvest";
                queryScope = "1";

                if(!NGTUtils.isLogin(getActivity())) {
                    executeOnLoadDataSuccess(new ArrayList<M681009ResponseRole>());
                    setSwipeRefreshLoadedState();
                    UiTools.showToast("请先登录");
                    return;
                }
                requestData();
                break;

            default:
                break;
        }
    }

    /**
     * Each filter tab opens a popup built from its own layout. The popup's option listener is
     * chosen from the tab's id in createPopupWindow.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rb_invest_total:
                createPopupWindow(mRbInvestTotal, R.layout.popupwindow_invest_filter);
                break;
            case R.id.rb_invest_planning_cycle:
                createPopupWindow(mRInvsetPlanningCycle, R.layout.popupwindow_invest_filter_cycle);
                break;
            case  R.id.rb_invest_value_ranking:
                createPopupWindow(mRInvestValueRanking, R.layout.popupwindow_invest_filter_lucre_ranking);
                break;
        }
    }

    /**
     * 设置第一个选项选中的效果.
     */
    private void setCheckOne() {
        mPageRole.setPageNO(1);
        requestData();
    }

    /**
     * 设置第二个选项选中的效果.
     */
    private void setCheckTwo() {
        mRInvestValueRanking.setText(NGTUtils.getStrResource(R.string.invest_value_ranking));
        mPageRole.setPageNO(1);
        requestData();
    }

    /**
     * 设置第三个选项选中的效果.
     */
    private void setCheckThree() {
        mPageRole.setPageNO(1);
        requestData();
    }

    /**
     * 设置第4个选项选中的效果.
     */
    private void setCheckFour() {
        mPageRole.setPageNO(1);
        requestData();
    }

    /**
     * The status group and the filter group both use these three helpers to show exactly one
     * underline: one, two or four.
     */
    private void visibleOne() {
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineFour.setVisibility(View.INVISIBLE);
    }

    private void visibleTwo() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);
        mViewLineFour.setVisibility(View.INVISIBLE);
    }

    private void visibleFour() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineFour.setVisibility(View.VISIBLE);
    }

    /**
     * 筛选条件的PopupWindow.
     */
    @SuppressWarnings("deprecation")
    private void createPopupWindow(RadioButton mCheckedRB, int mResource) {
        View convertView = LayoutInflater.from(getContext()).inflate(mResource,
                null);
        PopupTranslucentView popupWindow = new PopupTranslucentView(mAct);
        popupWindow.setContentView(convertView);
        RadioGroup rgPopupInvest = (RadioGroup) convertView.findViewById(R.id.rg_popup_invest);
        View vi = new View(mAct);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        vi.setBackgroundResource(R.color.gray_line);
        vi.setLayoutParams(param);

        RadioButton noLimit = new RadioButton(mAct);
        noLimit.setButtonDrawable(R.drawable.selector_notice_rb);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The side margin is 8 dp converted to pixels for this screen, while the padding of 10 is
        // in raw pixels.
        int lr = UiTools.dip2px(mAct, 8.0F);
        param2.setMargins(lr, 0, lr, 0);

        noLimit.setLayoutParams(param2);
        noLimit.setPadding(10, 10, 10, 10);

        noLimit.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable),
                ContextCompat.getColor(mAct, R.color.red_title)));
        noLimit.setText("不限");
        noLimit.setChecked(true);
        // Id 0 is how TotalOnclickListener and PlanningCycleOnclickListener recognise the no-limit
        // choice and clear their filter.
        noLimit.setId(0);
        if (mResource == R.layout.popupwindow_invest_filter) {
            rgPopupInvest.removeAllViews();
            rgPopupInvest.addView(noLimit);
            rgPopupInvest.addView(vi);

                // A null result from the database becomes an empty list, so the popup then offers
                // only the no-limit option.
                typeList = DBHelper.getHelper(mAct).getProType();
            if (typeList == null) {
                typeList = new ArrayList<>();
            }

            for (int i = 0; i < typeList.size(); i++) {
                RadioButton rb = new RadioButton(mAct);
                rb.setButtonDrawable(R.drawable.selector_notice_rb);

                rb.setLayoutParams(param2);
                rb.setPadding(10, 10, 10, 10);

                rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable),
                        ContextCompat.getColor(mAct, R.color.red_title)));

                rb.setText(typeList.get(i).getPlanTypeName());
                // Example: the third type (i = 2) gets id 3, and TotalOnclickListener maps id 3
                // back to typeList.get(2).
                rb.setId(i + 1);
                rgPopupInvest.addView(rb);

                vi = new View(mAct);
                vi.setBackgroundResource(R.color.gray_line);
                vi.setLayoutParams(param);
                rgPopupInvest.addView(vi);
            }
        } else if (mResource == R.layout.popupwindow_invest_filter_cycle) {
            rgPopupInvest.removeAllViews();
            rgPopupInvest.addView(noLimit);
            rgPopupInvest.addView(vi);

            limitList = DBHelper.getHelper(mAct).getProLimit();
            if (limitList == null) {
                limitList = new ArrayList<>();
            }
            for (int i = 0; i < limitList.size(); i++) {
                RadioButton rb = new RadioButton(mAct);
                rb.setButtonDrawable(R.drawable.selector_notice_rb);

                rb.setLayoutParams(param2);
                rb.setPadding(10, 10, 10, 10);

                rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable),
                        ContextCompat.getColor(mAct, R.color.red_title)));

                rb.setText(limitList.get(i).getPlanLimitName());
                rb.setId(i + 1);
                rgPopupInvest.addView(rb);

                vi = new View(mAct);
                vi.setBackgroundResource(R.color.gray_line);
                vi.setLayoutParams(param);
                rgPopupInvest.addView(vi);
            }

        }

        // Steps by 2 to skip the divider after each button. Example: with two types the children
        // are button 0, divider, button 1, divider, button 2, divider, so indexes 0, 2 and 4 are
        // visited.
        for (int i = 0; i < rgPopupInvest.getChildCount(); i += 2) {
            RadioButton mRadioButton = (RadioButton) rgPopupInvest.getChildAt(i);
            // The option listeners copy the picked option's text onto the tab button. Reopening
            // the popup therefore re-checks the option whose text matches the tab's current label.
            if (mRadioButton.getText().toString()
                    .equals(mCheckedRB.getText().toString())) {
                mRadioButton.setChecked(true);
            }
            switch(mCheckedRB.getId()) {
                case R.id.rb_invest_total:
                    mRadioButton.setOnClickListener(new TotalOnclickListener(mCheckedRB, popupWindow));
                    break;
                case R.id.rb_invest_planning_cycle:
                    mRadioButton.setOnClickListener(new PlanningCycleOnclickListener(mCheckedRB, popupWindow));
                    break;
                case R.id.rb_invest_value_ranking:
                    mRadioButton.setOnClickListener(new ValueRankingOnclickListener(mCheckedRB, popupWindow));
                    break;
            }
        }
        // Touching outside the popup closes it, and it is anchored just below rlLine.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsViewDown(rlLine, 0, 0);
    }

    /**
     * Holds the type tab button and the open popup so any option can relabel the tab and close the
     * popup. Id 0 clears planType. Any other id i+1 picks typeList entry i. It then reloads from
     * page 1.
     */
    class TotalOnclickListener implements View.OnClickListener {
        private RadioButton  mCheckedRB;
        private PopupWindow popupWindow;

        public TotalOnclickListener(RadioButton mCheckedRB, PopupWindow popupWindow) {
            super();
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == 0) {
                mCheckedRB.setText(R.string.invest_target_type);
                planType = "";
            }else{
                // Reads typeList as loaded when this popup opened. A button id with no matching
                // index leaves the label and planType unchanged but still reloads.
                for (int i = 0; i < typeList.size(); i++) {
                    if (v.getId() == i + 1) {
                        mCheckedRB.setText(((RadioButton) v).getText().toString());
                        planType = typeList.get(i).getPlanType();
                    }
                }
            }
            setCheckOne();
            popupWindow.dismiss();
        }
    }

    /**
     * Works like TotalOnclickListener for the cycle tab. Id 0 sets planLimit to zero, meaning no
     * limit, and id i+1 takes limitList entry i, then it reloads from page 1.
     */
    class PlanningCycleOnclickListener implements View.OnClickListener {
        private RadioButton  mCheckedRB;
        private PopupWindow popupWindow;
        public PlanningCycleOnclickListener(RadioButton mCheckedRB, PopupWindow popupWindow) {
            super();
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == 0) {
                mCheckedRB.setText(R.string.invest_planning_cycle);
                planLimit = 0;
            }else{
                for (int i = 0; i < limitList.size(); i++) {
                    if (v.getId() == i + 1) {
                        mCheckedRB.setText(((RadioButton) v).getText().toString());
                        planLimit = limitList.get(i).getPlanLimit();
                    }
                }
            }
            setCheckThree();
            popupWindow.dismiss();
        }
    }

        /**
         * Sorts by yield. Example: with the waiting status selected, high to low sets
         * "planTargetYieldRate desc". Under running or ended it sets "planCurrYieldRate desc".
         */
        class LucreRankingOnclickListener implements View.OnClickListener {
        private RadioButton  mCheckedRB;
        private PopupWindow popupWindow;

        public LucreRankingOnclickListener(RadioButton mCheckedRB, PopupWindow popupWindow) {
            super();
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rb_popup_invest_azonic:
                    mCheckedRB.setText(R.string.invest_lucre_ranking);
                    mPageRole.setOrderByExpress("");
                    break;

                case R.id.rb_popup_invest_lucre_higt_to_low:
                    mCheckedRB.setText(((RadioButton)v).getText().toString());
                    if (mRgInvestStatus.getCheckedRadioButtonId() == R.id.rb_invest_wait) {
                        mPageRole.setOrderByExpress("planTargetYieldRate desc");
                    }else{
                        mPageRole.setOrderByExpress("planCurrYieldRate desc");
                    }

                    break;

                case R.id.rb_popup_invest_lucre_low_to_higt:
                    mCheckedRB.setText(((RadioButton)v).getText().toString());
                    if (mRgInvestStatus.getCheckedRadioButtonId() == R.id.rb_invest_wait) {
                        mPageRole.setOrderByExpress("planTargetYieldRate asc");
                    }else{
                        mPageRole.setOrderByExpress("planCurrYieldRate asc");
                    }
                    break;
            }
            setCheckTwo();
            popupWindow.dismiss();
        }
    }
    /**
     * Holds the value-ranking tab button and the open popup so each option can relabel the tab and
     * dismiss the popup after reloading.
     */
    class ValueRankingOnclickListener implements View.OnClickListener {
        private RadioButton  mCheckedRB;
        private PopupWindow popupWindow;

        public ValueRankingOnclickListener(RadioButton mCheckedRB, PopupWindow popupWindow) {
            super();
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {

            // The azonic option clears the sort order. The two other options sort by bullValue.
            // The order stays in mPageRole until another option here replaces it.
            switch (v.getId()) {
                case R.id.rb_popup_invest_azonic:
                    mCheckedRB.setText(R.string.invest_value_ranking);
                    mPageRole.setOrderByExpress("");
                    break;

                case R.id.rb_popup_invest_lucre_higt_to_low:
                    mCheckedRB.setText(((RadioButton)v).getText().toString());
                    mPageRole.setOrderByExpress("bullValue desc");
                    break;

                case R.id.rb_popup_invest_lucre_low_to_higt:
                    mCheckedRB.setText(((RadioButton)v).getText().toString());
                    mPageRole.setOrderByExpress("bullValue asc");
                    break;
            }
            setCheckFour();
            popupWindow.dismiss();
        }
    }

    /**
     * Returns null. The adapters are assigned to mAdapter directly in initView and in the status
     * listener.
     */
    @Override
    protected ListBaseAdapter getListAdapter() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 加载菜单调用选项菜单的资源
        inflater.inflate(R.menu.ruler, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the rules screen with the "type" extra set to 1.
            case R.id.rule:
                Intent intent = new Intent(mAct, RulesActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging restarts at page 1 while any sort order picked in a popup is kept. The status, type
        // and cycle filters are held in fields and are kept.
        mPageRole.setPageNO(1);
        // The list and the banner statistics use separate requests and handlers, so either may
        // finish first and neither waits for the other.
        requestData();
        getCommissionStatics();
    }

    /**
     * Fetches the user's statistics with request 671005 and an empty ReserveParameterRole. On
     * success it fills the four banner hints. On failure it shows the server message as a toast
     * and leaves the hints unchanged.
     */
    public void getCommissionStatics() {
        final Handler respHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                ResultPackage rPack = (ResultPackage) msg.obj;
                String mstr = rPack.getMessage();
                if(msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) rPack.getResultObject();
                    M671005ResponseRole response = (M671005ResponseRole) pageRole.getResultObject();

                    // Example: a value that NGTUtils.getNumKb formats as 1,200.00 is shown as
                    // 1,200.00元 on banner pages one and three.
                    String hint = new StringBuilder(String.valueOf(NGTUtils.getNumKb(response.getInvestProfitLoss()))).append("元")
                            .toString();

                    mTvInvestHint.setText(hint);
                    mTvInvestHint2.setText(hint);

                    // The yield is shown exactly as the server sends it, on banner pages zero and
                    // two.
                    String hint2 = response.getAnnualPercentageYield();
                    mTvInvestHint3.setText(hint2);
                    mTvInvestHint4.setText(hint2);

                } else {
                    UiTools.showToast(mstr);
                }

            }
        };
        M671005ResponseRole responseRole = new M671005ResponseRole();
        ReserveParameterRole requestRole = new ReserveParameterRole();
        Api.requestWithRole(671005, responseRole, respHandler, requestRole);
    }
}
