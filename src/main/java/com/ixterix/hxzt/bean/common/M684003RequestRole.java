/*
 * Request body that names a single plan by its code, written after the four common header strings
 * from ReserveParameterRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M684003RequestRole extends ReserveParameterRole{
	
	/**
	 * Empty by default, so a request built with the no-argument constructor writes an empty plan
	 * code.
	 */
	private String planCode="";//计划Code

	public M684003RequestRole() {
		super();
	}

	public M684003RequestRole(String planCode) {
		super();
		this.planCode = planCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	/**
	 * Field order is version, customer code, password, operate station, plan code. An IOException
	 * leaves the result null.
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
			output.writeStringUTF(getPlanCode());
			output.close();
			os.close();
			byteArray = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}
	

}
