/*
 * Decodes a plan's start and end time strings from a response body. They go into a new instance,
 * which is wrapped as an MBaseWidthPageRole result object.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M684002ResponseRole extends MBaseRole{
	
	/**
	 * Both times are kept as the raw strings received; no parsing or format check happens here.
	 */
	private String planStartTime;//开始时间
	private String planEndTime;//结束时间
	public M684002ResponseRole() {
		super();
	}
	public M684002ResponseRole(String planStartTime, String planEndTime) {
		super();
		this.planStartTime = planStartTime;
		this.planEndTime = planEndTime;
	}
	public String getPlanStartTime() {
		return planStartTime;
	}
	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}
	public String getPlanEndTime() {
		return planEndTime;
	}
	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}
	/**
	 * The start time is read before the end time, matching the body's order. The wrapper holds a
	 * fresh instance, so this object stays unchanged. If an IOException is caught, the stack trace
	 * is printed and null is returned.
	 */
	@Override
	public Object read(FstKryoObjectInput input, RespPackage respPackage) {
		MBaseWidthPageRole role=null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					respPackage.getBodys());
			SolvirenFstKryoObjectInput mip = new SolvirenFstKryoObjectInput(bais);
			role= new MBaseWidthPageRole();
			M684002ResponseRole response=new M684002ResponseRole();
			response.setPlanStartTime(mip.readStringUTF());//计划开始时间
			response.setPlanEndTime(mip.readStringUTF());//计划结束时间
			role.setResultObject(response);
		} catch (IOException e) {			
			e.printStackTrace();
			role=null;
		}
		return role;
	}
	@Override
	public String toString() {
		return "M684002ResponseRole [planStartTime=" + planStartTime
				+ ", planEndTime=" + planEndTime + "]";
	}
	
}
