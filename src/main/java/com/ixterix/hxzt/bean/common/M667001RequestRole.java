/*
 * Builds the recharge request body. write serialises the inherited session strings, then eleven
 * card, identity and contact strings in a fixed order, and finally the amount as a variable-length
 * double, into one byte array. All twelve fields start null and are set only through setters,
 * since no constructor takes values. The receiver must read the fields in exactly the order
 * written.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 充值
 *
 */
public class M667001RequestRole extends ReserveParameterRole {
	private String bankAcct;
	private String issInsProvince;
	private String issInsCity;
	private String iss_ins_name;
	private String certifTp;
	private String certify_id;
	private String customerNm;
	private String phoneNo;
	private String smsCode;
	private String expired;
	private String cvv2;
	/**
	 * The only numeric field, written as the final value after all the strings.
	 */
	private Double rechargeAmt;
	public String getBankAcct() {
		return bankAcct;
	}
	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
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
	public String getCertify_id() {
		return certify_id;
	}
	public void setCertify_id(String certify_id) {
		this.certify_id = certify_id;
	}
	public String getCustomerNm() {
		return customerNm;
	}
	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getSmsCode() {
		return smsCode;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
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
	public Double getRechargeAmt() {
		return rechargeAmt;
	}
	public void setRechargeAmt(Double rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// The four inherited session strings come first, in the same order as the other
			// requests here that send them.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			// Next come, in order, bankAcct, issInsProvince, issInsCity and iss_ins_name, then the
			// certifTp, certify_id, customerNm, phoneNo, smsCode, expired and cvv2 strings.
			out.writeStringUTF(getBankAcct());
			out.writeStringUTF(getIssInsProvince());
			out.writeStringUTF(getIssInsCity());
			out.writeStringUTF(getIss_ins_name());
			out.writeStringUTF(getCertifTp());
			out.writeStringUTF(getCertify_id());
			out.writeStringUTF(getCustomerNm());
			out.writeStringUTF(getPhoneNo());
			out.writeStringUTF(getSmsCode());
			out.writeStringUTF(getExpired());
			out.writeStringUTF(getCvv2());
			// Because the amount is written last, a receiver must read all fifteen strings before
			// it reaches the amount at the end of the body.
			out.writeVDouble(getRechargeAmt());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			// On IOException the stack trace is printed and bs stays null, so the method returns
			// null rather than a partial body.
			e.printStackTrace();
		}
		return bs;
	}
	@Override
	public String toString() {
		// Builds a text form from the twelve declared fields only; the inherited session fields do
		// not appear.
		return "M667001RequestRole [bankAcct=" + bankAcct
				+ ", issInsProvince=" + issInsProvince + ", issInsCity="
				+ issInsCity + ", iss_ins_name=" + iss_ins_name
				+ ", certifTp=" + certifTp + ", certify_id=" + certify_id
				+ ", customerNm=" + customerNm + ", phoneNo=" + phoneNo
				+ ", smsCode=" + smsCode + ", expired=" + expired + ", cvv2="
				+ cvv2 + ", rechargeAmt=" + rechargeAmt + "]";
	}
	
	
}
