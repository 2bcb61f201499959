/*
 * Decodes a response body that holds a single variable-length double into a new
 * M671012ResponseRole. The result is wrapped as the result object of an MBaseWidthPageRole, with
 * no page data set on it. read ignores the FstKryoObjectInput it is given and builds its own input
 * over result.getBodys().
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M671012ResponseRole extends MBaseRole{
	
	private Double investIncomeRate;
	
	public M671012ResponseRole() {
		
	}
	
	public M671012ResponseRole(Double investIncomeRate) {
		this.investIncomeRate = investIncomeRate;
	}
	
	public Double getInvestIncomeRate() {
		return investIncomeRate;
	}

	public void setInvestIncomeRate(Double investIncomeRate) {
		this.investIncomeRate = investIncomeRate;
	}
	
	/**
	 * The instance read is called on is left unchanged. The decoded rate goes into a fresh object
	 * r, and the caller must unwrap it through the wrapper's result object.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			
			role = new MBaseWidthPageRole();
			
			M671012ResponseRole r = new M671012ResponseRole();
			
			r.setInvestIncomeRate(input.readVDouble());
			
			role.setResultObject(r);
			
		} catch (IOException e) {
			// If the stream setup or the read fails, null is returned.
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M671012ResponseRole [investIncomeRate=" + investIncomeRate
				+ "]";
	}
	
}
