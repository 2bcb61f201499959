/*
 * Encodes a profile update request as a byte array of fifteen UTF strings. The four inherited
 * header values come first (version, custCode, password, operateStation), followed by the eleven
 * profile fields. Every profile field defaults to an empty string except custIntroduction, which
 * stays null until it is set. Callers fill the fields through the constructor or the setters and
 * then call write once to get the body.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M681023RequestRole extends ReserveParameterRole {

	private String custHeadImg = "";//: 头像图片文件的服务器地址
	
	private String  custNickname = "";//: 昵称
	
	private String fixedNumber   = "";//: 固定电话
	
	private String  mobileNumber = "";//: 手机号码
	
	private String  emailText    = "";//: 电子邮箱
	
	private String qqNumber      = "";//: QQ 号
	
	private String  wechatNumber = "";//: 微信号
	
	private String  postCode     = "";//: 邮编
	
	private String  addressText  = "";//: 通讯地址
	
	/**
	 * No format check is done here; write sends whatever string has been set.
	 */
	private String  birthDate    = "";//: 生日(yyyyMMdd)
	
	/**
	 * This field has no empty-string default, so a request built with the no-argument constructor
	 * carries null here unless setCustIntroduction is called.
	 */
	private String  custIntroduction;//: 投资宣言
	
	public M681023RequestRole() {
		super();
	}

	/**
	 * The arguments follow the field order, which is also the order in which write encodes the
	 * profile values. A null argument replaces that field's empty default.
	 */
	public M681023RequestRole(String custHeadImg, String custNickname,
			String fixedNumber, String mobileNumber, String emailText,
			String qqNumber, String wechatNumber, String postCode,
			String addressText, String birthDate,String custIntroduction) {
		super();
		this.custHeadImg = custHeadImg;
		this.custNickname = custNickname;
		this.fixedNumber = fixedNumber;
		this.mobileNumber = mobileNumber;
		this.emailText = emailText;
		this.qqNumber = qqNumber;
		this.wechatNumber = wechatNumber;
		this.postCode = postCode;
		this.addressText = addressText;
		this.birthDate = birthDate;
		this.custIntroduction=custIntroduction;
	}
	
	public String getCustIntroduction() {
		return custIntroduction;
	}

	public void setCustIntroduction(String custIntroduction) {
		this.custIntroduction = custIntroduction;
	}

	public String getCustHeadImg() {
		return custHeadImg;
	}

	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
	}

	public String getCustNickname() {
		return custNickname;
	}

	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	public String getFixedNumber() {
		return fixedNumber;
	}

	public void setFixedNumber(String fixedNumber) {
		this.fixedNumber = fixedNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailText() {
		return emailText;
	}

	public void setEmailText(String emailText) {
		this.emailText = emailText;
	}

	public String getQqNumber() {
		return qqNumber;
	}

	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}

	public String getWechatNumber() {
		return wechatNumber;
	}

	public void setWechatNumber(String wechatNumber) {
		this.wechatNumber = wechatNumber;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	@Override
	public byte[] write() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(bos);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			// The password comes through getCustPswd, while the other three header values are read
			// directly as inherited fields.
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getCustHeadImg());
			out.writeStringUTF(getCustNickname());
			out.writeStringUTF(getFixedNumber());
			out.writeStringUTF(getMobileNumber());
			out.writeStringUTF(getEmailText());
			out.writeStringUTF(getQqNumber());
			out.writeStringUTF(getWechatNumber());
			out.writeStringUTF(getPostCode());
			out.writeStringUTF(getAddressText());
			out.writeStringUTF(getBirthDate());	
			out.writeStringUTF(getCustIntroduction());
			// The encoder is closed before bos.toByteArray so that anything it still holds reaches
			// bos. Closing a ByteArrayOutputStream has no effect, and toByteArray still works
			// after it.
			out.close();
			bos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
