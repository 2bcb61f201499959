package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class SecuBasicInfoRequestRole extends MBaseRole implements BaseRole {

	private String requestStr;
	private String exchangeCode;
	private String secuCode;
	
	public SecuBasicInfoRequestRole(String requestStr)
	{
		this.requestStr = requestStr;
	}
	
	public SecuBasicInfoRequestRole(List<MSecurityTableRequestRole> tableRequestRoles)
	{
		String str = "";
		for (MSecurityTableRequestRole securityTableRequestRole : tableRequestRoles) 
		{
			str = str+ securityTableRequestRole.getExchangeCodes()+"\u0001"+securityTableRequestRole.getSecurityCodes()+"\u0002";
		}
		this.requestStr = str;
	}
	
	
	
	public String getRequestStr() {
		return requestStr;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getExchangeCodes() {
		return exchangeCode;
	}

	public void setExchangeCodes(String exchangeCodes) {
		this.exchangeCode = exchangeCodes;
	}

	public String getSecurityCodes() {
		return secuCode;
	}

	public void setSecurityCodes(String securityCodes) {
		this.secuCode = securityCodes;
	}

	@Override
	public byte[] write() {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.write(requestStr.getBytes());
			out.close();
			os.close();
			return os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
}
