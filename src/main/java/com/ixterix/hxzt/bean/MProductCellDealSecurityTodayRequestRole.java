/*
 * Collects the filter values for a query of the day's security deals and serializes them into a
 * byte array. Each field starts as an empty string or 0. write emits all ten fields in one fixed
 * order: nine as UTF strings and the order number as a variable-length int.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 日内证券成交请求
 * */
public class MProductCellDealSecurityTodayRequestRole extends MBaseRole implements BaseRole
{
	/**
	 * The empty-string and zero defaults give write a value for every field that was never set; a
	 * setter can still store null.
	 */
	private String beginDate = "";
	private String endDate = "";
	private int orderNO = 0;
	private String matchIDs = "";
	private String productCodes = "";
	private String productCellCodes = "";
	private String fundAccountCodes = "";
	private String exchangeCodes = "";
	private String securityCodes = "";
	private String orderOperateTypeCode = "";

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getOrderNO() {
		return orderNO;
	}

	public String getMatchIDs() {
		return matchIDs;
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

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setOrderNO(int orderNO) {
		this.orderNO = orderNO;
	}

	public void setMatchIDs(String matchIDs) {
		this.matchIDs = matchIDs;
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

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	@Override
	public String toString() {
		return "MProductCellDealSecurityTodayRequestRole [beginDate="
				+ beginDate + ", endDate=" + endDate + ", orderNO=" + orderNO
				+ ", matchIDs=" + matchIDs + ", productCodes=" + productCodes
				+ ", productCellCodes=" + productCellCodes
				+ ", fundAccountCodes=" + fundAccountCodes + ", exchangeCodes="
				+ exchangeCodes + ", securityCodes=" + securityCodes
				+ ", orderOperateTypeCode=" + orderOperateTypeCode + "]";
	}

	/**
	 * The sequence of writes below is the message layout, and swapping two lines or inserting a
	 * field changes the bytes produced. Returns null if any write throws IOException.
	 */
	@Override
	public byte[] write() {
		byte[] bs = null;
		try
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(beginDate);
			out.writeStringUTF(endDate);
			out.writeVInt(orderNO);
			out.writeStringUTF(matchIDs);
			out.writeStringUTF(productCodes);
			out.writeStringUTF(productCellCodes);
			out.writeStringUTF(fundAccountCodes);
			out.writeStringUTF(exchangeCodes);
			out.writeStringUTF(securityCodes);
			out.writeStringUTF(orderOperateTypeCode);
			// The FstKryoObjectOutput is closed before the array is taken, so any bytes it still
			// holds reach the ByteArrayOutputStream. Closing a ByteArrayOutputStream has no
			// effect, so toByteArray still returns its full content afterwards.
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e)
		{
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}
}
