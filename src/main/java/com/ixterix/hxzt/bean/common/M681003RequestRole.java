/*
 * Builds the request body that sets the follow-investment open flag. write serialises the
 * inherited version, customer code, password and operate station, then openFlag, as five UTF
 * strings in that order.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 开通跟投
 */
public class M681003RequestRole extends ReserveParameterRole {
	/**开通标记
	 * "100:开通
		200：未开通"*/
	private String openFlag = "";
	
	public M681003RequestRole(){
		super();
	}

	public M681003RequestRole(String openFlag) {
		super();
		this.openFlag = openFlag;
	}

	/**
	 * @return the openFlag
	 */
	public String getOpenFlag() {
		return openFlag;
	}

	/**
	 * @param openFlag the openFlag to set
	 */
	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}
	
	@Override
	public byte[] write() {
		ByteArrayOutputStream bo = null;
		FstKryoObjectOutput output = null;
		byte[] body = null;
		try {
			bo = new ByteArrayOutputStream();
			output = new FstKryoObjectOutput(bo);
			// The four common fields come first and openFlag comes last; the receiver reads by
			// position, so this order must not change.
			output.writeStringUTF(version);
			output.writeStringUTF(custCode);
			output.writeStringUTF(getCustPswd());
			output.writeStringUTF(operateStation);
			output.writeStringUTF(getOpenFlag());
			output.close();
			bo.close();
			body = bo.toByteArray();
		} catch (IOException e) {
			// A serialisation failure returns null instead of a partial body.
			e.printStackTrace();
			body = null;
		}
		return body;
	}
}
