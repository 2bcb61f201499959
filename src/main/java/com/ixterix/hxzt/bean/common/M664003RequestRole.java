/*
 * Serializes a plan-code query into a request body: write() writes the one code string into an
 * in-memory stream and returns its bytes.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M664003RequestRole extends MRequestCommonRole {
	private String planCode = "";
	public M664003RequestRole() {}
	public M664003RequestRole(String planCode) {
		this.planCode = planCode;
	}
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	@Override
	public byte[] write() {
		// Remains null when writing throws an IOException, so the caller gets null instead of a
		// body.
		byte[] bs =null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(this.getPlanCode());
			out.close();
			os.close();
			bs =os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
}
