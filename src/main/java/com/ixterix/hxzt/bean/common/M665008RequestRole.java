/*
 * Builds a request whose body is the last login date as its single string, without the inherited
 * session strings that the other requests here put first.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M665008RequestRole extends ReserveParameterRole {
	/**
	 * Defaults to the empty string, so write has a value to send when the setter was never called.
	 */
	private String lastLoginDate = "";
	public M665008RequestRole()
	{
		
	}
	
	
	
	public String getLastLoginDate() {
		return lastLoginDate;
	}



	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}



	@Override
	public byte[] write() {
		// Null is returned if serialisation throws IOException.
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		
			out.writeStringUTF(lastLoginDate);
			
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
		return "M665008RequestRole [lastLoginDate=" + lastLoginDate + "]";
	}
	
	

}
