/*
 * Builds the request body for a single plan identified by a plan code, with a delay-day count.
 * write() emits the inherited version, custCode, password and operateStation as UTF strings, then
 * the plan code, then the delay days as an int, and returns the collected bytes.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671007RequestRole extends ReserveParameterRole{


	/**
	 * Defaults to the empty string so write() has a value to send when only the no-arg constructor
	 * was used.
	 */
	private String planCode="";

	private Integer planDelayDays=0;

	public M671007RequestRole() {
		super();
	}
	public M671007RequestRole(String planCode,Integer planDelayDays) {
		super();
		this.planCode = planCode;
		this.planDelayDays=planDelayDays;
	}
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	public Integer getPlanDelayDays() {
		return planDelayDays;
	}
	public void setPlanDelayDays(Integer planDelayDays) {
		this.planDelayDays = planDelayDays;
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
			out.writeStringUTF(this.getPlanCode());	
			out.writeVInt(this.getPlanDelayDays());
			out.close();
			os.close();
			// Both streams are closed before the bytes are taken; if any write throws IOException
			// the trace is printed and null is returned, because filea keeps its initial value.
			filea = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filea;
	}
	@Override
	public String toString() {
		return "M671007RequestRole [planCode=" + planCode + ", planDelayDays=" + planDelayDays + "]";
	}
}
