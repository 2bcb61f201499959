/*
 * Represents one order row of a result for today's orders and fills, and decodes a whole result
 * page from the input stream. read() treats the record set's first record as paging data (total
 * rows, page number, rows per page) and each later record as one order. Each order is built
 * through the positional constructor, which also derives the average fill price. The result comes
 * back as an MBaseWidthPageRole holding the paging data and the list of rows, not as an instance
 * of this class.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 今日委托/成交查询的实体类
 * @文件名: MProductCellOrderSecurityTodayResponseRole.java
 * 
 */
public class MProductCellOrderSecurityTodayResponseRole extends MBaseRole implements BaseRole,Serializable {
	private static final long	serialVersionUID	= -1917695498339423143L;
	// 委托编号
	private Integer orderNO;
	// 交易日期
	private String tradeDate;
	// 交易时间
	private String tradeTime;
	// 产品代码
	private String productCode;
	// 产品单元代码
	private String productCellCode;
	// 基金账号代码
	private String fundAccountCode;
	// 交易所代码
	private String exchangeCode;
	// 证券代码
	private String securityCode;
	// 证券名称
	private String securityName;
	// 开平仓标记代码
	private String openCloseFlagCode;
	// 投资组合代码
	private String investPortfolioCode;
	// 事务编号
	private Long transactionNO;
	// 委托价格类型代码
	private String marketPriceTypeCode;
	// 委托状态代码
	private String orderStatusCode;
	// 委托数量
	private Double orderQty;
	// 委托价格
	private Double orderNetPrice;
	// 委托撤单数量
	private Double withdrawQty;
	// 委托成交数量
	private Double matchQty;
	// 成交金额
	private Double matchNetAmt;
	// 成交均价
	private Double matchNetPrice;

	/**
	 * Leaves every field null, matchNetPrice included, because all fields are boxed types with no
	 * defaults.
	 */
	public MProductCellOrderSecurityTodayResponseRole() {
		super();
	}

	/**
	 * Argument order is the order in which read() takes values from the stream.
	 * investPortfolioCode comes before openCloseFlagCode here, although the fields are declared
	 * the other way round. There is no matchNetPrice parameter because it is computed from
	 * matchNetAmt and matchQty.
	 */
	public MProductCellOrderSecurityTodayResponseRole(Integer orderNO, String tradeDate, String tradeTime,
			String productCode, String productCellCode, String fundAccountCode, String exchangeCode,
			String securityCode, String securityName, String investPortfolioCode, String openCloseFlagCode,
			Long transactionNO, String marketPriceTypeCode, String orderStatusCode, Double orderQty,
			Double orderNetPrice, Double withdrawQty, Double matchQty, Double matchNetAmt) {
		super();
		this.orderNO = orderNO;
		this.tradeDate = tradeDate;
		this.tradeTime = tradeTime;
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.securityName = securityName;
		this.openCloseFlagCode = openCloseFlagCode;
		this.investPortfolioCode = investPortfolioCode;
		this.transactionNO = transactionNO;
		this.marketPriceTypeCode = marketPriceTypeCode;
		this.orderStatusCode = orderStatusCode;
		this.orderQty = orderQty;
		this.orderNetPrice = orderNetPrice;
		this.withdrawQty = withdrawQty;
		this.matchQty = matchQty;
		this.matchNetAmt = matchNetAmt;
		// Average fill price is amount over quantity, e.g. 10500.0 / 1000.0 = 10.5. Both values
		// are unboxed, so a null in either throws NullPointerException. A zero matchQty (nothing
		// filled yet) gives an average price of 0.0.
		this.matchNetPrice = matchQty == 0 ? 0.0 : matchNetAmt/matchQty;
	}

	public Integer getOrderNO() {
		return orderNO;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductCellCode() {
		return productCellCode;
	}

	public String getFundAccountCode() {
		return fundAccountCode;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public String getOpenCloseFlagCode() {
		return openCloseFlagCode;
	}

	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}

	public Long getTransactionNO() {
		return transactionNO;
	}

	public String getMarketPriceTypeCode() {
		return marketPriceTypeCode;
	}

	public String getOrderStatusCode() {
		return orderStatusCode;
	}

	public Double getOrderQty() {
		return orderQty;
	}



	public Double getOrderNetPrice() {
		return orderNetPrice;
	}

	public Double getWithdrawQty() {
		return withdrawQty;
	}

	public Double getMatchQty() {
		return matchQty;
	}

	public Double getMatchNetAmt() {
		return matchNetAmt;
	}

	public Double getMatchNetPrice() {
		return matchNetPrice;
	}

	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductCellCode(String productCellCode) {
		this.productCellCode = productCellCode;
	}

	public void setFundAccountCode(String fundAccountCode) {
		this.fundAccountCode = fundAccountCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public void setOpenCloseFlagCode(String openCloseFlagCode) {
		this.openCloseFlagCode = openCloseFlagCode;
	}

	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}

	public void setTransactionNO(Long transactionNO) {
		this.transactionNO = transactionNO;
	}

	public void setMarketPriceTypeCode(String marketPriceTypeCode) {
		this.marketPriceTypeCode = marketPriceTypeCode;
	}

	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}

	public void setOrderQty(Double orderQty) {
		this.orderQty = orderQty;
	}


	public void setOrderNetPrice(Double orderNetPrice) {
		this.orderNetPrice = orderNetPrice;
	}

	public void setWithdrawQty(Double withdrawQty) {
		this.withdrawQty = withdrawQty;
	}

	/**
	 * Changing matchQty or matchNetAmt through these setters does not recompute matchNetPrice.
	 * Only the positional constructor derives it, and setMatchNetPrice overwrites it directly.
	 */
	public void setMatchQty(Double matchQty) {
		this.matchQty = matchQty;
	}

	public void setMatchNetAmt(Double matchNetAmt) {
		this.matchNetAmt = matchNetAmt;
	}

	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			MBaseWidthPageRole role = new MBaseWidthPageRole();

			RespRecord rs = (RespRecord) result;
			MResponseCommonRole pageRole = new MResponseCommonRole();

			List<MProductCellOrderSecurityTodayResponseRole> list = new ArrayList<MProductCellOrderSecurityTodayResponseRole>();

			// the first record holds the paging info, the rest are orders
			int size = rs.getSize();
			// With size 0 no paging holder is attached and an empty list is returned. Otherwise
			// the three paging ints are read first, in the order total rows, page number, rows per
			// page.
			if (size > 0) {
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starting at 1 skips the paging record, so a record set of size 3 yields two
				// order rows.
				for (int i = 1; i < size; i++) {
					// Java evaluates arguments left to right, so the stream is consumed in
					// parameter order: an int order number, ten strings from tradeDate through
					// openCloseFlagCode, a long transaction number, two more strings, then five
					// doubles ending with matchNetAmt. Adding or moving a field means changing
					// this call and the constructor together.
					MProductCellOrderSecurityTodayResponseRole ob = new MProductCellOrderSecurityTodayResponseRole(
							fi.readVInt(), fi.readStringUTF(), fi.readStringUTF(), fi.readStringUTF(), fi.readStringUTF(),
							fi.readStringUTF(), fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(), fi.readStringUTF(),
							fi.readVLong(), fi.readStringUTF(), fi.readStringUTF(), fi.readVDouble(), fi.readVDouble(), fi.readVDouble(), fi.readVDouble(), fi.readVDouble());
							
					list.add(ob);
				}
	        }
			// The list is attached even when empty, so callers get an empty list rather than null
			// for a result with no order rows.
			role.setResultObject(list);
			return role;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
