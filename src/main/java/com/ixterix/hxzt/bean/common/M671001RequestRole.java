/*
 * Builds a request from a mobile number, SMS verification code, nickname, password, password
 * confirmation and invite code, and serializes it after the inherited header. The password and its
 * confirmation are stored as typed, and each getter passes them through PasswordUtil.encoder.
 * Every password value that reaches write() is therefore the encoded form, while toString shows
 * the raw text. write() emits ten UTF strings: version, customer code, the encoded password and
 * operate station, then the six request values.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671001RequestRole extends ReserveParameterRole {

	private String mobileNumber = "";//手机号
	private String mobileValidCode = "";//短信验证码
	private String custNickname = "";//客户昵称
	/**
	 * Same name as the inherited password field, so it hides that one; the overridden getter and
	 * setter read and write only this copy.
	 */
	private String custPswd = "";//客户密码
	private String custPswdConfirm = "";//确认密码
	private String fatherCustCode = "";//邀请码
	
	public M671001RequestRole(){
		
	}
	
	public M671001RequestRole(String mobileNumber, String mobileValidCode,
			String custNickname, String custPswd, String custPswdConfirm, String fatherCustCode) {
		this.mobileNumber = mobileNumber;
		this.mobileValidCode = mobileValidCode;
		this.custNickname = custNickname;
		this.custPswd = custPswd;
		this.custPswdConfirm = custPswdConfirm;
		this.fatherCustCode = fatherCustCode;
	}

	
	public String getFatherCustCode() {
		return fatherCustCode;
	}	
	
	public void setFatherCustCode(String fatherCustCode) {
		this.fatherCustCode = fatherCustCode;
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

	/**
	 * Encodes on every call instead of once on set, so a change to the encoder changes both the
	 * header password slot and the body password slot in write().
	 */
	@Override
	public String getCustPswd() {
		return PasswordUtil.encoder(custPswd);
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
	public byte[] write() {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			// Reads the inherited custCode field directly, not through a getter.
			out.writeStringUTF(custCode);
			// The header password slot takes the encoded value of this class's own field, not the
			// hidden inherited one.
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getMobileNumber());
			out.writeStringUTF(getMobileValidCode());
			out.writeStringUTF(getCustNickname());
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(getCustPswdConfirm());
			out.writeStringUTF(getFatherCustCode());
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bytes = null;
		}
		return bytes;
	}
	
	@Override
	public String toString() {
		return "M661001RequestRole [mobileNumber=" + mobileNumber
				+ ", mobileValidCode=" + mobileValidCode + ", custNickname="
				+ custNickname + ", custPswd=" + custPswd
				+ ", custPswdConfirm=" + custPswdConfirm + "]";
	}
	
}
