/*
 * Carries the filters of a query for today's orders and fills (a date range, an order number and
 * several code strings) and serializes them with write(). The no-argument constructor gives every
 * filter an empty or zero default, and the setters override them. write() then sends the ten
 * values in a fixed order, and nothing in the bytes names a field, so the position of each value
 * is what carries its meaning.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 今日委托/成交查询的请求
 * @文件名: MProductCellOrderSecurityTodayRequestRole.java
 * 
 */
public class MProductCellOrderSecurityTodayRequestRole  extends MBaseRole implements BaseRole,Serializable{
	/**
	 * Version id for Java serialization, which the class supports through Serializable alongside
	 * its own write() format.
	 */
	private static final long serialVersionUID = 8493117733847965212L;
	// 开始日期
	private String beginDate;
	// 结束日期
	private String endDate;
	// 委托编号
	private Integer orderNO;
	// 产品编号
	private String productCodes;
	// 产品单元编号
	private String productCellCodes;
	// 资金账号
	private String fundAccountCodes;
	// 交易所编码
	private String exchangeCodes;
	// 证券代码
	private String securityCodes;
	// 委托查询标记
	private String orderQueryFlagCode;
	// 委托操作类型
	private String orderOperateTypeCode;

	public MProductCellOrderSecurityTodayRequestRole() {
		this.beginDate = "";
		this.endDate = "";
		// orderNO is a boxed Integer; 0 is autoboxed here so that write() can unbox it when no
		// order number has been set.
		this.orderNO = 0;
		this.productCodes = "";
		this.productCellCodes = "";
		this.fundAccountCodes = "";
		this.exchangeCodes = "";
		this.securityCodes = "";
		this.orderQueryFlagCode = "";
		this.orderOperateTypeCode = "";
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public Integer getOrderNO() {
		return orderNO;
	}

	public String getProductCodes() {
		return productCodes;
	}

	public String getProductCellCodes() {
		return productCellCodes;
	}

	public String getFundAccountCodes() {
		return fundAccountCodes;
	}

	public String getExchangeCodes() {
		return exchangeCodes;
	}

	public String getSecurityCodes() {
		return securityCodes;
	}

	public String getOrderQueryFlagCode() {
		return orderQueryFlagCode;
	}

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Accepts null, but write() calls intValue() on this value, so a null order number makes
	 * write() throw NullPointerException instead of returning bytes.
	 */
	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
	}

	public void setProductCodes(String productCodes) {
		this.productCodes = productCodes;
	}

	public void setProductCellCodes(String productCellCodes) {
		this.productCellCodes = productCellCodes;
	}

	public void setFundAccountCodes(String fundAccountCodes) {
		this.fundAccountCodes = fundAccountCodes;
	}

	public void setExchangeCodes(String exchangeCodes) {
		this.exchangeCodes = exchangeCodes;
	}

	public void setSecurityCodes(String securityCodes) {
		this.securityCodes = securityCodes;
	}

	public void setOrderQueryFlagCode(String orderQueryFlagCode) {
		this.orderQueryFlagCode = orderQueryFlagCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}


	@Override
	public byte[] write() {
		byte[] data = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(beginDate);
			out.writeStringUTF(endDate);
			out.writeVInt(orderNO.intValue());
			out.writeStringUTF(productCodes);
			out.writeStringUTF(productCellCodes);
			out.writeStringUTF(fundAccountCodes);
			out.writeStringUTF(exchangeCodes);
			out.writeStringUTF(securityCodes);
			out.writeStringUTF(orderQueryFlagCode);
			out.writeStringUTF(orderOperateTypeCode);
			// The writer is closed before toByteArray(), so the bytes are collected only after
			// every write; closing the byte stream itself has no effect on its data.
			out.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
}
