/*
 * Decodes the reply body of a recharge request into a merchant order id and a tn string, and
 * returns them wrapped in an MBaseWidthPageRole result holder. read builds a fresh
 * M667001ResponseRole rather than filling the object it is called on, so callers take the decoded
 * values from the holder's result object.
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
 * 充值
 * @explain M667001ResponseRole
 */
public class M667001ResponseRole extends MBaseRole {
	/*
	 * 平台流水号 varchar(127)商户订单号
	 */
	private String merOrderId;
	/*
	 * 华兴订单号 varchar(127)
	 */
	private String tn;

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
	
	/**
	 * Reads two UTF strings in body order, merOrderId first and then tn. Both are strings, so
	 * swapping the reads would still parse but would put each value into the other field. If an
	 * IOException occurs, the trace is printed and null is returned instead of a half-filled
	 * holder.
	 */
	@Override
	public Object read(final FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole mBaseWidthPageRole = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mfo = new SolvirenFstKryoObjectInput(bis);
			mBaseWidthPageRole = new MBaseWidthPageRole();
			M667001ResponseRole mResp = new M667001ResponseRole();
			mResp.setMerOrderId(mfo.readStringUTF());
			mResp.setTn(mfo.readStringUTF());
			mBaseWidthPageRole.setResultObject(mResp);
		} catch (IOException e) {
			e.printStackTrace();
			mBaseWidthPageRole = null;
		}
		return mBaseWidthPageRole;
	}

	@Override
	public String toString() {
		return "M667001ResponseRole [merOrderId=" + merOrderId + ", tn=" + tn + "]";
	}
	

}
