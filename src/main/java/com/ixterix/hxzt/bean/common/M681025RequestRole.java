/*
 * Builds the request body for a single plan, identified by its code. The four inherited header
 * strings are written first, followed by planCode. The existing toString masks the password.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M681025RequestRole extends ReserveParameterRole {

	private String planCode = "";//: 组合代码
	
	public M681025RequestRole() {
		super();
	}

	public M681025RequestRole(String planCode) {
		super();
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
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(bos);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			// If planCode was never set, its empty-string default is sent.
			out.writeStringUTF(getPlanCode());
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
		// the password is masked so it never ends up in logs
		return "M681025RequestRole [planCode=" + planCode + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=***"
				+ ", operateStation=" + operateStation + "]";
	}

}
