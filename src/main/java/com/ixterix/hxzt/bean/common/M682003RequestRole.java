/*
 * Builds the request body that tells the server whether to subscribe to plan information text
 * messages. It is five UTF strings: the header fields inherited from ReserveParameterRole, then
 * the flag.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M682003RequestRole extends ReserveParameterRole{
	
	/**
	 * Starts empty rather than null when the no-argument constructor is used.
	 */
	private String isSubscribeSMS="";//是否订阅计划信息短信

	public M682003RequestRole() {
		super();
	}

	public M682003RequestRole(String isSubscribeSMS) {
		super();
		this.isSubscribeSMS = isSubscribeSMS;
	}

	public String getIsSubscribeSMS() {
		return isSubscribeSMS;
	}

	public void setIsSubscribeSMS(String isSubscribeSMS) {
		this.isSubscribeSMS = isSubscribeSMS;
	}

	/**
	 * The strings go out in a fixed order that the reader must follow: version, customer code,
	 * password, operate station, subscription flag. On IOException the stack trace is printed and
	 * null is returned.
	 */
	@Override
	public byte[] write() {
		byte[] byteArray = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);
			output.writeStringUTF(version);
			output.writeStringUTF(custCode);
			output.writeStringUTF(getCustPswd());
			output.writeStringUTF(operateStation);
			output.writeStringUTF(getIsSubscribeSMS());
			output.close();
			os.close();
			byteArray = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}
	

}
