/*
 * Decodes the reply to the recharge SMS-code check into a merchant order id, tn and the recharged
 * amount as a Double. They are placed in a new instance that becomes the result object of a new
 * MBaseWidthPageRole. The object read is called on is left unchanged.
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
 * 充值-验证码验证
 * @explain M667002ResponseRole
 */
public class M667002ResponseRole extends MBaseRole {
	/*
	 * 平台流水号 varchar(127)商户订单号
	 */
	private String merOrderId;
	/*
	 * 华兴订单号 varchar(127)
	 */
	private String tn;
	/*
	 * 充值金额	varchar(127)
	 */
	private Double rechargeAmt;
	
	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public Double getRechargeAmt() {
		return rechargeAmt;
	}

	public void setRechargeAmt(Double rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}

	/**
	 * Reads in a fixed order: two UTF strings, merOrderId then tn, and then one readVDouble for
	 * rechargeAmt. The amount is read last because it follows the strings in the body. Any
	 * IOException gives a printed trace and a null return, so callers must treat null as a failed
	 * decode.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667002ResponseRole mResp = new M667002ResponseRole();
			mResp.setMerOrderId(mfo.readStringUTF());
			mResp.setTn(mfo.readStringUTF());
			mResp.setRechargeAmt(mfo.readVDouble());
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	/**
	 * Lists tn before merOrderId, which is not the order read consumes them in. This text does not
	 * mirror the body layout.
	 */
	@Override
	public String toString() {
		return "M667002ResponseRole [tn=" + tn + ", merOrderId=" + merOrderId + ", rechargeAmt=" + rechargeAmt + "]";
	}
}
