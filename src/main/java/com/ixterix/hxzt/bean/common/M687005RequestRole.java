/*
 * Builds the withdrawal request body for a fund plan: the inherited version, customer code,
 * password and channel strings, followed by planCode. The bytes are returned, or null if an
 * IOException occurs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 资金计划提现
 */
public class M687005RequestRole extends ReserveParameterRole {
	public M687005RequestRole(String planCode) {
		super();
		this.planCode = planCode;
	}

	public M687005RequestRole() {
		super();
	}

	/**
	 * Defaults to an empty string, so an instance made with the no-argument constructor still
	 * writes a defined planCode. Passing null to the other constructor or to the setter replaces
	 * that default.
	 */
	private String planCode="";//计划编号

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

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
	   out.close();
	   bo.close();
	   data = bo.toByteArray();
	  } catch (IOException e) {
	   e.printStackTrace();
	  }
	  
	  return data;
	 }
}
