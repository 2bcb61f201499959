/*
 * Serializes a free-coupon query whose body holds only the FreeCouponType string. write() emits it
 * as one UTF string and does not write the inherited version, customer code, password or station
 * fields.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M671010RequestRole extends ReserveParameterRole{

	//策略免费券的类型
	private String FreeCouponType="";
	public M671010RequestRole() {
		super();
	}
	public M671010RequestRole(String FreeCouponType) {
		super();
		this.FreeCouponType = FreeCouponType;
	}
	public String getFreeCouponType() {
		return FreeCouponType;
	}
	public void setFreeCouponType(String freeCouponType) {
		// The parameter differs from the field only in the case of its first letter, so the bare
		// assignment targets the field.
		FreeCouponType = freeCouponType;
	}
	@Override
	public byte[] write() {
		byte[] filea = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(this.getFreeCouponType());
			out.close();
			os.close();
			filea = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when serialization throws IOException, otherwise the single encoded string.
		return filea;
	}
	@Override
	public String toString() {
		return "M671010RequestRole [FreeCouponType=" + FreeCouponType + "]";
	}

}
