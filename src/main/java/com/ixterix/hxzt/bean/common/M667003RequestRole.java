/*
 * Builds the withdrawal request that asks for an SMS code. It carries the bank card number and
 * type, the account holder's province, city, bank name, ID type and number, the holder name, the
 * reserved mobile number, the credit-card expiry and CVV2, the amount and a merchant bank id.
 * write appends the four inherited header strings, then these values in a fixed order, and returns
 * the resulting bytes. Only bankId has an initial value; every other field stays null until its
 * setter runs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 提现-获取验证码请求
 * @explain M667003RequestRole
 */
public class M667003RequestRole extends ReserveParameterRole {
	// 银行卡号
	private String bankAcct;
	// 银行卡类型
	private String bankAcctType;
	// 户名所属行政省份
	private String issInsProvince;
	// 户名所属行政城市
	private String issInsCity;
	// 户名开户行名称
	private String iss_ins_name;
	// 户名证件号码类型
	private String certifTp;
	// 户名证件号码
	private String cardIDNumber;
	// 开户名
	private String custName;
	// 银行预留手机号
	private String mobileNumber;
	// 手机验证码
	private String mobileValidCode;
	// 信用卡有效期
	private String expired;
	// 信用卡CVV2码
	private String cvv2;
	// 提现金额
	private Double extractAmt;
	// *商户银行编号	varchar(127)
	private String bankId = "";
	
	public String getBankAcct() {
		return bankAcct;
	}
	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
	}
	public String getBankAcctType() {
		return bankAcctType;
	}
	public void setBankAcctType(String bankAcctType) {
		this.bankAcctType = bankAcctType;
	}
	public String getIssInsProvince() {
		return issInsProvince;
	}
	public void setIssInsProvince(String issInsProvince) {
		this.issInsProvince = issInsProvince;
	}
	public String getIssInsCity() {
		return issInsCity;
	}
	public void setIssInsCity(String issInsCity) {
		this.issInsCity = issInsCity;
	}
	public String getIss_ins_name() {
		return iss_ins_name;
	}
	public void setIss_ins_name(String iss_ins_name) {
		this.iss_ins_name = iss_ins_name;
	}
	public String getCertifTp() {
		return certifTp;
	}
	public void setCertifTp(String certifTp) {
		this.certifTp = certifTp;
	}
	public String getCardIDNumber() {
		return cardIDNumber;
	}
	public void setCardIDNumber(String cardIDNumber) {
		this.cardIDNumber = cardIDNumber;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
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
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	public String getCvv2() {
		return cvv2;
	}
	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}
	/**
	 * The amount is a boxed Double, so it stays null until setExtractAmt is called; write passes
	 * it to writeVDouble, not writeStringUTF.
	 */
	public Double getExtractAmt() {
		return extractAmt;
	}
	public void setExtractAmt(Double extractAmt) {
		this.extractAmt = extractAmt;
	}	
	/**
	 * Defaults to the empty string, unlike the other fields of this class, and is written as the
	 * last value of the body.
	 */
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	
	/**
	 * Writes the same header every request role here starts with: version, custCode, the password
	 * from getCustPswd, and operateStation. After that come eleven card and holder strings, from
	 * bankAcct through cvv2, then the amount via writeVDouble, then bankId.
	 */
	@Override
	public byte[] write() {
		byte[] result = null;
		ByteArrayOutputStream outs = null;
		FstKryoObjectOutput oo = null;
		try {
			outs = new ByteArrayOutputStream();
			oo = new FstKryoObjectOutput(outs);
			oo.writeStringUTF(this.version);
			oo.writeStringUTF(this.custCode);
			oo.writeStringUTF(this.getCustPswd());
			// Everything after this header is positional. Inserting or removing one value shifts
			// every later value, including the amount, so a reader must switch from string reads
			// to a double read exactly after cvv2.
			oo.writeStringUTF(this.operateStation);
			//银行卡号
			oo.writeStringUTF(this.getBankAcct());
			//银行卡类型
			oo.writeStringUTF(this.getBankAcctType());
			//户名所属行政省份
			oo.writeStringUTF(this.getIssInsProvince());
			//户名所属行政城市
			oo.writeStringUTF(this.getIssInsCity());
			//户名开户行名称
			oo.writeStringUTF(this.getIss_ins_name());
			//户名证件号码类型
			oo.writeStringUTF(this.getCertifTp());
			//户名证件号码
			oo.writeStringUTF(this.getCardIDNumber());
			//开户名
			oo.writeStringUTF(this.getCustName());
			//银行预留手机号
			oo.writeStringUTF(this.getMobileNumber());			
			//信用卡有效期
			oo.writeStringUTF(this.getExpired());			
			//信用卡CVV2码
			oo.writeStringUTF(this.getCvv2());
			//提现金额
			oo.writeVDouble(this.getExtractAmt());			
			//*商户银行编号 
			oo.writeStringUTF(this.getBankId());
			
			// oo is closed before outs and before toByteArray, so every value written is in the
			// returned array. An IOException anywhere in the try leaves result null, and null is
			// returned after the trace is printed.
			oo.close();
			outs.close();
			result = outs.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
