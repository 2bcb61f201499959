/*
 * Shows the account's orders for the currently selected plan in a pull-to-refresh list, and lets
 * the adapter withdraw them from one button. Each time the fragment becomes visible, requestData
 * sends request 664015 with the plan code read from AppContext. Its handler passes the returned
 * list to executeOnLoadDataSuccess and shows or hides the withdraw button. The handler touches the
 * button and progress bar that initView looks up, so initView must have run before a response
 * arrives.
 */
package com.ixterix.hxzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.adapter.StockWithdrawAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664015RequestRole;
import com.ixterix.hxzt.bean.common.M664015ResponseRole;
import com.ixterix.hxzt.bean.common.MRequestCommonRole;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * @功能描述:撤单
 */
public class StockWithdrawFragment extends ListBaseFragment {
    private static final String TAG = StockWithdrawFragment.class
            .getName();
    String mPlanCode;
    private ProgressBar mProgressBar;
    private Button mBtnFragmentWithdraw;

    /**
     * Reloads on every transition to visible, so returning to this tab always requests fresh
     * orders instead of keeping the last result.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("@@@@@", "isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAct = getActivity();
        initView(view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The plan code is captured once here and handed to the adapter in getListAdapter, while
        // requestData reads AppContext again on every call.
        mPlanCode = AppContext.getInstance().getmPlanCode();
        mProgressBar= (ProgressBar) view.findViewById(R.id.pb_withdraw);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_withdraw);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mListView = (ListView)view.findViewById(R.id.lv_withdraw);
        // An adapter that survives a view recreation is reattached with its loaded rows; a new one
        // is built only when none exists yet.
        if (mAdapter == null) {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mBtnFragmentWithdraw= (Button) view.findViewById(R.id.btn_fragment_withdraw);
        mBtnFragmentWithdraw.setOnClickListener(this);
        // TradeFragment calls requestData on a child page only when isInitDone is true, so this
        // flag must be set after every view above is bound.
        this.setInitDone(true);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // The withdraw work itself is done by StockWithdrawAdapter.doWithdraw; the fragment
            // only forwards the button click.
            case R.id.btn_fragment_withdraw:
                ((StockWithdrawAdapter)mAdapter).doWithdraw();
                break;
        }
    }

    @Override
    public void requestData() {

//        请求委托查询服务
        M664015RequestRole mRequestRole = new M664015RequestRole();
        // An empty customer code causes the paging role to be replaced with a fresh
        // MRequestCommonRole before it is sent with the request.
        if (mPageRole.getCustCode().length() == 0) {
            mPageRole = new MRequestCommonRole();
        }
        // With no plan stored, no request is sent: an adapter is created if none exists, null is
        // passed to executeOnLoadDataSuccess as the result, and the refresh spinner is stopped.
        if(AppContext.getInstance().getmPlanCode()==null) {
            if (mAdapter == null) {
                mAdapter = getListAdapter();
            }
            executeOnLoadDataSuccess(null);
            setSwipeRefreshLoadedState();
        }else{
            mRequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
            mRequestRole.setOrderStatusCode("1");
            Handler mHandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    ResultPackage result = (ResultPackage) msg.obj;
                    String mstr = result.getMessage();
                    // Only what == 0 counts as success; any other value shows the server message
                    // as a toast and stops the refresh and progress state.
                    if (msg.what == 0) {
                        MBaseWidthPageRole mBaseWidthPageListRole = (MBaseWidthPageRole) result
                                .getResultObject();
                        List<M664015ResponseRole> orderRoles  = (List<M664015ResponseRole>) mBaseWidthPageListRole.getResultObject();
                        // A null list leaves the rows and the button as they were, but the refresh
                        // and progress state below is still reset.
                        if (orderRoles != null) {
                            executeOnLoadDataSuccess(orderRoles);
                            // An empty list hides the button with INVISIBLE, so it keeps its
                            // layout space; any other size shows it.
                            if(orderRoles.size()==0){
                                mBtnFragmentWithdraw.setVisibility(View.INVISIBLE);
                            }else{
                                mBtnFragmentWithdraw.setVisibility(View.VISIBLE);
                            }
                        }
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        UiTools.showToast(mstr);
                        setSwipeRefreshLoadedState();
                        mState = 0;
                        mProgressBar.setVisibility(View.GONE);
                    }

                };
            };

            Api.requestWithRole(664015, new M664015ResponseRole(), mHandler, mPageRole, mRequestRole);
        }
    }

    /**
     * Applies an order list obtained elsewhere the same way as the success path of requestData;
     * the list must not be null because size() is called on it.
     */
    public void setOrderRoles(List orderRoles){
        executeOnLoadDataSuccess(orderRoles);
        if(orderRoles.size()==0){
            mBtnFragmentWithdraw.setVisibility(View.INVISIBLE);
        }else{
            mBtnFragmentWithdraw.setVisibility(View.VISIBLE);
        }
        setSwipeRefreshLoadedState();
        mState = 0;
        mProgressBar.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // After the base class handles the refresh, the separate progress bar is hidden, leaving
        // the swipe layout's indicator as the visible one.
        mProgressBar.setVisibility(View.GONE);
    }
    @Override
    protected ListBaseAdapter getListAdapter() {
        // The adapter receives this fragment and the plan code captured in initView.
        return new StockWithdrawAdapter(this,mPlanCode);
    }

}
