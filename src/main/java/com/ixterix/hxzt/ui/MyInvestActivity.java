/*
 * Shows a paged list of M681009ResponseRole rows split into waiting, running and ended tabs, and
 * opens a detail screen for a tapped row. requestData sends request 671009 with an
 * M665001RequestRole built from projectState and the fixed queryScope, planType and planLimit. A
 * Handler then feeds the reply rows to executeOnLoadDataSuccess. A tab change sets projectState,
 * swaps the adapter and underline, resets mPageRole and requests again. The checked tab also
 * chooses which detail activity a row click opens.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.InvestEndAdapter;
import com.ixterix.hxzt.adapter.common.InvestRunningAdapter;
import com.ixterix.hxzt.adapter.common.InvestWaitAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M665001RequestRole;
import com.ixterix.hxzt.bean.common.M681009ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * The type argument makes rows read from mAdapter come back as M681009ResponseRole without a cast.
 */
public class MyInvestActivity extends ListBaseActivity<M681009ResponseRole> {
    private View mViewLineOne;//等待中
    private View mViewLineTwo;//进行中
    private View mViewLineThree;//已结束
    private View rlLine;
    private RadioGroup mRgInvestStatus;//投资状态，默认等待中

    private int mCheckedId = 1; //选中的ID

    /**
     * queryScope stays "1" here for every request; MyOperationActivity sends the same request code
     * with "0".
     */
    private String queryScope = "1";

    /**
     * projectState is the only filter that changes: "0" for waiting, "1" for running, "2" for
     * ended, set by the tab listener before requestData reads it.
     */
    private String projectState = "0";
    /**
     * planType and planLimit are sent unchanged with every request.
     */
    private String planType = "";

    private Integer planLimit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invest);
        // mAct must be set before initView, which passes it to InvestWaitAdapter; if it were set
        // later, the adapter would get whatever mAct held before.
        mAct = this ;
        initView();
    }

    /**
     * 数据再次访问
     */
    @Override
    public void requestData() {

        M681009ResponseRole rolePag = new M681009ResponseRole();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResultPackage resultPkg = (ResultPackage) msg.obj;
                resultPkg.getMessage();
                // what 0 marks success; any other value still calls setSwipeRefreshLoadedState and
                // sets mState to 0, then shows the server's message.
                if (msg.what == 0) {
                    MBaseWidthPageRole rolePage = (MBaseWidthPageRole) resultPkg.getResultObject();
                    List<M681009ResponseRole> model = (List<M681009ResponseRole>) rolePage.getResultObject();
                    // A null row list skips the update without a message, yet the refresh state is
                    // still reset below.
                    if (model != null){
                        executeOnLoadDataSuccess(model);
                    }
                    setSwipeRefreshLoadedState();
                    mState = 0;
                } else {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(resultPkg.getMessage());
                }
            }
        };

        // The request object is built at call time, so it carries the projectState of the tab
        // checked when requestData runs.
        Api.requestWithRole(671009, rolePag, handler,
                mPageRole, new M665001RequestRole(projectState, queryScope, planType, planLimit));
    }

    @Override
    public void initView() {
        super.initView();
        //列表具体的内容，需要点击有相应的事件
        mListView = (ListView) findViewById(R.id.lv_fragment_myinvest);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        //标题栏
        rlLine = findViewById(R.id.rl_myinvest_line);
        mViewLineOne = findViewById(R.id.view_myinvest_one);
        mViewLineTwo = findViewById(R.id.view_myinvest_two);
        mViewLineThree = findViewById(R.id.view_myinvest_three);
        mRgInvestStatus = (RadioGroup) findViewById(R.id.rg_myinvest_status);
        // The waiting adapter comes first to match the default projectState "0".
        mAdapter = new InvestWaitAdapter(mAct, true);
        mListView.setAdapter(mAdapter);
        mRgInvestStatus
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab sets projectState, the adapter and the underline. The adapter
                        // is then attached and requestData runs with the new state from page 1.
                        switch (checkedId) {
                            case R.id.rb_myinvest_running://进行中
                                projectState = "1";
                                mAdapter = new InvestRunningAdapter(mAct);
                                visibleTwo();
                                break;
                            case R.id.rb_myinvest_end://已结束
                                mAdapter = new InvestEndAdapter(mAct);
                                projectState = "2";
                                visibleThree();
                                break;
                            case R.id.rb_myinvest_wait://等待中
                                projectState = "0";
                                mAdapter = new InvestWaitAdapter(mAct, true);
                                visibleOne();
                                break;
                            // Any other id is handled like the waiting tab, so projectState,
                            // adapter and underline stay in step.
                            default:
                                projectState = "0";
                                mAdapter = new InvestWaitAdapter(mAct, true);
                                visibleOne();
                                break;
                        }
                        mListView.setAdapter(mAdapter);
                        mPageRole.reset();
                        requestData();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions below the loaded data size open a detail; the target activity follows the
        // checked radio button, with the waiting detail as fallback.
        if(position < mAdapter.getDataSize() ){
            Intent intent = new Intent();
            switch (mRgInvestStatus.getCheckedRadioButtonId()){
                case R.id.rb_myinvest_wait://等待中
                    intent.setClass(this,InvestDetailActivity.class);
                    break;
                case R.id.rb_myinvest_running://投资中
                    intent.setClass(this, InvestDetailToRunningActivity.class);
                    break;
                case R.id.rb_myinvest_end://已结束
                    intent.setClass(this, InvestDetailToEndActivity.class);
                    break;
                default:
                    intent.setClass(this,InvestDetailActivity.class);
                    break;
            }
            // "Myinvest" labels the source list for the shared detail screens; MyOperationActivity
            // passes "operation" instead.
            intent.putExtra("type","Myinvest");
            // The cast expects every invest adapter to hold M681009ResponseRole rows.
            M681009ResponseRole role = mAdapter.getData().get(position);
            // This putExtra overload compiles only because M681009ResponseRole is Serializable or
            // Parcelable.
            intent.putExtra("role",role);
            startActivity(intent);
        }
    }

    //根据选中的不同，设置下方View显示
    private void visibleOne(){
        // Exactly one underline is VISIBLE; INVISIBLE rather than GONE keeps the layout space of
        // the hidden ones.
        mViewLineOne.setVisibility(View.VISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }
    //根据选中的不同，设置下方View显示
    private void visibleTwo(){
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.VISIBLE);
        mViewLineThree.setVisibility(View.INVISIBLE);
    }
    //根据选中的不同，设置下方View显示
    private void visibleThree(){
        mViewLineOne.setVisibility(View.INVISIBLE);
        mViewLineTwo.setVisibility(View.INVISIBLE);
        mViewLineThree.setVisibility(View.VISIBLE);
    }
}
