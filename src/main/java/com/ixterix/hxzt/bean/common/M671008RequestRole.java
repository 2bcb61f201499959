/*
 * Serializes a request that carries one extra customer code, fatherCustCode. write() puts out the
 * inherited version, custCode, password and operateStation as UTF strings, followed by
 * fatherCustCode, and returns the resulting bytes.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671008RequestRole extends ReserveParameterRole {

	//	 策略跟投父的代码 
	private String fatherCustCode="";


	public M671008RequestRole() {
		super();
	}

	public M671008RequestRole(String fatherCustCode) {
		super();
		this.fatherCustCode = fatherCustCode;
	}

	public String getFatherCustCode() {
		return fatherCustCode;
	}

	public void setFatherCustCode(String fatherCustCode) {
		this.fatherCustCode = fatherCustCode;
	}

	@Override
	public byte[] write() {
		byte[] filea = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(this.custCode);
			out.writeStringUTF(this.getCustPswd());
			out.writeStringUTF(this.operateStation);
			out.writeStringUTF(this.getFatherCustCode());
			out.close();
			os.close();
			// If any write throws IOException the trace is printed and null comes back instead of
			// a partial array.
			filea = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filea;
	}

	@Override
	public String toString() {
		return "M671008RequestRole [fatherCustCode=" + fatherCustCode + "]";
	}


}
