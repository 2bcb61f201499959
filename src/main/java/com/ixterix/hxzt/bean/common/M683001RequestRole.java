/*
 * Request body keyed by a customer code. It is the four inherited header strings followed by the
 * customer code once more.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M683001RequestRole extends ReserveParameterRole{
	
	/**
	 * Hides the inherited custCode, so both the direct field reference and getCustCode in write
	 * read this value, not the parent's.
	 */
	private String custCode="";//客户号

	public M683001RequestRole() {
		super();
	}

	public M683001RequestRole(String custCode) {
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
	 * Returns null when an IOException is caught; otherwise the bytes hold five UTF strings in the
	 * order below.
	 */
	@Override
	public byte[] write() {
		byte[] byteArray = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);
			output.writeStringUTF(version);
			output.writeStringUTF(custCode);
			output.writeStringUTF(getCustPswd());
			output.writeStringUTF(operateStation);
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
