/*
 * Builds the request body that sets when follow investment takes effect. It sends the inherited
 * version, customer code, password and operate station, followed by isImmediateEffect, each as a
 * UTF string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 设置跟投生效时间
 */
public class M681004RequestRole extends ReserveParameterRole {
	/**跟投生效时间
	 * "1：订阅当天生效
		0：订阅盈利后生效" */
	private String isImmediateEffect = "";
	
	public M681004RequestRole(){
		super();
	}

	public M681004RequestRole(String isImmediateEffect) {
		super();
		this.isImmediateEffect = isImmediateEffect;
	}

	/**
	 * @返回  isImmediateEffect 
	 */
	public String getIsImmediateEffect() {
		return isImmediateEffect;
	}

	/**
	 * @设置   isImmediateEffect  
	 */
	public void setIsImmediateEffect(String isImmediateEffect) {
		this.isImmediateEffect = isImmediateEffect;
	}
	
	@Override
	public byte[] write() {
		ByteArrayOutputStream bo = null;
		FstKryoObjectOutput output = null;
		byte[] body = null;
		try {
			bo = new ByteArrayOutputStream();
			output = new FstKryoObjectOutput(bo);
			output.writeStringUTF(version);
			output.writeStringUTF(custCode);
			output.writeStringUTF(getCustPswd());
			output.writeStringUTF(operateStation);
			// The flag goes last, after the common fields; unless it has been set, it is the empty
			// string from its initialiser.
			output.writeStringUTF(getIsImmediateEffect());
			// Both streams are closed before toByteArray; closing a ByteArrayOutputStream keeps
			// its contents, and a failure anywhere in the block yields null.
			output.close();
			bo.close();
			body = bo.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			body = null;
		}
		return body;
	}
}
