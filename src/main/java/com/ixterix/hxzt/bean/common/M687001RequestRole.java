/*
 * Builds the request body for a plan subscription fee query: write serialises the inherited
 * version, customer code, password and channel values, then planCode, each as a UTF string, into
 * one byte array.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M687001RequestRole extends ReserveParameterRole{
	
	private String planCode;//计划：当前计划编号

	public M687001RequestRole(String planCode) {
		super();
		this.planCode = planCode;
	}

	public M687001RequestRole() {
		super();
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	
	/**
	 * The order of the five strings is the layout the server parses. On IOException the stack
	 * trace is printed and null is returned instead of bytes.
	 */
	@Override
	public byte[] write() {
	byte[] data = null;
	try {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(bo);
		out.writeStringUTF(version);//版本号
		out.writeStringUTF(custCode);//  客户号
		out.writeStringUTF(getCustPswd());//密码
		out.writeStringUTF(operateStation);//渠道号
		out.writeStringUTF(getPlanCode());//计划编号
		// out is closed before toByteArray is taken, so whatever it has written has reached bo.
		out.close();
		bo.close();
		data = bo.toByteArray();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return data;
	}

	@Override
	public String toString() {
		return "M687003RequestRole [planCode=" + planCode + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=" + custPswd
				+ ", operateStation=" + operateStation + "]";
	}
	

}
