/*
 * Serializes one string, the plan code, into the request body for the position-detail query. The
 * field starts as an empty string rather than null, and write encodes it with FstKryoObjectOutput.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 持仓明细查询-接口请求
 */
public class M664011RequestRole extends MBaseRole{

	private String planCode = "";// 登录流水号

	public M664011RequestRole(){}
	
	public M664011RequestRole(String planCode) {
		this.planCode = planCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}


	public byte[] write() {// 序列化
		byte[] data = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);

			/**
			 * 登陆流水号
			 */
			output.writeStringUTF(this.getPlanCode());

			output.close();
			os.close();
			// The writer is closed first so that any bytes it buffers reach os before they are
			// copied out. An IOException makes write return null instead of throwing.
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	
	public String toString() {
		return "M664011RequestRole [planCode=" + planCode + "]";
	}

	
}
