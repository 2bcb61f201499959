/*
 * Decodes the reply to the withdrawal SMS-code request into an amount and a bank name, returned as
 * the result object of a new MBaseWidthPageRole.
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
 * 提现-获取验证码返回
 * @explain M667003ResponseRole
 */
public class M667003ResponseRole extends MBaseRole {
	/*
	 * 银行名称 varchar	2010
	 */
	private String  bankName;
	
	/*
	 * 交易金额 varchar	2040
	 */
	private Double  extractAmt;
	
	
	public String getBankName() {
		return bankName;
	}


	public void setBankName(String bankName) {
		this.bankName = bankName;
	}


	public Double getExtractAmt() {
		return extractAmt;
	}


	public void setExtractAmt(Double extractAmt) {
		this.extractAmt = extractAmt;
	}


	/**
	 * The body starts with the amount, read with readVDouble, and only then holds the bank name
	 * string. This is the reverse of the field and toString order. Keep the reads in this order to
	 * match the bytes. An IOException prints its trace and makes read return null.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667003ResponseRole mResp = new M667003ResponseRole();
			
			mResp.setExtractAmt(mfo.readVDouble());
			mResp.setBankName(mfo.readStringUTF());
			
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	@Override
	public String toString() {
		return "M667003ResponseRole [bankName=" + bankName + ", extractAmt=" + extractAmt + "]";
	}

}
