/*
 * Shows a paged list of M681009ResponseRole rows split into waiting, running and ended tabs, using
 * the same request 671009 as MyInvestActivity but with queryScope "0". A tab change sets
 * projectState, swaps the adapter and underline, resets mPageRole and calls requestData, whose
 * Handler passes reply rows to executeOnLoadDataSuccess. onResume shows a login overlay while
 * AppContext holds no reserve parameter role and hides it otherwise, and tapping the overlay opens
 * LoginActivity. Row clicks open the detail screen for the checked tab, passing the row and the
 * type "operation".
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.OperationEndAdapter;
import com.ixterix.hxzt.adapter.common.OperationRunningAdapter;
import com.ixterix.hxzt.adapter.common.OperationWaitAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665001RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * Without a type argument on ListBaseActivity, rows from mAdapter.getData() come back untyped and
 * must be cast.
 */
public class MyOperationActivity extends ListBaseActivity {

    private View mViewLineOne;//等待中
    private View mViewLineTwo;//进行中
    private View mViewLineThree;//已结束
    private View rlLine;
    private RadioGroup mRgInvestStatus;//投资状态，默认等待中

    private int mCheckedId = 1;              //选中的ID

    /**
     * queryScope "0" is the one request parameter that differs from MyInvestActivity;
     * projectState, planType and planLimit start the same.
     */
    private String queryScope = "0";

    private String projectState = "0";
    private String planType = "";

    private Integer planLimit = 0;

    private LinearLayout mllLoginBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_operation);
        // mAct is set before initView, which passes it to OperationWaitAdapter; the row-click
        // listener later uses it to start detail screens.
        mAct = this;
        initView();
    }

    @Override
    public void requestData() {
        M681009ResponseRole rolePag = new M681009ResponseRole();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage resultPkg = (ResultPackage) msg.obj;
                resultPkg.getMessage();
                // what 0 marks success; both outcomes end with setSwipeRefreshLoadedState and
                // mState 0, and only failure shows the server message.
                if (msg.what == 0) {
                    // The page wrapper's own result object holds this page's rows.
                    MBaseWidthPageRole rolePage = (MBaseWidthPageRole) resultPkg
                            .getResultObject();
                    List<M681009ResponseRole> model = (List<M681009ResponseRole>) rolePage
                            .getResultObject();
                    executeOnLoadDataSuccess(model);
                    setSwipeRefreshLoadedState();
                    mState = 0;
                } else {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(resultPkg.getMessage());
                }
            }
        };

        // projectState is read when the request object is built here, so a tab change must set it
        // before calling requestData, as the listener does.
        Api.requestWithRole(671009,
                rolePag, handler, mPageRole,
                new M665001RequestRole(projectState, queryScope, planType, planLimit));
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on return from LoginActivity, so the overlay hides once AppContext
        // holds a reserve parameter role and shows again whenever it holds none.
        if (mllLoginBg != null) {
            if (AppContext.getInstance().getReserveParameterRole() != null) {
                mllLoginBg.setVisibility(View.GONE);
            } else {
                mllLoginBg.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initView() {
        super.initView();

        mllLoginBg = (LinearLayout)findViewById(R.id.ll_login_bg);
        // The overlay opens LoginActivity without waiting for a result; the outcome is read back
        // in onResume.
        mllLoginBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyOperationActivity.this,LoginActivity.class));
            }
        });

        //列表具体的内容，需要点击有相应的事件
        mListView = (ListView) findViewById(R.id.lv_fragment_myoperation);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        //标题栏
        rlLine = findViewById(R.id.rl_myoperation_line);
        mViewLineOne = findViewById(R.id.view_myoperation_one);
        mViewLineTwo = findViewById(R.id.view_myoperation_two);
        mViewLineThree = findViewById(R.id.view_myoperation_three);
        mRgInvestStatus = (RadioGroup) findViewById(R.id.rg_myoperation_status);
        // The waiting adapter comes first to match the default projectState "0"; the waiting
        // adapters here also receive the radio group.
        mAdapter = new OperationWaitAdapter(mAct, mRgInvestStatus);
        mListView.setAdapter(mAdapter);
        mRgInvestStatus
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab sets projectState, adapter and underline, with any other id
                        // counting as waiting; then the adapter is attached, mPageRole is reset
                        // and the list is requested again.
                        switch (checkedId) {
                            case R.id.rb_myoperation_running://进行中
                                projectState = "1";
                                mAdapter = new OperationRunningAdapter(mAct);
                                visibleTwo();
                                break;
                            case R.id.rb_myoperation_end://已结束
                                projectState = "2";
                                mAdapter = new OperationEndAdapter(mAct);
                                visibleThree();
                                break;
                            case R.id.rb_myoperation_wait://等待中
                                projectState = "0";
                                mAdapter = new OperationWaitAdapter(mAct, mRgInvestStatus);
                                visibleOne();
                                break;
                            default:
                                projectState = "0";
                                mAdapter = new OperationWaitAdapter(mAct, mRgInvestStatus);
                                visibleOne();
                                break;
                        }
                        mListView.setAdapter(mAdapter);
                        mPageRole.reset();
                        requestData();
                    }
                });
        /**
         * 点击跳转页面
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only positions below the loaded data size open a detail; the target activity
                // follows the radio button checked at click time.
                if (position < mAdapter.getDataSize()) {
                    Intent intent = new Intent();
                    switch (mRgInvestStatus.getCheckedRadioButtonId()) {
                        case R.id.rb_myoperation_wait://等待中
                            intent.setClass(mAct, InvestDetailActivity.class);
                            break;
                        case R.id.rb_myoperation_running://投资中
                            intent.setClass(mAct, InvestDetailToRunningActivity.class);
                            break;
                        case R.id.rb_myoperation_end://已结束
                            intent.setClass(mAct, InvestDetailToEndActivity.class);
                            break;
                    }
                    // "operation" labels the source list for the shared detail screens;
                    // MyInvestActivity passes "Myinvest" instead.
                    intent.putExtra("type","operation");
                    // The cast expects every operation adapter to hold M681009ResponseRole rows.
                    M681009ResponseRole data = (M681009ResponseRole) mAdapter.getData().get(position);
                    // This putExtra overload compiles only because M681009ResponseRole is
                    // Serializable or Parcelable.
                    intent.putExtra("role",data);
                    mAct.startActivity(intent);
                }
            }
        });
    }

    //根据选中的不同，设置下方View显示
    private void visibleOne() {
        // Exactly one underline is VISIBLE; INVISIBLE rather than GONE keeps the layout space of
        // the hidden ones.
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }

    //根据选中的不同，设置下方View显示
    private void visibleTwo() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }

    //根据选中的不同，设置下方View显示
    private void visibleThree() {
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.VISIBLE);
    }
}
