/*
 * Holds one day of price data for a security. It is mapped by ORMLite to MDailyQuotationTable and
 * also decodes the daily quotation response. read turns each record in the response body into a
 * new instance carrying the date, four prices, volume and amount, and returns the list wrapped in
 * an MBaseWidthPageRole. read leaves exchangeCode, securityCode and id null, even though id is the
 * table's primary key, so whoever stores these rows supplies them.
 */
package com.ixterix.hxzt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * @ClassName: MDailyQuotationResponseRole
 * @Description: 日线类股票
 */
@DatabaseTable(tableName = "MDailyQuotationTable")
public class MDailyQuotationResponseRole extends MBaseRole implements BaseRole,Serializable {

	private static final long serialVersionUID = 5058740764625194199L;

	/**
	 * 交易所代码（5）
	 */
	@DatabaseField(columnName ="exchangeCode")
	private String exchangeCode;
	/**
	 * 证券代码（40）
	 */
	@DatabaseField(columnName ="securityCode")
	private String securityCode;
	/**
	 * 行情日期（11）
	 */
	@DatabaseField(columnName ="quotationDate")
	private String quotationDate;

	/**
	 * 开盘价
	 */
	@DatabaseField(columnName ="openPrice")
	private double openPrice;
	/**
	 * 收盘价
	 */
	@DatabaseField(columnName ="closePrice")
	private double closePrice;
	/**
	 * 最高价
	 */
	@DatabaseField(columnName ="highestPrice")
	private double highestPrice;
	/**
	 * 最低价
	 */
	@DatabaseField(columnName ="lowestPrice")
	private double lowestPrice;
	/**
	 * 成交量
	 */
	@DatabaseField(columnName ="totalMatchQty")
	private long totalMatchQty;
	/**
	 * 成交金额
	 */
	@DatabaseField(columnName ="totalMatchAmt")
	private double totalMatchAmt;
	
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

	/**
	 * The no-argument constructor is what read uses for each record, and ORMLite needs it to build
	 * objects from table rows.
	 */
	public MDailyQuotationResponseRole() {
	};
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
	
	/**
	 * Fills only the price fields and the date; exchangeCode, securityCode and id stay null.
	 */
	public MDailyQuotationResponseRole(String quotationDate, double openPrice, double closePrice, double highestPrice,
			double lowestPrice, long totalMatchQty, double totalMatchAmt) {
		super();
		this.quotationDate = quotationDate;
		this.openPrice = openPrice;
		this.closePrice = closePrice;
		this.highestPrice = highestPrice;
		this.lowestPrice = lowestPrice;
		this.totalMatchQty = totalMatchQty;
		this.totalMatchAmt = totalMatchAmt;
	}
	/**
	 * 使用id = true,则表示这个字段是主键
	 */
	@DatabaseField(columnName ="id", id = true)
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String toString() {
		// The text shows the date, prices and id but leaves out exchangeCode and securityCode.
		return "MDailyQuotationResponseRole [quotationDate=" + quotationDate + ", openPrice=" + openPrice
				+ ", closePrice=" + closePrice + ", highestPrice=" + highestPrice + ", lowestPrice=" + lowestPrice
				+ ", totalMatchQty=" + totalMatchQty + ", totalMatchAmt=" + totalMatchAmt + ",id=" + id + "]";
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			// The cast needs a RespRecord; a different package type throws ClassCastException,
			// which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<MDailyQuotationResponseRole> lists = new ArrayList<MDailyQuotationResponseRole>();
			int size = rs.getSize();
			// A size of zero or less returns an empty list, not null.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					MDailyQuotationResponseRole role1 = new MDailyQuotationResponseRole();
					
					// 总记录长度，不保存
					input.readMShort();
					// The date is read with width 11, then three bytes are skipped so the doubles
					// that follow start at their place in the record.
					role1.setQuotationDate(input.readMString(11));
					input.readMByte(3);
					// Open, close, high and low are all doubles read back to back. Swapping these
					// setters would mislabel prices without any error.
					role1.setOpenPrice(input.readMDouble());
					role1.setClosePrice(input.readMDouble());
					role1.setHighestPrice(input.readMDouble());
					role1.setLowestPrice(input.readMDouble());
					// Volume is a long and amount a double, and these are the last fields. Nothing
					// is skipped after them, so the next record begins right away.
					role1.setTotalMatchQty(input.readMLong());
					role1.setTotalMatchAmt(input.readMDouble());
					lists.add(role1);
				}
			}
			role.setResultObject(lists);
			return role;
		} catch (IOException e) {
			// An IOException prints the trace and makes read return null.
			e.printStackTrace();
		}
		return null;
	}
	
	

}
