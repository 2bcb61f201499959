/*
 * Serializes a request whose payload is one amount, extractAmt. It is written as a variable-length
 * double after the four inherited header strings.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671013RequestRole extends ReserveParameterRole {

	/**
	 * This defaults to 0.0, so an instance built with the no-arg constructor writes 0.0 as the
	 * amount.
	 */
	private Double extractAmt = 0.0;
	
	public M671013RequestRole() {
		
	}

	public M671013RequestRole(Double extractAmt) {
		this.extractAmt = extractAmt;
	}

	public Double getExtractAmt() {
		return extractAmt;
	}

	public void setExtractAmt(Double extractAmt) {
		this.extractAmt = extractAmt;
	}

	/**
	 * Writes the header strings and then the amount, in the same order as the other request roles.
	 * Returns null if an IOException is caught.
	 */
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeVDouble(this.getExtractAmt());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
	
	@Override
	public String toString() {
		return "M671013RequestRole [extractAmt=" + extractAmt + "]";
	}
	
}
