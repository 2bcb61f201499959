/*
 * Decodes a paged list response into a wrapper. read() opens the response body and reads a
 * three-number page header. It then reads as many records as the package reports, each holding a
 * customer code, nickname, invested amount and time. The result is an MBaseWidthPageRole whose
 * page role holds the header and whose result object is a list of these instances, so the same
 * class serves both as decoder and as record type.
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

public class M664002ResponseRole extends MBaseRole {
	private String custCode;
	private String custNickname ;
	private Double grossInvestAmt;
	private String investTime;
	public M664002ResponseRole() {}

	public M664002ResponseRole(String custCode, String custNickname,
			Double grossInvestAmt, String investTime) {
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.grossInvestAmt = grossInvestAmt;
		this.investTime = investTime;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getCustNickname() {
		return custNickname;
	}

	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	public Double getGrossInvestAmt() {
		return grossInvestAmt;
	}

	public void setGrossInvestAmt(Double grossInvestAmt) {
		this.grossInvestAmt = grossInvestAmt;
	}

	public String getInvestTime() {
		return investTime;
	}

	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Header order is total row count, page number, page record size; every record read
			// below depends on this order matching the sender.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
            // The record count comes from the package rather than the body, so the cast must
            // succeed; a package that is not a RespRecord throws ClassCastException, which the
            // IOException handler does not catch.
            RespRecord rs = (RespRecord) result;
			List<M664002ResponseRole> lists = new ArrayList<M664002ResponseRole>();
			int size = rs.getSize();
			// A size of zero or less skips the loop, so the wrapper still carries an empty list.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M664002ResponseRole role2 = new M664002ResponseRole();
					role2.setCustCode(input.readStringUTF());
					role2.setCustNickname(input.readStringUTF());
					role2.setGrossInvestAmt(input.readVDouble());
					role2.setInvestTime(input.readStringUTF());
					lists.add(role2);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return role;
	}

	@Override
	public String toString() {
		return "M664002ResponseRole [custCode=" + custCode + ", custNickname="
				+ custNickname + ", grossInvestAmt=" + grossInvestAmt
				+ ", investTime=" + investTime + "]";
	}
	
}
