/*
 * Serializes a request carrying one string, logData, after the inherited header strings. Unlike
 * most of the roles here, its toString also prints the header fields.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M672000RequestRole extends ReserveParameterRole {

	private String logData = "";
	
	public M672000RequestRole() {
		
	}

	public M672000RequestRole(String logData) {
		this.logData = logData;
	}

	public String getLogData() {
		return logData;
	}

	public void setLogData(String logData) {
		this.logData = logData;
	}

	/**
	 * The fields are reached through this., but the order is the same as in the other request
	 * roles: version, custCode, getCustPswd(), operateStation, then logData.
	 */
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);

			out.writeStringUTF(this.version);
			out.writeStringUTF(this.custCode);
			out.writeStringUTF(this.getCustPswd());
			out.writeStringUTF(this.operateStation);
			out.writeStringUTF(this.getLogData());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
	
	/**
	 * toString reads the inherited custPswd field directly, whereas write takes the password from
	 * getCustPswd().
	 */
	@Override
	public String toString() {
		return "M672000RequestRole [logData=" + logData + ", version="
				+ version + ", custCode=" + custCode + ", custPswd=" + custPswd
				+ ", operateStation=" + operateStation + "]";
	}
	
}
