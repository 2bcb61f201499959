/*
 * Holds the date range for a transaction query and serializes just the two dates. It extends
 * MBaseRole instead of ReserveParameterRole, so write sends no version, customer code, password or
 * station header; the body is begin date, then end date.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 活钱宝交易查询请求
 *
 */
public class M661011RequestRole  extends MBaseRole {

	public M661011RequestRole(){};
	public M661011RequestRole(String beginDate, String endDate) {
		super();
		this.beginDate = beginDate;
		this.endDate = endDate;
	}
	
	private String beginDate = "";
	/**
	 * Both dates default to empty strings, which write sends unchanged when no range is given; the
	 * code itself checks neither format nor order.
	 */
	private String endDate = "";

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
	
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(getBeginDate());
			out.writeStringUTF(getEndDate());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
	@Override
	public String toString() {
		return "M661011RequestRole [beginDate=" + beginDate + ", endDate="
				+ endDate + "]";
	}
}
