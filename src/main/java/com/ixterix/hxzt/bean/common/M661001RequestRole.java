/*
 * Holds the user registration request for interface 661001 and turns it into the byte layout the
 * mobile protocol expects. Callers fill the five fields through the constructor or the setters,
 * then call write. write emits the four inherited header values and then the five body values,
 * each as a UTF string, in a fixed order. Both password getters pass the stored value through
 * PasswordUtil.encoder, so write sends the encoder output while toString shows the values exactly
 * as they were set.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 *<p>接口号码：661001</p>
 *<p>接口名称：用户注册</p>
 *<p>接口作用：用户注册</p>
 */
public class M661001RequestRole extends ReserveParameterRole {
	/**
	 * Every field starts as an empty string, so a field the caller never sets is written as an
	 * empty string rather than null.
	 */
	private String mobileNumber ="";
	private String mobileValidCode ="";
	private String custNickname = "";
	private String custPswd ="";
	private String custPswdConfirm = "";
	
	public M661001RequestRole() {
		super();
	}
	
	public M661001RequestRole(String mobileNumber, String mobileValidCode,
			String custNickname, String custPswd, String custPswdConfirm) {
		super();
		this.mobileNumber = mobileNumber;
		this.mobileValidCode = mobileValidCode;
		this.custNickname = custNickname;
		this.custPswd = custPswd;
		this.custPswdConfirm = custPswdConfirm;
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

	public String getCustNickname() {
		return custNickname;
	}

	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	@Override
	public String getCustPswd() {
		// Returns the encoded form, not the stored value. write calls this getter at both the
		// header position and the body position, so the same encoded string appears twice in the
		// output.
		return PasswordUtil.encoder(this.custPswd);
	}

	@Override
	public void setCustPswd(String custPswd) {
		this.custPswd = custPswd;
	}

	public String getCustPswdConfirm() {
		return PasswordUtil.encoder(custPswdConfirm);
	}

	public void setCustPswdConfirm(String custPswdConfirm) {
		this.custPswdConfirm = custPswdConfirm;
	}

	@Override
	public byte[] write(){
		byte[] bytes;
		try {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		
		out.writeStringUTF(version);
		out.writeStringUTF(custCode);
		out.writeStringUTF(this.getCustPswd());
		out.writeStringUTF(operateStation);
		
		out.writeStringUTF(this.getMobileNumber());
		out.writeStringUTF(this.getMobileValidCode());
		out.writeStringUTF(this.getCustNickname());
		out.writeStringUTF(this.getCustPswd());
		out.writeStringUTF(this.getCustPswdConfirm());
		out.close();
		os.close();
		// ByteArrayOutputStream.close has no effect, so toByteArray still returns everything that
		// was written before it.
		bytes = os.toByteArray();
		return bytes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String toString() {
		return "M661001RequestRole [mobileNumber=" + mobileNumber
				+ ", mobileValidCode=" + mobileValidCode + ", custNickname="
				+ custNickname + ", custPswd=" + custPswd
				+ ", custPswdConfirm=" + custPswdConfirm + "]";
	}
}
