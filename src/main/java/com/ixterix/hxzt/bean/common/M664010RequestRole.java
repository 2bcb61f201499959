/*
 * Builds the request body for querying a plan's fund information. write() outputs the inherited
 * version, custCode, password and operateStation, then the plan code, and returns the bytes, or
 * null after an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 查询计划资金信息
 */

public class M664010RequestRole extends ReserveParameterRole{
	private String planCode="";

	public M664010RequestRole() {

	}

	public M664010RequestRole(String planCode) {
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
		byte[] bs=null;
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
		// The password is printed as a fixed mask while the other inherited values appear as
		// stored, so the password itself never reaches the output.
		return "M664010RequestRole [planCode=" + planCode + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=******"
				+ ", operateStation=" + operateStation + "]";
	}
	
}
