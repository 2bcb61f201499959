/*
 * Builds the 661003 request, which carries a mobile number and a validation code. write emits the
 * four inherited header values (version, custCode, the inherited password getter and
 * operateStation), then the mobile number, then the code, each as a UTF string. Fields default to
 * empty strings, so unset ones are written as empty strings. On IOException write prints the stack
 * trace and returns null.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M661003RequestRole extends ReserveParameterRole {
	private String mobileNumber ="";
	private String mobileValidCode ="";
	
	public M661003RequestRole() {
		super();
	}
	
	public M661003RequestRole(String mobileNumber, String mobileValidCode) {
		super();
		this.mobileNumber = mobileNumber;
		this.mobileValidCode = mobileValidCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileValidCode() {
		return mobileValidCode;
	}

	public void setMobileValidCode(String mobileValidCode) {
		this.mobileValidCode = mobileValidCode;
	}

	@Override
	public byte[] write(){
		byte[] bytes;
		try {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		
		out.writeStringUTF(version);
		out.writeStringUTF(custCode);
		// This class does not override getCustPswd, so the header password comes from the
		// inherited implementation.
		out.writeStringUTF(this.getCustPswd());
		out.writeStringUTF(operateStation);
		
		out.writeStringUTF(this.getMobileNumber());
		out.writeStringUTF(this.getMobileValidCode());
		out.close();
		os.close();
		bytes = os.toByteArray();
		return bytes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "M661003RequestRole [mobileNumber=" + mobileNumber
				+ ", mobileValidCode=" + mobileValidCode + "]";
	}
	
}
