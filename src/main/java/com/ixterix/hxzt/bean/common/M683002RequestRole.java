/*
 * Paged request for a customer's records. It writes the common header, the page number, page size
 * and ordering expression inherited from MRequestCommonRole, then the customer code.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M683002RequestRole extends MRequestCommonRole{
	
	private String custCode="";//客户号

	
	public M683002RequestRole() {
		super();
	}

	public M683002RequestRole(String custCode) {
		super();
		this.custCode = custCode;
	}

	@Override
	public String getCustCode() {
		return custCode;
	}

	@Override
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * The customer code is written twice, second and last, and both copies come from this class's
	 * override of getCustCode. The two page values are written as variable-length ints. Returns
	 * null if an IOException is caught.
	 */
	@Override
	public byte[] write() {
		byte[] byteArray = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);
			output.writeStringUTF(getVersion());
			output.writeStringUTF(getCustCode());
			output.writeStringUTF(getCustPswd());
			output.writeStringUTF(getOperateStation());
			output.writeVInt(getPageNO());
			output.writeVInt(getPageRecordSize());
			output.writeStringUTF(getOrderByExpress());
			output.writeStringUTF(getCustCode());
			output.close();
			os.close();
			byteArray = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}


}
