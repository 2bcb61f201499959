/*
 * Builds the request body that sets whether the customer's positions are public. It writes the
 * four inherited header strings followed by the isOpenPosition flag as text.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M682001RequestRole extends ReserveParameterRole {
	
	private String isOpenPosition = "";//: 仓位是否公开

	public M682001RequestRole() {
		super();
	}

	public M682001RequestRole(String isOpenPosition) {
		super();
		this.isOpenPosition = isOpenPosition;
	}

	public String getIsOpenPosition() {
		return isOpenPosition;
	}

	public void setIsOpenPosition(String isOpenPosition) {
		this.isOpenPosition = isOpenPosition;
	}

	@Override
	public byte[] write() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(bos);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getIsOpenPosition());
			out.close();
			bos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "M682001RequestRole [isOpenPosition=" + isOpenPosition + "]";
	}

}
