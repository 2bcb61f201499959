/*
 * Decodes the reply to a recharge order-creation request into a trade number, a code URL and the
 * recharge amount, wrapped in a new MBaseWidthPageRole. The two-argument constructor fills only
 * the trade number and the URL. read uses the no-argument constructor and sets all three fields
 * through setters.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 充值-生成订单-微信支付宝生成单号
 * @explain M667004ResponseRole
 */
public class M667004ResponseRole extends MBaseRole {
	/*
	 * 交易号	varchar(127)
	 */
	private String outTradeNo;
	
	/*
	 * CodeUrl	varchar(127)
	 */
	private String codeUrl;
	
	/**
	 * This field is filled only by read, from the third value in the body, the one read with
	 * readVDouble.
	 */
	private Double rechargeAmt;
	
	public M667004ResponseRole(){		
	}
	
	/**
	 * Fills outTradeNo and codeUrl only; rechargeAmt stays null.
	 */
	public M667004ResponseRole(String outTradeNo, String codeUrl){
		this.outTradeNo = outTradeNo;
		this.codeUrl = codeUrl;
	}
	

	public String getOutTradeNo() {
		return outTradeNo;
	}



	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}



	public String getCodeUrl() {
		return codeUrl;
	}



	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	public Double getRechargeAmt() {
		return rechargeAmt;
	}

	public void setRechargeAmt(Double rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}

	/**
	 * The reads follow the byte layout: outTradeNo, then codeUrl, then rechargeAmt via
	 * readVDouble. If any read throws an IOException, the partly built mResp is dropped and null
	 * is returned in place of the holder.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667004ResponseRole mResp = new M667004ResponseRole();
			
			mResp.setOutTradeNo(mfo.readStringUTF());
			mResp.setCodeUrl(mfo.readStringUTF());
			mResp.setRechargeAmt(mfo.readVDouble());
			
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	@Override
	public String toString() {
		return "M667004ResponseRole [outTradeNo=" + outTradeNo + ", codeUrl=" + codeUrl + "]";
	}

}
