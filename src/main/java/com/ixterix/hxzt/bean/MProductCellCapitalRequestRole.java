package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 
* @ClassName: MProductCellCapitalRequestRole  
* @Description: 内部账户请求Role
 */
public class MProductCellCapitalRequestRole extends MBaseRole implements BaseRole {

	
	/** 产品代码 */
	private String productCodes;
	/** 产品单元代码 */
	private String productCellCodes;
	/** 资金账户代码 */
	private String fundAccountCodes;
	/** 委托操作类型代码 */
	private String orderOperateTypeCode = "";
	/**
	 * @return the productCodes
	 */
	public String getProductCodes() {
		return productCodes;
	}
	/**
	 * @param productCodes the productCodes to set
	 */
	public void setProductCodes(String productCodes) {
		this.productCodes = productCodes;
	}
	/**
	 * @return the productCellCodes
	 */
	public String getProductCellCodes() {
		return productCellCodes;
	}
	/**
	 * @param productCellCodes the productCellCodes to set
	 */
	public void setProductCellCodes(String productCellCodes) {
		this.productCellCodes = productCellCodes;
	}
	/**
	 * @return the fundAccountCodes
	 */
	public String getFundAccountCodes() {
		return fundAccountCodes;
	}
	/**
	 * @param fundAccountCodes the fundAccountCodes to set
	 */
	public void setFundAccountCodes(String fundAccountCodes) {
		this.fundAccountCodes = fundAccountCodes;
	}
	
	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}
	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}
	/**
	 * @Title: write
	 * @Description: 业务请求报文
	 * @return
	 */
	@Override
	public byte[] write() {
		// The four strings are written in this fixed order, and the receiver must read them in the
		// same order. orderOperateTypeCode starts as an empty string rather than null.
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(productCodes);
			out.writeStringUTF(productCellCodes);
			out.writeStringUTF(fundAccountCodes);
			out.writeStringUTF(orderOperateTypeCode);
			// os is read only after out is closed, so the bytes are taken once out has finished
			// writing. Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
			// them.
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the caller gets null instead of an exception.
			bytes = null;
		}
		return bytes;
	}

	/**
	 * @Title: read
	 * @Description: 业务应答报文
	 * @param fi
	 * @return
	 */
	@Override
	public Object read(FstKryoObjectInput fi) {
		// Always null: this role only builds a request and decodes no reply.
		return null;
	}


}
