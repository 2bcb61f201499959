/*
 * Shows a paged list of the user's subscriptions, filtered by a two-state mode, and opens a detail
 * screen for a tapped row. initView wires up the list, pull-to-refresh and the radio group. A
 * radio change stores the mode, swaps the two button backgrounds, hands the mode to the adapter,
 * resets paging and calls requestData. requestData sends query 687003 with the mode as the
 * subscription state, and its Handler passes the returned rows to the list base class. onItemClick
 * reads the same mode to tell the next screen whether the plan is running.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.MySubscribeAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M687003RequestRole;
import com.ixterix.hxzt.bean.common.M687003ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class MySubscribeActivity extends ListBaseActivity<M687003ResponseRole> {
    private final static String TAG = "MySubscribeActivity";
    private RadioGroup rgSubscribe;
    private RadioButton rbSubscribeIng;
    private RadioButton rbSubscribeEnd;
    //  运行中 0 已终止 1
    private int mode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        // Must run after setContentView, because every findViewById in initView looks up views in
        // that layout.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        rgSubscribe = (RadioGroup) findViewById(R.id.rg_subscribe);
        rbSubscribeIng = (RadioButton) findViewById(R.id.rb_subscribe_ing);
        rbSubscribeEnd = (RadioButton) findViewById(R.id.rb_subscribe_end);

        /** 初始化 listView  **/
        mListView = (ListView) findViewById(R.id.lv_my_subscribe);
        // The activity itself is the scroll and item-click listener, so taps arrive in onItemClick
        // below.
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        // mAdapter is typed generally by the base class, which is why the radio listener casts it
        // back to MySubscribeAdapter to set the mode.
        mAdapter = new MySubscribeAdapter(this);
        mListView.setAdapter(mAdapter);

        /** 初始化下拉刷新控件  **/
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this); //设置下拉监听事件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        rgSubscribe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_subscribe_ing:
                        mode = 0;
                        rbSubscribeIng.setBackgroundResource(R.drawable.shape_login_type);
                        rbSubscribeEnd.setBackgroundResource(R.color.white);
                        ((MySubscribeAdapter) mAdapter).setMode(mode);
                        break;
                    case R.id.rb_subscribe_end:
                        mode = 1;
                        rbSubscribeIng.setBackgroundResource(R.color.white);
                        rbSubscribeEnd.setBackgroundResource(R.drawable.shape_login_type);
                        ((MySubscribeAdapter) mAdapter).setMode(mode);
                        break;
                    default:
                        break;
                }
                // Runs on every checked change, even an unknown id, and then re-queries from page 1
                // with whatever mode is current.
                mPageRole.reset();
                requestData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the data size are ignored; for example, with 10 data rows, a tap at
        // position 10 or higher returns without navigating.
        if (position >= mAdapter.getDataSize()) {
            return;
        }
        Intent intent = new Intent(this, PositionsActivity.class);
        M687003ResponseRole mData = (M687003ResponseRole) mAdapter.getItem(position);
        intent.putExtra("planCode",mData.getPlanCode());
        intent.putExtra("planName",mData.getPlanName());
        // Mode 0 sends running=true and mode 1 sends running=false; any other value would send no
        // "running" extra at all.
        switch (mode){
            case 0:
                intent.putExtra("running",true);
                break;
            case 1:
                intent.putExtra("running", false);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void requestData() {
        M687003RequestRole requestRole = new M687003RequestRole();
        // For example, mode 1 is sent as "1".
        requestRole.setSubscribeState(String.valueOf(mode));
        //发起 687003 查询
        Handler handler = new Handler() {
            // The Handler is created on the thread that called requestData and runs handleMessage
            // there, so it can update the list views directly.
            public void handleMessage(Message msg) {
                ResultPackage rp = (ResultPackage) msg.obj;
                rp.getMessage();
                // Only what == 0 updates the list; any other result ends the loading state and
                // shows the server text.
                if (msg.what == 0) {
                    // The result is a page wrapper whose own result object is the row list, hence
                    // the two unchecked casts.
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) rp.getResultObject();
                    List<M687003ResponseRole> list = (List<M687003ResponseRole>) pageRole.getResultObject();
                    executeOnLoadDataSuccess(list);
                    setSwipeRefreshLoadedState();
                    // Both branches clear the refresh spinner and set mState back to 0.
                    mState = 0;
                } else {
                    setSwipeRefreshLoadedState();
                    mState = 0;
                    UiTools.showToast(rp.getMessage());
                }
            }
        };
        // A fresh M687003ResponseRole is passed as the response type, along with mPageRole, which
        // the radio listener resets to page 1 before calling here.
        Api.requestWithRole(687003, new M687003ResponseRole(), handler, mPageRole, requestRole);
    }

}
