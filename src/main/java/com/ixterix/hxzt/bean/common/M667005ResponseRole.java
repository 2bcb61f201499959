/*
 * Decodes the reply to a withdrawal order-creation request into a trade number and a payData
 * string. read does not fill the object it is called on; it builds a new instance and hands it
 * back as the result object of a new MBaseWidthPageRole.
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
 * 提现-生成订单-微信支付宝生成单号
 * @explain M667005ResponseRole
 */
public class M667005ResponseRole extends MBaseRole {
	/*
	 * 交易号	varchar(127)
	 */
	private String outTradeNo;
	
	/*
	 * payData	varchar(127)
	 */
	private String payData;
	
	public M667005ResponseRole(){		
	}
	
	/**
	 * Lets a response be built by hand; read uses the no-argument constructor and the setters
	 * instead.
	 */
	public M667005ResponseRole(String outTradeNo, String payData){
		this.outTradeNo = outTradeNo;
		this.payData = payData;
	}
	

	public String getOutTradeNo() {
		return outTradeNo;
	}



	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}



	public String getPayData() {
		return payData;
	}



	public void setPayData(String payData) {
		this.payData = payData;
	}



	/**
	 * Reads exactly two UTF strings, outTradeNo then payData. Since both are strings, a swapped
	 * order would still parse but would put each value in the other field. An IOException leads to
	 * a printed trace and a null return.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667005ResponseRole mResp = new M667005ResponseRole();
			
			mResp.setOutTradeNo(mfo.readStringUTF());
			mResp.setPayData(mfo.readStringUTF());
			
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	@Override
	public String toString() {
		return "M667005ResponseRole [outTradeNo=" + outTradeNo + ", payData=" + payData + "]";
	}

}
