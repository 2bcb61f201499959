/*
 * Decodes a response carrying one set of forced-close and warning values, a ratio and an asset
 * amount for each. read treats the body as exactly four variable-length doubles with no paging
 * header and no record count, and returns them as a single instance in an MBaseWidthPageRole's
 * result object, or null on an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M685005ResponseRole extends MBaseRole {
	/**
	 * All four fields stay null until read fills them; no constructor sets them.
	 */
	private Double closeRatio ; //强平比率
	private Double closeAmt ; //强平资产
	private Double warningRatio ; //警告比率
	private Double warningAmt ; //警戒资产
	public Double getCloseRatio() {
		return closeRatio;
	}
	public void setCloseRatio(Double closeRatio) {
		this.closeRatio = closeRatio;
	}
	public Double getCloseAmt() {
		return closeAmt;
	}
	public void setCloseAmt(Double closeAmt) {
		this.closeAmt = closeAmt;
	}
	public Double getWarningRatio() {
		return warningRatio;
	}
	public void setWarningRatio(Double warningRatio) {
		this.warningRatio = warningRatio;
	}
	public Double getWarningAmt() {
		return warningAmt;
	}
	public void setWarningAmt(Double warningAmt) {
		this.warningAmt = warningAmt;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role =  null ;
		try {
			ByteArrayInputStream byteInput =  new ByteArrayInputStream(
			result.getBodys());
			SolvirenFstKryoObjectInput fstInput = new SolvirenFstKryoObjectInput(byteInput);
			role = new MBaseWidthPageRole() ; 
			// A package that is not a RespRecord throws ClassCastException here, which is not
			// caught.
			RespRecord rs = (RespRecord) result ; 
			M685005ResponseRole role1 = new M685005ResponseRole();
			//强平比率
			role1.setCloseRatio(fstInput.readVDouble());
			//强平资产
			role1.setCloseAmt(fstInput.readVDouble());
			//警告比率
			role1.setWarningRatio(fstInput.readVDouble());
			//警戒资产
			role1.setWarningAmt(fstInput.readVDouble());
			// The result object is one M685005ResponseRole, not a list as in the paged responses.
			role.setResultObject(role1);
		} catch (IOException e) {
			e.printStackTrace();
			role = null ;
		}
		return role;
	}
}
