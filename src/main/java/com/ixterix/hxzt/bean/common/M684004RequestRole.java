/*
 * Carries the values for an order submission and encodes them into bytes to send. write() first
 * writes four inherited values: version, custCode, the password from getCustPswd() and
 * operateStation. It then writes plan type, scale, margin, month limit and margin multiple, in
 * that fixed order and without field names. Fields default to empty string or zero until set.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 684004 提交订单  封装UI提交到底层的对象
*/
public class M684004RequestRole extends ReserveParameterRole{
	//方案类型
	private String planType = "";
	//方案规模
	private Double planScale = 0.0;
	//保证金
	private Double margin = 0.0;
	//月限
	private Integer planLimit = 0;
	//保证金倍数
	private Integer marginMultipleValue = 0 ;
	
	public M684004RequestRole() {
		super();
	}
	/**
	 * Arguments replace the non-null defaults, so a null passed here reaches write unchanged.
	 */
	public M684004RequestRole(String planType, Double planScale, Double margin, Integer planLimit,
			Integer marginMultipleValue) {
		super();
		this.planType = planType;
		this.planScale = planScale;
		this.margin = margin;
		this.planLimit = planLimit;
		this.marginMultipleValue = marginMultipleValue;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	public Double getPlanScale() {
		return planScale;
	}
	public void setPlanScale(Double planScale) {
		this.planScale = planScale;
	}
	
	public Integer getPlanLimit() {
		return planLimit;
	}
	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}
	public Double getMargin() {
		return margin;
	}
	public void setMargin(Double margin) {
		this.margin = margin;
	}
	public Integer getMarginMultipleValue() {
		return marginMultipleValue;
	}
	public void setMarginMultipleValue(Integer marginMultipleValue) {
		this.marginMultipleValue = marginMultipleValue;
	}
	
	/**
	 * Produces a fresh byte array on each call. Returns null if encoding throws IOException.
	 */
	@Override
	public byte[] write() {

		ByteArrayOutputStream os = null;
		FstKryoObjectOutput out = null;
		byte[] data = null;
		try {
			os = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(os);
			// The order here defines the wire layout. The four inherited values go first, and the
			// receiver reads by position only.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getPlanType());
			out.writeVDouble(getPlanScale());
			out.writeVDouble(getMargin());
			out.writeVInt(getPlanLimit());
			out.writeVInt(getMarginMultipleValue());
			// The byte array is taken after out is closed. Closing a ByteArrayOutputStream has no
			// effect, so toByteArray still returns its contents.
			out.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	@Override
	public String toString() {
		// Includes the inherited values, so the output contains custPswd as well as the order
		// values.
		return "M684004RequestRole [planType=" + planType + ", planScale=" + planScale + ", margin=" + margin
				+ ", planLimit=" + planLimit + ", marginMultipleValue=" + marginMultipleValue + ", version=" + version
				+ ", custCode=" + custCode + ", custPswd=" + custPswd + ", operateStation=" + operateStation + "]";
	}
}
