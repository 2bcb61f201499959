/*
 * Holds a mobile registration request and serializes it for sending: write emits the four
 * inherited header strings, then mobile number, validation code and the two passwords, the last
 * two passed through PasswordUtil.encoder. The class keeps its own custPswd and redefines
 * getCustPswd to return it, so the inherited password is reachable only through super. Fields
 * start as empty strings, so any field never set goes out as an empty string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

//现金宝第三方客户注册输入值实体
public class M661004RequestRole extends ReserveParameterRole{
	private String mobileNumber = "";
	private String mobileValidCode = "";
	private String custPswd = "";
	private String custPswdConfirm = "";
	public M661004RequestRole(){}
	
	public M661004RequestRole(String mobileNumber, String mobileValidCode,
			String custPswd, String custPswdConfirm) {
		super();
		this.mobileNumber = mobileNumber;
		this.mobileValidCode = mobileValidCode;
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
	public String getCustPswd() {
		return custPswd;
	}
	public void setCustPswd(String custPswd) {
		this.custPswd = custPswd;
	}
	public String getCustPswdConfirm() {
		return custPswdConfirm;
	}
	public void setCustPswdConfirm(String custPswdConfirm) {
		this.custPswdConfirm = custPswdConfirm;
	}
	
	@Override
	public String toString() {
		return "M661004RequestRole [mobileNumber=" + mobileNumber
				+ ", mobileValidCode=" + mobileValidCode + ", custPswd="
				+ custPswd + ", custPswdConfirm=" + custPswdConfirm + "]";
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			// super. is required here: the plain getCustPswd in this class returns the
			// registration password, which would put it in the header slot instead of the
			// inherited one.
			out.writeStringUTF(super.getCustPswd());
			out.writeStringUTF(operateStation);
			//创建实体类时、写入数据
			out.writeStringUTF(getMobileNumber());
			out.writeStringUTF(getMobileValidCode());
			// The header slot above sends the inherited password as ReserveParameterRole.write does;
			// these two body fields always go through PasswordUtil.encoder.
			out.writeStringUTF(PasswordUtil.encoder(getCustPswd()));
			out.writeStringUTF(PasswordUtil.encoder(getCustPswdConfirm()));
			out.close();
			os.close();
			// ByteArrayOutputStream.close has no effect, so toByteArray still returns every byte
			// written; if an IOException is caught the method returns null instead.
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

}
