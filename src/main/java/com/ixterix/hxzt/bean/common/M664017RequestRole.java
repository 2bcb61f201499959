/*
 * Serializes the three query values into a request body: write emits planCode, beginDate and
 * endDate as UTF strings in that order and returns the bytes, or null if an IOException occurs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 我的交易-历史成交
 * */
public class M664017RequestRole extends MBaseRole {

	/**
	 * Empty-string defaults make write send "" for unset values; the constructor and setters can
	 * still store null.
	 */
	private String planCode = "";
	private String beginDate = "";
	private String endDate = "";
	
	public M664017RequestRole() {
		super();
	}

	public M664017RequestRole(String planCode, String beginDate, String endDate) {
		super();
		this.planCode = planCode;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(getPlanCode());
			out.writeStringUTF(getBeginDate());
			out.writeStringUTF(getEndDate());
			// Closing out before copying lets its buffered bytes reach os, and toByteArray still
			// works after the ByteArrayOutputStream is closed because closing it has no effect.
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	@Override
	public String toString() {
		return "M664017RequestRole [planCode=" + planCode + ", beginDate="
				+ beginDate + ", endDate=" + endDate + "]";
	}
}
