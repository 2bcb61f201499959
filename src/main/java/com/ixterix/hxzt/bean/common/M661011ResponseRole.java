/*
 * Decodes a paged transaction-query response into an MBaseWidthPageRole. read builds its own input
 * over result.getBodys(), reads the paging header into an MResponseCommonRole, then reads as many
 * records as the RespRecord reports, filling a fresh instance of this class for each and
 * collecting them into the list set as the result object. Instances of the class therefore serve
 * both as the decoder and as the record type.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 活钱宝交易查询返回
 *
 */
public class M661011ResponseRole  extends MBaseRole{

	public M661011ResponseRole(){}
	
	
	private String planCode;
	private String planName;
	private String tradeDate;
	private String tradeTime;
	private String bizTypeName;
	private Double cashChgAmt;
	

	public M661011ResponseRole(String tradeDate, String tradeTime,
			String bizTypeName, Double cashChgAmt) {
		super();
		this.tradeDate = tradeDate;
		this.tradeTime = tradeTime;
		this.bizTypeName = bizTypeName;
		this.cashChgAmt = cashChgAmt;
	}

	

	public String getPlanCode() {
		return planCode;
	}


	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	

	public String getPlanName() {
		return planName;
	}


	public void setPlanName(String planName) {
		this.planName = planName;
	}


	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getBizTypeName() {
		return bizTypeName;
	}

	public void setBizTypeName(String bizTypeName) {
		this.bizTypeName = bizTypeName;
	}

	public Double getCashChgAmt() {
		return cashChgAmt;
	}

	public void setCashChgAmt(Double cashChgAmt) {
		this.cashChgAmt = cashChgAmt;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page=new MResponseCommonRole();
			// Three variable-length ints precede the records: total rows, page number and rows per
			// page, in that order.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// The cast assumes a RespRecord; any other RespPackage type throws ClassCastException,
			// which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<M661011ResponseRole> mList = new ArrayList<M661011ResponseRole>();
			M661011ResponseRole respRole = null;
			// The record count comes from the package, not the stream. For size 2 the loop reads
			// five strings and one double twice after the three header ints; size 0 or less leaves
			// the list empty.
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					respRole = new M661011ResponseRole();
					respRole.setTradeDate(input.readStringUTF());
					respRole.setTradeTime(input.readStringUTF());
					respRole.setBizTypeName(input.readStringUTF());					
					// Wire order puts planCode and planName after bizTypeName, which differs from
					// the field and constructor order.
					respRole.setPlanCode(input.readStringUTF());
					respRole.setPlanName(input.readStringUTF());
					respRole.setCashChgAmt(input.readVDouble());
					mList.add(respRole);
				}
			}
			role.setResultObject(mList);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M661011ResponseRole [tradeDate=" + tradeDate + ", tradeTime="
				+ tradeTime + ", bizTypeName=" + bizTypeName + ", cashChgAmt="
				+ cashChgAmt + ", planCode=" + planCode + ", planName="
				+ planName + "]";
	}
}
