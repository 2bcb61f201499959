/*
 * Builds the body of an invest request for one plan. write() emits the inherited version,
 * custCode, the password from getCustPswd() and operateStation, then the plan code and the margin
 * amount as a double, in that fixed order.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 投资
 */
public class M664005RequestRole extends ReserveParameterRole {
	private String planCode = "";
	/**
	 * Defaults to zero so a request built with the no-argument constructor still has a margin to
	 * write.
	 */
	private Double margin =0.0;
	public M664005RequestRole() {}
	public M664005RequestRole(String planCode, Double margin) {
		this.planCode = planCode;
		this.margin = margin;
	} 
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	public Double getMargin() {
		return margin;
	}
	public void setMargin(Double margin) {
		this.margin = margin;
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
			out.writeVDouble(this.getMargin());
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
		return "M664005RequestRole [planCode=" + planCode + ", margin="
				+ margin + "]";
	}
	
}
