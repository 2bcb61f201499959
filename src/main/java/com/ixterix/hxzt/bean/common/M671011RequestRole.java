/*
 * Builds the serialized body of a request about a plan investment. The four inherited header
 * strings (version, customer code, password from getCustPswd, operating station) come first, then
 * the plan code, three amounts written as variable-length doubles, and a flag string. Each field
 * starts at an empty string or 0.0, so an instance made with the no-arg constructor still has a
 * value for every field when written.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671011RequestRole extends ReserveParameterRole {

	private String planCode = "";
	private Double grossInvestAmt = 0.0;
	private Double angelHelpRate = 0.0;
	private Double custInvestAmt = 0.0;
	private String freeCouponFlag = "";
	
	public M671011RequestRole() {
		
	}
	
	public M671011RequestRole(String planCode, Double grossInvestAmt,
			Double angelHelpRate, Double custInvestAmt, String freeCouponFlag) {
		this.planCode = planCode;
		this.grossInvestAmt = grossInvestAmt;
		this.angelHelpRate = angelHelpRate;
		this.custInvestAmt = custInvestAmt;
		this.freeCouponFlag = freeCouponFlag;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public Double getGrossInvestAmt() {
		return grossInvestAmt;
	}

	public void setGrossInvestAmt(Double grossInvestAmt) {
		this.grossInvestAmt = grossInvestAmt;
	}

	public Double getAngelHelpRate() {
		return angelHelpRate;
	}

	public void setAngelHelpRate(Double angelHelpRate) {
		this.angelHelpRate = angelHelpRate;
	}

	public Double getCustInvestAmt() {
		return custInvestAmt;
	}

	public void setCustInvestAmt(Double custInvestAmt) {
		this.custInvestAmt = custInvestAmt;
	}
	
	public String getFreeCouponFlag() {
		return freeCouponFlag;
	}

	public void setFreeCouponFlag(String freeCouponFlag) {
		this.freeCouponFlag = freeCouponFlag;
	}
	
	/**
	 * The write order is the wire layout. The receiving side must read version, custCode,
	 * password, station, planCode, grossInvestAmt, angelHelpRate, custInvestAmt and freeCouponFlag
	 * in exactly this sequence, so moving or inserting a line shifts every later field.
	 */
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(this.getPlanCode());
			out.writeVDouble(this.getGrossInvestAmt());
			out.writeVDouble(this.getAngelHelpRate());
			out.writeVDouble(this.getCustInvestAmt());
			out.writeStringUTF(this.getFreeCouponFlag());
			// The serializer is closed before toByteArray so that any bytes it still buffers reach
			// os. Closing a ByteArrayOutputStream has no effect, and its bytes stay readable
			// afterwards.
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// bs stays null when an IOException is caught, so the caller gets null rather than a
		// partial array.
		return bs;
	}
	
	@Override
	public String toString() {
		return "M671011RequestRole [planCode=" + planCode + ", grossInvestAmt="
				+ grossInvestAmt + ", angelHelpRate=" + angelHelpRate
				+ ", custInvestAmt=" + custInvestAmt + ", freeCouponFlag="
				+ freeCouponFlag + "]";
	}
	
}
