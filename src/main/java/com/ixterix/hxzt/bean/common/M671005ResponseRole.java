/*
 * Decodes a single summary of plan profit or loss, investment profit or loss, total commission and
 * annual percentage yield. read() takes three variable-length doubles and then one UTF string from
 * the body, in exactly that order, into a new instance. It wraps that instance as the result
 * object of an MBaseWidthPageRole without page data.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M671005ResponseRole extends MBaseRole {

	private Double planProfitLoss;
	/**
	 * The capitalised field name is used as is by the constructor, getter, setter and toString.
	 */
	private Double InvestProfitLoss;
	private Double totalCommission;
	private String annualPercentageYield;

	public M671005ResponseRole() {

	}

	public M671005ResponseRole(Double planProfitLoss, Double investProfitLoss, Double totalCommission,
			String annualPercentageYield) {
		this.planProfitLoss = planProfitLoss;
		this.InvestProfitLoss = investProfitLoss;
		this.totalCommission = totalCommission;
		this.annualPercentageYield = annualPercentageYield;
	}

	public Double getPlanProfitLoss() {
		return planProfitLoss;
	}

	public void setPlanProfitLoss(Double planProfitLoss) {
		this.planProfitLoss = planProfitLoss;
	}

	public Double getInvestProfitLoss() {
		return InvestProfitLoss;
	}

	public void setInvestProfitLoss(Double investProfitLoss) {
		// The parameter differs from the field only in case, so the bare name still refers to the
		// field.
		InvestProfitLoss = investProfitLoss;
	}

	public Double getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(Double totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getAnnualPercentageYield() {
		return annualPercentageYield;
	}

	public void setAnnualPercentageYield(String annualPercentageYield) {
		this.annualPercentageYield = annualPercentageYield;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			M671005ResponseRole resopnseRole = new M671005ResponseRole();
			resopnseRole.setPlanProfitLoss(input.readVDouble());
			resopnseRole.setInvestProfitLoss(input.readVDouble());
			resopnseRole.setTotalCommission(input.readVDouble());
			// The yield arrives as text, not as a double, and must be read last because it follows
			// the three doubles.
			resopnseRole.setAnnualPercentageYield(input.readStringUTF());
			role.setResultObject(resopnseRole);
		} catch (IOException e) {
			e.printStackTrace();
			// Null on IOException, never a partial summary.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M671005ResponseRole [planProfitLoss=" + planProfitLoss + ", InvestProfitLoss=" + InvestProfitLoss
				+ ", totalCommission=" + totalCommission + "]";
	}

}
