/*
 * Builds the request body for a call taking a plan type and a margin multiple value. write
 * serialises the inherited version, customer code, password and operate station, then the two plan
 * fields, into a byte array, and returns null if writing fails.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M685005RequestRole extends ReserveParameterRole{
	/**
	 * Defaults of an empty string and 0 give write values to send when the no-argument constructor
	 * is used.
	 */
	private String	planType  = "" ; //计划类型
	 private Integer marginMultipleValue = 0 ; //计划价值
	public M685005RequestRole() {
		super();
	}
	public M685005RequestRole(String planType, Integer marginMultipleValue) {
		super();
		this.planType = planType;
		this.marginMultipleValue = marginMultipleValue;
	}
	public Integer getMarginMultipleValue() {
		return marginMultipleValue;
	}
	public void setMarginMultipleValue(Integer marginMultipleValue) {
		this.marginMultipleValue = marginMultipleValue;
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
			// Unboxed here, so a null set through setMarginMultipleValue throws
			// NullPointerException, which the IOException handler does not catch.
			out.writeVInt(getMarginMultipleValue()); //计划价值
			// Closed before toByteArray so the writer has finished when the bytes are copied;
			// closing a ByteArrayOutputStream has no effect and its array stays readable.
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
		return "M685005RequestRole [planType=" + planType
				+ ", marginMultipleValue=" + marginMultipleValue + "]";
	}
}
