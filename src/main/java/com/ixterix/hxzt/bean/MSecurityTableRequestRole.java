/*
 * Holds the filters for the security-table list query and serializes them as five UTF strings.
 * write fixes the wire order as exchange codes, security codes, security trade type, order operate
 * type, then listing flag. This differs from the field declaration order, so the order of the
 * fields here says nothing about the order on the wire.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 标的综合列表查询参数
 */
public class MSecurityTableRequestRole extends MBaseRole implements BaseRole{

	/**
	 * Every field starts as a non-null string, so write sends empty strings for filters that were
	 * never set.
	 */
	private String exchangeCodes = "";
	private String securityCodes = "";
	private String orderOperateTypeCode = "";
	private String securityTradeTypeCode = "";
	private String listingFlagCode = "0";	//上市标志，默认为0
	
	public MSecurityTableRequestRole() {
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

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	public String getSecurityTradeTypeCode() {
		return securityTradeTypeCode;
	}

	public void setSecurityTradeTypeCode(String securityTradeTypeCode) {
		this.securityTradeTypeCode = securityTradeTypeCode;
	}

	public String getListingFlagCode() {
		return listingFlagCode;
	}

	public void setListingFlagCode(String listingFlagCode) {
		this.listingFlagCode = listingFlagCode;
	}

	@Override
	public String toString() {
		return "MSecurityTableRequestRole [exchangeCodes=" + exchangeCodes
				+ ", securityCodes=" + securityCodes + ", securityTradeTypeCode="
				+ securityTradeTypeCode + ", orderOperateTypeCode="
				+ orderOperateTypeCode + ", listingFlagCode=" + listingFlagCode
				+ "]";
	}

	@Override
	public byte[] write() {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(exchangeCodes);
			out.writeStringUTF(securityCodes);
			// The trade type is written before the order operate type; the receiving side depends
			// on this position, not on the names.
			out.writeStringUTF(securityTradeTypeCode);
			out.writeStringUTF(orderOperateTypeCode);
			out.writeStringUTF(listingFlagCode);
			// out is closed before os's bytes are taken, so anything out still holds reaches os
			// first. Closing a ByteArrayOutputStream has no effect, so toByteArray still works
			// afterwards. On IOException the trace is printed and null is returned.
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
