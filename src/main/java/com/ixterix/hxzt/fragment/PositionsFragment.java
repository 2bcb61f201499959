/*
 * Shows a paged list of holdings for the plan code passed in the host activity's intent, loaded
 * through request 664011. initView wires the list, the swipe refresh and the bottom-scroll view,
 * stores the plan code in AppContext, and sends the first request. Scrolling to the bottom
 * advances mPageRole and requests again. Each reply arrives on a Handler that appends the rows
 * through executeOnLoadDataSuccess, or on failure steps the page back, and then resets the refresh
 * state, mState and the footer.
 */
package com.ixterix.hxzt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.ListBaseAdapter;
import com.ixterix.hxzt.adapter.common.PositionsAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M664011RequestRole;
import com.ixterix.hxzt.bean.common.M664011ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;

import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * Description :  持仓列表 */
public class PositionsFragment extends ListBaseFragment implements ScrollBottomScrollView.OnScrollBottomListener{
	private View mView;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterText;
    private ScrollBottomScrollView mScrollView;
    private LinearLayout mLlPositionsTitle;
	private String planCode = "";
    
	/**
	 * The inflated view is kept in mView and reused, so initView and its first request run only
	 * once per fragment instance. The view is detached from any earlier parent before it is
	 * returned, because a view can have only one parent.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mAct = getActivity();
		if (mView == null) {
			mView = inflater.inflate(R.layout.positions_layout, container,
					false);
			initView(mView);
			NGTUtils.initAfterSetContentView(mAct, mToolbar);
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override  
	public void initView(View view) {
		super.initView(view);
		// The plan code comes from the intent extra "planCode" and is saved in AppContext, where
		// StockMatchQueryFragment reads it back through getmPlanCode.
		planCode = mAct.getIntent().getStringExtra("planCode");
		AppContext.getInstance().setmPlanCode(planCode);
		mLlPositionsTitle = (LinearLayout) view.findViewById(R.id.ll_positions_potitle);
		mLlPositionsTitle.setVisibility(View.GONE);
		mScrollView = (ScrollBottomScrollView)view.findViewById(R.id.sv_quotation_list);
		// Reaching the bottom of this scroll view calls srollToBottom, which is the only trigger
		// for loading further pages.
		mScrollView.registerOnScrollViewScrollToBottom(this);
		mFooterText = (TextView) view.findViewById(R.id.footText);
		mFooterProgressBar = (ProgressBar) view.findViewById(R.id.pb_quotation_footer_progressbar);
		
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		
		mListView = (ListView) view.findViewById(R.id.lv_stock_positions);
	    // An adapter that already exists is kept instead of being replaced.
	    if (mAdapter == null) {
			mAdapter = new PositionsAdapter(mAct);
		}
		mListView.setAdapter(mAdapter);
		mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		requestData();
	}
	
	@SuppressLint("HandlerLeak")
	@Override 
	public void requestData() {
		super.requestData();
		M664011RequestRole m664011RequestRole = new M664011RequestRole();
		m664011RequestRole.setPlanCode(planCode);
		// A new Handler is built for each request, and the reply is delivered to it; msg.obj is
		// cast to ResultPackage without a check.
		Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String message = result.getMessage();
				// Only what == 0 loads rows; any other result shows the server text and steps back
				// a page that was being loaded. The refresh indicator, mState and footer are reset
				// either way.
				if (msg.what == 0) {
					MBaseWidthPageRole pageRole = null;
					List<M664011ResponseRole> list;
					pageRole = (MBaseWidthPageRole) result.getResultObject();
					list = (List<M664011ResponseRole>) pageRole.getResultObject();
					if (list != null) {
						for (M664011ResponseRole m664011ResponseRole : list) {
							System.out.println(m664011ResponseRole.toString());
						}
					}
					if(list != null) {
						executeOnLoadDataSuccess(list);
					}
				} else {
					if (mState == STATE_LOADMORE) {
						mPageRole.down();
					}
					UiTools.showToast(message);
				}
				setSwipeRefreshLoadedState();
				mState = 0;
				mFooterProgressBar.setVisibility(View.GONE);
			}
		};
		// The page size is set before every request, and srollToBottom compares against the same
		// literal 15, so the two values must change together.
		mPageRole.setPageRecordSize(15);
		Api.requestWithRole(664011, new M664011ResponseRole(), handler,
				mPageRole, m664011RequestRole);
	}
	
	/**
	 * The next page is requested only when the adapter holds exactly pageNO × 15 rows, meaning
	 * every page so far came back full. For example, on page 2 with 30 rows it asks for page 3;
	 * with 27 rows it does nothing. up() runs before requestData so the request carries the new
	 * page, and the handler undoes it with down() when the reply fails while mState equals
	 * STATE_LOADMORE.
	 */
	@Override
	public void srollToBottom() {
		// 当前页已满时加载下一页
		if(mAdapter.getDataSize() == (mPageRole.getPageNO() * 15)) {
			mState = 2;
			mPageRole.up();
            requestData();
			mAdapter.setFooterViewLoading("加载中...");
		}
	}

	/**
	 * Returns null; this screen uses the PositionsAdapter built in initView.
	 */
	@Override
	protected ListBaseAdapter getListAdapter() {
		return null;
	}
}
