/*
 * Shows a paged list of plan records in three status tabs, each with its own adapter and detail
 * screen, plus popup filters for plan type, plan cycle and yield order. Every load goes through
 * requestData, which sends request 681009 with a request role built from the four filter fields
 * and with mPageRole, which carries the page number and sort order. A tab change, a popup choice
 * or onResume changes the shared filter state, resets the page to 1 and requests again. onResume
 * loads data only when AppContext holds a reserve parameter role, and applies a tab index left in
 * AppContext once.
 */
package com.ixterix.hxzt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ixterix.hxzt.adapter.common.OperationEndAdapter;
import com.ixterix.hxzt.adapter.common.OperationRunningAdapter;
import com.ixterix.hxzt.adapter.common.OperationWaitAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665001RequestRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M665003ResponseRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.ui.InvestDetailActivity;
import com.ixterix.hxzt.ui.InvestDetailToEndActivity;
import com.ixterix.hxzt.ui.InvestDetailToRunningActivity;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.PopupTranslucentView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * The base class supplies mAct, mToolbar, mListView, mSwipeRefreshLayout, mAdapter, mPageRole,
 * mState and executeOnLoadDataSuccess, and it handles the list's scroll and refresh events, which
 * are routed here by initView.
 */
public class OperationFragment extends ListBaseFragment {
    /**
     * Inflated once and kept across view recreations, so the widgets and listeners set up in
     * initView survive when the fragment's view is rebuilt.
     */
    private View mView;

    private RadioButton mRbOperationWin;
    private RadioButton mROperationLucreRanking;
    private RadioButton mROperationPlanningCycle;

    private RadioButton mRbWait;
    private RadioButton mRbRunning;

    private RadioGroup mRgOperationFilter;
    private RadioGroup mRgOperationStatus;

    // 列表过滤请求参数
    private String queryScope = "0";
    /**
     * Set by the status tab listener: "0" for the wait tab, "1" for running, "2" for ended.
     */
    private String projectState = "0";
    /**
     * Empty string means no type filter. It is set back to empty when the type popup's "不限" option
     * (id 0) is picked.
     */
    private String planType = "";
    /**
     * Zero means no cycle filter, matching the cycle popup's "不限" option.
     */
    private Integer planLimit =0;

    /**
     * Anchor view that every filter popup is shown under.
     */
    private View rlLine;
    /**
     * The three line views act as an indicator under the status tabs. The visibleOne, visibleTwo
     * and visibleThree methods show exactly one of them.
     */
    private View mViewLineOne;
    private View mViewLineTwo;
    private View mViewLineThree;

    /**
     * Banner that prompts login or real-name verification. A null value in onResume means the view
     * has not been built yet.
     */
    private LinearLayout mIvLoginBgm;
    private TextView mTvIsLogin;

    //投资统计
    private TextView mTvInvestHint;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mAct = getActivity();
		/*** 使用已经缓存的View */
		if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_operation, container,
                    false);

            initView(mView);
            NGTUtils.initAfterSetContentView(mAct, mToolbar);
        } else {
            // With a cached view, a tab index left in AppContext selects the tab here. It is not
            // cleared here; onResume applies the same index again and then resets it to -1.
            int tabIndex = AppContext.getInstance().getOperationIndex();
            if (tabIndex != -1) {
                switch (tabIndex) {
                    case 0:
                        mRbWait.setChecked(true);
                        break;
                    case 1:
                        mRbRunning.setChecked(true);
                        break;
                }
            }
        }

		/*** 获取缓存View的父组件，如果有则先移除 */
        ViewGroup parent = (ViewGroup) mView.getParent();
        // A view can have only one parent, so the cached view must be detached from the old
        // container before it is returned for reuse.
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void requestData() {
        M681009ResponseRole mRole = new M681009ResponseRole();
        // The handler is created on the calling thread. The result arrives as a message whose obj
        // is a ResultPackage and whose what is the status code.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage rPackage = (ResultPackage) msg.obj;
                rPackage.getMessage();

                // Only what == 0 updates the list. Any other result ends the loading state and
                // shows the server text.
                if (msg.what == 0) {
					/*** 执行成功方法 */
                    MBaseWidthPageRole resRole = (MBaseWidthPageRole) rPackage
                            .getResultObject();
                    List<M681009ResponseRole> records = (List<M681009ResponseRole>) resRole
                            .getResultObject();
                    executeOnLoadDataSuccess(records);
                    setSwipeRefreshLoadedState();
                    // mState is reset in both branches, so a failed load does not leave the
                    // fragment stuck in the loading state.
                    mState = 0;
                } else {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(rPackage.getMessage());
                }
            }
        };
        Log.e("请求计划列表", "projectState=" + projectState + ",queryScope="
                + queryScope + ",planType=" + planType + ",planLimit="
                + planLimit);
        // The current page number and sort order travel in mPageRole, and the filters in a new
        // M665001RequestRole built from the present projectState, queryScope, planType and
        // planLimit values, so changing a field only takes effect on the next call.
        Api.requestWithRole(681009, mRole, handler, mPageRole,
                new M665001RequestRole(projectState, queryScope, planType,
                        planLimit));
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mIvLoginBgm = (LinearLayout) mView.findViewById(R.id.ll_login_bg);
        mTvIsLogin = (TextView) mView.findViewById(R.id.tv_no_login);

        mTvInvestHint = (TextView) mView.findViewById(R.id.tv_invest_hint);
        // The fragment receives both scroll events and pull-to-refresh events, which the base
        // class uses to page and reload.
        mListView = (ListView) mView
                .findViewById(R.id.lv_fragment_operation_list);
        mListView.setOnScrollListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        mRgOperationStatus = (RadioGroup) view
                .findViewById(R.id.rg_operation_status);
        mRgOperationFilter = (RadioGroup) view
                .findViewById(R.id.rg_operation_filter);
        mRbWait = (RadioButton) view.findViewById(R.id.rb_operation_wait);
        mRbRunning = (RadioButton) view
                .findViewById(R.id.rb_operation_running);

        // Starts with the wait adapter. This is replaced right away when the running tab is
        // checked at the end of this method.
        mAdapter = new OperationWaitAdapter(mAct, mRgOperationStatus);
        mListView.setAdapter(mAdapter);

        mRbOperationWin = (RadioButton) view
                .findViewById(R.id.rb_operation_win);
        mROperationLucreRanking = (RadioButton) view
                .findViewById(R.id.rb_operation_lucre_ranking);
        mROperationPlanningCycle = (RadioButton) view
                .findViewById(R.id.rb_operation_planning_cycle);

        rlLine = view.findViewById(R.id.rl_operation_line);
        mViewLineOne = view.findViewById(R.id.view_operation_one);
        mViewLineTwo = view.findViewById(R.id.view_operation_two);
        mViewLineThree = view.findViewById(R.id.view_operation_three);

        // 计划状态切换
        mRgOperationStatus
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab pairs an adapter with a projectState value. The wait adapter
                        // alone also receives the status RadioGroup. Replacing the adapter drops
                        // the old rows, and the request then restarts at page 1 with the new
                        // state.
                        switch (checkedId) {
                            case R.id.rb_operation_wait:
                                visibleOne();
                                mAdapter = new OperationWaitAdapter(mAct, mRgOperationStatus);
                                projectState = "0";
                                break;
                            case R.id.rb_operation_running:
                                visibleTwo();
                                mAdapter = new OperationRunningAdapter(mAct);
                                projectState = "1";
                                break;
                            case R.id.rb_operation_end:// 结束
                                visibleThree();
                                mAdapter = new OperationEndAdapter(mAct);
                                projectState = "2";
                                break;
                        }
                        mListView.setAdapter(mAdapter);
						/*** 设置相关信息 */
                        mPageRole.setPageNO(1);
                        requestData();// 请求后台数据
                    }
                });
		/*** 过滤器点击监听 */
        mRbOperationWin.setOnClickListener(this);
        mROperationLucreRanking.setOnClickListener(this);
        mROperationPlanningCycle.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or beyond the adapter's data count are ignored, so a click on any
                // row that has no record behind it opens nothing.
                if (position < mAdapter.getDataSize()) {
                    Intent mIntent = new Intent();
                    // The detail screen is chosen from the tab checked at click time, which also
                    // decided which adapter produced the record.
                    switch (mRgOperationStatus.getCheckedRadioButtonId()) {
                        case R.id.rb_operation_wait:
                            mIntent.setClass(mAct, InvestDetailActivity.class);
                            break;
                        case R.id.rb_operation_running:
                            mIntent.setClass(mAct, InvestDetailToRunningActivity.class);
                            break;
                        case R.id.rb_operation_end:
                            mIntent.setClass(mAct, InvestDetailToEndActivity.class);
                            break;
                    }
                    mIntent.putExtra("type", "operation");
                    // The clicked record is passed whole under the "role" key, together with
                    // "type" = "operation".
                    M681009ResponseRole mRole = (M681009ResponseRole) mAdapter
                            .getData().get(position);
                    mIntent.putExtra("role", mRole);
                    mAct.startActivity(mIntent);
                }

            }
        });
        // Checking the running tab here fires the status listener, which sets projectState to "1",
        // installs the running adapter and sends the first request.
        mRbRunning.setChecked(true);

    }

    @Override
    public void onClick(View v) {
        // Each filter button opens the same popup routine with its own layout. The button itself
        // is passed so that the popup can read and rewrite its label.
        switch (v.getId()) {
            case R.id.rb_operation_win:
                createPopupWindow(mRbOperationWin,
                        R.layout.popupwindow_invest_filter);
                break;
            case R.id.rb_operation_planning_cycle:
                createPopupWindow(mROperationPlanningCycle,
                        R.layout.popupwindow_invest_filter_cycle);
                break;
            case R.id.rb_operation_lucre_ranking:
                createPopupWindow(mROperationLucreRanking,
                        R.layout.popupwindow_invest_filter_lucre_ranking);
                break;
            default:
                break;
        }
    }

    private void visibleOne() {
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }

    private void visibleTwo() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }

    private void visibleThree() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.VISIBLE);
    }

    /**
     * setCheckOne, setCheckTwo and setCheckThree are identical. Each restarts paging at page 1 and
     * reloads with whatever filters and order are current.
     */
    private void setCheckOne() {
        mPageRole.setPageNO(1);
        requestData();// 请求后台数据
    }

    private void setCheckTwo() {
        mPageRole.setPageNO(1);
        requestData();// 请求后台数据
    }

    private void setCheckThree() {
        mPageRole.setPageNO(1);
        requestData();// 请求后台数据
    }

    /**
     * Filled from the database each time the matching popup opens. The popup listeners index into
     * these lists, so a button id always refers to the list loaded for that popup.
     */
    private List<M665002ResponseRole> typeList;
    private List<M665003ResponseRole> limitList;

    /**
     * 创建下拉筛选菜单
     */
    private void createPopupWindow(RadioButton mCheckedRB, int mResource) {
        // A new popup and a new content view are built on every open, so options always reflect
        // the current database rows.
        View convertView = LayoutInflater.from(getContext()).inflate(
                mResource, null);
        // 创建PopupWindow对象
        PopupTranslucentView popupWindow = new PopupTranslucentView(
                mAct);
        // 设置布局
        popupWindow.setContentView(convertView);
        RadioGroup rgPopupInvest = (RadioGroup) convertView
                .findViewById(R.id.rg_popup_invest);
        View vi = new View(mAct);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 1);
        vi.setBackgroundResource(R.color.gray_line);
        vi.setLayoutParams(param);
        // The "不限" option has id 0, which the type and cycle listeners read as "clear this
        // filter". It starts checked, and it stays checked when the button still shows its default
        // label, because no option text matches that label.
        RadioButton noLimit = new RadioButton(mAct);
        noLimit.setButtonDrawable(R.drawable.selector_notice_rb);
        noLimit.setWidth(500);
        noLimit.setPadding(10, 10, 10, 10);
        noLimit.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable), ContextCompat
                .getColor(mAct, R.color.red_title)));
        noLimit.setText("不限");
        noLimit.setChecked(true);
        noLimit.setId(0);
        // For the type and cycle layouts, the group is rebuilt as option, divider, option,
        // divider. For example, 3 types give 8 children: 不限, line, type1, line, type2, line,
        // type3, line. Type buttons get ids i + 1, so id 2 maps back to typeList.get(1).
        if (mResource == R.layout.popupwindow_invest_filter) {
            rgPopupInvest.removeAllViews();
            rgPopupInvest.addView(noLimit);
            rgPopupInvest.addView(vi);
            typeList = DBHelper.getHelper(mAct).getProType();
            for (int i = 0; i < typeList.size(); i++) {
                RadioButton rb = new RadioButton(mAct);
                rb.setButtonDrawable(R.drawable.selector_notice_rb);
                rb.setWidth(500);
                rb.setPadding(10, 10, 10, 10);
                rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable), ContextCompat
                        .getColor(mAct, R.color.red_title)));
                rb.setText(typeList.get(i).getPlanTypeName());
                rb.setId(i + 1);
                rgPopupInvest.addView(rb);
                vi = new View(mAct);
                vi.setBackgroundResource(R.color.gray_line);
                vi.setLayoutParams(param);
                rgPopupInvest.addView(vi);
            }
        } else if (mResource == R.layout.popupwindow_invest_filter_cycle) {
            // The cycle popup uses the same scheme: id k + 1 stands for limitList.get(k), and the
            // listener later reads its planLimit.
            rgPopupInvest.removeAllViews();
            rgPopupInvest.addView(noLimit);
            rgPopupInvest.addView(vi);
            limitList = DBHelper.getHelper(mAct).getProLimit();
            for (int k = 0; k < limitList.size(); k++) {
                RadioButton rb1 = new RadioButton(mAct);
                rb1.setButtonDrawable(R.drawable.selector_notice_rb);
                rb1.setWidth(500);
                rb1.setPadding(10, 10, 10, 10);
                rb1.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct, R.color.text_lable), ContextCompat
                        .getColor(mAct, R.color.red_title)));
                rb1.setText(limitList.get(k).getPlanLimitName());
                rb1.setId(k + 1);
                rgPopupInvest.addView(rb1);

                View vi1 = new View(mAct);
                vi1.setBackgroundResource(R.color.gray_line);
                vi1.setLayoutParams(param);
                rgPopupInvest.addView(vi1);
            }
        }

        // 选项与分隔线交替排列，只处理选项
        for (int i = 0; i < rgPopupInvest.getChildCount(); i += 2) {
            RadioButton mRadioButton = (RadioButton) rgPopupInvest
                    .getChildAt(i);
            if (mRadioButton.getText().toString()
                    .equals(mCheckedRB.getText().toString())) {
                mRadioButton.setChecked(true);
            }
            // The listener type is picked by which filter button opened the popup. Each listener
            // gets the button and this popup, so it can relabel the button and dismiss the popup.
            switch (mCheckedRB.getId()) {
                case R.id.rb_operation_win:
                    mRadioButton.setOnClickListener(new TotalOnclickListener(
                            mCheckedRB, popupWindow));
                    break;
                case R.id.rb_operation_planning_cycle:
                    mRadioButton
                            .setOnClickListener(new PlanningCycleOnclickListener(
                                    mCheckedRB, popupWindow));
                    break;
                case R.id.rb_operation_lucre_ranking:
                    mRadioButton
                            .setOnClickListener(new LucreRankingOnclickListener(
                                    mCheckedRB, popupWindow));
                    break;
            }
        }
        // Touching outside the popup dismisses it. It is shown below the tab line anchor with no
        // offset.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsViewDown(rlLine, 0, 0);
    }

    /**
     * 收益排行点击监听
     */
    class LucreRankingOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB;
        private PopupWindow popupWindow;

        public LucreRankingOnclickListener(RadioButton mCheckedRB,
                                           PopupWindow popupWindow) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // These ids come from the ranking layout's own buttons, not from the generated ids
            // used by the other popups.
            switch (v.getId()) {
                case R.id.rb_popup_invest_azonic:// 全部
                    mCheckedRB.setText(R.string.invest_lucre_ranking);
                    mPageRole.setOrderByExpress("");
                    break;
                case R.id.rb_popup_invest_lucre_higt_to_low:// 收益高->低
                    mCheckedRB.setText(((RadioButton) v).getText().toString());
                    // The wait tab sorts on the target yield rate and the other tabs on the
                    // current yield rate. The order is fixed when the option is picked, so after a
                    // tab switch the old column stays until the order is picked again.
                    if (mRgOperationStatus.getCheckedRadioButtonId() == R.id.rb_operation_wait) {
                        mPageRole.setOrderByExpress("planTargetYieldRate desc");
                    } else {
                        mPageRole.setOrderByExpress("planCurrYieldRate desc");
                    }
                    break;
                case R.id.rb_popup_invest_lucre_low_to_higt:// 收益低->高
                    mCheckedRB.setText(((RadioButton) v).getText().toString());
                    if (mRgOperationStatus.getCheckedRadioButtonId() == R.id.rb_operation_wait) {
                        mPageRole.setOrderByExpress("planTargetYieldRate asc");
                    } else {
                        mPageRole.setOrderByExpress("planCurrYieldRate asc");
                    }
                    break;
            }
            // Each pick, including one that changes nothing, reloads from page 1 and closes the
            // popup.
            setCheckTwo();
            popupWindow.dismiss();
        }
    }

    /**
     * 计划周期点击监听
     */
    class PlanningCycleOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB;
        private PopupWindow popupWindow;

        public PlanningCycleOnclickListener(RadioButton mCheckedRB,
                                            PopupWindow popupWindow) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Id 0 is "不限": the button gets its default label back and planLimit returns to 0,
            // meaning no filter.
            if (vId == 0) {
                mCheckedRB.setText(R.string.invest_planning_cycle);
                planLimit = 0;
            } else {
                // Scans for the index whose id (i + 1) matches. For example, id 3 selects
                // limitList.get(2) and copies its name onto the filter button.
                for (int i = 0; i < limitList.size(); i++) {
                    if (v.getId() == i + 1) {
                        mCheckedRB.setText(((RadioButton) v).getText()
                                .toString());
                        planLimit = limitList.get(i).getPlanLimit();
                    }
                }
            }
            setCheckThree();
            popupWindow.dismiss();
        }
    }

    /**
     * 计划类型点击监听
     */
    class TotalOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB;
        private PopupWindow popupWindow;

        public TotalOnclickListener(RadioButton mCheckedRB,
                                    PopupWindow popupWindow) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Id 0 is "不限": the button gets its default label back and planType becomes empty,
            // meaning no filter.
            if (vId == 0) {
                mCheckedRB.setText(R.string.invest_target_type);
                planType = "";
            } else {
                // Same id scheme as the cycle popup: id i + 1 selects typeList.get(i), and the
                // entry's type code, not its display name, is sent in the request.
                for (int i = 0; i < typeList.size(); i++) {
                    if (v.getId() == i + 1) {
                        mCheckedRB.setText(((RadioButton) v).getText()
                                .toString());
                        planType = typeList.get(i).getPlanType();
                    }
                }
            }
            setCheckOne();
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新菜单
        getActivity().invalidateOptionsMenu();

        // Paging restarts at page 1 on every resume; the sort order chosen in the ranking popup is
        // kept, matching the label the ranking button shows.
        mPageRole.setPageNO(1);
        // Skipped until the view exists. A resume before onCreateView has run would otherwise
        // touch widgets that have not been found yet.
        if (mIvLoginBgm != null) {
            // Data is requested only when the reserve parameter role is present. Otherwise the
            // banner prompts login and the list is not reloaded.
            if (AppContext.getInstance().getReserveParameterRole() != null) {
				/*** 数据加载 */
                requestData();
                // A customer status of "1" hides the banner. Any other status turns the banner
                // into a link to real-name verification.
                if (AppContext.getInstance().getmUserLoginResponseRole()
                        .getCustStatus().equals("1")) {// 已实名
                    mIvLoginBgm.setVisibility(View.GONE);// 隐藏
                } else {
                    mTvIsLogin.setText(NGTUtils
                            .getStrResource(R.string.promptlt_realname));
                    mIvLoginBgm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent mInLogin = new Intent(getActivity(),
                                    RealNameActivity.class);
                            getActivity().startActivity(mInLogin);
                        }
                    });// 点击进入实名认证页面

                }
            } else {
                mIvLoginBgm.setVisibility(View.VISIBLE);
                mTvIsLogin.setText(NGTUtils
                        .getStrResource(R.string.promptlt_login));
                mIvLoginBgm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent mInLogin = new Intent(getActivity(),
                                LoginActivity.class);
                        getActivity().startActivity(mInLogin);
                    }
                });// 点击进入登录页面
            }
        }

        // A tab index left in AppContext is applied once and then reset to -1. Checking a
        // different tab fires the status listener, which sends its own page-1 request in addition
        // to the one above.
        int tabIndex = AppContext.getInstance().getOperationIndex();
        if (tabIndex != -1) {
            switch (tabIndex) {
                case 0:
                    mRbWait.setChecked(true);
                    break;
                case 1:
                    mRbRunning.setChecked(true);
                    break;
            }
            AppContext.getInstance().setOperationIndex(-1);
        }
        // Refreshes the investment hint text view on every resume.
        NGTUtils.getCommissionStatics(mTvInvestHint, 2);
    }

}
