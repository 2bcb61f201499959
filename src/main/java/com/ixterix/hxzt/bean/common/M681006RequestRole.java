/*
 * Builds the request body for an expert's home page from the customer code alone.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 高手主页
 */
public class M681006RequestRole extends MBaseRole {
	/** 客户编码*/
	private String custCode = "";
	
	public M681006RequestRole(){
		super();
	}

	public M681006RequestRole(String custCode) {
		super();
		this.custCode = custCode;
	}

	/**
	 * @返回  custCode 
	 */
	public String getCustCode() {
		return custCode;
	}

	/**
	 * @设置   custCode  
	 */
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * Unlike the ReserveParameterRole requests, this body writes only custCode as a single UTF
	 * string, with no version, password or station fields; after the no-argument constructor it is
	 * the empty string.
	 */
	@Override
	public byte[] write() {
		ByteArrayOutputStream bo = null;
		FstKryoObjectOutput output = null;
		byte[] body = null;
		try {
			bo = new ByteArrayOutputStream();
			output = new FstKryoObjectOutput(bo);
			output.writeStringUTF(custCode);
			output.close();
			bo.close();
			body = bo.toByteArray();
		} catch (IOException e) {
			// Null is returned if writing fails.
			e.printStackTrace();
			body = null;
		}
		return body;
	}
}
