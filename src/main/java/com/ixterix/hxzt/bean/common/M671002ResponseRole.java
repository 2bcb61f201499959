/*
 * Decodes a response whose body holds three variable-length doubles, in the order earnTotal,
 * extactCommission, todayCommission. read() builds a new instance from result's body bytes and
 * wraps it as the result object of an MBaseWidthPageRole, with no page information set. The
 * instance read() is called on is left unchanged.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M671002ResponseRole extends MBaseRole {
	
	private Double earnTotal;
	private Double extactCommission;
	private Double todayCommission;
	
	
	public M671002ResponseRole(){
		
	}
	
	public M671002ResponseRole(Double earnTotal,
			Double extactCommission,Double todayCommission) {
		this.earnTotal = earnTotal;
		this.extactCommission = extactCommission;
		this.todayCommission = todayCommission;
	}

	public Double getEarnTotal() {
		return earnTotal;
	}

	public void setEarnTotal(Double earnTotal) {
		this.earnTotal = earnTotal;
	}

	public Double getExtactCommission() {
		return extactCommission;
	}

	public void setExtactCommission(Double extactCommission) {
		this.extactCommission = extactCommission;
	}

	public Double getTodayCommission() {
		return todayCommission;
	}

	public void setTodayCommission(Double todayCommission) {
		this.todayCommission = todayCommission;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			// Parsing starts at the first byte of result's body, so the three reads below must
			// match the sender's field order exactly.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			M671002ResponseRole resopnseRole = new M671002ResponseRole();
			resopnseRole.setEarnTotal(input.readVDouble());
			resopnseRole.setExtactCommission(input.readVDouble());
			resopnseRole.setTodayCommission(input.readVDouble());
			role.setResultObject(resopnseRole);
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure yields null rather than a partly filled wrapper, so callers never see
			// half-decoded totals.
			role = null;
		}
		return role;
	}
	
	@Override
	public String toString() {
		return "M671002ResponseRole [earnTotal=" + earnTotal
				+ ", extactCommission=" + extactCommission
				+ ", todayCommission=" + todayCommission + "]";
	}
	
}
