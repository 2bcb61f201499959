/*
 * Decodes a two-string response body, an immediate-effect state and a remark. The values go into a
 * new instance, which is wrapped as the result object of an MBaseWidthPageRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M684001ResponseRole extends MBaseRole{
	
	private String immediateEffectState;//立即生效状态
	private String remarkInformation;//备注信息

	public M684001ResponseRole() {
		super();
	}

	public M684001ResponseRole(String immediateEffectState,
			String remarkInformation) {
		super();
		this.immediateEffectState = immediateEffectState;
		this.remarkInformation = remarkInformation;
	}

	public String getRemarkInformation() {
		return remarkInformation;
	}

	public void setRemarkInformation(String remarkInformation) {
		this.remarkInformation = remarkInformation;
	}

	public String getImmediateEffectState() {
		return immediateEffectState;
	}

	public void setImmediateEffectState(String immediateEffectState) {
		this.immediateEffectState = immediateEffectState;
	}

	/**
	 * Reads from a new stream over respPackage.getBodys(); the input argument is not consulted.
	 * The state is read before the remark to match the body's order, and swapping the two reads
	 * would mislabel both values. On IOException the trace is printed and null is returned, so
	 * callers must handle a null wrapper.
	 */
	@Override
	public Object read(FstKryoObjectInput input, RespPackage respPackage) {
		MBaseWidthPageRole role=null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					respPackage.getBodys());
			SolvirenFstKryoObjectInput mip = new SolvirenFstKryoObjectInput(bais);
			role= new MBaseWidthPageRole();
			M684001ResponseRole response=new M684001ResponseRole();
			response.setImmediateEffectState(mip.readStringUTF());
			response.setRemarkInformation(mip.readStringUTF());
			role.setResultObject(response);
		} catch (IOException e) {			
			e.printStackTrace();
			role=null;
		}
		return role;
	}

	/**
	 * Useful for logging only; the format is not parsed anywhere in this class.
	 */
	@Override
	public String toString() {
		return "M684001ResponseRole [immediateEffectState="
				+ immediateEffectState + ",remarkInformation="+remarkInformation+"]";
	}
	

}
