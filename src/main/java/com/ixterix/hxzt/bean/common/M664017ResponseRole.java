/*
 * Decodes a paged response body into a list of fourteen-field rows, and is the row type in that
 * list. read makes its own stream from the response body, reads a paging header of three integers,
 * then reads as many rows as the RespRecord reports. It returns the list and the header in an
 * MBaseWidthPageRole. Unlike the other two response readers, each row ends with a string
 * identifier and carries five amounts after the matched amount. The instance read is called on is
 * not modified.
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
 * 我的交易-历史成交
 * */
public class M664017ResponseRole extends MBaseRole {

	/**
	 * None of these fourteen fields has an initializer, so each is null until read or a setter
	 * sets it. Note that matchID is a String, not a number.
	 */
	private String tradeDate; // 发生日期
	private String exchCode; //市场代码
	private String exchName; // 市场名称
	private String secuCode; // 证券代码
	private String secuName; // 证券名称
	private String bizTypeName; // 业务类型名称
	private Double matchNetPrice; // 成交价格
	private Integer matchQty; // 成交数量
	private Double matchAmt; // 成交金额
	private Double settleAmt; // 清算金额
	private Double stampTaxAmt; // 印花税
	private Double transferFeeAmt; // 过户费
	private Double commissionFeeAmt; // 佣金
	private String matchID; // 成交编号

	public M664017ResponseRole() {
		super();
	}

	/**
	 * Copies each argument without checks, so nulls remain null; read uses the setters instead.
	 */
	public M664017ResponseRole(String tradeDate, String exchCode,
			String exchName, String secuCode, String secuName,
			String bizTypeName, Double matchNetPrice, Integer matchQty,
			Double matchAmt, Double settleAmt, Double stampTaxAmt,
			Double transferFeeAmt, Double commissionFeeAmt, String matchID) {
		super();
		this.tradeDate = tradeDate;
		this.exchCode = exchCode;
		this.exchName = exchName;
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.bizTypeName = bizTypeName;
		this.matchNetPrice = matchNetPrice;
		this.matchQty = matchQty;
		this.matchAmt = matchAmt;
		this.settleAmt = settleAmt;
		this.stampTaxAmt = stampTaxAmt;
		this.transferFeeAmt = transferFeeAmt;
		this.commissionFeeAmt = commissionFeeAmt;
		this.matchID = matchID;
	}

	public String getBizTypeName() {
		return bizTypeName;
	}

	public void setBizTypeName(String bizTypeName) {
		this.bizTypeName = bizTypeName;
	}

	public Double getSettleAmt() {
		return settleAmt;
	}

	public void setSettleAmt(Double settleAmt) {
		this.settleAmt = settleAmt;
	}

	public Double getStampTaxAmt() {
		return stampTaxAmt;
	}

	public void setStampTaxAmt(Double stampTaxAmt) {
		this.stampTaxAmt = stampTaxAmt;
	}

	public Double getTransferFeeAmt() {
		return transferFeeAmt;
	}

	public void setTransferFeeAmt(Double transferFeeAmt) {
		this.transferFeeAmt = transferFeeAmt;
	}

	public Double getCommissionFeeAmt() {
		return commissionFeeAmt;
	}

	public void setCommissionFeeAmt(Double commissionFeeAmt) {
		this.commissionFeeAmt = commissionFeeAmt;
	}

	public String getMatchID() {
		return matchID;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getExchCode() {
		return exchCode;
	}

	public void setExchCode(String exchCode) {
		this.exchCode = exchCode;
	}

	public String getExchName() {
		return exchName;
	}

	public void setExchName(String exchName) {
		this.exchName = exchName;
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

	public Double getMatchNetPrice() {
		return matchNetPrice;
	}

	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}

	public Integer getMatchQty() {
		return matchQty;
	}

	public void setMatchQty(Integer matchQty) {
		this.matchQty = matchQty;
	}

	public Double getMatchAmt() {
		return matchAmt;
	}

	public void setMatchAmt(Double matchAmt) {
		this.matchAmt = matchAmt;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			// 解析新公共信息
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());// 总行数
			page.setPageNO(input.readVInt());// 当前页码
			page.setPageRecordSize(input.readVInt());// 当前页记录数

			// 构造page信息
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			RespRecord rs = (RespRecord) result;
			List<M664017ResponseRole> lists = new ArrayList<M664017ResponseRole>();
			// Rows are counted by rs.getSize(), not by the page-record value just read. A count of
			// zero or less gives an empty list.
			int size = rs.getSize();
			if (size > 0)
				for (int i = 0; i < size; i++) {
					M664017ResponseRole role1 = new M664017ResponseRole();
					// The read order is six strings, a double, an int, five doubles and a string.
					// Inserting or reordering a read shifts every later field and every later row.
					role1.setTradeDate(input.readStringUTF());
					role1.setExchCode(input.readStringUTF());
					role1.setExchName(input.readStringUTF());
					role1.setSecuCode(input.readStringUTF());
					role1.setSecuName(input.readStringUTF());
					role1.setBizTypeName(input.readStringUTF());
					role1.setMatchNetPrice(input.readVDouble());
					role1.setMatchQty(input.readVInt());
					role1.setMatchAmt(input.readVDouble());
					role1.setSettleAmt(input.readVDouble());
					role1.setStampTaxAmt(input.readVDouble());
					role1.setTransferFeeAmt(input.readVDouble());
					role1.setCommissionFeeAmt(input.readVDouble());
					role1.setMatchID(input.readStringUTF());
					lists.add(role1);
				}
			// The list is attached only if all rows parsed; a failure midway sends control to the
			// catch, which returns null.
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

}
