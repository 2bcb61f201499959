/*
 * Decodes a minute-quotation response body into a list of per-minute price bars, and also serves
 * as the type of each bar. read wraps the response's body bytes in its own
 * SolvirenFstKryoObjectInput. For each record in the count reported by the RespRecord, it reads
 * one record field by field into a fresh instance built with the no-argument constructor. The bars
 * are returned inside an MBaseWidthPageRole as its result object. equals and hashCode both look
 * only at exchange, security and time, so the two stay consistent in hash-based collections.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 查询股票分时图
 */

public class MMinuteQuotationResponseRole extends MBaseRole implements
		BaseRole {

	private static final long serialVersionUID = 5058740764625194199L;

	/**
	 * 交易所代码
	 */
	private String exchangeCode;

	/**
	 * 证券代码
	 */
	private String securityCode;

	/**
	 * 行情日期
	 */
	private String quotationDate;

	/**
	 * 分钟行情时间
	 */
	private String quotationTime;

	/**
	 * 开盘价
	 */
	private double openPrice;

	/**
	 * 收盘价
	 */
	private double closePrice;

	/**
	 * 最高价
	 */
	private double highestPrice;

	/**
	 * 最低价
	 */
	private double lowestPrice;

	/**
	 * 成交量
	 */
	private long totalMatchQty;

	/**
	 * 成交金额
	 */
	private double totalMatchAmt;

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getQuotationDate() {
		return quotationDate;
	}

	public void setQuotationDate(String quotationDate) {
		this.quotationDate = quotationDate;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public double getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(double highestPrice) {
		this.highestPrice = highestPrice;
	}

	public double getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(double lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public long getTotalMatchQty() {
		return totalMatchQty;
	}

	public void setTotalMatchQty(long totalMatchQty) {
		this.totalMatchQty = totalMatchQty;
	}

	public double getTotalMatchAmt() {
		return totalMatchAmt;
	}

	public void setTotalMatchAmt(double totalMatchAmt) {
		this.totalMatchAmt = totalMatchAmt;
	}

	public String getQuotationTime() {
		return quotationTime;
	}

	public void setQuotationTime(String quotationTime) {
		this.quotationTime = quotationTime;
	}

	/**
	 * read builds each record through this constructor and then fills it with setters, so each
	 * field stays null or zero until its setter runs.
	 */
	public MMinuteQuotationResponseRole() {
		super();
	}

	public MMinuteQuotationResponseRole(String exchangeCode,
			String securityCode, String quotationDate, String quotationTime,
			double openPrice, double closePrice, double highestPrice,
			double lowestPrice, long totalMatchQty, double totalMatchAmt) {
		super();
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.quotationDate = quotationDate;
		this.quotationTime = quotationTime;
		this.openPrice = openPrice;
		this.closePrice = closePrice;
		this.highestPrice = highestPrice;
		this.lowestPrice = lowestPrice;
		this.totalMatchQty = totalMatchQty;
		this.totalMatchAmt = totalMatchAmt;
	}

	@Override
	public String toString() {
		return "MMinuteQuotationResponseRole [exchangeCode=" + exchangeCode
				+ ", securityCode=" + securityCode + ", quotationDate="
				+ quotationDate + ", quotationTime=" + quotationTime
				+ ", openPrice=" + openPrice + ", closePrice=" + closePrice
				+ ", highestPrice=" + highestPrice + ", lowestPrice="
				+ lowestPrice + ", totalMatchQty=" + totalMatchQty
				+ ", totalMatchAmt=" + totalMatchAmt + "]";
	}
	
	

	/**
	 * The fi argument is not used; decoding runs on a new reader over result.getBodys(). result
	 * must be a RespRecord, because it is cast to one to get the record count. Returns null if an
	 * IOException is raised while reading. Otherwise returns a wrapper whose result object is the
	 * list, which is empty when the count is zero or negative.
	 */
	@Override
	public Object read(FstKryoObjectInput fi,RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			
			
			//获取字节数组输入流
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());

				SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
				role = new MBaseWidthPageRole();
				RespRecord rs = (RespRecord) result;
				List<MMinuteQuotationResponseRole> lists = new ArrayList<MMinuteQuotationResponseRole>();
				
				// The loop reads exactly this many records back to back, with nothing between
				// them, so the body has to hold that many records in the layout below.
				int size = rs.getSize();
	
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						MMinuteQuotationResponseRole role1 = new MMinuteQuotationResponseRole();
	
						// 每条记录前的短整型值, 不使用
						input.readMShort();
						// Each string is read with the width argument given for that field. The
						// leading short, the four strings, the skipped byte and the numbers must
						// be read in exactly this order, because every read advances the same
						// stream position.
						role1.setQuotationDate(input.readMString(11));
						role1.setQuotationTime(input.readMString(13));
						role1.setExchangeCode(input.readMString(5));
						role1.setSecurityCode(input.readMString(40));
						// 跳过一个字节
						input.readMByte(1);
	
						// Four doubles come in the order open, close, high, low, and a long
						// quantity and a double amount end the record.
						role1.setOpenPrice(input.readMDouble());
						role1.setClosePrice(input.readMDouble());
						role1.setHighestPrice(input.readMDouble());
						role1.setLowestPrice(input.readMDouble());
						role1.setTotalMatchQty(input.readMLong());
						role1.setTotalMatchAmt(input.readMDouble());

						lists.add(role1);
					}
				}
				
				// The list is stored even when empty, so a count of zero yields a non-null wrapper
				// holding an empty list.
				role.setResultObject(lists);

		} catch (IOException e) {
			// On IOException the partly filled wrapper is dropped and null is returned, so callers
			// must check for null.
			e.printStackTrace();
			role = null;
		}
	
		return role;
	}
	
	

	/**
	 * Date and prices are ignored here. For example, two bars of the same exchange and security
	 * with the same quotationTime string but different quotationDate values compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MMinuteQuotationResponseRole other = (MMinuteQuotationResponseRole) obj;
		if (exchangeCode == null) {
			if (other.exchangeCode != null)
				return false;
		} else if (!exchangeCode.equals(other.exchangeCode))
			return false;
		if (securityCode == null) {
			if (other.securityCode != null)
				return false;
		} else if (!securityCode.equals(other.securityCode))
			return false;
		if (quotationTime == null) {
			if (other.quotationTime != null)
				return false;
		} else if (!quotationTime.equals(other.quotationTime))
			return false;
		return true;
	}

	/**
	 * Combines the same three fields as equals with the multiply-by-31 scheme, where a null field
	 * counts as 0. For example, with all three null the result is 31*(31*(31*1+0)+0)+0 = 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((exchangeCode == null) ? 0 : exchangeCode.hashCode());
		result = prime * result
				+ ((securityCode == null) ? 0 : securityCode.hashCode());
		result = prime * result
				+ ((quotationTime == null) ? 0 : quotationTime.hashCode());
		return result;
	}
	
	
	
	
}
