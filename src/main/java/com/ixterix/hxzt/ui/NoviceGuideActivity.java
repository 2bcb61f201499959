/*
 * Lists novice-guide rules. onCreate binds a RuleAdatper over listM688005ResponseRole, then sends
 * request 688005 with the shared mPageRole. The Handler takes the reply, sorts the returned rules
 * by course position in place and passes them to executeOnLoadDataSuccess. requestData runs the
 * same fetch again. Tapping a row opens RulesActivity with that row's rule as the "rule" extra.
 */
package com.ixterix.hxzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.common.RuleAdatper;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M688005ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 新手指南列表
 */
public class NoviceGuideActivity extends ListBaseActivity {
    /**
     * The adapter built in onCreate is given this list. A successful reply replaces this reference
     * with the list from the response, and onItemClick indexes whichever list the field holds at
     * click time.
     */
    ArrayList<M688005ResponseRole> listM688005ResponseRole=new ArrayList<>();
    private static final String TAG = "NoviceGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide);
        mAct = this;

        // initView must run first, because it assigns mListView and mSwipeRefreshLayout, which the
        // following lines dereference.
        initView();
        // The adapter is only created when none exists, and isHideFooter is set on that new
        // adapter alone.
        if (mAdapter == null) {
            mAdapter = new RuleAdatper(listM688005ResponseRole, this);
            mAdapter.isHideFooter=true;
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        getRuleList();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Runs the base request step, then fetches the whole rule list again with the current
        // mPageRole.
        getRuleList();
    }
    @Override
    public void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.lv_ruleList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
     }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent=new Intent(this ,RulesActivity.class);
        // position indexes the list most recently stored by the reply handler, which is already
        // sorted by course position.
        intent.putExtra("rule",listM688005ResponseRole.get(position));
        startActivity(intent);
    }

    /**
     * 获取规则列表
     */
    private void getRuleList() {
        MRequestCommonRole request=new MRequestCommonRole();
        M688005ResponseRole role = new M688005ResponseRole();
        // new Handler() binds to the looper of the calling thread, so when getRuleList is called
        // from onCreate the reply is handled on the UI thread.
        Handler netHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                ResultPackage resultPackage = (ResultPackage) msg.obj;
                String mstr = resultPackage.getMessage();
                Log.e(TAG, "请求规则列表=" + mstr);
                // what 0 is the success case. Any other value only ends the refresh spinner and
                // resets mState, leaving the shown list unchanged.
                switch (msg.what) {
                    case 0:
                        MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) resultPackage.getResultObject();
                        listM688005ResponseRole =(ArrayList<M688005ResponseRole>)mBaseWidthPageRole.getResultObject();
                        for(M688005ResponseRole r:listM688005ResponseRole){
                            Log.e(TAG,r.toString());
                        }
                        // Sorting happens before the base class loads the data, so rows appear in
                        // course-position order; for example, positions 3, 1, 2 are shown as 1, 2,
                        // 3.
                        List drealList= drealList(listM688005ResponseRole);
                        executeOnLoadDataSuccess(drealList);
                        for(M688005ResponseRole r:listM688005ResponseRole){
                            Log.e(TAG,"修改后2："+r.toString());
                        }
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        break;
                    default:
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        break;
                }
            }
        };
        // Request code 688005 goes out with the shared paging role, and the result comes back
        // through netHandler.
        Api.requestWithRole(688005, role, netHandler,mPageRole,request);
    }

    /**
     * 按课程位置升序冒泡排序（原地）
     */
    private List drealList(ArrayList<M688005ResponseRole> listM688005ResponseRole){
        // Each pass moves the largest remaining position to index n-i-1. Trace for 3,1,2: pass 0
        // swaps at j=0 (1,3,2) and at j=1 (1,2,3); pass 1 compares 1 and 2 and swaps nothing. With
        // zero or one item the outer loop never runs. Every getCoursePosition must parse as an
        // int, otherwise Integer.parseInt throws NumberFormatException.
        int n=listM688005ResponseRole.size();
        for ( int i=0;i<n-1;i++) {
            for ( int j=0;j<n-i-1;j++) {
                int position_j=Integer.parseInt(listM688005ResponseRole.get(j).getCoursePosition());
                int position_j_1=Integer.parseInt(listM688005ResponseRole.get(j + 1).getCoursePosition());
                if (position_j > position_j_1) {
                    M688005ResponseRole temp = listM688005ResponseRole.get(j);
                    listM688005ResponseRole.set(j ,listM688005ResponseRole.get(j + 1));
                    listM688005ResponseRole.set(j + 1 ,temp);
                }
            }
        }
        // Returns the same list object it received, now reordered, not a copy.
        return listM688005ResponseRole;
    }
}
