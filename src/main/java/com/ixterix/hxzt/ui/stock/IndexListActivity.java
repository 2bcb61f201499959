package com.ixterix.hxzt.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.LeftIndexQuotationAdapter;
import com.ixterix.hxzt.adapter.QuotationAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.IndexQuotation;
import com.ixterix.hxzt.bean.IndexQuotationDetail;
import com.ixterix.hxzt.bean.IndexQuotationDetailRequestRole;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.ui.ListBaseActivity;
import com.ixterix.hxzt.util.PackageUtils;
import com.ixterix.hxzt.widget.MyListView;
import com.ixterix.hxzt.widget.ScrollBottomScrollView;
import com.ixterix.hxzt.widget.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * 指数 成份股 列表
 */
public class IndexListActivity extends ListBaseActivity implements ScrollBottomScrollView.OnScrollBottomListener,NClientImpl.OnDataReceiveListener {

	private ScrollBottomScrollView mScrollView;
	private SyncHorizontalScrollView mHorsvContent;
	private SyncHorizontalScrollView mHorsvTitle;
	private List<IndexQuotationDetail> mIndexQuotationDetails;
	private IndexQuotation mIndexQuotation;
	private MyListView mLvLeft;
	private LeftIndexQuotationAdapter mLeftAdapter;
	private ProgressBar mProgressBar;

	public static final int DETAIL_ORDER_REQUESTCODE = 6;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotation_list);
		mAct = this;
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mFooterProgressBar = (ProgressBar) findViewById(R.id.pb_quotation_footer_progressbar);
		mFooterText = (TextView) findViewById(R.id.footText);
		mScrollView = (ScrollBottomScrollView) findViewById(R.id.sv_quotation_list);
		mScrollView.registerOnScrollViewScrollToBottom(this);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_quotation_list);
		mIndexQuotation = (IndexQuotation) getIntent().getSerializableExtra("IndexQuotation");
		mTvTitle.setText(mIndexQuotation.getIndexName());
		mLvLeft = (MyListView) findViewById(R.id.listview_left);
		if (mLeftAdapter == null) {
			mLeftAdapter = new LeftIndexQuotationAdapter(mAct);
			mLvLeft.setAdapter(mLeftAdapter);
		}
		mLvLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true; // 禁止ListView进行滑动
				}
				return false;
			}
		});
		/**
		 * 右侧
		 */
		mListView = (MyListView) findViewById(R.id.listview_right);
		if (mAdapter == null) {
			mAdapter = new QuotationAdapter(this);
			mAdapter.setFooterLinearView(mFooterText, mFooterProgressBar);
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true; // 禁止ListView进行滑动
				}
				return false;
			}
		});
		/**
		 * 点击监听
		 */
		mListView.setOnItemClickListener(this);
		mLvLeft.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mHorsvTitle = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
		mHorsvContent = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
		mHorsvTitle.setScrollView(mHorsvContent);
		mHorsvContent.setScrollView(mHorsvTitle);
	}

	@Override
	public void requestData() {
		super.requestData();
		IndexQuotationDetailRequestRole requestRole = new IndexQuotationDetailRequestRole(mIndexQuotation);
		requestRole.setPage(mPageRole.getPageNO() + "");
		mPageRole.setPageRecordSize(20);
		MQuotationRequestRole role = new MQuotationRequestRole(requestRole.getRequestStr());
		Api.queryIndexQuotationDetail(role, this);

	}

	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		switch (reqFun) {
		// 指数成分股
		case 9467:
			mIndexQuotationDetails = PackageUtils.unpackQuotationResponseData(mAct, role, new IndexQuotationDetail());
			if (mIndexQuotationDetails != null) {
				if (mPageRole.getPageNO() == 1) {
					mLeftAdapter.clear();
				}
				mLeftAdapter.addData(mIndexQuotationDetails);
				queryPrimaryQuotation();
			}
			break;
		// 查询初始数据
		case 9451:
			List<MPrimaryQuotationResponseRole> primaryRoles = PackageUtils.unpackQuotationResponseData(mAct, role,
					new MPrimaryQuotationResponseRole());
			if (primaryRoles != null) {
				((QuotationAdapter) mAdapter).refreshData(primaryRoles);
				/** 获取到初始数据后还原状态,订阅推送数据 */
				mState = 0;
				mProgressBar.setVisibility(View.GONE);
				subscribePrimaryQuotation();
			}
			break;

		// 收到推送数据
		case 9410:
			List<MPrimaryQuotationResponseRole> roles = PackageUtils.unpackQuotationResponseData(mAct, role,
					new MPrimaryQuotationResponseRole());
			if (roles != null) {
				for (MPrimaryQuotationResponseRole primaryRole : roles) {
					System.out.println(primaryRole.getExchangeCode());
				}
				((QuotationAdapter) mAdapter).refreshData(roles);
			}
			break;

		default:
			break;
		}
	}

	/** 查询成分股的初始数据 */
	private void queryPrimaryQuotation() {
		String codes = "";
		List<MPrimaryQuotationResponseRole> primaryRoles = new ArrayList<MPrimaryQuotationResponseRole>();
		for (IndexQuotationDetail indexQuotationDetail : mIndexQuotationDetails) {
			codes += indexQuotationDetail.getExchangeCode() + "\u0001" + indexQuotationDetail.getSecurityCode() + "\u0002";
			primaryRoles.add(new MPrimaryQuotationResponseRole(indexQuotationDetail));
		}
		if (primaryRoles.size() > 0) {
			executeOnLoadDataSuccess(primaryRoles);
		}
		MQuotationRequestRole quotationRequest = new MQuotationRequestRole(codes);
		Api.queryMPrimaryQuotationResponseRole(quotationRequest, this);
	}

	/** 订阅成分股行情 */
	private void subscribePrimaryQuotation() {
		if (mIndexQuotationDetails != null) {
			String codes = "";
			for (IndexQuotationDetail indexQuotationDetail : mIndexQuotationDetails) {
				codes += indexQuotationDetail.getExchangeCode() + "\u0001" + indexQuotationDetail.getSecurityCode() + "\u0002";
			}
			MQuotationRequestRole role = new MQuotationRequestRole(codes);
			Api.subscribePrimaryQuotation(role, this);
		}
	}

	/** 取消订阅 */
	private void unsubscribePrimaryQuotation() {
		List<IndexQuotationDetail> list = mLeftAdapter.getData();
		if (list != null) {
			String codes = "";
			for (IndexQuotationDetail indexQuotationDetail : list) {
				codes += indexQuotationDetail.getExchangeCode() + "\u0001" + indexQuotationDetail.getSecurityCode() + "\u0002";
			}
			MQuotationRequestRole role = new MQuotationRequestRole(codes);
			Api.unsubscribePrimaryQuotation(role, this);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MPrimaryQuotationResponseRole primaryRole = (MPrimaryQuotationResponseRole) mAdapter.getItem(position);
		IndexQuotationDetail indexQuotationDetail = (IndexQuotationDetail) mLeftAdapter.getItem(position);
		Intent intent = new Intent(mAct, QuotationDetailActivity.class);
		SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole();
		role.setExchangeCode(primaryRole.getExchangeCode());
		role.setSecurityCode(primaryRole.getSecurityCode());
		role.setSecurityName(indexQuotationDetail.getSecurityName());
		intent.putExtra("role", role);
		mAct.startActivityForResult(intent, DETAIL_ORDER_REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DETAIL_ORDER_REQUESTCODE && resultCode == 3) {
			setResult(3, data);
			finish();
		}
	}

	@Override
	public void srollToBottom() {
		if (mAdapter.getDataSize() == mPageRole.getPageNO() * 20) {
			/** 开始上拉刷新了 */
			mState = 2;
			mPageRole.up();
			requestData();
			mAdapter.setFooterViewLoading("加载中...");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//页面停止的时候取消所有成分股的订阅
		unsubscribePrimaryQuotation();
	}
}
