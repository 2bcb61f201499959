/*
 * Carries the subscription fee and a prompt text returned for a plan, and decodes them from a
 * response body. read reads one double and then one string from result.getBodys() into a new
 * instance. It returns that instance as the single result object of an MBaseWidthPageRole, or null
 * if reading fails.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 计划认购费用查询响应类
 */
public class M687001ResponseRole extends MBaseRole{
	
	private Double subscriptionFee;//认购费用
	
	private String promptInformation;//提示信息

	public M687001ResponseRole(Double subscriptionFee ,String promptInformation) {
		super();
		this.subscriptionFee = subscriptionFee;
		this.promptInformation = promptInformation;
	}

	public M687001ResponseRole() {
		super();
	}
	
	public String getPromptInformation() {
		return promptInformation;
	}

	public void setPromptInformation(String promptInformation) {
		this.promptInformation = promptInformation;
	}

	public Double getSubscriptionFee() {
		return subscriptionFee;
	}

	public void setSubscriptionFee(Double subscriptionFee) {
		this.subscriptionFee = subscriptionFee;
	}
	
	/**
	 * The fee must be read before the prompt because each read consumes the body in order; this
	 * response has no paging header.
	 */
	@Override   
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole reData = null;
		ByteArrayInputStream bi;
		try {
			bi = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bi);
			reData = new MBaseWidthPageRole();//响应
			M687001ResponseRole vo = new M687001ResponseRole();//构造一个实体
			vo.setSubscriptionFee(input.readVDouble());
			vo.setPromptInformation(input.readStringUTF());
			reData.setResultObject(vo);// 给对象单个返回值对象赋值
		} catch (IOException e) {
			e.printStackTrace();
			// Null tells the caller that parsing failed, rather than returning a wrapper with no
			// result.
			reData = null;
		}
		return reData;
	}

	/**
	 * Only subscriptionFee appears in the text; promptInformation is left out.
	 */
	@Override
	public String toString() {
		return "M687001ResponseRole [subscriptionFee=" + subscriptionFee + "]";
	}
	
	

}
