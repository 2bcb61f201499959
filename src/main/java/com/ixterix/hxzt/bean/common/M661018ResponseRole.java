/*
 * Decodes a single balance record: read reads two variable-length doubles from the package bodies,
 * cashAvailableAmt and then reflectAmt, into one instance of this class, and returns it as the
 * result object of an MBaseWidthPageRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 通用账户余额查询
 *
 */
public class M661018ResponseRole extends MBaseRole {
	public M661018ResponseRole(){}
	
	

	public M661018ResponseRole(Double cashAvailableAmt, Double reflectAmt) {
		super();
		this.cashAvailableAmt = cashAvailableAmt;
		this.reflectAmt = reflectAmt;
	}

	
	private Double cashAvailableAmt;
	private Double reflectAmt;
	

	public Double getCashAvailableAmt() {
		return cashAvailableAmt;
	}

	public void setCashAvailableAmt(Double cashAvailableAmt) {
		this.cashAvailableAmt = cashAvailableAmt;
	}


	public Double getReflectAmt() {
		return reflectAmt;
	}


	public void setReflectAmt(Double reflectAmt) {
		this.reflectAmt = reflectAmt;
	}


	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role=null;
		try {
			// The fi argument is ignored; decoding uses a fresh input over result.getBodys(), and
			// no record count or paging header is read.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role=new MBaseWidthPageRole();
			M661018ResponseRole respRole=new M661018ResponseRole();
			respRole.setCashAvailableAmt(input.readVDouble());
			respRole.setReflectAmt(input.readVDouble());
			role.setResultObject(respRole);
		} catch (IOException e) {
			e.printStackTrace();
			// If either double cannot be read the whole result is null, so callers see no partial
			// balance.
			role=null;
		}
		return role;
	}


	@Override
	public String toString() {
		return "M661018ResponseRole [cashAvailableAmt=" + cashAvailableAmt
				+ ", reflectAmt=" + reflectAmt + "]";
	}



}
