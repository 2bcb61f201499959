/*
 * Builds a recharge request: the shared header strings, then the recharge password and amount. The
 * stored password stays raw; encoding happens in getRechargePswd, so write and any other caller of
 * the getter only ever see the PasswordUtil.encoder result.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M661008RequestRole extends ReserveParameterRole {

	public M661008RequestRole(){}
	
	public M661008RequestRole(String rechargePswd, Double rechargeAmt) {
		super();
		this.rechargePswd = rechargePswd;
		this.rechargeAmt = rechargeAmt;
	}
	private String rechargePswd = "";
	/**
	 * Defaults to 0.0, so an amount never set is sent as zero; write emits it with writeVDouble
	 * rather than as a string.
	 */
	private Double rechargeAmt = 0.0d;

	
	public String getRechargePswd() {
		return PasswordUtil.encoder(rechargePswd);
	}

	public void setRechargePswd(String rechargePswd) {
		this.rechargePswd = rechargePswd;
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
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getRechargePswd());
			out.writeVDouble(getRechargeAmt());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
}
