/*
 * Shows delivery statements as a frozen-column table: a left list of row heads and a right list of
 * detail columns, whose title and body scroll sideways together. Rows come from request 664017,
 * built in requestData from the current plan code and the two date inputs, and fetched 15 per
 * page. The handler appends each returned page to the left adapter and, through
 * executeOnLoadDataSuccess, to the right one. Both lists consume move gestures, so vertical
 * scrolling happens in the enclosing ScrollBottomScrollView, whose bottom callback asks for the
 * next page. The parent fragment must be a StockOperationNoteFragment, because its progress bar is
 * hidden after each response and each refresh.
 */
package com.ixterix.hxzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.DeliveryStatementAdapter;
import com.ixterix.hxzt.adapter.LeftDeliveryAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664017RequestRole;
import com.ixterix.hxzt.bean.common.M664017ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.MdateInput;
import com.ixterix.hxzt.widget.MyListView;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;
import com.ixterix.hxzt.widget.SyncHorizontalScrollView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class DeliveryStatementQueryFragment extends ListBaseFragment implements ScrollBottomScrollView.OnScrollBottomListener {

    /**
     * Rebuilt on every requestData call, so setQueryDate works only once a request has been
     * started.
     */
    protected M664017RequestRole m664017RequestRole;
    private static final String TAG = DeliveryStatementQueryFragment.class
            .getName();
    /**
     * 新的滚动视图
     */
    private ScrollBottomScrollView mScrollView;
    public static final int ORDER_REQUESTCODE = 6;

    /**
     * 左边列表
     */
    private MyListView mLvLeft;

    /**
     * 标题与内容横向同步滚动
     */
    private SyncHorizontalScrollView mHorsvTitle;
    private SyncHorizontalScrollView mHorsvContent;

    /**
     * 开始结束日期
     */
    private MdateInput mDateInputBegin;
    private MdateInput mDateInputEnd;

    /**
     * 底部加载View
     */
    private ProgressBar mFooterProgressBar;
    private TextView mFooterText;

    /**
     * 左侧列表Adapter
     */
    public LeftDeliveryAdapter mLeftAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent and not cached, so each onCreateView builds a new view tree and
        // reattaches the adapters kept in the fields.
        View rootView = inflater.inflate(R.layout.fragment_delivery_statement,
                null);
        mAct = getActivity();
        initView(rootView);
        return rootView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        //开始结束日期
        mDateInputBegin = (MdateInput) getActivity().findViewById(R.id.date_begin);
        mDateInputEnd = (MdateInput) getActivity().findViewById(R.id.date_end);
        //底部加载更多
        mFooterText = (TextView) view.findViewById(R.id.footText);
        mFooterProgressBar = (ProgressBar) view.findViewById(R.id.pb_quotation_footer_progressbar);
        //左边列表View
        mLvLeft = (MyListView) view.findViewById(R.id.listview_left);

        //右边列表View
        mListView = (ListView) view.findViewById(R.id.listview_right);

        // The adapters outlive view recreation. An existing adapter is reattached with its rows,
        // and the right adapter is handed the new footer views every time.
        if (mLeftAdapter == null) {
            mLeftAdapter = new LeftDeliveryAdapter(mAct);
            mLvLeft.setAdapter(mLeftAdapter);
        } else
            mLvLeft.setAdapter(mLeftAdapter);
        if (mAdapter == null) {
            mAdapter = this.getListAdapter();
            mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
            mListView.setAdapter(mAdapter);
        }
        //禁止滑动
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_MOVE consumes drags, so neither list scrolls by itself
                // and the outer scroll view moves both columns as one.
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });

        mLvLeft.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });

        mHorsvTitle = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        mHorsvContent = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each horizontal view is given the other, so scrolling either the title row or the body
        // moves its partner.
        mHorsvTitle.setScrollView(mHorsvContent);
        mHorsvContent.setScrollView(mHorsvTitle);

        mScrollView = (ScrollBottomScrollView) view.findViewById(R.id.sv_quotation_list);

        // Paging has two triggers: the outer view's bottom callback (srollToBottom) and the base
        // class's scroll-state listener on the right list.
        mScrollView.registerOnScrollViewScrollToBottom(this);
        mListView.setOnScrollListener(this);

    }

    @Override
    protected DeliveryStatementAdapter getListAdapter() {
        return new DeliveryStatementAdapter(mAct);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base has already reset paging and sent the request. The left rows are dropped here,
        // while the right adapter is cleared by executeOnLoadDataSuccess when a page numbered 1
        // comes back.
        mLeftAdapter.getData().clear();
        ((StockOperationNoteFragment) getParentFragment()).setProgressBarGone();
    }

    public void setQueryDate(String dateBegin, String dateEnd) {
        // Both dates are converted with NGTUtils.getOrderData before being set on the request.
        m664017RequestRole.setBeginDate(NGTUtils.getOrderData(dateBegin));
        m664017RequestRole.setEndDate(NGTUtils.getOrderData(dateEnd));
    }

    @Override
    public void requestData() {
        // A fresh request object means the plan code and dates are read again for every page,
        // including load-more pages.
        m664017RequestRole = new M664017RequestRole();
        m664017RequestRole.setPlanCode(AppContext.getInstance().getmPlanCode());
        // 开始结束日期
        setQueryDate(mDateInputBegin.getValue(), mDateInputEnd.getValue());
        Handler handler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                ResultPackage resultPackage = (ResultPackage) msg.obj;
                String mstr = resultPackage.getMessage();
                int intmsg = msg.what;
                // Rows are read only when what == 0, any other code shows the server text; the
                // loading state is reset for every code.
                if(intmsg==0){
                // On success the result object is a paged wrapper, and its inner result object is
                // the row list for this page.
                MBaseWidthPageRole rolePage = (MBaseWidthPageRole) resultPackage.getResultObject();
                List<M664017ResponseRole> response = (List<M664017ResponseRole>) rolePage.getResultObject();
                if (response != null) {
                    // Both adapters receive the same list, which keeps the two columns
                    // row-aligned.
                    mLeftAdapter.addData(response);
                    executeOnLoadDataSuccess(response);
                }//有投资单数据返回
                } else {
                    UiTools.showToast(mstr);
                }
                setSwipeRefreshLoadedState();
                // Returning to STATE_NONE lets the base scroll listener start another page or
                // refresh.
                DeliveryStatementQueryFragment.this.mState = STATE_NONE;
                StockOperationNoteFragment instance = (StockOperationNoteFragment) getParentFragment();
                instance.setProgressBarGone();
            }
        };
        // The page size of 15 must match the full-page check in srollToBottom. The no-more test in
        // executeOnLoadDataSuccess also reads it back.
        mPageRole.setPageRecordSize(15);
        Api.requestWithRole(664017, new M664017ResponseRole(), handler,
                mPageRole, m664017RequestRole);
    }

    @Override
    public void srollToBottom() {
        // More rows are requested only when every page so far came back full. On page 2 with 30
        // rows, 30 == 2*15, so page 3 is requested. With 27 rows the last page was short, and
        // nothing happens.
        if (mAdapter.getDataSize() == mPageRole.getPageNO() * 15) {
            mState = STATE_LOADMORE;
            mPageRole.up();
            requestData();
            mAdapter.setFooterViewLoading("加载中...");
        }
    }
}
