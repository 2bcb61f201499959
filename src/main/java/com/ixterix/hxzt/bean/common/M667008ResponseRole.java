/*
 * Decodes the reply to a recharge order-creation request into a trade number, two URL strings and
 * an amount, wrapped in a new MBaseWidthPageRole. The field declaration order differs from the
 * order of values in the body, so read alone defines how the body is laid out. The two-argument
 * constructor is not used by read.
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
 * @explain M667008ResponseRole
 */
public class M667008ResponseRole extends MBaseRole {
	/*
	 * 交易号	varchar(127)
	 */
	private String outTradeNo;
	
	/*
	 * CodeUrl	varchar(127)
	 */
	private String codeUrl;

	/*
	 * 码图片的URL地址	varchar(127)
	 */
	private String codeImgUrl;

	/*
	 * 交易金额	varchar	2040		
	 */
	private Double rechargeAmt;
	
	public M667008ResponseRole(){		
	}
	
	/**
	 * Sets only outTradeNo and codeUrl; codeImgUrl and rechargeAmt stay null.
	 */
	public M667008ResponseRole(String outTradeNo, String codeUrl){
		this.outTradeNo = outTradeNo;
		this.codeUrl = codeUrl;
	}
	

	public String getCodeImgUrl() {
		return codeImgUrl;
	}

	public void setCodeImgUrl(String codeImgUrl) {
		this.codeImgUrl = codeImgUrl;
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
	 * The body layout is outTradeNo, codeImgUrl, codeUrl, then rechargeAmt via readVDouble. The
	 * image URL comes before the code URL, unlike the declaration order. Because all three are
	 * strings, a swap would not be caught while parsing. On IOException the trace is printed and
	 * null is returned.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667008ResponseRole mResp = new M667008ResponseRole();
			mResp.setOutTradeNo(mfo.readStringUTF());
			mResp.setCodeImgUrl(mfo.readStringUTF());
			mResp.setCodeUrl(mfo.readStringUTF());
			mResp.setRechargeAmt(mfo.readVDouble());
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	/**
	 * Lists the fields in the same order read consumes them, which helps when checking a decoded
	 * reply against its body.
	 */
	@Override
	public String toString() {
		return "M667008ResponseRole [outTradeNo=" + outTradeNo + ", codeImgUrl=" + codeImgUrl + ", codeUrl=" + codeUrl + ", rechargeAmt=" + rechargeAmt + "]";
	}

}
