/*
 * Decodes a paged list of stock holdings. The body starts with three variable-length ints that
 * describe the page, followed by five fields per holding. The number of holdings comes from the
 * package itself, which must be a RespRecord, not from the body. read returns an
 * MBaseWidthPageRole that carries both the page information and the list of holdings.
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

public class M682002ResponseRole extends MBaseRole {

	private String secuCode;//: 证券代码

	private String secuName;//: 证券名称

	/**
	 * In this class the cost price is only read from the body, never computed;
	 * floatProfiltLossRatio is likewise taken as sent rather than derived from costPrice and
	 * latestPrice.
	 */
	private Double costPrice;//: 这种股票的购买成本的均价（一支股票可能要分多次购买）

	private Double floatProfiltLossRatio;//: 现在赚或是赔了多少%（以这支股票的购买成本计算）

	private Double latestPrice;//: 现在此股票的市价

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

	public Double getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}

	public Double getFloatProfiltLossRatio() {
		return floatProfiltLossRatio;
	}

	public void setFloatProfiltLossRatio(Double floatProfiltLossRatio) {
		this.floatProfiltLossRatio = floatProfiltLossRatio;
	}

	public Double getLatestPrice() {
		return latestPrice;
	}

	public void setLatestPrice(Double latestPrice) {
		this.latestPrice = latestPrice;
	}

	public M682002ResponseRole() {
		super();
	}

	public M682002ResponseRole(String secuCode, String secuName,
			Double costPrice, Double floatProfiltLossRatio, Double latestPrice) {
		super();
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.costPrice = costPrice;
		this.floatProfiltLossRatio = floatProfiltLossRatio;
		this.latestPrice = latestPrice;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bis);
			MResponseCommonRole page = new MResponseCommonRole();
			// The page header is read in this order: total rows, page number, records per page.
			// All three ints must be consumed before the first record.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// The cast requires the package passed in to be a RespRecord. Any other type throws
			// ClassCastException here, which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<M682002ResponseRole> lists = new ArrayList<M682002ResponseRole>();
			// The loop count comes from rs.getSize(), not from the page header, so the body must
			// hold at least that many records. For example, a size of 2 reads 2 × (2 strings + 3
			// doubles) = 10 values after the header. A size of zero or less reads nothing.
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M682002ResponseRole role1 = new M682002ResponseRole();
					role1.setSecuCode(input.readStringUTF());
					role1.setSecuName(input.readStringUTF());
					role1.setCostPrice(input.readVDouble());
					role1.setFloatProfiltLossRatio(input.readVDouble());
					role1.setLatestPrice(input.readVDouble());
					lists.add(role1);
				}
			}
			// The list is set even when it is empty, so a successful read gives the caller an
			// empty list, never null.
			role.setResultObject(lists);
			return role;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "M682002ResponseRole [secuCode=" + secuCode + ", secuName="
				+ secuName + ", costPrice=" + costPrice
				+ ", floatProfiltLossRatio=" + floatProfiltLossRatio
				+ ", latestPrice=" + latestPrice + "]";
	}

}
