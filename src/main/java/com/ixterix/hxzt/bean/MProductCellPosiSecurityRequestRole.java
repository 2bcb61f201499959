/*
 * Holds the filters of a security position query and serializes them with write() as nine UTF
 * strings. It can be built by passing every value to the nine-argument constructor, or by using
 * the no-argument constructor, which sets all of them to empty strings, and then the setters.
 * write() sends the fields in declaration order, which is also the constructor's parameter order.
 * Nothing in the bytes names a field, so that order alone carries the meaning of each value.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 *  证券持仓查询入参
 * @文件名: MProductCellPosiSecurityRequestRole.java
 * 
 */
public class MProductCellPosiSecurityRequestRole extends MBaseRole implements BaseRole,Serializable {
	private static final long serialVersionUID = 6925738713781822823L;
	
	// 产品编号 
	private String productCodes;
	// 产品单元编号代码
	private String productCellCodes;
	// 资金账户代码
	private String fundAccountCodes;
	// 投资组合代码
	private String investPortfolioCode;
	// 交易所代码
	private String exchangeCode;
	// 证券代码
	private String securityCode;
	// 多空标志代码
	private String longShortFlagCode;
	// 套保保值标志代码
	private String hedgeFlagCode;
	// 委托操作方式代码
	private String orderOperateTypeCode;
	
	
	
	
	/**
	 * Stores each argument as given, with no checks, so a null passed here goes straight to
	 * write(). The parameters follow the same order in which write() sends them.
	 */
	public MProductCellPosiSecurityRequestRole(String productCodes,
			String productCellCodes, String fundAccountCodes,
			String investPortfolioCode, String exchangeCode,
			String securityCode, String longShortFlagCode,
			String hedgeFlagCode, String orderOperateTypeCode) {
		super();
		this.productCodes = productCodes;
		this.productCellCodes = productCellCodes;
		this.fundAccountCodes = fundAccountCodes;
		this.investPortfolioCode = investPortfolioCode;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.longShortFlagCode = longShortFlagCode;
		this.hedgeFlagCode = hedgeFlagCode;
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	/**
	 * Every filter defaults to the empty string rather than null, so an instance built this way
	 * can be written without setting anything first.
	 */
	public MProductCellPosiSecurityRequestRole() {
		super();
		// 设置默认值
		this.productCodes = "";
		this.productCellCodes = "";
		this.fundAccountCodes = "";
		this.investPortfolioCode = "";
		this.exchangeCode = "";
		this.securityCode = "";
		this.longShortFlagCode = "";
		this.hedgeFlagCode = "";
		this.orderOperateTypeCode = "";
		
		
	}

	public String getProductCodes() {
		return productCodes;
	}

	public void setProductCodes(String productCodes) {
		this.productCodes = productCodes;
	}

	public String getProductCellCodes() {
		return productCellCodes;
	}

	public void setProductCellCodes(String productCellCodes) {
		this.productCellCodes = productCellCodes;
	}

	public String getFundAccountCodes() {
		return fundAccountCodes;
	}

	public void setFundAccountCodes(String fundAccountCodes) {
		this.fundAccountCodes = fundAccountCodes;
	}

	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}

	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}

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

	public String getLongShortFlagCode() {
		return longShortFlagCode;
	}

	public void setLongShortFlagCode(String longShortFlagCode) {
		this.longShortFlagCode = longShortFlagCode;
	}

	public String getHedgeFlagCode() {
		return hedgeFlagCode;
	}

	public void setHedgeFlagCode(String hedgeFlagCode) {
		this.hedgeFlagCode = hedgeFlagCode;
	}

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	/**
	 * Text form listing all nine fields in the same order write() sends them.
	 */
	@Override
	public String toString() {
		return "MProductCellPosiSecurityRequestRole [productCodes="
				+ productCodes + ", productCellCodes=" + productCellCodes
				+ ", fundAccountCodes=" + fundAccountCodes
				+ ", investPortfolioCode=" + investPortfolioCode
				+ ", exchangeCode=" + exchangeCode + ", securityCode="
				+ securityCode + ", longShortFlagCode=" + longShortFlagCode
				+ ", hedgeFlagCode=" + hedgeFlagCode + ", orderOperateTypeCode=" + orderOperateTypeCode
				+ "]";
	}

	/**
	 * Writes the nine strings in memory and returns the bytes, or null if an IOException is caught
	 * and printed. Unlike the other requests, it sends no numeric field.
	 */
	@Override
	public byte[] write() {
		byte[] data = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(productCodes); 
			out.writeStringUTF(productCellCodes);
			out.writeStringUTF(fundAccountCodes);
			out.writeStringUTF(investPortfolioCode);
			out.writeStringUTF(exchangeCode);
			out.writeStringUTF(securityCode);
			out.writeStringUTF(longShortFlagCode);
			out.writeStringUTF(hedgeFlagCode);
			out.writeStringUTF(orderOperateTypeCode);
			// The writer is closed before toByteArray(), so the bytes are taken after every write;
			// closing the byte stream has no effect on the data it holds.
			out.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
}
