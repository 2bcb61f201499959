/*
 * Decodes the reply to task 663002, which holds one value, the expected angel interest. read()
 * builds a new instance from the reply body, reads that single variable-length double into it and
 * wraps the instance in an MBaseWidthPageRole as its result object.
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
 * 使用天使跟随对象信息 返回对象
 * Task 663002
 *
 */
public class M663002ResponseRole extends MBaseRole {

	//天使预计收益
	private Double angelHelpInterest;

	public Double getAngelHelpInterest() {
		return angelHelpInterest;
	}

	public void setAngelHelpInterest(Double angelHelpInterest) {
		this.angelHelpInterest = angelHelpInterest;
	}

	/**
	 * 默认构造函数
	 */
	public M663002ResponseRole(){
		
	}

	/**
	 * 批量初始化构造函数
	 * 
	 * @param angelHelpInterest 天使预计收益
	 */
	public M663002ResponseRole(Double angelHelpInterest){
		this.angelHelpInterest = angelHelpInterest;
	}
	
	/**
	 * The input stream is not closed here, which is why the resource warning is suppressed.
	 */
	@SuppressWarnings("resource")
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		
		ByteArrayInputStream byteStream;
		SolvirenFstKryoObjectInput in;
		MBaseWidthPageRole m;
		
		try {
			// The fi argument is not used; decoding starts over from the raw body bytes of result.
			byteStream = new ByteArrayInputStream(result.getBodys());
			in = new SolvirenFstKryoObjectInput(byteStream);
			
			// 对象化
			m = new MBaseWidthPageRole();
			
			// A new object receives the decoded value, so the instance that read is called on is
			// left unchanged.
			M663002ResponseRole responseObj = new M663002ResponseRole();
			
			//响应内容（任务定义的属性）
			responseObj.setAngelHelpInterest(in.readVDouble());
			
			// Callers get the wrapper and must call its result-object getter to reach this
			// response.
			m.setResultObject(responseObj);
			
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including a body too short for the double, ends in null rather than
			// a partial result.
			return null;
		}

		return m;
		
	}

	/**
	 * Shows only angelHelpInterest.
	 */
	@Override
	public String toString() {
		return "M663002ResponseRole [angelHelpInterest=" + angelHelpInterest + "]";
	}

}
