/*
 * Shows one running investment plan: a header with the plan's figures, a tabbed, paged list of
 * follow, trade or subscriber records, and actions for margin, profit deposit, trading and
 * extending the plan. The plan entry comes in the launching intent's "role" extra, and the "type"
 * extra sets the display mode (-1, 0 or 1) that decides which panels, labels and values appear.
 * onCreate starts two requests: the detail request (684003) and the extension-parameter request
 * (681016). When the detail arrives, its handler fills the header through mHandler and then always
 * loads the list tab chosen by requestMode. A successful extension sends message 2 to mHandler,
 * which rebuilds the views and repeats the whole load.
 */
package com.ixterix.hxzt.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.InvestDetailListAdapter;
import com.ixterix.hxzt.adapter.common.InvestDetailSubscribeListAdapter;
import com.ixterix.hxzt.adapter.common.InvestDetailTradeAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664001RequestRole;
import com.ixterix.hxzt.bean.common.M664002RequestRole;
import com.ixterix.hxzt.bean.common.M664002ResponseRole;
import com.ixterix.hxzt.bean.common.M664003RequestRole;
import com.ixterix.hxzt.bean.common.M664003ResponseRole;
import com.ixterix.hxzt.bean.common.M671007RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.bean.common.M681016RequestRole;
import com.ixterix.hxzt.bean.common.M681016ResponseRole;
import com.ixterix.hxzt.bean.common.M684003ResponseRole;
import com.ixterix.hxzt.bean.common.M687004RequestRole;
import com.ixterix.hxzt.bean.common.M687004ResponseRole;
import com.ixterix.hxzt.util.ImageTask;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.DialogWithEdittext;
import com.ixterix.hxzt.widget.DialogWithoutTitle;
import com.ixterix.hxzt.widget.ProgressExCircular;
import com.ixterix.hxzt.widget.RoundImageView;
import com.ixterix.hxzt.widget.ScrollViewEx;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

@SuppressLint("HandlerLeak")
public class InvestDetailToRunningActivity extends ListBaseInvestActivity {
    private static final String TAG = "InvestDetailToEndActivity";

    private RadioGroup mRadioGroup1;

    private RadioButton mRbSubscribe; // 订阅列表
    private RadioButton mRbBussiness; // 交易记录

    private View mViewLineLeft1;
    private View mViewLineRight1;
    private View mViewLineThree;

    private LinearLayout llItemAvatar;

    private LinearLayout llBtn; //是否显示操作按钮
    private LinearLayout llInvest; //显示我的投资
    private LinearLayout llOperation; //显示操作按钮
    private Button mBtnAdditionalMargin; // 追加保证金
    private Button mBtnDepositProfit;    //充值利润
    private Button mBtnOperation; // 操作

    private TextView tvItemInvestNowLucre;

    private TextView tvSubscribePositions; //订阅持仓

    private TextView tvInvestPlanCycleColon; //投资类型
    private TextView tvInvestPlanCycleColonPrompt; //方案周期提示

    private TextView tvInvestTargetTypeColon; //方案周期
    private TextView tvInvestTargetTypeColonPrompt; //投资类型提示

    private TextView tvInvestPlanScaleColon; //方案额度
    private ProgressExCircular pbInfoComplete;

    private TextView tvProjectInfoHeaderInvest; //已运行多少天，剩余投资天数

    private TextView itemCurrYield;


    private TextView tvCycleState; //显示用户此投资可延期天数和已延期标签

    private RoundImageView rivItemHeadphoto; //用户头像
    private TextView tvItemUsername; //用户昵称
    private TextView tvItemBullVlue; //牛值
    private TextView mTvWinRate; //操盘胜率

    private TextView tvSubscribeCount; //订阅人数计数
    private TextView tvSubscribeCountTitle;
    private LinearLayout llInvestTargetType;

    private TextView tvInvestMy, tvInvestPlanProfit, tvInvestDetailBailScalePercentage;
    private TextView tvInvestPlanScaleColonYuan, tvInvestExpendableFundYuan, tvInvestPrecautionYuan,
            tvInvestOpenLineYuan, tvInvestProfitYuan;

    private int mode; //-1=我的投资 0=投资 1=操作

    /**
     * The plan entry from the intent's "role" extra, set in initView; every request takes its plan
     * code from here.
     */
    private M681009ResponseRole role = null;
    /**
     * The 684003 result, null until getDetail succeeds; onClick falls back to role.toM684003() or
     * role's plan code while it is null.
     */
    private M684003ResponseRole detail = null;
    private int requestMode = 0;// 0=跟单 1=交易记录 2=订阅列表

    private int dialogMode = 3;// 3=延期

    private Handler mHandler;

    /**
     * Compared with 160 in onClick; only while it is below 160 does the margin button open
     * AdditionalMarginActivity.
     */
    private Long downTime = 0l;

    /**
     * Kept so visibleLeft1, visibleRight1 and visibleThree can re-read the "type" extra.
     */
    private Intent intent;

    /**
     * initView must run first because it sets role and creates mHandler, and getDetail and
     * requestConponData read both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_details_to_running);
        this.mAct = this;
        intent = getIntent();
        initView();
        getDetail();
        requestConponData();
    }

    @Override
    public void initView() {
        super.initView();

        this.tvSubscribeCountTitle = (TextView) findViewById(R.id.tv_subscribeCountTitle);

        this.tvSubscribePositions = (TextView) findViewById(R.id.tv_subscribePositions);
        tvSubscribePositions.setOnClickListener(this);

        this.mRbSubscribe = (RadioButton) findViewById(R.id.rb_invest_plan_subscribe_list);
        this.mRbBussiness = (RadioButton) findViewById(R.id.rb_invest_detail_business_record1);

        // Every later role access depends on this cast; the intent must carry a
        // M681009ResponseRole under "role".
        role = (M681009ResponseRole) intent.getSerializableExtra("role");

        this.tvSubscribeCount = (TextView) findViewById(R.id.tv_subscribeCount);
        // The subscribe-positions button appears only when the plan accepts subscriptions. The
        // count and its title appear only for a non-zero count, so a count of 0 keeps them in
        // their layout state.
        if (role.getIsSubscribe().equals("1")) { //是否可订阅
            this.tvSubscribePositions.setVisibility(View.VISIBLE);
            if (role.getSubscribeNumber().intValue() != 0) {
                this.tvSubscribeCount.setVisibility(View.VISIBLE);
                this.tvSubscribeCountTitle.setVisibility(View.VISIBLE);
                this.tvSubscribeCount.setText(role.getSubscribeNumber() + "");
            }
        } else {
            this.tvSubscribeCount.setVisibility(View.GONE);
            this.tvSubscribeCountTitle.setVisibility(View.GONE);
        }

        this.llItemAvatar = (LinearLayout) findViewById(R.id.ll_item_avatar);
        //方案周期提示
        this.tvInvestPlanCycleColonPrompt = (TextView) findViewById(R.id.tv_invest_plan_cycle_colon_prompt);
        this.tvInvestTargetTypeColonPrompt = (TextView) findViewById(R.id.tv_invest_target_type_colon_prompt);

        this.tvItemInvestNowLucre = (TextView) findViewById(R.id.tv_item_invest_now_lucre);

        this.rivItemHeadphoto = (RoundImageView) findViewById(R.id.riv_item_headphoto);

        this.tvItemUsername = (TextView) findViewById(R.id.tv_item_username);

        this.tvItemBullVlue = (TextView) findViewById(R.id.tv_item_bull_value);

        this.mTvWinRate = (TextView) findViewById(R.id.tv_item_win_rate);

        this.llInvestTargetType = (LinearLayout) findViewById(R.id.ll_invest_target_type);

        this.llBtn = (LinearLayout) findViewById(R.id.ll_btn);

        this.llInvest = (LinearLayout) findViewById(R.id.ll_invest);
        this.llOperation = (LinearLayout) findViewById(R.id.ll_operation);

        this.tvInvestMy = (TextView) findViewById(R.id.tv_invest_my);
        this.tvInvestPlanProfit = (TextView) findViewById(R.id.tv_invest_plan_profit);

        this.tvInvestDetailBailScalePercentage = (TextView) findViewById(R.id.tv_invest_detail_bail_scale_percentage);
        this.tvInvestPlanScaleColonYuan = (TextView) findViewById(R.id.tv_invest_plan_scale_colon_yuan);
        this.tvInvestExpendableFundYuan = (TextView) findViewById(R.id.tv_invest_expendable_fund_yuan);
        this.tvInvestPrecautionYuan = (TextView) findViewById(R.id.tv_invest_precaution_yuan);
        this.tvInvestOpenLineYuan = (TextView) findViewById(R.id.tv_invest_open_line_yuan);
        this.tvInvestProfitYuan = (TextView) findViewById(R.id.tv_invest_profit_yuan);
        this.tvCycleState = (TextView) findViewById(R.id.tv_cycle_state);
        this.tvCycleState.setOnClickListener(this);

        this.itemCurrYield = (TextView) findViewById(R.id.item_curr_yield);

        this.tvInvestPlanCycleColon = (TextView) findViewById(R.id.tv_invest_plan_cycle_colon);
        this.tvInvestTargetTypeColon = (TextView) findViewById(R.id.tv_invest_target_type_colon);
        this.tvInvestPlanScaleColon = (TextView) findViewById(R.id.tv_invest_plan_scale_colon);
        this.pbInfoComplete = (ProgressExCircular) findViewById(R.id.pb_info_complete);
        this.pbInfoComplete.setColor("#00000000", "#FFFFFF", "#80FFFFFF", "#FFFFFF", "#D43B33");

        this.tvProjectInfoHeaderInvest = (TextView) findViewById(R.id.tv_project_info_header_invest);
        this.sv_refresh = (ScrollViewEx) findViewById(R.id.sv_refresh);
        this.sv_refresh.setOnScrollViewListener(this);

        /**** 标题头 设置 ******/
        this.mTvTitle.setText(role.getPlanName());

        this.mListView = (ListView) this.findViewById(R.id.lv_invest_detail);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout_positions);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        this.mBtnAdditionalMargin = (Button) this.findViewById(R.id.btn_additional_margin);
        this.mBtnDepositProfit = (Button) this.findViewById(R.id.btn_depositProfit);
        this.mBtnDepositProfit.setOnClickListener(this);
        this.mBtnOperation = (Button) this.findViewById(R.id.btn_operation);

        this.mViewLineLeft1 = this.findViewById(R.id.view_invest_detail_left1);
        this.mViewLineRight1 = this.findViewById(R.id.view_invest_detail_right1);
        this.mViewLineThree = this.findViewById(R.id.view_invest_plan_subscribe_list);

        // "Myinvest" also contains "invest", so both investor modes take this branch and the
        // nested check splits them. Any other type gives operator mode 1.
        if (intent.getStringExtra("type").contains("invest")) {
            // Investors have no trade-record tab, so its radio button and right indicator line are
            // removed.
            this.mRbBussiness.setVisibility(View.GONE);

            this.mViewLineRight1.setVisibility(View.GONE);

            if (intent.getStringExtra("type").contains("Myinvest")) {
                mode = -1;
                this.llInvest.setVisibility(View.VISIBLE);
                this.llOperation.setVisibility(View.GONE);
                this.llBtn.setVisibility(View.GONE);
                // The "Myinvest" screen shows the user's own invested amount and profit panel
                // instead of the operation buttons.
                this.llInvestTargetType.setVisibility(View.INVISIBLE);
            } else {
                mode = 0;
                this.llBtn.setVisibility(View.GONE);
                this.llOperation.setVisibility(View.GONE);
            }
            // In modes -1 and 0 the two prompt labels are swapped; setProjectInfoHeader swaps the
            // matching value fields by mode, so labels and values must change together.
            this.tvInvestPlanCycleColonPrompt.setText(getResources().getString(R.string.invest_target_type_colon));
            this.tvInvestTargetTypeColonPrompt.setText(getResources().getString(R.string.invest_plan_cycle_colon));

            this.tvItemInvestNowLucre.setText(getResources().getString(R.string.item_invest_target_lucre));

            // The tag carries the customer code along with the image load, which takes the
            // head-image address and the same code.
            rivItemHeadphoto.setTag(role.getCustCode());
            ImageTask iamgeTask = new ImageTask(this.rivItemHeadphoto);
            iamgeTask.execute(role.getCustHeadImg(), role.getCustCode());

            this.tvItemUsername.setText(role.getCustNickname());

            // intValue truncates any fractional bull value, so 12.9 shows as "牛值 12".
            this.tvItemBullVlue.setText("牛值 " + role.getBullValue().intValue());

            // The win rate is stored as a fraction and shown as a percentage, so 0.6 becomes "操盘胜率
            // 60…%" after NGTUtils.scaleDouble with 2. It is skipped when null, and the detail
            // response may fill it later.
            if (role.getPlanWinPer() != null)
                this.mTvWinRate.setText(
                        "操盘胜率 " + NGTUtils.scaleDouble(role.getPlanWinPer().doubleValue() * 100, 2) + "%");

        } else {
            // In operator mode the avatar row is hidden, the delay label is shown, and both the
            // trade-record tab and the buy operation button appear.
            mode = 1;
            this.tvCycleState.setVisibility(View.VISIBLE);
            this.llItemAvatar.setVisibility(View.GONE);
            this.mViewLineThree.setVisibility(View.INVISIBLE);
            this.mRbBussiness.setVisibility(View.VISIBLE);
            this.mBtnOperation.setText(NGTUtils.getStrResource(R.string.item_operation_buy));
            //当延期天数>0时，TextView才显示，否则显示“立即延期”
            if (!(role.getPlanDelayDays() != null && role.getPlanDelayDays().intValue() > 0)) {
                this.tvCycleState.setText("立即延期");
            }
        }

        // mHandler is recreated on every initView call, so detail results and extension messages
        // sent after a rebuild go to the new instance.
        this.mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Case 0 carries the 684003 detail sent by getDetail. The margin button is
                    // enabled only after the header has been filled from it.
                    case 0:
                        M684003ResponseRole role = (M684003ResponseRole) msg.obj;
                        setProjectInfoHeader(role);
                        setPlan(role);
                        mBtnAdditionalMargin.setEnabled(true);

                        break;
                    case 2: //延期成功刷新数据
                        // Re-running initView rebinds views, listeners and labels, and always
                        // installs InvestDetailListAdapter. The adapter is then swapped back for
                        // the trade or subscriber tab when that tab is active.
                        initView();
                        // Resetting the page first makes the reload after getDetail start again
                        // from the first page.
                        mPageRole.reset();
                        if (requestMode == 1) {
                            mAdapter = new InvestDetailTradeAdapter(InvestDetailToRunningActivity.this.role.getPlanName(), mAct);
                            mListView.setAdapter(mAdapter);
                        } else if (requestMode == 2) {
                            mAdapter = new InvestDetailSubscribeListAdapter(mAct);
                            mListView.setAdapter(mAdapter);
                        }
                        // getDetail refreshes the header, the delay label and the subscribe
                        // button, and ends by reloading the current list tab.
                        getDetail();
                        break;
                    default:
                        break;
                }
            }
        };


        // The follow list is the default tab, matching requestMode 0.
        this.mAdapter = new InvestDetailListAdapter(this.mAct);
        this.mListView.setAdapter(mAdapter);
        this.mRadioGroup1 = (RadioGroup) this.findViewById(R.id.rg_invert_detail_to_end1);

        this.llItemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mAct, NiurenDetailActivity.class));
                // The event is posted sticky, so the detail screen receives it even if it
                // registers its subscriber after being started.
                EventBus.getDefault().postSticky(role.toM681006ResponseRole());
            }
        });

        this.mBtnAdditionalMargin.setOnClickListener(this);
        this.mBtnOperation.setOnClickListener(this);

        this.mRadioGroup1.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onClick(View v) {
        // One intent, prepared for the margin screen with the detail or the converted entry, is
        // used by the margin case. The subscribe-positions case retargets it with setClass and
        // keeps this "role" extra.
        Intent intent = new Intent(this, AdditionalMarginActivity.class);
        intent.putExtra("role", detail == null ? role.toM684003() : detail);
        switch (v.getId()) {
            case R.id.btn_additional_margin:
            // btn_float shares the margin action.
            case R.id.btn_float:
                //追加保证金
                if (downTime < 160) {
                    startActivity(intent);
                }
                break;
            case R.id.btn_operation: //操作
                // The plan code, name and scale are stored in the app-wide context, and tab index
                // 2 is set, before MainActivity starts with a fresh intent.
                AppContext.getInstance().setmPlanCode(role.getPlanCode());
                AppContext.getInstance().setmPlanName(role.getPlanName());
                AppContext.getInstance().setmPlanScale(role.getPlanScale());
                AppContext.getInstance().setTabIndex(2);
                intent = new Intent(this.mAct, MainActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tv_cycle_state: //立即延期
                // rate comes from requestConponData; until that response succeeds, the extension
                // dialog cannot be built and only a toast appears.
                if (rate == null) {
                    UiTools.showToast("请等待获取计划延期相关参数！");
                    return;
                }
                showDialog();
                break;
            case R.id.btn_depositProfit:
                intent = new Intent(mAct, DepositProfitActivity.class);
                intent.putExtra("planCode", detail == null ? role.getPlanCode() : detail.getPlanCode());
                startActivity(intent);
                break;
            case R.id.tv_subscribePositions:
                // detail is only set once getDetail succeeds; until then the tap does nothing.
                if (detail == null) {
                    break;
                }
                // "0" means not yet subscribed, so the tap opens the subscribe screen. Otherwise
                // it opens the running plan's positions.
                if (detail.getIsAlreadySubscribe().equals("0")) {
                    intent.setClass(this, SubscribeActivity.class);
                    intent.putExtra("project", role.toM680003ResponseRole());
                } else {
                    intent.setClass(this, PositionsActivity.class);
                    intent.putExtra("planCode", role.getPlanCode());
                    intent.putExtra("planName", role.getPlanName());
                    intent.putExtra("running", true);
                }
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(ScrollViewEx scrollView, int l, int t, int oldl, int oldt) {
        // Only logs the tab group's screen position and contentTop; scrolling itself is left to
        // the parent class.
        int[] location2 = new int[2];
        mRadioGroup1.getLocationOnScreen(location2);
        Log.i(TAG, "mRadioGroup1.getY()=" + mRadioGroup1.getY() + "-" + location2[0] + "=" + location2[1]);
        Log.e(TAG, "contentTop=" + contentTop);
        super.onScrollChanged(scrollView, l, t, oldl, oldt);
    }

    /**
     * 选项1可见
     */
    private void visibleLeft1() {
        // The right indicator line is left untouched in investor modes, where initView already
        // removed it; touching it would make a hidden tab's line show again.
        this.mViewLineLeft1.setVisibility(View.VISIBLE);
        if (!intent.getStringExtra("type").contains("invest")) {
            this.mViewLineRight1.setVisibility(View.INVISIBLE);
        }
        this.mViewLineThree.setVisibility(View.INVISIBLE);
    }

    /**
     * 选项2可见
     */
    private void visibleRight1() {
        this.mViewLineLeft1.setVisibility(View.INVISIBLE);
        if (!intent.getStringExtra("type").contains("invest")) {
            this.mViewLineRight1.setVisibility(View.VISIBLE);
        }
        this.mViewLineThree.setVisibility(View.INVISIBLE);
    }

    /**
     * 选项3可见
     */
    private void visibleThree() {
        this.mViewLineLeft1.setVisibility(View.INVISIBLE);
        if (!intent.getStringExtra("type").contains("invest")) {
            this.mViewLineRight1.setVisibility(View.INVISIBLE);
        }
        this.mViewLineThree.setVisibility(View.VISIBLE);
    }

    /**
     * Called after every detail response and on each tab change. requestMode chooses the list
     * request, and any value other than 0 or 1 loads subscribers.
     */
    @Override
    public void requestData() {
        if (requestMode == 0) {
            getFollowData();
        } else if (requestMode == 1) {
            getTradeData();
        } else {
            getSubscribeData();
        }
    }

    private void getSubscribeData() {
        M687004RequestRole request = new M687004RequestRole();
        // This reads the field role because the local response object of the same name is declared
        // only after this line. The same holds in getFollowData, getTradeData and getDetail.
        request.setPlanCode(role.getPlanCode());

        M687004ResponseRole role = new M687004ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                if (msg.what == 0) {

                    // On success the page wrapper's result object is the list of records for the
                    // current page in mPageRole.
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    @SuppressWarnings("unchecked")
                    List<M687004ResponseRole> list = (List<M687004ResponseRole>) pageRole.getResultObject();
                    for (M687004ResponseRole item : list) {
                        System.out.println(item.toString());
                    }
                    executeOnLoadDataSuccess(list);
                } else {
                    UiTools.showToast(mstr);
                }
                // The loading flag is cleared on success and failure alike, which lets onRefresh
                // start again.
                mState = 0;
                setSwipeRefreshLoadedState();
            }
        };

        // The response object tells Api what type to build, and mPageRole supplies the paging
        // state that the tab switch or refresh reset.
        Api.requestWithRole(687004, role, handler, mPageRole, request);
    }

    private void getFollowData() {
        M664002RequestRole request = new M664002RequestRole();
        request.setPlanCode(role.getPlanCode());

        M664002ResponseRole role = new M664002ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    @SuppressWarnings("unchecked")
                    List<M664002ResponseRole> list = (List<M664002ResponseRole>) pageRole.getResultObject();
                    for (M664002ResponseRole item : list) {
                        System.out.println(item.toString());
                    }
                    executeOnLoadDataSuccess(list);
                } else {
                    UiTools.showToast(mstr);
                }
                mState = 0;
                setSwipeRefreshLoadedState();
            }
        };

        // The follow list for the plan code loads through the same paged pattern as the subscriber
        // list.
        Api.requestWithRole(664002, role, handler, mPageRole, request);
    }

    private void getTradeData() {
        M664003RequestRole request = new M664003RequestRole();
        request.setPlanCode(role.getPlanCode());

        M664003ResponseRole role = new M664003ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                if (msg.what == 0) {

                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    @SuppressWarnings("unchecked")
                    List<M664003ResponseRole> list = (List<M664003ResponseRole>) pageRole.getResultObject();
                    for (M664003ResponseRole item : list) {
                        System.out.println(item.toString());
                    }
                    executeOnLoadDataSuccess(list);
                } else {
                    UiTools.showToast(mstr);
                }
                mState = 0;
                setSwipeRefreshLoadedState();
            }
        };

        // The trade records load the same way and are shown by InvestDetailTradeAdapter.
        Api.requestWithRole(664003, role, handler, mPageRole, request);
    }

    private void getDetail() {
        M664001RequestRole request = new M664001RequestRole();
        // The plan code is sent through a 664001 request object, while the call uses service
        // 684003 and a M684003ResponseRole.
        request.setPlanCode(role.getPlanCode());
        M684003ResponseRole role = new M684003ResponseRole();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();

                if (msg.what == 0) {

                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    M684003ResponseRole detailRole = (M684003ResponseRole) pageRole.getResultObject();
                    detail = detailRole;
                    // "0" marks the plan as not yet subscribed: a red "订阅持仓" button, otherwise a
                    // blue "查看持仓" one.
                    if (detail.getIsAlreadySubscribe().equals("0")) {
                        tvSubscribePositions.setText("订阅持仓");
                        tvSubscribePositions.setBackgroundResource(R.drawable.corner_red_bg_not_padding);
                    } else {
                        tvSubscribePositions.setText("查看持仓");
                        tvSubscribePositions.setBackgroundResource(R.drawable.corner_blue_bg_not_padding);
                    }

                    Message msg1 = new Message();
                    msg1.what = 0;
                    msg1.obj = detailRole;
                    // The header and plan panels are filled by mHandler's case 0, not in this
                    // callback.
                    mHandler.sendMessage(msg1);
                } else {
                    UiTools.showToast(mstr);
                }
                // This runs after failure too, so a failed detail request still loads the current
                // list tab.
                requestData();
            }

        };

        // Unlike the list calls, the detail request passes no page role.
        Api.requestWithRole(684003, role, handler, request);
    }

    @Override
    public void onRefresh() {
        // While a refresh is running, mState is 1 and further pulls are ignored until a list
        // handler sets it back to 0.
        if (this.mState == 1) {
            return;
        }

        this.mListView.setSelection(0);
        this.setSwipeRefreshLoadingState();
        this.mPageRole.reset();
        this.mState = 1;

        // Only the detail is requested here; its handler reloads the list, so one refresh updates
        // both.
        getDetail();
    }

    public void setPlan(M684003ResponseRole role) {
        if (role != null) {
            if (mode == 1) {
                // For operators the margin is the scale divided by the margin multiple; scale
                // 100000 with multiple 5 gives 20000. With a multiple of 0 the product branch
                // runs, giving 0 and avoiding a division by zero.
                if (role.getMarginMultipleValue().intValue() != 0)
                    this.tvInvestDetailBailScalePercentage
                            .setText(NGTUtils.scaleDouble((role.getPlanScale().doubleValue() / role.getMarginMultipleValue().intValue()), 2) + "");
                else
                    this.tvInvestDetailBailScalePercentage.setText(
                            NGTUtils.scaleDouble((role.getPlanScale().doubleValue() * role.getMarginMultipleValue().intValue()), 2) + "");
                this.tvInvestPlanScaleColonYuan
                        .setText(NGTUtils.scaleDouble(role.getPlanAssetAmt(), 2) + "");
                this.tvInvestExpendableFundYuan
                        .setText(NGTUtils.scaleDouble(role.getPlanCashAvailableAmt(), 2) + "");
                // The warning line, close line and current yield come from the intent's entry
                // this.role, not from the detail parameter.
                this.tvInvestPrecautionYuan.setText(NGTUtils.scaleDouble(this.role.getWarningAmt(), 2) + "");
                this.tvInvestOpenLineYuan.setText(NGTUtils.scaleDouble(this.role.getCloseAmt(), 2) + "");
                this.tvInvestProfitYuan.setText(NGTUtils.scaleDouble(this.role.getPlanCurrYieldAmt(), 2) + "");
                // Only a negative yield changes the profit colour, to green.
                if (this.role.getPlanCurrYieldAmt() < 0) {
                    this.tvInvestProfitYuan.setTextColor(NGTUtils.getColor(R.color.stock_green)); //绿色
                }
                // This delay label logic matches setProjectInfoHeader's. Once no extension days
                // remain, the label turns grey, reads "已延期" and stops accepting taps.
                if (role.getPlanDelayDays() != null && role.getPlanDelayDays().intValue() != 0) { //当延期过，且天数不为0
                    if (role.getRemainingDelaydays().intValue() > 0) { //计划剩余可延期天数
                        this.tvCycleState.setText("剩余可延天数：" + role.getRemainingDelaydays() + "天");
                    } else { //已延期显示为灰色
                        this.tvCycleState.setText("已延期");
                        this.tvCycleState.setBackgroundResource(R.drawable.corner_rect_black_50_rect);
                        this.tvCycleState.setTextColor(NGTUtils.getColor(R.color.white));
                        this.tvCycleState.setClickable(false);
                    }
                } else {
                    this.tvCycleState.setText("立即延期");
                }
            } else {
                // Investor modes show only the user's invested amount and yield from the detail.
                this.tvInvestMy.setText(NGTUtils.scaleDouble(role.getCustInvestAmt(), 2));
                this.tvInvestPlanProfit.setText(NGTUtils.scaleDouble(role.getCustInvestYield(), 2));
            }
        }
    }

    public void setProjectInfoHeader(M684003ResponseRole role) {
        if (role != null) {
            // The limit name and type name go to swapped fields in investor modes, matching the
            // prompt labels swapped in initView. Changing one without the other mislabels the
            // values.
            if (this.mode != 1) {
                this.tvInvestTargetTypeColon.setText(role.getPlanLimitName()); // 目标类型
                this.tvInvestPlanCycleColon.setText(role.getPlanTypeName()); // 投资计划周期
                this.mTvWinRate.setText(
                        "操盘胜率 " + NGTUtils.scaleDouble(role.getPlanWinPer().doubleValue() * 100, 2) + "%");
                // Investors see the fixed yield rate, operators the current one, each as a
                // percentage; 0.0825 shows as 8.25 after scaleDouble with 2.
                this.itemCurrYield
                        .setText(NGTUtils.scaleDouble(role.getPlanFixedYieldRate().doubleValue() * 100, 2) + "");
            } else {
                this.tvInvestPlanCycleColon.setText(role.getPlanLimitName()); // 目标类型
                this.tvInvestTargetTypeColon.setText(role.getPlanTypeName()); // 投资计划周期
                this.itemCurrYield
                        .setText(NGTUtils.scaleDouble(role.getPlanCurrYieldRate().doubleValue() * 100, 2) + "");
            }
            if (role.getPlanDelayDays() != null && role.getPlanDelayDays().intValue() != 0) { //当延期过，且天数不为0
                if (role.getRemainingDelaydays().intValue() > 0) { //计划剩余可延期天数
                    this.tvCycleState.setText("剩余可延天数：" + role.getRemainingDelaydays() + "天");
                } else { //已延期显示为灰色
                    this.tvCycleState.setText("已延期");
                    this.tvCycleState.setBackgroundResource(R.drawable.corner_rect_black_50_rect);
                    this.tvCycleState.setTextColor(NGTUtils.getColor(R.color.white));
                    this.tvCycleState.setClickable(false);
                }
            } else {
                this.tvCycleState.setText("立即延期");
            }
            this.tvInvestPlanScaleColon.setText(NGTUtils.scaleDouble(role.getPlanScale(), 2) + "元"); // 计划额度
            // The ring's maximum is the plan limit and its progress the days already run. A 30-day
            // plan after 12 days shows "已运行 12 天，剩余18天".
            this.pbInfoComplete.setMaxAndProgress(role.getPlanLimit(), role.getAlreadyRunDays());
            this.tvProjectInfoHeaderInvest.setText("已运行 " + role.getAlreadyRunDays() + " 天，剩余"
                    + (role.getPlanLimit().intValue() - role.getAlreadyRunDays().intValue()) + "天"); // 方案已投时间到剩余时间
            // The count is rewritten even when initView hid it because the plan is not
            // subscribable.
            this.tvSubscribeCount.setText(role.getSubscribeNumber() + "");
        }
    }

    /**
     * Each tab resets paging and installs a fresh adapter before requestData, so old rows and page
     * numbers never mix with the new tab's data. requestMode must be set before requestData runs.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_invest_detail_already_list1: // 持仓明细
                    requestMode = 0;
                    visibleLeft1();

                    mPageRole.reset();

                    mAdapter = new InvestDetailListAdapter(mAct);
                    mListView.setAdapter(mAdapter);
                    requestData();
                    break;
                case R.id.rb_invest_detail_business_record1: // 交易记录

                    mPageRole.reset();

                    mAdapter = new InvestDetailTradeAdapter(role.getPlanName(), mAct);
                    mListView.setAdapter(mAdapter);
                    requestMode = 1;
                    visibleRight1();

                    requestData();

                    break;
                case R.id.rb_invest_plan_subscribe_list: //订阅列表
                    visibleThree();

                    mPageRole.reset();

                    mAdapter = new InvestDetailSubscribeListAdapter(mAct);
                    mListView.setAdapter(mAdapter);
                    requestMode = 2;
                    requestData();
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Kept in a field so the confirm callback reads the input from the same builder that built the
     * dialog.
     */
    private DialogWithEdittext.Builder builder;

    /**
     * rate must be non-null here; onClick checks this before calling. The dialog gets the plan's
     * total limit and delay rate from the 681016 response.
     */
    public void showDialog() {//延期时长输入框
        builder = new DialogWithEdittext.Builder(this);
        dialogMode = 3;
        builder.setMode(dialogMode).setPostpone(rate.getPlanTotalLimit())
                .setMoney(rate.getPlanDelayRate())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // dialogMode is always 3 here, so confirming always submits the extension
                        // request.
                        if (dialogMode == 3) {
                            conpon(builder);
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle("请输入延期时长").create().show();
    }

    private void conpon(DialogWithEdittext.Builder builder) {
        M671007RequestRole request = new M671007RequestRole();
        // The extension request carries the plan code and the entered number of days.
        request.setPlanCode(role.getPlanCode());
        // The dialog input must be a decimal integer; empty or non-numeric text only shows a
        // toast.
        int delayDays;
        try {
            delayDays = Integer.parseInt(builder.getInputText());
        } catch (NumberFormatException e) {
            UiTools.showToast("请输入正确的延期天数！");
            return;
        }
        request.setPlanDelayDays(delayDays);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                // This handler reads the return code in the result, not msg.what. A code of 0
                // shows the server message and sends message 2 so mHandler rebuilds and reloads
                // the screen.
                if (result.getReturnCode() == 0L) {

                    UiTools.showToast(mstr);
                    mHandler.sendEmptyMessage(2);
                } else {
                    // For return code -101 a dialog also explains the balance shortfall and offers
                    // to open the e-bank recharge screen.
                    if (result.getReturnCode() == -101) {
                        new DialogWithoutTitle.Builder(mAct)
                                .setTitle("延期失败")
                                .setTitleState(0)
                                .setMessage("您的账户余额不足以支付延期利息")
                                .setPositiveColor(NGTUtils.getColor(R.color.blue))
                                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mAct, RechargeByEbankActivity.class);
                                        mAct.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                    // Every failure, including -101, also shows the server message as a toast.
                    UiTools.showToast(mstr);

                }
            }
        };
        Api.requestWithRoleForResult(671007, handler, request);
    }

    /**
     * Extension parameters from the 681016 request; null until that request succeeds, and nothing
     * resets it afterwards.
     */
    private M681016ResponseRole rate;

    /**
     * Runs once from onCreate. A failure only shows a toast and leaves rate null, so later
     * extension taps keep asking the user to wait.
     */
    public void requestConponData() {
        M681016RequestRole request = new M681016RequestRole();
        request.setPlanCode(role.getPlanCode());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    rate = (M681016ResponseRole) pageRole.getResultObject();
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };

        Api.requestWithRole(681016, new M681016ResponseRole(), handler, request);
    }
}
