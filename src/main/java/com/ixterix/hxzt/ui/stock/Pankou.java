package com.ixterix.hxzt.ui.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.MSecurityTableResponseRole;
import com.ixterix.hxzt.bean.MTickQuotationRole;
import com.ixterix.hxzt.util.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import dalrolor.protocol.formobile.nettty.NClientImpl;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

public class Pankou implements NClientImpl.OnDataReceiveListener {

	private Activity mAct;
	private MSecurityTableResponseRole mSecurityRole;
	private MDepthQuotationResponseRole mDepthRole;
	private MinutesChart minutesChart;

	public Pankou(Activity mAct, MinutesChart minutesChart) {
		this.mAct = mAct;
		if (mAct instanceof QuotationDetailActivity) {
			mDepthRole = ((QuotationDetailActivity)mAct).getDepthQuotation();
		} else if (mAct instanceof ChartDetailActivity) {
			mDepthRole = ((ChartDetailActivity)mAct).getDepthQuotation();
		}
		this.minutesChart = minutesChart;
		getPankouData();
		initView();
	}

	private void initView() {

	}

	public void setSecurityRole(MSecurityTableResponseRole securityRole) {
		if (mSecurityRole == null) {
			mSecurityRole = securityRole;
		}

	}

	public void setHq(MDepthQuotationResponseRole hq) {
		if (mDepthRole == null) {
			mDepthRole = hq;
		}
		
	}


	/**
	 * 查询分笔数据
	 */
	public void getPankouData() {
		Log.d("test", "get");
		String exchangeSecurityCode = mDepthRole.getExchangeCode() + "\u0001" +
				mDepthRole.getSecurityCode() + "\u0001" + "-1" + "\u0001" + 
				30 + "\u0002";
		MQuotationRequestRole quotationRole = new MQuotationRequestRole(exchangeSecurityCode);
		Api.queryMTickQuotationResponseRole(quotationRole, this);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onDataReceive(int reqFun, SolvirenHeadRole role) {
		switch (reqFun) {
		case 9454:
			List<MTickQuotationRole> list = PackageUtils.unpackQuotationResponseData(mAct, role, new MTickQuotationRole());
			if (list != null) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String date = simpleDateFormat.format(new Date());
				for (MTickQuotationRole mTickQuotationRole : list) {
					if (mTickQuotationRole != null) {
						if (mTickQuotationRole.getQuotationDate().equals(date)) {
							if (mDepthRole.getQtyUnitValue() != null) {
								Long matchQty = (long) (mTickQuotationRole.getTickMatchQty().longValue() / mDepthRole.getQtyUnitValue());
								mTickQuotationRole.setTickMatchQty(matchQty);
							}
							minutesChart.addData(mTickQuotationRole);
						}
					}
				}
				subscribeTickQuotation();
			}
			break;

		default:
			break;
		}
	}

	public void subscribeTickQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(mDepthRole.getExchangeCode() + "\u0001" + 
				mDepthRole.getSecurityCode() + '\u0002');
		Api.subscribeTickQuotation(role, this);
	}

	public void unsubscribeTickQuotation() {
		MQuotationRequestRole role = new MQuotationRequestRole(mDepthRole.getExchangeCode() + "\u0001" + 
				mDepthRole.getSecurityCode() + '\u0002');
		Api.unsubscribeTickQuotation(role, this);
	}

}
