/*
 * Carries one decoded investment summary: profit, total invested, the follow-effective and open
 * flags, the unreturned amount and invested funds. read builds a fresh instance from a response
 * body and returns it inside an MBaseWidthPageRole, so callers take the values from the wrapper's
 * result object rather than from the receiver. The six values are decoded in one fixed order that
 * has to match the sender's layout, and any read error returns null instead of a partial object.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681002ResponseRole extends MBaseRole{
	//投资盈亏
	private Double investmentProfit;
	//投资总额
	private Double totalAmountOfInvestment;
	//"跟投生效时间(1：订阅当天生效,0：订阅盈利后生效)"
	private String isImmediateEffect;
	//"开通标记(100:开通,200：未开通)"
	private String OpenFlag;
	//未收回投资金额
	private Double notInvestmentAmount;
	//"投资总额（投入资金）"
	private Double investmentAmount;
	
	public M681002ResponseRole(){
		
	}
	/**
	 * Field-for-field constructor; openFlag is stored in the capitalised OpenFlag field, which
	 * getOpenFlag and setOpenFlag also use.
	 */
	public M681002ResponseRole(Double investmentProfit, Double totalAmountOfInvestment, String isImmediateEffect,
			String openFlag, Double notInvestmentAmount, Double investmentAmount) {
		super();
		this.investmentProfit = investmentProfit;
		this.totalAmountOfInvestment = totalAmountOfInvestment;
		this.isImmediateEffect = isImmediateEffect;
		OpenFlag = openFlag;
		this.notInvestmentAmount = notInvestmentAmount;
		this.investmentAmount = investmentAmount;
	}
	public Double getInvestmentProfit() {
		return investmentProfit;
	}
	public void setInvestmentProfit(Double investmentProfit) {
		this.investmentProfit = investmentProfit;
	}
	public Double getTotalAmountOfInvestment() {
		return totalAmountOfInvestment;
	}
	public void setTotalAmountOfInvestment(Double totalAmountOfInvestment) {
		this.totalAmountOfInvestment = totalAmountOfInvestment;
	}
	public String getIsImmediateEffect() {
		return isImmediateEffect;
	}
	public void setIsImmediateEffect(String isImmediateEffect) {
		this.isImmediateEffect = isImmediateEffect;
	}
	public String getOpenFlag() {
		return OpenFlag;
	}
	public void setOpenFlag(String openFlag) {
		OpenFlag = openFlag;
	}
	public Double getNotInvestmentAmount() {
		return notInvestmentAmount;
	}
	public void setNotInvestmentAmount(Double notInvestmentAmount) {
		this.notInvestmentAmount = notInvestmentAmount;
	}
	public Double getInvestmentAmount() {
		return investmentAmount;
	}
	public void setInvestmentAmount(Double investmentAmount) {
		this.investmentAmount = investmentAmount;
	}
	
	/**
	 * Decodes from the body bytes of result and leaves this instance untouched, returning a
	 * wrapper whose result object is a single M681002ResponseRole rather than a list.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		SolvirenFstKryoObjectInput input = null;
		MBaseWidthPageRole role = null;
		try {
			byte[] backs = result.getBodys();
			ByteArrayInputStream bi = new ByteArrayInputStream(backs);
			input = new SolvirenFstKryoObjectInput(bi);
			role = new MBaseWidthPageRole();
			M681002ResponseRole role2 = new M681002ResponseRole();
			// The read order is the wire layout: two variable-length doubles, two UTF strings,
			// then two more doubles; reading any pair out of order would shift every later value.
			role2.setInvestmentProfit(input.readVDouble());	//投资盈亏
			role2.setTotalAmountOfInvestment(input.readVDouble());	//投资总额
			role2.setIsImmediateEffect(input.readStringUTF());	//"跟投生效时间(1：订阅当天生效,0：订阅盈利后生效)"
			role2.setOpenFlag(input.readStringUTF());	//"开通标记(100:开通,200：未开通)"
			role2.setNotInvestmentAmount(input.readVDouble());	//未收回投资金额
			role2.setInvestmentAmount(input.readVDouble());	//"投资总额（投入资金）"
			role.setResultObject(role2);
		} catch (IOException e) {
			// On IOException the trace is printed and null is returned, so callers must check for
			// null before using the result object.
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M681002ResponseRole [investmentProfit=" + investmentProfit + ", totalAmountOfInvestment="
				+ totalAmountOfInvestment + ", isImmediateEffect=" + isImmediateEffect + ", OpenFlag=" + OpenFlag
				+ ", notInvestmentAmount=" + notInvestmentAmount + ", investmentAmount=" + investmentAmount + "]";
	}
	
	
}
