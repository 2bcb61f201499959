/*
 * Builds the request body for subscribing to a plan with an amount. write sends the inherited
 * version, customer code, password and channel strings, then planCode, then subscriptionFee as a
 * double.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M687002RequestRole extends ReserveParameterRole{
	
	private String planCode;//计划：当前计划编号
    private Double subscriptionFee;//认购金额
	public M687002RequestRole(String planCode, Double subscriptionFee) {
		super();
		this.planCode = planCode;
		this.subscriptionFee = subscriptionFee;
	}
	public String getPlanCode() {
		return planCode;
	}
	public M687002RequestRole() {
		super();
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	
	public Double getSubscriptionFee() {
		return subscriptionFee;
	}
	public void setSubscriptionFee(Double subscriptionFee) {
		this.subscriptionFee = subscriptionFee;
	}
	
	/**
	 * The six values are written in this fixed order. On IOException the trace is printed and null
	 * is returned.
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
		// The amount is the only non-string value and comes last in the body.
		out.writeVDouble(getSubscriptionFee());//认购金额
		out.close();
		bo.close();
		data = bo.toByteArray();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return data;
	}

	/**
	 * The text omits subscriptionFee.
	 */
	@Override
	public String toString() {
		return "M687003RequestRole [planCode=" + planCode + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=" + custPswd
				+ ", operateStation=" + operateStation + "]";
	}
	

}
