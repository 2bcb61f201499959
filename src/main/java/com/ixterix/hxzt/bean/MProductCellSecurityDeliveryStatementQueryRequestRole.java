/*
 * Builds the request bytes for a delivery-statement query over a date range. The query is filtered
 * by product, unit, fund account, exchange codes and security codes, plus an operate-type code.
 * write serializes all eight strings in a fixed order and returns them, or returns null if writing
 * fails. The class only sends: its read returns null, so no reply is decoded here.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class MProductCellSecurityDeliveryStatementQueryRequestRole extends MBaseRole implements BaseRole {
	private static final long serialVersionUID = 5775041306429224536L;
	private String beginDate;
	private String endDate;
	private String productCode;
	private String productCellCode;
	private String fundAccountCode;
	private String exchangeCodes;
	private String securityCodes;
	private String orderOperateTypeCode;

	/**
	 * Starts every field as an empty string rather than null, so a request with only some filters
	 * set still writes a value for each of the eight slots.
	 */
	public MProductCellSecurityDeliveryStatementQueryRequestRole() {
		super();
		this.beginDate = "";
		this.endDate = "";
		this.productCode = "";
		this.productCellCode = "";
		this.fundAccountCode = "";
		this.exchangeCodes = "";
		this.securityCodes = "";
		this.orderOperateTypeCode = "";
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductCellCode() {
		return productCellCode;
	}

	public void setProductCellCode(String productCellCode) {
		this.productCellCode = productCellCode;
	}

	public String getFundAccountCode() {
		return fundAccountCode;
	}

	public void setFundAccountCode(String fundAccountCode) {
		this.fundAccountCode = fundAccountCode;
	}

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getExchangeCodes() {
		return exchangeCodes;
	}

	public void setExchangeCodes(String exchangeCodes) {
		this.exchangeCodes = exchangeCodes;
	}

	public String getSecurityCodes() {
		return securityCodes;
	}

	public void setSecurityCodes(String securityCodes) {
		this.securityCodes = securityCodes;
	}

	@Override
	public byte[] write() {
		byte[] ret = null;

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// Wire order is fixed: dates first, then product, unit, fund account, exchange codes,
			// security codes and operate type. Changing this order shifts every later field.
			out.writeStringUTF(beginDate);
			out.writeStringUTF(endDate);
			out.writeStringUTF(productCode);
			out.writeStringUTF(productCellCode);
			out.writeStringUTF(fundAccountCode);
			out.writeStringUTF(exchangeCodes);
			out.writeStringUTF(securityCodes);
			out.writeStringUTF(orderOperateTypeCode);
			// ByteArrayOutputStream.close has no effect, so toByteArray still returns every
			// written byte. On an IOException the method returns null instead.
			out.close();
			os.close();
			ret = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns null without touching the stream, since this request type has nothing to decode.
	 */
	@Override
	public Object read(FstKryoObjectInput fi) {
		return null;
	}

	/**
	 * Parameters follow the same order as write. Unlike the no-argument constructor, this one
	 * stores null arguments as given instead of replacing them with empty strings.
	 */
	public MProductCellSecurityDeliveryStatementQueryRequestRole(String beginDate, String endDate, String productCode,
			String productCellCode, String fundAccountCode, String exchangeCodes, String securityCodes,
			String orderOperateTypeCode) {
		super();
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.exchangeCodes = exchangeCodes;
		this.securityCodes = securityCodes;
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	@Override
	public String toString() {
		return "MProductCellSecurityDeliveryStatementQueryRequestRole [beginDate=" + beginDate + ", endDate=" + endDate
		        + ", productCode=" + productCode + ", productCellCode=" + productCellCode + ", fundAccountCode="
		        + fundAccountCode + ", exchangeCodes=" + exchangeCodes + ", securityCodes=" + securityCodes
		        + ", orderOperateTypeCode=" + orderOperateTypeCode + "]";
	}

}
