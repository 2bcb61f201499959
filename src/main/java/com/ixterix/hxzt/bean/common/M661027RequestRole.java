/*
 * Builds the request body for task 661027, which carries a single customer mobile number after the
 * common header values inherited from ReserveParameterRole. write() turns the header and then the
 * number into a byte array, and returns null if writing fails.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 请求对象
 * Task 661027
 *
 */
public class M661027RequestRole extends ReserveParameterRole {

	//客户手机号
	private String mobileNumber = "";

	/**
	 * 默认构造函数
	 */
	public M661027RequestRole(){
		
	}
	
	/**
	 * 批量初始化构造函数
	 * 
	 * @param mobileNumber 客户手机号
	 */
	public M661027RequestRole(String mobileNumber){
		// The number is stored as given, with no check; the field starts as an empty string only
		// when the default constructor is used.
		this.mobileNumber = mobileNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	@Override
	public byte[] write() {

		ByteArrayOutputStream byteStream;
		FstKryoObjectOutput out;
		byte[] result = null;
		
		try {
			
			byteStream = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(byteStream);
			
			// The four header values come first in this fixed order and the task field follows, so
			// the order of these calls is the byte layout of the request.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			
			// 任务的业务变量
			out.writeStringUTF(getMobileNumber());

			out.close();
			
			// ByteArrayOutputStream.close has no effect, so toByteArray still returns every byte
			// written.
			byteStream.close();
			result = byteStream.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This is null when an IOException was caught.
		return result;
	}

	@Override
	public String toString() {
		return "M661027RequestRole [mobileNumber=" + mobileNumber + "]";
	}

}
