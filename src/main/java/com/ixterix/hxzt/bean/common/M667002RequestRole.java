/*
 * Serializes the recharge SMS-code check request: the four header strings inherited from
 * ReserveParameterRole, followed by tn and the code the user received. Both own fields start as
 * empty strings rather than null.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 充值-验证码验证请求
 * @explain M667002RequestRole
 */
public class M667002RequestRole extends ReserveParameterRole {
	//本次华兴通联支付需提供的订单号
	private String tn = "";
	//收到的手机验证码手机验证码
	private String mobileValidCode = "";
	
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public String getMobileValidCode() {
		return mobileValidCode;
	}
	public void setMobileValidCode(String mobileValidCode) {
		this.mobileValidCode = mobileValidCode;
	}

	/**
	 * Fields are written back to back in this order: version, custCode, the password from
	 * getCustPswd, operateStation, tn, mobileValidCode. Reordering these calls changes the byte
	 * layout. oo is closed before the bytes are taken from outs, so everything written through oo
	 * is in the array. An IOException leaves result null, and null is returned.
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
			oo.writeStringUTF(this.operateStation);
			oo.writeStringUTF(this.getTn());
			oo.writeStringUTF(this.getMobileValidCode());
			
			oo.close();
			outs.close();
			result = outs.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
