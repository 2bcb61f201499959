/*
 * Serializes a plan-list query made of status, scope, type and limit. write() puts out only these
 * four fields, three UTF strings then an int. The inherited version, customer code, password and
 * station are not written, though toString() prints them.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671009RequestRole extends ReserveParameterRole{


	private String planStatus="";
	private String queryScope="";

	private String planType="";
	/**
	 * Defaults to 0, and the strings above default to empty, so write() has a value for each field
	 * when only the no-arg constructor was used.
	 */
	private Integer planLimit=0;
	public M671009RequestRole() {
		super();
	}
	public M671009RequestRole(String planStatus,String queryScope,String planType,Integer planLimit) {
		super();
		this.planStatus=planStatus;
		this.queryScope=queryScope;
		this.planLimit=planLimit;
		this.planType=planType;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	public Integer getPlanLimit() {
		return planLimit;
	}
	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}
	public String getPlanStatus() {
		return planStatus;
	}
	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}
	public String getQueryScope() {
		return queryScope;
	}
	public void setQueryScope(String queryScope) {
		this.queryScope = queryScope;
	}

	@Override
	public byte[] write() {
		byte[] filea = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// This order is the order on the wire, so the reader must take status, scope, type,
			// then limit; swapping two strings here would not fail but would swap their meaning.
			out.writeStringUTF(this.getPlanStatus());
			out.writeStringUTF(this.getQueryScope());			
			out.writeStringUTF(this.getPlanType());
			out.writeVInt(this.getPlanLimit());
			out.close();
			os.close();
			filea = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when serialization throws IOException; otherwise the four encoded fields.
		return filea;
	}
	@Override
	public String toString() {
		return "M665001RequestRole [planStatus=" + planStatus + ", queryScope=" + queryScope + ", planType=" + planType
				+ ", planLimit=" + planLimit + ", version=" + version + ", custCode=" + custCode + ", custPswd="
				+ custPswd + ", operateStation=" + operateStation + "]";
	}
}
