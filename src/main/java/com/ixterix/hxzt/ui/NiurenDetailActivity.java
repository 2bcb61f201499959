/*
 * Shows one trader's detail screen with two tabs: a statistics tab with a yield chart and summary
 * figures, and a plan tab with a paged list of that trader's plans. The trader arrives as a sticky
 * M681006ResponseRole over EventBus. onEvent stores it in bullPerson and refreshes the profile
 * through getBullPerson, and the field handler then loads the plan list. Every request method
 * reads bullPerson.getCustCode(), so none of them may run before the sticky event has been
 * delivered. Each request's reply comes back as a Message to its own Handler, where what == 0
 * means success and the ResultPackage carries either the data or an error message.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.NiurenDetailProjectAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M660003RequestRole;
import com.ixterix.hxzt.bean.common.M671006RequestRole;
import com.ixterix.hxzt.bean.common.M680003ResponseRole;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.bean.common.M682002ResponseRole;
import com.ixterix.hxzt.bean.common.M683001RequestRole;
import com.ixterix.hxzt.bean.common.M683001ResponseRole;
import com.ixterix.hxzt.bean.common.M683002RequestRole;
import com.ixterix.hxzt.bean.common.M683002ResponseRole;
import com.ixterix.hxzt.util.AppUtil;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.BullPersonView;
import com.ixterix.hxzt.widget.ColumnWidget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 牛人详情
 *
 */
public class NiurenDetailActivity extends ListBaseActivity {
    /**
     * Summary panel shown on the statistics tab and hidden while the plan tab is shown.
     */
    private LinearLayout mLlStatics;
    private TextView mTvPeriodAvg;
    private TextView mTvProfitAvg;
    private TextView mTvLossMax;
    private TextView mTvDateStart;
    private BullPersonView mUivInfo;
    private ColumnWidget mColumnWidget;
    /**
     * Selected tab: 0 for statistics and 1 for plans; requestData and the item click handler
     * branch on it.
     */
    private int index = 0;
    /**
     * Read from the "subscribe" intent extra; when true, the plan tab is selected as soon as the
     * view is built.
     */
    private boolean subscribe = false;
    private RadioGroup mRgDetailFilter;
    private View rlLine;
    private View mViewLineOne;
    private View mViewLineTwo;
    private View mViewLineThree;
    /**
     * The trader being shown, set only by onEvent; it stays null until a sticky
     * M681006ResponseRole is delivered.
     */
    private M681006ResponseRole bullPerson;
    /**
     * Kept as a field so its paging position carries over between the chained chart requests in
     * getBullPersonExpression.
     */
    private M683002RequestRole exRequest = new M683002RequestRole();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取虚拟导航栏
        if (AppUtil.hasSoftKeys(getWindowManager())) {
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                NGTUtils.initAfterSetContentView(this, findViewById(R.id.ll_bull_person_detail));
            }
        }
        setContentView(R.layout.activity_niuren_detail);
        // Registering delivers any pending sticky event to onEvent, which sets bullPerson;
        // getBullPersonExpression below dereferences bullPerson, so the trader must already have
        // been posted.
        EventBus.getDefault().register(this);
        // mAct must be set before initView, which hands it to the user info view and to the
        // adapter.
        mAct = this;
        subscribe = getIntent().getBooleanExtra("subscribe", false);
        initView();

        getBullPersonExpression();
    }

    @Override
    public void initView() {
        super.initView();
        mLlStatics = (LinearLayout) findViewById(R.id.ll_bullperson_statistics);
        mTvProfitAvg = (TextView) findViewById(R.id.tv_bullperson_profitavg);
        mTvLossMax = (TextView) findViewById(R.id.tv_bullperson_lossmax);
        mTvPeriodAvg = (TextView) findViewById(R.id.tv_bullperson_periodavg);
        mTvDateStart = (TextView) findViewById(R.id.tv_bullperson_datestart);

        //设置图表
        mColumnWidget = (ColumnWidget) findViewById(R.id.column_chart_widget);

        mListView = (ListView) findViewById(R.id.lv_niuren_detail);
        mListView.setOnScrollListener(this);
        mUivInfo = (BullPersonView) findViewById(R.id.my_user_info);
        mUivInfo.setmAct(mAct);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        mRgDetailFilter = (RadioGroup) findViewById(R.id.rg_bullperson_tag);
        rlLine = findViewById(R.id.rl_invest_line);
        mViewLineOne = findViewById(R.id.view_invest_one);
        mViewLineTwo = findViewById(R.id.view_invest_two);

        mAdapter = new NiurenDetailProjectAdapter(mAct);
        mListView.setAdapter(mAdapter);
        setSwipeRefreshLoadedState();

        // Switching tabs toggles between the summary panel and the plan list; pull-to-refresh is
        // enabled only on the statistics tab.
        mRgDetailFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bullperson_statistics:
                        visibleOne();
                        index = 0;
                        mLlStatics.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setEnabled(true);
                        getBullPersonExpression();
                        break;
                    case R.id.rb_bullperson_plan:
                        visibleTwo();
                        index = 1;
                        mLlStatics.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setEnabled(false);
                        // The plan request needs the trader's code, so the page role is reset and
                        // the list reloaded only once bullPerson is known.
                        if (bullPerson != null) {
                            mPageRole.reset();
                            getData();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //如果订阅某牛人，加载完都默认选择模拟计划
        if (subscribe) {
            // Checking the second button fires the listener above, which switches to the plan tab
            // and sets index to 1.
            RadioButton rb = (RadioButton) mRgDetailFilter.getChildAt(1);
            rb.setChecked(true);
        }
        mLlStatics.invalidate();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last adapter row is ignored, so it never opens a plan detail screen.
                if (position != mAdapter.getCount() - 1) {
                    if (index != 2) {
                        // A user who is not logged in is sent to the login screen with a toast
                        // instead of the plan detail.
                        if (NGTUtils.isLogin(mAct)) {
                            M680003ResponseRole mRole = (M680003ResponseRole) mAdapter.getData().get(position);
                            Intent intent = new Intent();
                            // The plan status picks the detail screen: "0" opens
                            // InvestDetailActivity, "1" opens InvestDetailToRunningActivity and
                            // "2" opens InvestDetailToEndActivity.
                            switch (mRole.getPlanStatus()) {
                                case "0":
                                    intent.setClass(mAct, InvestDetailActivity.class);
                                    break;
                                case "1":
                                    intent.setClass(mAct, InvestDetailToRunningActivity.class);
                                    break;
                                case "2":
                                    intent.setClass(mAct, InvestDetailToEndActivity.class);
                                    break;
                                default:
                                    break;
                            }
                            intent.putExtra("type", "invest");
                            Log.e("test", "点击位置" + position);
                            // The plan is converted to M681009ResponseRole and stamped with the
                            // trader's best yield rate, bull value, nickname and code taken from
                            // bullPerson.
                            M681009ResponseRole role = mRole.toM681009();
                            role.setHistYieldRate(bullPerson.getBestYieldRate());
                            role.setBullValue(bullPerson.getBullValue());
                            role.setCustNickname(bullPerson.getCustNickname());
                            role.setCustCode(bullPerson.getCustCode());
                            intent.putExtra("role", role);
                            Log.e("test", role.toString());
                            mAct.startActivity(intent);
                        } else {
                            mAct.startActivity(new Intent(mAct, LoginActivity.class));
                            UiTools.showToast("请先登录");
                        }
                    } else {
                        M682002ResponseRole role2 = (M682002ResponseRole) mAdapter.getData().get(position);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    //控制下划线显示
    private void visibleOne() {
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
    }

    private void visibleTwo() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the statistics, and also the plan list when the plan tab (index 1) is selected; the
     * chart is not refetched here.
     */
    @Override
    public void requestData() {
        getBullPersonStatics();
        switch (index) {
            case 1:
                getData(); //获取牛人计划列表
                break;
            default:
                break;
        }
    }

    /**
     * Requests the trader's plans with API 680003, using the shared mPageRole for paging and
     * sending an empty plan status.
     */
    private void getData() {
        M660003RequestRole request = new M660003RequestRole();
        request.setCustCode(bullPerson.getCustCode());
        request.setPlanStatus("");

        M680003ResponseRole response = new M680003ResponseRole();
        // On success the page goes to executeOnLoadDataSuccess and mState is reset to 0; on
        // failure the server message is toasted and null is passed to executeOnLoadDataSuccess.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M680003ResponseRole> list = (List<M680003ResponseRole>) pageRole.getResultObject();
                    for (M680003ResponseRole m680003ResponseRole : list) {
                        System.out.println(m680003ResponseRole.toString());
                    }
                    executeOnLoadDataSuccess(list);
                    setSwipeRefreshLoadedState();
                    mState = 0;
                } else {
                    UiTools.showToast(mstr);
                    executeOnLoadDataSuccess(null);
                    setSwipeRefreshLoadedState();
                }
            }
        };

        Api.requestWithRole(680003, response, mHandler, mPageRole, request);
    }

    //牛人数据统计
    private void getBullPersonStatics() {
        Log.e("@@@@@@", "请求牛人数据统计");
        M683001RequestRole request = new M683001RequestRole();
        request.setCustCode(bullPerson.getCustCode());
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    M683001ResponseRole role = (M683001ResponseRole) pageRole.getResultObject();
                    mUivInfo.setUserInfo(role);
                    // The yield is multiplied by 100 and shown with a percent sign: 0.0512 becomes
                    // 5.12, is scaled to two places and gets "%" appended.
                    mTvProfitAvg.setText(NGTUtils.scaleDouble(role.getAverageYield() * 100, 2) + "%");
                    mTvPeriodAvg.setText(role.getPlanAverageCycle() + "");
                    mTvLossMax.setText(NGTUtils.scaleDouble(role.getMinimumYield() * 100, 2) + "%");
                    mTvDateStart.setText(role.getTradingStartDate());

                    setSwipeRefreshLoadedState();
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };

        Api.requestWithRole(683001, new M683001ResponseRole(), mHandler, request);
    }

    //牛人收益图表，逐页加载直到无数据
    private void getBullPersonExpression() {
        // Each non-empty page advances exRequest via up() and triggers another request, so pages
        // are fetched one after another until an empty list comes back.
        exRequest.setCustCode(bullPerson.getCustCode());
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M683002ResponseRole> list = (List<M683002ResponseRole>) pageRole.getResultObject();
                    //对list处理timeStamp
                    for (M683002ResponseRole role : list) {
                        // The expiration date is split into its first four characters as the year,
                        // the next two as the month and the rest as the day, then rewritten as
                        // month/day, a line break and the year.
                        String year = role.getExpirationDate().substring(0, 4);
                        String month = role.getExpirationDate().substring(4, 6);
                        String day = role.getExpirationDate().substring(6);
                        // The yield rate is scaled by 100, so 0.125 becomes 12.5.
                        role.setPlanYieldRate(role.getPlanYieldRate() * 100);
                        role.setExpirationDate(month + "/" + day + "\n" + year);
                    }
                    // An empty page ends the chain; the chart is fed and paged up only while data
                    // keeps coming.
                    if (list.size() > 0) {
                        mColumnWidget.addData(list);
                        mColumnWidget.pageUp();
                        exRequest.up();
                        getBullPersonExpression();
                    }
                    setSwipeRefreshLoadedState();
                } else {
                    UiTools.showToast(mstr);
                }
            }
        };

        Api.requestWithRole(683002, new M683002ResponseRole(), mHandler, exRequest);
    }

    /**
     * Main-thread handler driven by onEvent (what 0, with the cached bullPerson) and by
     * getBullPerson (what 1, with the freshly fetched profile). Both cases show the profile and
     * call getData, so the plan list is requested once per message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The view is looked up here if initView has not assigned it yet.
                    if (mUivInfo == null) {
                        mUivInfo = (BullPersonView) findViewById(R.id.my_user_info);
                        mUivInfo.setmAct(mAct);
                    }
                    mUivInfo.setUserInfo(bullPerson);
                    getData();
                    break;
                case 1:
                    mUivInfo.setUserInfo((M681006ResponseRole) msg.obj);
                    getData();
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a trader posted before this activity registered is still received; any other
     * event type is ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object o) {
        if (o instanceof M681006ResponseRole) {
            bullPerson = (M681006ResponseRole) o;
            getBullPerson();
            mHandler.sendEmptyMessage(0);

        }
    }

    /**
     * Refetches the trader by customer code with API 681006. The first result is forwarded to the
     * field handler as what 1, falling back to the cached bullPerson when the list is empty; a
     * failed response sends nothing.
     */
    private void getBullPerson() {
        M671006RequestRole request = new M671006RequestRole();
        request.setCustCode(bullPerson.getCustCode());
        M681006ResponseRole role = new M681006ResponseRole();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M681006ResponseRole> list = (List<M681006ResponseRole>) pageRole.getResultObject();
                    System.out.println(list.size());
                    for (M681006ResponseRole m681006ResponseRole : list) {
                        System.out.println(m681006ResponseRole.toString());
                    }
                    Message msg1 = new Message();
                    msg1.what = 1;
                    if (list.size() > 0) msg1.obj = list.get(0);
                    else msg1.obj = bullPerson;
                    // This is the field handler, not a local one, because the local here is named
                    // handler.
                    mHandler.sendMessage(msg1);
                }
            }

        };

        Api.requestWithRole(681006, role, handler, mPageRole, request);
    }
}
