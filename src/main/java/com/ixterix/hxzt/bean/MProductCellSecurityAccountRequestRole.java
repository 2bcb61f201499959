/*
 * Builds the request bytes for a security-account query filtered by product, unit and fund
 * account. write serializes four strings in a fixed order and returns them, or returns null if
 * writing fails.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class MProductCellSecurityAccountRequestRole extends MBaseRole implements BaseRole {
	private String productCodes;
	private String productCellCodes;
	private String fundAccountCodes;
	/**
	 * Defaults to "2" and is sent last, so callers who never set it still send this value. The
	 * other three fields start as null.
	 */
	private String orderOperateTypeCode = "2";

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

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}

	@Override
	public String toString() {
		return "MProductCellSecurityAccountRole [productCodes=" + productCodes + ", productCellCodes="
		        + productCellCodes + ", fundAccountCodes=" + fundAccountCodes + ", orderOperateTypeCode="
		        + orderOperateTypeCode + "]";
	}

	@Override
    public byte[] write() {
		byte[] ret = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(productCodes);
			out.writeStringUTF(productCellCodes);
			out.writeStringUTF(fundAccountCodes);
			out.writeStringUTF(orderOperateTypeCode);
			// ByteArrayOutputStream.close has no effect, so toByteArray still returns every byte
			// written. The writer is closed before the bytes are taken.
			out.close();
			os.close();
			ret = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
    }

}
