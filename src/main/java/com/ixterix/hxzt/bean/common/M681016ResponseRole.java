/*
 * Decodes a response body that holds a plan purchase limit and a daily delay interest. read parses
 * the raw body bytes of the RespPackage in a fixed order: a variable-length int, then a
 * variable-length double. The values go into a new instance, which is wrapped in an
 * MBaseWidthPageRole. The fi argument is not used.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681016ResponseRole extends MBaseRole {

	private Integer planTotalLimit; //: 用户能购买的组合限额（份数）
	
	/**
	 * This field is reached through getPlanDelayRate and setPlanDelayRate, not through accessors
	 * named after it, but toString prints it under the field name.
	 */
	private Double delayDailyInterest;//; 延期利息（滞纳金）

	public M681016ResponseRole(Integer planTotalLimit,
			Double delayDailyInterest) {
		super();
		this.planTotalLimit = planTotalLimit;
		this.delayDailyInterest = delayDailyInterest;
	}

	public M681016ResponseRole() {
		super();
	}

	public Integer getPlanTotalLimit() {
		return planTotalLimit;
	}

	public void setPlanTotalLimit(Integer planTotalLimit) {
		this.planTotalLimit = planTotalLimit;
	}

	public Double getPlanDelayRate() {
		return delayDailyInterest;
	}

	public void setPlanDelayRate(Double delayDailyInterest) {
		this.delayDailyInterest = delayDailyInterest;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		  // The receiver's own fields are left untouched; the decoded values go into a fresh
		  // M681016ResponseRole held as the wrapper's result object.
		  MBaseWidthPageRole role ;
			try {
				ByteArrayInputStream bis = new  ByteArrayInputStream(result.getBodys());
				SolvirenFstKryoObjectInput  input = new  SolvirenFstKryoObjectInput(bis);
				role = new MBaseWidthPageRole();
				M681016ResponseRole role1 = new M681016ResponseRole();
				role1.setPlanTotalLimit(input.readVInt());
				role1.setPlanDelayRate(input.readVDouble());
				role.setResultObject(role1);
				return role;
			} catch (IOException e) {
				e.printStackTrace();
			}
		  return null;
	}

	@Override
	public String toString() {
		return "M681016ResponseRole [planTotalLimit=" + planTotalLimit
				+ ", delayDailyInterest=" + delayDailyInterest + "]";
	}

}
