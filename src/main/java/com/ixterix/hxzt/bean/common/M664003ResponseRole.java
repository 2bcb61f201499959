/*
 * Decodes a paged response of matched trades. read() parses the body's page header, then reads one
 * record for each entry in the count the package reports. Each record holds a security code and
 * name, a buy/sell label, matched quantity, matched net price and match time. The records go into
 * a list that becomes the result object of an MBaseWidthPageRole, which also holds the header, so
 * callers receive one wrapper per response.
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

public class M664003ResponseRole extends MBaseRole{
	private String secuCode;	
	private String secuName;
	private String buySellFlagName; 
	private Double matchQty; 
	private Double matchNetPrice; 
	private String matchTime; 
	public M664003ResponseRole() {}
	
	public M664003ResponseRole(String secuCode, String secuName,
			String buySellFlagName, Double matchQty, Double matchNetPrice,
			String matchTime) {
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.buySellFlagName = buySellFlagName;
		this.matchQty = matchQty;
		this.matchNetPrice = matchNetPrice;
		this.matchTime = matchTime;
	}



	public String getSecuCode() {
		return secuCode;
	}
	public void setSecuCode(String secuCode) {
		this.secuCode = secuCode;
	}
	public String getSecuName() {
		return secuName;
	}
	public void setSecuName(String secuName) {
		this.secuName = secuName;
	}
	public String getBuySellFlagName() {
		return buySellFlagName;
	}
	public void setBuySellFlagName(String buySellFlagName) {
		this.buySellFlagName = buySellFlagName;
	}
	public Double getMatchQty() {
		return matchQty;
	}
	public void setMatchQty(Double matchQty) {
		this.matchQty = matchQty;
	}
	public Double getMatchNetPrice() {
		return matchNetPrice;
	}
	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}
	public String getMatchTime() {
		return matchTime;
	}
	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Reads total rows, page number and page record size in that order; the record reads
			// below start right after these three values.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
            // The loop count is taken from the package, not from the body, so a package that is
            // not a RespRecord fails with ClassCastException, which escapes the IOException
            // handler.
            RespRecord rs = (RespRecord) result;
			List<M664003ResponseRole> lists = new ArrayList<M664003ResponseRole>();
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M664003ResponseRole role2 = new M664003ResponseRole();
					// Field order per record is code, name, flag label, quantity, price, time;
					// reordering these reads would shift every later value.
					role2.setSecuCode(input.readStringUTF());
					role2.setSecuName(input.readStringUTF());
					role2.setBuySellFlagName(input.readStringUTF());
					role2.setMatchQty(input.readVDouble());
					role2.setMatchNetPrice(input.readVDouble());
					role2.setMatchTime(input.readStringUTF());
					lists.add(role2);
				}
			}
			// When size is zero or negative the loop is skipped and an empty list is still set.
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return role;
	}

	@Override
	public String toString() {
		return "M664003ResponseRole [secuCode=" + secuCode + ", secuName="
				+ secuName + ", buySellFlagName=" + buySellFlagName
				+ ", matchQty=" + matchQty + ", matchNetPrice=" + matchNetPrice
				+ ", matchTime=" + matchTime + "]";
	}
}
