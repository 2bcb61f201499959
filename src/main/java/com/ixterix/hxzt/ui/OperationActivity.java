/*
 * Drives a paged plan list with three status tabs and three popup filters. Checking a tab swaps
 * the adapter, sets projectState and reloads from page 1. Choosing a popup entry sets planType,
 * planLimit or order and reloads in the same way. Every load goes through requestData, which
 * copies order into mPageRole and sends request 681009 with projectState, queryScope, planType and
 * planLimit, then hands the reply list to executeOnLoadDataSuccess. onResume replaces mPageRole
 * and shows a login or real-name banner. It requests data only when AppContext holds reserve
 * parameters, then applies a tab index stored in AppContext once.
 */
package com.ixterix.hxzt.ui;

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
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.PartColorTextView;
import com.ixterix.hxzt.widget.PopupTranslucentView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 经营界面
 */
public class OperationActivity extends ListBaseActivity {
    private RadioGroup mRgOperationStatus, mRgOperationFilter;// 状态Tab与筛选RadioGroup

    private RadioButton mRbWait,// 待经营RadioButton
            mRbRunning,// 经营中RadioButton
            mRbOperationWin,// 标的类型筛选RadioButton
            mROperationLucreRanking,// 收益排行筛选RadioButton
            mROperationPlanningCycle;// 计划周期筛选RadioButton

    /**
     * These filters are read on every request. projectState is "0", "1" or "2" for the wait,
     * running and end tabs. planType "" and planLimit 0 are the values the "不限" entry sets.
     * queryScope stays "0" in this class.
     */
    private String queryScope = "0", projectState = "0", planType = "";
    /** The sort chosen in the ranking popup; requestData puts it on every request. */
    private String order = "";

    private Integer planLimit = 0;

    /**
     * Reloaded from DBHelper each time the type popup opens. Entry i is shown as a button with id
     * i+1, and TotalOnclickListener maps that id back to this index.
     */
    private List<M665002ResponseRole> typeList;// 标的类型

    /**
     * Reloaded from DBHelper each time the period popup opens, with the same id i+1 to index i
     * mapping, used by PlanningCycleOnclickListener.
     */
    private List<M665003ResponseRole> limitList;// 标的期限


    private LinearLayout mIvLoginBgm;
    private TextView mTvIsLogin;

    /**
     * rlLine is the anchor the popups open under. visibleOne, visibleTwo and visibleThree toggle
     * the three line views so only the checked tab's line shows.
     */
    private View rlLine, mViewLineOne, mViewLineTwo, mViewLineThree;

    private PartColorTextView mTvInvestHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_operation);
        mAct = this;
        // initView checks the running tab, which already fires the first request before the
        // toolbar setup below.
        initView();

        NGTUtils.initAfterSetContentView(mAct, mToolbar);
    }

    @Override
    public void requestData() {
        // 请求计划列表
        M681009ResponseRole role = new M681009ResponseRole();
        // Bound to the calling thread's looper, so the reply is handled on the UI thread when
        // requestData is called from this activity's listeners.
        Handler netHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                ResultPackage resultPackage = (ResultPackage) msg.obj;
                resultPackage.getMessage();
                // what 0 means success, and that page of plans goes to executeOnLoadDataSuccess.
                // Any other value stops the spinner and shows the server message as a toast. Both
                // paths set mState to 0.
                switch (msg.what) {
                    case 0:
                        MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) resultPackage.getResultObject();
                        List<M681009ResponseRole> list = (List<M681009ResponseRole>) mBaseWidthPageRole.getResultObject();
                        executeOnLoadDataSuccess(list);
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        break;
                    default:
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        UiTools.showToast(resultPackage.getMessage());
                        break;
                }
            }
        };
        Log.e("请求计划列表","projectState="+projectState+",queryScope="+queryScope+",planType="+planType+",planLimit="+planLimit);
        // Set on mPageRole right before each request, so every page, later pages included, carries
        // the current sort.
        mPageRole.setOrderByExpress(order);
        // The filter fields are read at call time, so callers must change projectState, planType,
        // planLimit or order before calling requestData.
        Api.requestWithRole(681009, role, netHandler, mPageRole,new M665001RequestRole(projectState,queryScope,planType,planLimit));
    }

    @Override
    public void initView() {
        super.initView();
        mIvLoginBgm = (LinearLayout) findViewById(R.id.ll_login_bg);
        mTvIsLogin = (TextView) findViewById(R.id.tv_no_login);
        mTvInvestHint = (PartColorTextView) findViewById(R.id.tv_invest_hint);

        mListView = (ListView) findViewById(R.id.lv_fragment_operation_list);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mRgOperationStatus = (RadioGroup) findViewById(R.id.rg_operation_status);
        mRgOperationFilter = (RadioGroup) findViewById(R.id.rg_operation_filter);
        mRbWait = (RadioButton) findViewById(R.id.rb_operation_wait);
        mRbRunning = (RadioButton) findViewById(R.id.rb_operation_running);
        // Installs a wait-tab adapter so the list has one from the start; the status listener
        // replaces it on every tab change.
        mAdapter = new OperationWaitAdapter(mAct,
                mRgOperationStatus);
        mListView.setAdapter(mAdapter);

        mRbOperationWin = (RadioButton) findViewById(R.id.rb_operation_win);
        mROperationLucreRanking = (RadioButton) findViewById(R.id.rb_operation_lucre_ranking);
        mROperationPlanningCycle = (RadioButton) findViewById(R.id.rb_operation_planning_cycle);
        rlLine = findViewById(R.id.rl_operation_line);
        mViewLineOne = findViewById(R.id.view_operation_one);
        mViewLineTwo = findViewById(R.id.view_operation_two);
        mViewLineThree = findViewById(R.id.view_operation_three);
        // Each tab change picks the matching line view, adapter and projectState, then rewinds to
        // page 1. That way the new tab starts from its own first page and does not continue the
        // old tab's paging.
        mRgOperationStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_operation_wait:
                        visibleOne();
                        mAdapter = new OperationWaitAdapter(mAct,
                                mRgOperationStatus);
                        projectState = "0";
                        break;
                    case R.id.rb_operation_running:
                        visibleTwo();
                        mAdapter = new OperationRunningAdapter(mAct);
                        projectState = "1";
                        break;
                    case R.id.rb_operation_end:
                        visibleThree();
                        mAdapter = new OperationEndAdapter(mAct);
                        projectState = "2";
                        break;
                }
                // The item click listener reads mAdapter at click time, so after this swap it sees
                // the current tab's data.
                mListView.setAdapter(mAdapter);

                mPageRole.setPageNO(1);
                requestData();
            }
        });

        mRbOperationWin.setOnClickListener(this);
        mROperationLucreRanking.setOnClickListener(this);
        mROperationPlanningCycle.setOnClickListener(this);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past getDataSize() are ignored, which keeps
                // getData().get(position) in range.
                if (position < mAdapter.getDataSize()) {
                    Intent intent = new Intent();
                    // The detail screen opened depends on the checked status tab. The plan goes
                    // along as the "role" extra, with type "operation".
                    switch (mRgOperationStatus.getCheckedRadioButtonId()) {
                        case R.id.rb_operation_wait:
                            intent.setClass(mAct, InvestDetailActivity.class);
                            break;
                        case R.id.rb_operation_running:
                            intent.setClass(mAct,
                                    InvestDetailToRunningActivity.class);
                            break;
                        case R.id.rb_operation_end:
                            intent.setClass(mAct,
                                    InvestDetailToEndActivity.class);
                            break;
                    }
                    intent.putExtra("type", "operation");
                    M681009ResponseRole role = (M681009ResponseRole) mAdapter
                            .getData().get(position);
                    intent.putExtra("role", role);
                    mAct.startActivity(intent);
                }

            }
        });
        // Checking the running tab fires the status listener. The screen therefore opens on the
        // running tab with projectState "1", page 1 and a first request, instead of the field
        // default "0".
        mRbRunning.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Each filter button opens a popup from its own layout, and createPopupWindow picks the
        // listener class from the button's id.
        switch (v.getId()) {
            case R.id.rb_operation_win:
                createPopupWindow(mRbOperationWin, R.layout.popupwindow_invest_filter);
                break;
            case R.id.rb_operation_planning_cycle:
                createPopupWindow(mROperationPlanningCycle, R.layout.popupwindow_invest_filter_cycle);
                break;
            case R.id.rb_operation_lucre_ranking:
                createPopupWindow(mROperationLucreRanking, R.layout.popupwindow_invest_filter_lucre_ranking);
                break;
        }
    }

    /**
     * Shows only the wait tab's line view; visibleTwo and visibleThree do the same for the running
     * and end tabs.
     */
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
     * setCheckOne, setCheckTwo and setCheckThree each restart paging at page 1 and reload, so the
     * results under a changed filter start from its first page.
     */
    private void setCheckOne() {
        mPageRole.setPageNO(1);
        requestData();
    }

    private void setCheckTwo() {

        mPageRole.setPageNO(1);
        requestData();
    }

    private void setCheckThree() {
        mPageRole.setPageNO(1);
        requestData();
    }




    /**
     * Builds the filter popup and shows it under rlLine. For the type and period layouts, the
     * RadioGroup is cleared and rebuilt as "不限" (id 0) followed by one button per database entry
     * (ids 1 to n), each button followed by a gray divider. The ranking layout keeps the buttons
     * defined in its XML.
     */
    private void createPopupWindow(final RadioButton mCheckedRB, int mResource) {
        // 一个自定义的布局，作为显示的内容
        View convertView = LayoutInflater.from(this).inflate(mResource, null);
        final PopupTranslucentView popupWindow = new PopupTranslucentView(mAct);
        popupWindow.setContentView(convertView);
        RadioGroup rgPopupInvest = (RadioGroup) convertView.findViewById(R.id.rg_popup_invest);

        // Dividers are 1 pixel tall and full width, and all dividers in one popup share this
        // LayoutParams object.
        View vi = new View(mAct);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        vi.setBackgroundResource(R.color.gray_line);
        vi.setLayoutParams(param);

        RadioButton noLimit = new RadioButton(mAct);
        noLimit.setButtonDrawable(R.drawable.selector_notice_rb);
        noLimit.setWidth(500);
        noLimit.setPadding(10, 10, 10, 10);
        noLimit.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct,R.color.text_lable), ContextCompat.getColor(mAct,R.color.red_title)));
        noLimit.setText("不限");
        noLimit.setChecked(true);
        // The listeners treat id 0 as clearing the filter. Database entries start at id 1, so
        // entry index i maps to id i+1; with three types, for example, the ids are 0, 1, 2, 3, and
        // id 2 selects typeList.get(1).
        noLimit.setId(0);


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
                rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct,R.color.text_lable), ContextCompat.getColor(mAct,R.color.red_title)));
                rb.setText(typeList.get(i).getPlanTypeName());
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
            for (int i = 0; i < limitList.size(); i++) {
                RadioButton rb = new RadioButton(mAct);
                rb.setButtonDrawable(R.drawable.selector_notice_rb);
                rb.setWidth(500);
                rb.setPadding(10, 10, 10, 10);
                rb.setTextColor(UiTools.createColorStateList(ContextCompat.getColor(mAct,R.color.text_lable), ContextCompat.getColor(mAct,R.color.red_title)));
                rb.setText(limitList.get(i).getPlanLimitName());
                rb.setId(i + 1);
                rgPopupInvest.addView(rb);
                vi = new View(mAct);
                vi.setBackgroundResource(R.color.gray_line);
                vi.setLayoutParams(param);
                rgPopupInvest.addView(vi);
            }
        }
        // 单选按钮与分隔线交替排列，只遍历按钮
        for (int i = 0; i < rgPopupInvest.getChildCount(); i = i + 2) {
            RadioButton mRadioButton = (RadioButton) rgPopupInvest.getChildAt(i);
            if (mRadioButton.getText().toString().equals(mCheckedRB.getText().toString())) {
                mRadioButton.setChecked(true);
            }
            // All buttons in one popup get the same listener class, chosen by which filter button
            // opened the popup.
            switch (mCheckedRB.getId()) {

                case R.id.rb_operation_win:
                    mRadioButton.setOnClickListener(new TotalOnclickListener(mCheckedRB, popupWindow));
                    break;
                case R.id.rb_operation_planning_cycle:
                    mRadioButton.setOnClickListener(new PlanningCycleOnclickListener(mCheckedRB, popupWindow));
                    break;
                case R.id.rb_operation_lucre_ranking:
                    mRadioButton.setOnClickListener(new LucreRankingOnclickListener(mCheckedRB, popupWindow));
                    break;
            }
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsViewDown(rlLine, 0, 0);
    }

    // 标的类型筛选中的列表监听
    class TotalOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB ;
        private PopupWindow popupWindow;
        public TotalOnclickListener(
                RadioButton mCheckedRB,PopupWindow popupWindow
        ) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // Id 0 restores the default label and clears planType. Id i+1 copies the clicked
            // button's text onto the filter button and sets planType from typeList entry i. It
            // then reloads from page 1 and closes the popup.
            if (v.getId() == 0) {
                mCheckedRB.setText(R.string.invest_target_type);
                planType = "";
            } else {
                // typeList is the list loaded when this popup was built, so button ids and list
                // indexes line up.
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

    // 期限中的列表监听
    class PlanningCycleOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB ;
        private PopupWindow popupWindow;
        public PlanningCycleOnclickListener(
                RadioButton mCheckedRB,PopupWindow popupWindow
        ) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // Id 0 restores the default label and sets planLimit back to 0. Id i+1 copies the
            // button text and takes planLimit from limitList entry i. It then reloads from page 1
            // and closes the popup.
            if (v.getId() == 0) {
                mCheckedRB.setText(R.string.invest_planning_cycle);
                planLimit = 0;
            } else {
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

    // 收益排行中的列表监听
    class LucreRankingOnclickListener implements View.OnClickListener {
        private RadioButton mCheckedRB ;
        private PopupWindow popupWindow;
        public LucreRankingOnclickListener(
                RadioButton mCheckedRB,PopupWindow popupWindow
        ) {
            this.mCheckedRB = mCheckedRB;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // These cases match layout ids, not generated ones. The neutral entry restores the
            // default label and clears order. The two sort entries use planTargetYieldRate when
            // the wait tab is checked and planCurrYieldRate otherwise. The column is chosen at
            // click time, so switching tabs later keeps the string already stored in order.
            switch (v.getId()) {
                case R.id.rb_popup_invest_azonic:
                    mCheckedRB.setText(R.string.invest_lucre_ranking);
                    order = "";
                    break;
                case R.id.rb_popup_invest_lucre_higt_to_low:
                    mCheckedRB.setText(((RadioButton) v).getText().toString());
                    if (mRgOperationStatus.getCheckedRadioButtonId() == R.id.rb_operation_wait) {
                        order = "planTargetYieldRate desc";
                    } else {
                        order = "planCurrYieldRate desc";
                    }
                    break;
                case R.id.rb_popup_invest_lucre_low_to_higt:
                    mCheckedRB.setText(((RadioButton) v).getText().toString());
                    if (mRgOperationStatus.getCheckedRadioButtonId() == R.id.rb_operation_wait) {
                        order = "planTargetYieldRate asc";
                    } else {
                        order = "planCurrYieldRate asc";
                    }
                    break;
            }
            // Reloads from page 1 so the new sort applies from the first page.
            setCheckTwo();
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the screen returns to the foreground.
        invalidateOptionsMenu();

        // A new request role on every resume resets the page number. order, projectState,
        // planType and planLimit are fields of this activity and survive, so the sort and those
        // filters still apply to the next request.
        mPageRole = new MRequestCommonRole();

        // mIvLoginBgm is assigned in initView during onCreate. Data is requested only when
        // AppContext holds reserve parameters. In that case the banner hides when custStatus is
        // "1" and otherwise opens RealNameActivity on tap. Without reserve parameters the banner
        // shows and opens LoginActivity on tap.
        if (mIvLoginBgm != null) {
            if (AppContext.getInstance().getReserveParameterRole() != null) {
                requestData();
                // getmUserLoginResponseRole() and getCustStatus() are dereferenced directly, so
                // both must be set whenever reserve parameters exist.
                if (AppContext.getInstance().getmUserLoginResponseRole()
                        .getCustStatus().equals("1")) {
                    mIvLoginBgm.setVisibility(View.GONE);
                } else {
                    mTvIsLogin.setText(NGTUtils
                            .getStrResource(R.string.promptlt_realname));
                    mIvLoginBgm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(OperationActivity.this,
                                    RealNameActivity.class));
                        }
                    });
                }

            } else {
                mIvLoginBgm.setVisibility(View.VISIBLE);
                mTvIsLogin.setText(NGTUtils
                        .getStrResource(R.string.promptlt_login));
                mIvLoginBgm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OperationActivity.this,
                                LoginActivity.class));
                    }
                });
            }
        }
        // A stored index of 0 selects the wait tab and 1 the running tab. Checking a different tab
        // fires the status listener and its own page-1 request, while re-checking the current tab
        // does nothing. The index is reset to -1 afterwards so it applies only once; other values
        // are cleared without changing the tab.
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

        NGTUtils.getCommissionStatics(mTvInvestHint, 2);

    }

}
