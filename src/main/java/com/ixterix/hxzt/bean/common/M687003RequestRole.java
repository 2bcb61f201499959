/*
 * Builds the request body for the current fund detail query: write puts only subscribeState into
 * the byte array, as one UTF string, and writes none of the inherited values.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 当前资金详情查询
 */
public class M687003RequestRole extends ReserveParameterRole{
	
	private String subscribeState;//认购状态

	public M687003RequestRole(String subscribeState) {
		super();
		this.subscribeState = subscribeState;
	}

	public M687003RequestRole() {
		super();
	}
	
	public String getSubscribeState() {
		return subscribeState;
	}

	public void setSubscribeState(String subscribeState) {
		this.subscribeState = subscribeState;
	}
	
	/**
	 * The body is a single string. If an IOException occurs while writing, null is returned.
	 */
	@Override
	public byte[] write() {
	byte[] data = null;
	try {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(bo);
		out.writeStringUTF(getSubscribeState());//认购状态
		out.close();
		bo.close();
		data = bo.toByteArray();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return data;
	}

	/**
	 * The text also shows the inherited values, although write does not send them.
	 */
	@Override
	public String toString() {
		return "M687003RequestRole [subscribeState=" + subscribeState
				+ ", version=" + version + ", custCode=" + custCode
				+ ", custPswd=" + custPswd + ", operateStation="
				+ operateStation + "]";
	}
	

}
