/*
 * Builds the request that starts a third-party payment. The inherited version, customer code,
 * password and operating station come first, then the bank card number, the description and the
 * amount, all written in that order into one byte array.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * M688888RequestRole 第三方支付发起请求 角色
 */
public class M688888RequestRole extends ReserveParameterRole {
	private String bankCard;// 银行卡号
	private String body;// 业务描述
	private Double totalFee;// 充值金额

	public M688888RequestRole() {
		super();
	}

	public M688888RequestRole(String bankCard, String body, Double totalFee) {
		super();
		this.bankCard = bankCard;
		this.body = body;
		this.totalFee = totalFee;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(Double totalFee) {
		this.totalFee = totalFee;
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(this.getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(this.getBankCard());
			out.writeStringUTF(this.getBody());
			// totalFee goes last as a variable-length double after the two strings, matching the
			// order of the constructor parameters.
			out.writeVDouble(this.getTotalFee());
			// The bytes are taken only after both streams are closed; an IOException leaves bs
			// null, so write returns null.
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

	@Override
	public String toString() {
		// The password is replaced by a fixed mask, so printed or logged output of this request
		// does not contain it.
		return "M688888RequestRole [bankCard=" + bankCard + ", body=" + body
				+ ", totalFee=" + totalFee + ", version=" + version
				+ ", custCode=" + custCode + ", custPswd=******"
				+ ", operateStation=" + operateStation + "]";
	}

}
