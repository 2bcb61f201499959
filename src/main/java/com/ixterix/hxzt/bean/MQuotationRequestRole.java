/*
 * Builds a quotation request as a single delimited string, given either directly or assembled from
 * a list of security-table rows, and writes out that string's bytes.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class MQuotationRequestRole extends MBaseRole implements BaseRole{

	private String requestStr = "";
	public MQuotationRequestRole() {
	}
	
	public MQuotationRequestRole(String requestStr) {
		this.requestStr = requestStr;
	}
	
	/**
	 * Each row adds its exchange code, the \001 separator, its security code and the \002
	 * terminator. Rows E1/C1 and E2/C2 give E1\001C1\002E2\001C2\002, and an empty list gives an
	 * empty string.
	 */
	public MQuotationRequestRole(List<MSecurityTableResponseRole> list) {
		String requests = "";
		for(MSecurityTableResponseRole role : list){
			requests += role.getExchangeCode()+"\001"+role.getSecurityCode()+"\002";
		}
		this.requestStr = requests;
	}
	
	public String getRequestStr() {
		return requestStr;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	@Override
	public byte[] write() {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// getBytes() encodes with the platform default charset, and the raw bytes are written
			// rather than going through writeStringUTF.
			out.write(requestStr.getBytes());
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	public String toString() {
		return "MQuotationRequestRole [requestStr=" + requestStr + "]";
	}

}
