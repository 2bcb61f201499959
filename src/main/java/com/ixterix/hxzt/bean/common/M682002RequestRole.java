/*
 * Builds a request body containing only a customer code, written as one UTF string. Unlike the
 * request classes that extend ReserveParameterRole, it extends MBaseRole and writes no version,
 * password or station header.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M682002RequestRole extends MBaseRole {

	private String custCode = "";//: 客户代码

	public M682002RequestRole() {
		super();
	}

	public M682002RequestRole(String custCode) {
		super();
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
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(bos);
			out.writeStringUTF(custCode);
			out.close();
			bos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "M682002RequestRole [custCode=" + custCode + "]";
	}

}
