/*
 * Builds the request body for a query keyed by a plan code: write() writes the single plan code as
 * one UTF string into an in-memory stream and returns the resulting bytes.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M664002RequestRole extends MRequestCommonRole {
	private String planCode = "";
	public M664002RequestRole() {}
	public M664002RequestRole( String planCode) {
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
		// Stays null when an IOException is thrown, so callers receive null instead of bytes.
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
