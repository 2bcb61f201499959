/*
 * Serializes a plan query for code 665001. write emits planStatus, queryScope and planType as UTF
 * strings, then planLimit as a variable-length int, in that fixed order, with nothing else in the
 * body. toString also reports the inherited header fields.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 业务代码：665001
 * 
 */
public class M665001RequestRole extends MRequestCommonRole {
	private String planStatus = "";// 计划状态
	private String queryScope = "";// 查询范围
	private String planType ="";//-计划类型
	/**
	 * Boxed, so a null set here makes write throw NullPointerException when it is unboxed for
	 * writeVInt; the default 0 avoids that.
	 */
	private Integer planLimit =0;//-期限
	
	public M665001RequestRole() {;}

	public M665001RequestRole(String planStatus, String queryScope,String planType,Integer planLimit) {
		this.planStatus = planStatus;
		this.queryScope = queryScope;
		this.planLimit = planLimit;
		this.planType = planType;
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
		byte[] bs;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// No field tags are written, so position alone identifies each value, and the order
			// must match what the receiver decodes.
			out.writeStringUTF(getPlanStatus());
			out.writeStringUTF(getQueryScope());
			out.writeStringUTF(getPlanType());
			out.writeVInt(getPlanLimit());
			
			out.close();
			// ByteArrayOutputStream.close has no effect, so toByteArray still returns every byte
			// written before it.
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	@Override
	public String toString() {
		return "M665001RequestRole [planStatus=" + planStatus + ", queryScope=" + queryScope + ", planType=" + planType
				+ ", planLimit=" + planLimit + ", version=" + version + ", custCode=" + custCode + ", custPswd="
				+ custPswd + ", operateStation=" + operateStation + "]";
	}

}
