/*
 * Decodes a single-record reply carrying four doubles: a forced-close ratio and amount and a
 * warning ratio and amount. read builds one instance from the response body and sets it as the
 * result object of an MBaseWidthPageRole. Unlike the list-based replies in this package, it reads
 * no record count.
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
 * 渐进止损设置
 *
 */
public class M665005ResponseRole extends MBaseRole {
    private Double closeRatio;//强制平仓比例
    private Double closeAmt;//强制平仓金额
    private Double warningRatio;//预警比例
    private Double warningAmt;//预警金额
    public M665005ResponseRole()
    {
    	
    }
    /**
     * Sets only the close pair; the warning fields stay null until their setters are called.
     */
    public M665005ResponseRole(Double closeRatio,Double closeAmt)
    {
    	this.closeRatio=closeRatio;
    	this.closeAmt=closeAmt;
    }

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
		SolvirenFstKryoObjectInput in = null;
		MBaseWidthPageRole role = null;
		try {
			in = new SolvirenFstKryoObjectInput(
					new ByteArrayInputStream(result.getBodys()));
			role = new MBaseWidthPageRole();
			M665005ResponseRole role1=new M665005ResponseRole();
			// The four doubles are read in the fixed order close ratio, close amount, warning
			// ratio, warning amount, which must match the order in which they sit in the body.
			role1.setCloseRatio(in.readVDouble());
			role1.setCloseAmt(in.readVDouble());
			role1.setWarningRatio(in.readVDouble());
			role1.setWarningAmt(in.readVDouble());
			role.setResultObject(role1);
		}catch (IOException e) {
			e.printStackTrace();
			// Any read failure returns null instead of a partly filled object.
			role = null;
		}
	    return role;
	}
	@Override
	public String toString() {
		return "M665005ResponseRole [closeRatio=" + closeRatio + ", closeAmt="
				+ closeAmt + "]";
	}
   
}
