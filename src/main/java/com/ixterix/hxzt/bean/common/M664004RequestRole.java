/*
 * Holds the fields for creating a plan and serializes them into a request body. write() first
 * emits the inherited version, custCode, the password from getCustPswd() and operateStation. It
 * then writes the plan type and name, scale, target yield rate, limit, margin ratio and close
 * ratio, so the order in write() fixes the wire layout. Numeric fields default to zero and strings
 * to empty.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 创建方案
 */
public class M664004RequestRole extends ReserveParameterRole{
	private String planType = "";
	private String planName ="";
	private Double planScale = 0.0;
	private Double planTargetYieldRate = 0.0;
	/**
	 * Sent with writeVInt while the other numbers go through writeVDouble, so this is the one
	 * field written as an integer.
	 */
	private Integer planLimit = 0;
	private Double marginRatioValue = 0.0;
	private Double closeRatio = 0.0;
	public M664004RequestRole() {
	}
	public M664004RequestRole(String planType, String planName,
			Double planScale, Double planTargetYieldRate, Integer planLimit,
			Double marginRatioValue, Double closeRatio) {
		this.planType = planType;
		this.planName = planName;
		this.planScale = planScale;
		this.planTargetYieldRate = planTargetYieldRate;
		this.planLimit = planLimit;
		this.marginRatioValue = marginRatioValue;
		this.closeRatio = closeRatio;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public Double getPlanScale() {
		return planScale;
	}
	public void setPlanScale(Double planScale) {
		this.planScale = planScale;
	}
	public Double getPlanTargetYieldRate() {
		return planTargetYieldRate;
	}
	public void setPlanTargetYieldRate(Double planTargetYieldRate) {
		this.planTargetYieldRate = planTargetYieldRate;
	}
	public Integer getPlanLimit() {
		return planLimit;
	}
	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}
	public Double getMarginRatioValue() {
		return marginRatioValue;
	}
	public void setMarginRatioValue(Double marginRatioValue) {
		this.marginRatioValue = marginRatioValue;
	}
	public Double getCloseRatio() {
		return closeRatio;
	}
	public void setCloseRatio(Double closeRatio) {
		this.closeRatio = closeRatio;
	}
	@Override
	public byte[] write() {
		byte[] bs=null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// The four inherited values lead the body ahead of the plan fields; the receiver must
			// read them in the same order.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(this.getPlanType());
			out.writeStringUTF(this.getPlanName());
			out.writeVDouble(this.getPlanScale());
			out.writeVDouble(this.getPlanTargetYieldRate());
			out.writeVInt(this.getPlanLimit());
			out.writeVDouble(this.getMarginRatioValue());
			out.writeVDouble(this.getCloseRatio());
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
		// Lists only this class's plan fields; the inherited header values are left out.
		return "M664004RequestRole [planType=" + planType + ", planName="
				+ planName + ", planScale=" + planScale
				+ ", planTargetYieldRate=" + planTargetYieldRate
				+ ", planLimit=" + planLimit + ", marginRatioValue="
				+ marginRatioValue + ", closeRatio=" + closeRatio + "]";
	}
}
