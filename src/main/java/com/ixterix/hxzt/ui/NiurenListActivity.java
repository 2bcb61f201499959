/*
 * Lists traders page by page from API 681006 and lets the user re-sort them by default order, bull
 * value or win rate through a radio group. Each sort change clears the adapter, resets mPageRole
 * and requests again, sending the chosen order as mPageRole's order expression. A sequence counter
 * drops replies that belong to an earlier sort. Tapping a row opens NiurenDetailActivity and hands
 * it the selected trader as a sticky EventBus event.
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
import com.ixterix.hxzt.adapter.common.BullPersonAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M681006RequestRole;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * 牛人列表
 *
 */
public class NiurenListActivity extends ListBaseActivity {
    private RadioGroup rgOperationStatus;
    private View viewSortOne;
    private View viewSortTwo;
    private View viewSortThree;
    /**
     * Order expression sent with every page: empty for the default order, otherwise "bullValue" or
     * "planWinPer".
     */
    private String order = "";
    /**
     * Incremented on every sort change; each request captures it so late replies for an older sort
     * can be recognised.
     */
    private int mSortSeq = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niuren_list);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        rgOperationStatus = (RadioGroup) findViewById(R.id.rg_operation_status);
        viewSortOne= findViewById(R.id.view_sort_one);
        viewSortTwo= findViewById(R.id.view_sort_two);
        viewSortThree= findViewById(R.id.view_sort_three);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mListView = (ListView) findViewById(R.id.lv_niurenList);
        mAdapter = new BullPersonAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        rgOperationStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sortDefault:
                        visibleOne();
                        order = "";
                        break;
                    case R.id.rb_sortNiuzhi:
                        visibleTwo();
                        order = "bullValue";
                        break;
                    case R.id.rb_sortWinningProbability:
                        visibleThree();
                        order = "planWinPer";
                        break;
                    default:
                        break;
                }
                // Bumping the counter before clearing and reloading invalidates any request still
                // in flight for the old sort.
                mSortSeq++;
                mAdapter.clear();
                mPageRole.reset();
                requestData();
            }
        });
    }

    //控制下划线显示
    private void visibleOne(){
        viewSortOne.setVisibility(View.VISIBLE);
        viewSortTwo.setVisibility(View.INVISIBLE);
        viewSortThree.setVisibility(View.INVISIBLE);
    }
    private void visibleTwo(){
        viewSortOne.setVisibility(View.INVISIBLE);
        viewSortTwo.setVisibility(View.VISIBLE);
        viewSortThree.setVisibility(View.INVISIBLE);
    }
    private void visibleThree(){
        viewSortOne.setVisibility(View.INVISIBLE);
        viewSortTwo.setVisibility(View.INVISIBLE);
        viewSortThree.setVisibility(View.VISIBLE);
    }
    @Override
    public void requestData() {
        mPageRole.setOrderByExpress(order);
        M681006RequestRole request=new M681006RequestRole();
        // Example: if a page request is sent with seq 2 and the user picks another sort before the
        // reply arrives, mSortSeq is now 3, so the handler returns early and nothing is added to
        // the list.
        final int seq = mSortSeq;

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The comparison reads the live field against the captured copy, which is why the
                // copy must be final and taken before the request is sent.
                if (seq != mSortSeq) {
                    return;
                }
                ResultPackage result = (ResultPackage) msg.obj;
                String mstr  = result.getMessage();
                if (msg.what == 0) {
                    MBaseWidthPageRole pageRole = (MBaseWidthPageRole) result.getResultObject();
                    List<M681006ResponseRole> list =(List<M681006ResponseRole>)pageRole.getResultObject();
                    System.out.println(list.size());
                    for (M681006ResponseRole m681006ResponseRole : list) {
                        System.out.println(m681006ResponseRole.toString());
                    }
                    executeOnLoadDataSuccess(list);
                    setSwipeRefreshLoadedState();
                    mState=0;
                } else {
                    UiTools.showToast(mstr);
                    executeOnLoadDataSuccess(null);
                    setSwipeRefreshLoadedState();
                }
            }

        };

        Api.requestWithRole(681006,  new M681006ResponseRole(),handler,mPageRole,request);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or beyond getDataSize() have no trader data and are ignored.
        if (position >= mAdapter.getDataSize()) {
            return;
        }
        M681006ResponseRole role= (M681006ResponseRole) mAdapter.getItem(position);
        Intent intent=new Intent(this,NiurenDetailActivity.class);
        startActivity(intent);
        // Posted sticky after startActivity; the detail screen still receives it when it registers
        // with EventBus, because sticky events are kept for later subscribers.
        EventBus.getDefault().postSticky(role);
    }
}
