/*
 * Serializes a request whose body is a single UTF string holding the customer code, with no
 * version, password or station values written before it. The code defaults to an empty string, and
 * write() returns null if writing throws IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671006RequestRole extends MBaseRole {

	private String custCode = "";

	public M671006RequestRole() {

	}

	public M671006RequestRole(String custCode) {
		this.custCode = custCode;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	@Override
	public byte[] write() {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(custCode);
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bytes = null;
		}
		return bytes;
	}
}
