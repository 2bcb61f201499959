package com.ixterix.hxzt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.adapter.StockIndexAdapter;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.IndexQuotation;
import com.ixterix.hxzt.bean.IndexQuotationDetail;
import com.ixterix.hxzt.bean.IndexQuotationDetailRequestRole;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.database.DBHelper;
import com.ixterix.hxzt.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * Description : 指数行情 */
public class StockIndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NClientImpl.OnDataReceiveListener{
    private ProgressBar mProgressBar;
    private ListView mListView;
    private Activity mAct;
    private StockIndexAdapter mAdapter;
    private MQuotationRequestRole mQuotationRequestRole;
    private DBHelper mDbHelper;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	if (isVisibleToUser) {
    		requestData();
    	}else{
    		if (mQuotationRequestRole != null) {
    			Api.unsubscribePrimaryQuotation(mQuotationRequestRole, this);
    		}
    		 
    	}
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_stock_index, container, false);
   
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
    	mDbHelper=DBHelper.getHelper(getActivity());
		mProgressBar = (ProgressBar) view.findViewById(R.id.pb_stock_index);
		mListView = (ListView) view.findViewById(R.id.lv_stock_index);
		
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_positions);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mProgressBar.setVisibility(View.GONE);
		}else {
			mAdapter = new StockIndexAdapter(mAct);
			mListView.setAdapter(mAdapter);
		}
	}
    
    
    @Override
	public void requestData() {
		super.requestData();
		MQuotationRequestRole mQuotationRequestRole=new MQuotationRequestRole("");
		Api.queryIndexQuotation(mQuotationRequestRole, this);
	}
    
    
    @Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		List<MPrimaryQuotationResponseRole> mPrimaryQuotationResponseRoles ;
		List<IndexQuotation> mIndexQuotationRoles ;
		List<IndexQuotationDetail> indexQuotationDetails;
		
		switch (reqFun) {
		
		case 9466: // 指数行情
			mIndexQuotationRoles = PackageUtils.unpackQuotationResponseData(mAct,
					role, new IndexQuotation());
			if (mIndexQuotationRoles != null) {
				mAdapter.setData(mIndexQuotationRoles);
				queryIndexDetailQuotation(mIndexQuotationRoles);
			}
			break;
		
		case 9467: // 指数详情行情
			indexQuotationDetails = PackageUtils.unpackQuotationResponseData(mAct,
					role, new IndexQuotationDetail());
			if (indexQuotationDetails != null) {
				 mAdapter.setDetailData(indexQuotationDetails);
				 queryPrimaryQuotation();
			} 
			break;
			
		case 9451: // 查询返回的行情
			mPrimaryQuotationResponseRoles = PackageUtils.unpackQuotationResponseData(mAct,
			role, new MPrimaryQuotationResponseRole());
			if (mPrimaryQuotationResponseRoles != null) {
				if (mPrimaryQuotationResponseRoles.size() > 0) {
					for(MPrimaryQuotationResponseRole primaryroles:mPrimaryQuotationResponseRoles){
						if(primaryroles.getSecurityCode().substring(0, 3).equals("399")||(primaryroles.getSecurityCode().substring(0, 3).equals("000") && primaryroles.getExchangeCode().equals("XSHG"))){
							mDbHelper.addStock(primaryroles);
						}
						
					}
					mAdapter.setPrimaryData(mPrimaryQuotationResponseRoles);
				}
				mProgressBar.setVisibility(View.GONE);
				Api.subscribePrimaryQuotation(mQuotationRequestRole, this);
				setSwipeRefreshLoadedState();
			}
			break;
			
		case 9410: // 实时接收到行情
			mPrimaryQuotationResponseRoles = PackageUtils.unpackQuotationResponseData(mAct,
			role, new MPrimaryQuotationResponseRole());
			if (mPrimaryQuotationResponseRoles != null && mPrimaryQuotationResponseRoles.size() > 0) {
				mAdapter.refreshPrimaryData(mPrimaryQuotationResponseRoles);
			}
			break;
		default:
			break;
		}
	}
    
    private void queryIndexDetailQuotation(List<IndexQuotation> mIndexQuotationRoles){
		String requests="";
		for(IndexQuotation indexQuotationRole:mIndexQuotationRoles){
			IndexQuotationDetailRequestRole indexDetailRole=new IndexQuotationDetailRequestRole(indexQuotationRole);
			indexDetailRole.setCount("6");
			requests+=indexDetailRole.getRequestStr();
		}
		MQuotationRequestRole mQuotationRequestRole=new MQuotationRequestRole(requests);
		Api.queryIndexQuotationDetail(mQuotationRequestRole, this);
	}
    
    private void queryPrimaryQuotation(){
    	Map<String, List<IndexQuotationDetail>> map = mAdapter.getDetailMap();
    	List<IndexQuotationDetail> list = new ArrayList<IndexQuotationDetail>();
    	for(Map.Entry<String, List<IndexQuotationDetail>> entry:map.entrySet()){
    		List<IndexQuotationDetail> list2=entry.getValue();
    		list.addAll(list2);
    	}
    	String codes="";
    	for(IndexQuotationDetail indexQuotationDetail:list){
    		codes+=indexQuotationDetail.getExchangeCode()+"\u0001"+indexQuotationDetail.getSecurityCode()+"\u0002";
    	}
    	mQuotationRequestRole=new MQuotationRequestRole(codes);
		Api.queryMPrimaryQuotationResponseRole(mQuotationRequestRole, this);
    }
	@Override
	public void onPause() {
		super.onPause();
		if (mQuotationRequestRole != null) {
		Api.unsubscribePrimaryQuotation(mQuotationRequestRole, this);
		}
	}
	
	public void setSwipeRefreshLoadingState() {
		if(mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			mSwipeRefreshLayout.setEnabled(false);
		}
	}
	
	public void setSwipeRefreshLoadedState() {
		if(mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	} 
	
	@Override
	public void onRefresh() {
		if (mQuotationRequestRole != null) {
			Api.unsubscribePrimaryQuotation(mQuotationRequestRole, this);
		}
		requestData();
        setSwipeRefreshLoadingState();
	}
    
}
