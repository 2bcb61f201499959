/*
 * Builds the request body for extracting profit from a plan. The inherited version, customer code,
 * password and operating station are written first, followed by the plan code and the amount, in
 * one fixed order that the receiving side must read back the same way.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * M687006RequestRole 收益提取请求角色
 */
public class M687006RequestRole extends ReserveParameterRole {
	/**
	 * Defaults to the empty string, so write still has a string to send when no plan code was set.
	 */
	private String planCode = "";// 方案编号
	private Double extractProfitAmount;// 提取收益金额

	public M687006RequestRole() {
		super();
	}

	public M687006RequestRole(String planCode, Double extractProfitAmount) {
		this.planCode = planCode;
		this.extractProfitAmount = extractProfitAmount;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public Double getExtractProfitAmount() {
		return extractProfitAmount;
	}

	public void setExtractProfitAmount(Double extractProfitAmount) {
		this.extractProfitAmount = extractProfitAmount;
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
			out.writeStringUTF(this.getPlanCode());
			out.writeVDouble(this.getExtractProfitAmount());
			// The bytes are taken only after out is closed; if any step throws IOException, bs
			// stays null and write returns null.
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
}
