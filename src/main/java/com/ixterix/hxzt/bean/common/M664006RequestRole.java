/*
 * Serializes a request carrying a plan type: write() outputs the inherited version, custCode,
 * password and operateStation fields, then the plan type string, and returns the bytes, or null
 * when an IOException occurs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M664006RequestRole extends ReserveParameterRole{
	/**
	 * Starts as an empty string, so a request created without arguments writes an empty type.
	 */
	private String planType="";
	public M664006RequestRole() {}
	public M664006RequestRole(String planType) {
		this.planType = planType;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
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
			out.writeStringUTF(this.getPlanType());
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
		return "M665005RequestRole [planType=" + planType + "]";
	}
}
