/*
 * Decodes a single-value response: read() opens the package body, reads one UTF string as the plan
 * name into a fresh instance, and returns it as the result object of an MBaseWidthPageRole. No
 * page header is read and no page role is set, unlike the list responses.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M664006ResponseRole extends MBaseRole{
	private String planName;

	public M664006ResponseRole() {

	}

	public M664006ResponseRole(String planName) {
		super();
		this.planName = planName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role= new MBaseWidthPageRole();
			M664006ResponseRole role3 = new M664006ResponseRole();
			role3.setPlanName(input.readStringUTF());
			role.setResultObject(role3);
		} catch (IOException e) {
			// An IOException while reading the name leaves the wrapper returned without a result
			// object.
			e.printStackTrace();
		}
		return role;
	}

	@Override
	public String toString() {
		return "M664006ResponseRole [planName=" + planName + "]";
	}

}
