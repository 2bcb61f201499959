/*
 * Builds a request body that carries a plan code after the inherited login values; write returns
 * the bytes, or null on an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M681016RequestRole extends ReserveParameterRole{	

	private String planCode = "";// 方案编号	

	public M681016RequestRole() {
		super();
	}

	public M681016RequestRole(String planCode) {
		super();
		this.planCode = planCode;
	}
	
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// Order is version, customer code, password, operate station, then planCode; no paging
			// values are written. planCode defaults to an empty string, not null.
			out.writeStringUTF(super.getVersion());
			out.writeStringUTF(super.getCustCode());
			out.writeStringUTF(super.getCustPswd());
			out.writeStringUTF(super.getOperateStation());
			out.writeStringUTF(this.getPlanCode());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}
}
