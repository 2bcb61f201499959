/*
 * Builds the request body for task 661028, which carries one serial number after the inherited
 * header values. write() serializes the header and then the number as a variable-length int into a
 * byte array, and returns null if an IOException occurs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 请求对象
 * Task 661028
 *
 */
public class M661028RequestRole extends ReserveParameterRole {

	//流水编号
	private Integer serialNO = 0;
	
	/**
	 * 默认构造函数
	 */
	public M661028RequestRole(){
		
	}

	/**
	 * 批量初始化构造函数
	 * 
	 * @param serialNO 流水编号
	 */
	public M661028RequestRole(Integer serialNO){
		this.serialNO = serialNO;
	}
	
	/**
	 * serialNO defaults to 0 with the default constructor, so a request built without a number
	 * writes 0.
	 */
	public Integer getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(Integer serialNO) {
		this.serialNO = serialNO;
	}

	@Override
	public byte[] write() {

		ByteArrayOutputStream byteStream;
		FstKryoObjectOutput out;
		byte[] result = null;

		try {
			
			byteStream = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(byteStream);
			
			// The header order is version, customer code, password, station; the serial number is
			// appended last.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			
			// 任务的业务变量
			out.writeVInt(getSerialNO());

			// The writer is closed before the bytes are taken, so the result holds only completed
			// output.
			out.close();
			
			byteStream.close();
			result = byteStream.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This is null when the IOException branch ran; callers must check before sending.
		return result;
	}

	@Override
	public String toString() {
		// Unlike the other request classes, this text includes the inherited header values as well
		// as serialNO.
		return "M661028RequestRole [serialNO=" + serialNO + ", version=" + version + ", custCode=" + custCode + ", custPswd=" + custPswd
				+ ", operateStation=" + operateStation + "]";
	}

}
