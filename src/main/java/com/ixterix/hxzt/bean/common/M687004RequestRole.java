/*
 * Builds the request body for a query by plan code: write emits planCode as a single UTF string
 * with no inherited values, and returns null if writing throws an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M687004RequestRole extends ReserveParameterRole{
	
	private String planCode;//计划编号

	public M687004RequestRole(String planCode) {
		super();
		this.planCode = planCode;
	}

	public M687004RequestRole() {
		super();
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	
	@Override
	public byte[] write() {
	byte[] data = null;
	try {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(bo);
		out.writeStringUTF(getPlanCode());//计划编号
		out.close();
		bo.close();
		data = bo.toByteArray();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return data;
	}

	/**
	 * The text shows the inherited values too, although write sends only planCode.
	 */
	@Override
	public String toString() {
		return "M687004RequestRole [planCode=" + planCode + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=" + custPswd
				+ ", operateStation=" + operateStation + "]";
	}
	

}
