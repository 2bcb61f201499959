/*
 * Builds the request body for a call taking only a plan type, written after the inherited version,
 * customer code, password and operate station. write returns the serialised bytes, or null if
 * writing fails.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M686001RequestRole extends ReserveParameterRole {
	/**
	 * Has no initializer, so it is null unless set through the constructor or setter, unlike the
	 * empty-string default in M685005RequestRole.
	 */
	private String planType  ; //计划类型

	public M686001RequestRole() {
		super();
	}

	public M686001RequestRole(String planType) {
		super();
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
		byte[] bs = null ; 
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			//内部parame
			out.writeStringUTF(getPlanType()); //计划类型
			out.close();
			os.close(); 
			
			bs = os.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
			bs = null ; 
		}
		return bs;
	}
	@Override
	public String toString() {
		// The password is replaced by asterisks so logging this object does not print it.
		return "M686001RequestRole [planType=" + planType + ", version="
				+ version + ", custCode=" + custCode + ", custPswd="
				+ "******" + ", operateStation=" + operateStation + "]";
	}
}
