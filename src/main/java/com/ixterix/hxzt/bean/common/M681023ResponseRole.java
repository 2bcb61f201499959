/*
 * Decodes a response whose body carries one variable-length double, the profile completeness rate.
 * The value goes into a new M681023ResponseRole, which is set as the result object of an
 * MBaseWidthPageRole. The fi parameter is ignored; the body bytes of the RespPackage are read
 * afresh, and the receiver's own field is not filled.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681023ResponseRole extends MBaseRole {
	
	private Double custInfoRate ;// : 用户个人信息完善度
	
	public Double getCustInfoRate() {
		return custInfoRate;
	}

	public void setCustInfoRate(Double custInfoRate) {
		this.custInfoRate = custInfoRate;
	}

	public M681023ResponseRole(Double custInfoRate) {
		super();
		this.custInfoRate = custInfoRate;
	}

	public M681023ResponseRole() {
		super();
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		  MBaseWidthPageRole role ;
			try {
				ByteArrayInputStream bis = new  ByteArrayInputStream(result.getBodys());
				SolvirenFstKryoObjectInput  input = new  SolvirenFstKryoObjectInput(bis);
				role = new MBaseWidthPageRole();
				M681023ResponseRole role1 = new M681023ResponseRole();
				role1.setCustInfoRate(input.readVDouble());
				role.setResultObject(role1);
				return role;
			} catch (IOException e) {
				e.printStackTrace();
			}
		  return null;
	}

	@Override
	public String toString() {
		return "M681023ResponseRole [custInfoRate=" + custInfoRate + "]";
	}

}
