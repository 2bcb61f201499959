/*
 * Carries the identity and mobile details for binding or unbinding a card and serializes them with
 * write. The inherited version, custCode, password and operateStation come first, followed by
 * name, ID number, mobile number and validation code in that order. Unlike the registration
 * request, nothing here passes through PasswordUtil, and each string field defaults to empty.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 客户绑卡/解除一卡通输入值
 *
 */
public class M661005RequestRole extends ReserveParameterRole {

	public M661005RequestRole(){}
	public M661005RequestRole(String custName, String cardIDNumber,
			String mobileNumber, String mobileValidCode) {
		super();
		this.custName = custName;
		this.cardIDNumber = cardIDNumber;
		this.mobileNumber = mobileNumber;
		this.mobileValidCode = mobileValidCode;
	}

	private String custName = "";
	private String cardIDNumber = "";//身份证
	private String mobileNumber = "";//手机号
	private String mobileValidCode = "";//验证码

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCardIDNumber() {
		return cardIDNumber;
	}

	public void setCardIDNumber(String cardIDNumber) {
		this.cardIDNumber = cardIDNumber;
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
	public String toString() {
		return "M661005RequestRole [custName=" + custName + ", cardIDNumber="
				+ cardIDNumber + ", mobileNumber=" + mobileNumber
				+ ", mobileValidCode=" + mobileValidCode + "]";
	}
	
	

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			// getCustPswd is not redefined in this class, so this writes the inherited password.
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			//创建实体类时、写
			out.writeStringUTF(getCustName());
			out.writeStringUTF(getCardIDNumber());
			out.writeStringUTF(getMobileNumber());
			out.writeStringUTF(getMobileValidCode());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when an IOException was caught, otherwise the full serialized request.
		return bs;
	}
}
