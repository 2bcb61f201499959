/*
 * Builds a withdrawal request laid out like the recharge one: header strings, then the withdrawal
 * password and amount. getExtractPswd encodes the raw field on each call, so the serialized
 * password is the PasswordUtil.encoder output, never the stored text.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

//普通用户转出接口输入值
public class M661009RequestRole extends ReserveParameterRole {

	public M661009RequestRole(){}
	
	public M661009RequestRole(String extractPswd, Double extractAmt) {
		super();
		this.extractPswd = extractPswd;
		this.extractAmt = extractAmt;
	}
	private String extractPswd = "";
	/**
	 * Starts at 0.0; write sends it via writeVDouble after the encoded password, so an unset
	 * amount goes out as zero.
	 */
	private Double extractAmt = 0.0d;

	public String getExtractPswd() {
		return PasswordUtil.encoder(extractPswd);
	}

	public void setExtractPswd(String extractPswd) {
		this.extractPswd = extractPswd;
	}

	public Double getExtractAmt() {
		return extractAmt;
	}

	public void setExtractAmt(Double extractAmt) {
		this.extractAmt = extractAmt;
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getExtractPswd());
			out.writeVDouble(getExtractAmt());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
}
