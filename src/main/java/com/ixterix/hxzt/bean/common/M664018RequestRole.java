/*
 * Serializes a request for code 664018 that names one plan. write emits the four inherited header
 * strings followed by planCode as positional UTF strings, and returns the bytes, or null on
 * IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 
 * 业务代码：664018
 *
 */
public class M664018RequestRole extends ReserveParameterRole{
	/**
	 * Defaults to the empty string, so write gets null here only if the constructor or setter
	 * passes one.
	 */
	private String planCode = "";

	public M664018RequestRole(){;}
	
	public M664018RequestRole(String planCode){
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
		byte[] bs;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);// 0
			out.writeStringUTF(custCode);// 1
			out.writeStringUTF(getCustPswd());// 2
			out.writeStringUTF(operateStation);// 3
			// No field tags are written, so position alone tells the receiver which value is the
			// plan code.
			out.writeStringUTF(getPlanCode());// 4
			out.close();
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
		return "M664018RequestRole [planCode=" + planCode + "]";
	}
	

}
