/*
 * Decodes the 661002 customer-information response. read ignores its fstInput argument and wraps
 * the package body from result.getBodys() in a SolvirenFstKryoObjectInput. It then reads
 * twenty-three values, strictly in declaration order, into a fresh instance and places that
 * instance as the result object of a new MBaseWidthPageRole. read leaves the receiver's own fields
 * untouched, so the decoded data lives only in the returned wrapper. toString and imgString format
 * the stored fields as text.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * <p>接口号码：661002</p>
 * <p>响应输出： 得到客户信息</p>
 */
public class M661002ResponseRole extends MBaseRole {
	/**
	 * Unlike the request beans, these fields default to null. Each one is set only when read
	 * decodes it or a caller assigns it.
	 */
	private String custCode;
	private String custName;
	private String custNickname;
	private String custHeadImg;
	/**
	 * The numeric fields are boxed, so they stay null until set. Unboxing one from an unfilled
	 * instance throws NullPointerException.
	 */
	private Double bullValue;
	private Integer bullFuns;
	private Double cashAvailableAmt;
	private Double reflectAmt;
	private Double custInfoRate;
	private String custStatus;
	private String custStatusName;
	private String fixedNumber;
	private String mobileNumber;
	private String emailText;
	private String qqNumber;
	private String wechatNumber;
	private String postCode;
	private String addressText;
	private String birthDate;
	private String cardIDNumber;
	private String isShowPage; //是否显示推广页面
	private String custIntroduction;
	private String fatherCustCode;
	
	public M661002ResponseRole() {
		super();
	}

	/**
	 * The arguments follow the same order read uses to decode the body. Many of them are adjacent
	 * Strings, so swapping two of them still compiles and silently stores values in the wrong
	 * fields.
	 */
	public M661002ResponseRole(String custCode, String custName,
			String custNickname, String custHeadImg, Double bullValue,
			Integer bullFuns, Double cashAvailableAmt, Double reflectAmt,
			Double custInfoRate, String custStatus, String custStatusName,
			String fixedNumber, String mobileNumber, String emailText,
			String qqNumber, String wechatNumber, String postCode,
			String addressText, String birthDate, String cardIDNumber,
			String isShowPage, String custIntroduction, String fatherCustCode) {
		super();
		this.custCode = custCode;
		this.custName = custName;
		this.custNickname = custNickname;
		this.custHeadImg = custHeadImg;
		this.bullValue = bullValue;
		this.bullFuns = bullFuns;
		this.cashAvailableAmt = cashAvailableAmt;
		this.reflectAmt = reflectAmt;
		this.custInfoRate = custInfoRate;
		this.custStatus = custStatus;
		this.custStatusName = custStatusName;
		this.fixedNumber = fixedNumber;
		this.mobileNumber = mobileNumber;
		this.emailText = emailText;
		this.qqNumber = qqNumber;
		this.wechatNumber = wechatNumber;
		this.postCode = postCode;
		this.addressText = addressText;
		this.birthDate = birthDate;
		this.cardIDNumber = cardIDNumber;
		this.isShowPage = isShowPage;
		this.custIntroduction = custIntroduction;
		this.fatherCustCode = fatherCustCode;
	}
	
	public String getCustIntroduction() {
		return custIntroduction;
	}

	public void setCustIntroduction(String custIntroduction) {
		this.custIntroduction = custIntroduction;
	}

	public String getFatherCustCode() {
		return fatherCustCode;
	}

	public void setFatherCustCode(String fatherCustCode) {
		this.fatherCustCode = fatherCustCode;
	}

	public String getIsShowPage() {
		return isShowPage;
	}

	public void setIsShowPage(String isShowPage) {
		this.isShowPage = isShowPage;
	}

	public String getCardIDNumber() {
		return cardIDNumber;
	}

	public void setCardIDNumber(String cardIDNumber) {
		this.cardIDNumber = cardIDNumber;
	}

	public String getCustHeadImg() {
		return custHeadImg;
	}

	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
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

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustNickname() {
		return custNickname;
	}

	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	public Double getBullValue() {
		return bullValue;
	}

	public void setBullValue(Double bullValue) {
		this.bullValue = bullValue;
	}

	public Integer getBullFuns() {
		return bullFuns;
	}

	public void setBullFuns(Integer bullFuns) {
		this.bullFuns = bullFuns;
	}

	public Double getCashAvailableAmt() {
		return cashAvailableAmt;
	}

	public void setCashAvailableAmt(Double cashAvailableAmt) {
		this.cashAvailableAmt = cashAvailableAmt;
	}

	public Double getReflectAmt() {
		return reflectAmt;
	}

	public void setReflectAmt(Double reflectAmt) {
		this.reflectAmt = reflectAmt;
	}

	public Double getCustInfoRate() {
		return custInfoRate;
	}

	public void setCustInfoRate(Double custInfoRate) {
		this.custInfoRate = custInfoRate;
	}

	public String getCustStatus() {
		return custStatus;
	}

	public void setCustStatus(String custStatus) {
		this.custStatus = custStatus;
	}

	public String getCustStatusName() {
		return custStatusName;
	}

	public void setCustStatusName(String custStatusName) {
		this.custStatusName = custStatusName;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput,RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			// The fstInput parameter is not used here; the body bytes of result are the only
			// source that is read.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			
			// A new instance is filled rather than this one, so decoding never changes the object
			// read was called on.
			M661002ResponseRole resp = new M661002ResponseRole();
			resp.setCustCode(input.readStringUTF());//客户编号
			resp.setCustName(input.readStringUTF());//客户名字
			resp.setCustNickname(input.readStringUTF());//客户昵称
			resp.setCustHeadImg(input.readStringUTF());//客户头像
			// Numbers are read with readVDouble and readVInt between the string reads. Each call
			// consumes the next value in sequence, so dropping, adding or reordering any read
			// shifts every field after it. For example, removing the custHeadImg read would make
			// bullValue decode from the bytes meant for the head image.
			resp.setBullValue(input.readVDouble());//牛气值
			resp.setBullFuns(input.readVInt());//关注
			resp.setCashAvailableAmt(input.readVDouble());//现金余额
			resp.setReflectAmt(input.readVDouble());//可反映基金（股票不算）
			resp.setCustInfoRate(input.readVDouble());//客户信息完整度
			resp.setCustStatus(input.readStringUTF());//如果为空，则为正常；否则查客户状态表
			resp.setCustStatusName(input.readStringUTF());//状态名字
			resp.setFixedNumber(input.readStringUTF());//固定电话
			resp.setMobileNumber(input.readStringUTF());//手机号码
			resp.setEmailText(input.readStringUTF());//邮箱
			resp.setQqNumber(input.readStringUTF());//QQ号码
			resp.setWechatNumber(input.readStringUTF());//微信号码
			resp.setPostCode(input.readStringUTF());//邮编
			resp.setAddressText(input.readStringUTF());//地址
			resp.setBirthDate(input.readStringUTF());//生日
			resp.setCardIDNumber(input.readStringUTF());//身份证号码
			resp.setIsShowPage(input.readStringUTF());// 1显示 0 不显示 推广页面
			resp.setCustIntroduction(input.readStringUTF());
			resp.setFatherCustCode(input.readStringUTF());
			
			// Callers get the bean by unwrapping it from role's result object, not as the return
			// value itself.
			role.setResultObject(resp);
		} catch (IOException e) {
			e.printStackTrace();
			// Setting role back to null means a failed decode returns null instead of a wrapper
			// with no result object.
			role = null;
		}
		return role;
	}
	
	@Override
	public String toString() {
		// Lists all twenty-three fields in declaration order, with unset ones shown as null.
		return "M661002ResponseRole [custCode=" + custCode + ", custName="
				+ custName + ", custNickname=" + custNickname
				+ ", custHeadImg=" + custHeadImg + ", bullValue=" + bullValue
				+ ", bullFuns=" + bullFuns + ", cashAvailableAmt="
				+ cashAvailableAmt + ", reflectAmt=" + reflectAmt
				+ ", custInfoRate=" + custInfoRate + ", custStatus="
				+ custStatus + ", custStatusName=" + custStatusName
				+ ", fixedNumber=" + fixedNumber + ", mobileNumber="
				+ mobileNumber + ", emailText=" + emailText + ", qqNumber="
				+ qqNumber + ", wechatNumber=" + wechatNumber + ", postCode="
				+ postCode + ", addressText=" + addressText + ", birthDate="
				+ birthDate + ", cardIDNumber=" + cardIDNumber
				+ ", isShowPage=" + isShowPage + ", custIntroduction="
				+ custIntroduction + ", fatherCustCode=" + fatherCustCode + "]";
	}

	/**
	 * Returns only the head image value with a prefix; for example, an unset image gives
	 * "imgString=null".
	 */
	public String imgString() {
		return "imgString="+custHeadImg;
	}
	
}
