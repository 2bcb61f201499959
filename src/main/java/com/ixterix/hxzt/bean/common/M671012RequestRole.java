/*
 * Serializes a request whose only payload is a plan code. The code is written as a UTF string
 * after the same four inherited header strings that the other request roles here write.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671012RequestRole extends ReserveParameterRole {

	private String planCode = "";
	
	public M671012RequestRole() {
		
	}

	public M671012RequestRole(String planCode) {
		this.planCode = planCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	/**
	 * The header order (version, custCode, getCustPswd(), operateStation) matches the other
	 * request roles, and planCode is the one field after it. This returns null if an IOException
	 * is caught.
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
			out.writeStringUTF(this.getPlanCode());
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
		return "M671012RequestRole [planCode=" + planCode + "]";
	}
	
}
