/*
 * Builds the request body for task 664001, which asks for the details of one plan by its code.
 * write() appends the plan code as a UTF string after the inherited version, customer code,
 * password and station, and returns the bytes, or null on IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 获取理财计划相关对象信息
 * Task 664001
 *
 */
public class M664001RequestRole extends ReserveParameterRole {

	//雷神理财计划代码
	private String planCode = "";

	/**
	 * 默认构造函数
	 */
	public M664001RequestRole(){
		
	}
	
	/**
	 * 批量初始化构造函数
	 * 
	 * @param planCode 雷神理财计划代码
	 */
	public M664001RequestRole(String planCode){
		// The code is stored as given; only the default constructor leaves it as an empty string.
		this.planCode = planCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	@Override
	public byte[] write() {

		ByteArrayOutputStream byteStream;
		FstKryoObjectOutput out;
		byte[] result = null;

		try {
			
			byteStream = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(byteStream);
			
			// Header fields precede the plan code in a fixed order that forms the request layout.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			
			// 任务的业务变量
			out.writeStringUTF(getPlanCode());

			// Both streams are closed before the copy; toByteArray still works after
			// ByteArrayOutputStream.close.
			out.close();
			
			byteStream.close();
			result = byteStream.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This is null if an IOException was caught.
		return result;
	}

	@Override
	public String toString() {
		return "M664001RequestRole [planCode=" + planCode + "]";
	}

}
