/*
 * Decodes a paged list of plan records from a response package and can copy selected fields of one
 * record into an M681009ResponseRole. read first takes three variable-length ints as paging data.
 * It then reads as many records as the RespRecord reports, each as a fixed sequence of 21 fields,
 * and returns the list inside an MBaseWidthPageRole. An instance serves both as the decoder and as
 * one decoded record, and read never changes the fields of the instance it is called on.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M680003ResponseRole extends MBaseRole {

	private String planCode;
	private String planName;
	private String planType;
	private String planTypeName;
	private Double planTargetYieldRate;
	private Double planCurrYieldRate;
	private Integer planLimit;
	private String planLimitName;
	private Double planScale;
	private Integer marginMultipleValue;
	private String planBeginDate;
	private String planEndDate;
	private String planStatus;
	private String planStatusName;
	private Integer alreadyFollowNum;
	private Double leftAmt;
	private Double alreadyFollowAmt;
	/**
	 * These three fields start as empty strings or zero. The others stay null until they are set,
	 * so toString on a no-arg instance shows null for them.
	 */
	private String isSubscribe = "";
	private String isAlreadySubscribe = "";
	private Integer subscribeNumber = 0;
	private Integer alreadyRunDays;

	public M680003ResponseRole() {
		
	}
	
	/**
	 * Assigns each argument as given, with no null checks, so the defaults of isSubscribe,
	 * isAlreadySubscribe and subscribeNumber are replaced even by null.
	 */
	public M680003ResponseRole(String planCode, String planName,
			String planType, String planTypeName, Double planTargetYieldRate,
			Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, Integer marginMultipleValue,
			String planBeginDate, String planEndDate, String planStatus,
			String planStatusName, Integer alreadyFollowNum, Double leftAmt,
			Double alreadyFollowAmt, String isSubscribe,
			String isAlreadySubscribe, Integer subscribeNumber,
			Integer alreadyRunDays) {
		this.planCode = planCode;
		this.planName = planName;
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.planTargetYieldRate = planTargetYieldRate;
		this.planCurrYieldRate = planCurrYieldRate;
		this.planLimit = planLimit;
		this.planLimitName = planLimitName;
		this.planScale = planScale;
		this.marginMultipleValue = marginMultipleValue;
		this.planBeginDate = planBeginDate;
		this.planEndDate = planEndDate;
		this.planStatus = planStatus;
		this.planStatusName = planStatusName;
		this.alreadyFollowNum = alreadyFollowNum;
		this.leftAmt = leftAmt;
		this.alreadyFollowAmt = alreadyFollowAmt;
		this.isSubscribe = isSubscribe;
		this.isAlreadySubscribe = isAlreadySubscribe;
		this.subscribeNumber = subscribeNumber;
		this.alreadyRunDays = alreadyRunDays;
	}
	
	public Double getLeftAmt() {
		return leftAmt;
	}

	public void setLeftAmt(Double leftAmt) {
		this.leftAmt = leftAmt;
	}
	
	public String getIsSubscribe() {
		return isSubscribe;
	}

	public void setIsSubscribe(String isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public String getIsAlreadySubscribe() {
		return isAlreadySubscribe;
	}

	public void setIsAlreadySubscribe(String isAlreadySubscribe) {
		this.isAlreadySubscribe = isAlreadySubscribe;
	}

	public Integer getSubscribeNumber() {
		return subscribeNumber;
	}

	public void setSubscribeNumber(Integer subscribeNumber) {
		this.subscribeNumber = subscribeNumber;
	}
	
	public String getPlanTypeName() {
		return planTypeName;
	}

	public void setPlanTypeName(String planTypeName) {
		this.planTypeName = planTypeName;
	}

	public String getPlanLimitName() {
		return planLimitName;
	}

	public void setPlanLimitName(String planLimitName) {
		this.planLimitName = planLimitName;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public Double getPlanTargetYieldRate() {
		return planTargetYieldRate;
	}

	public void setPlanTargetYieldRate(Double planTargetYieldRate) {
		this.planTargetYieldRate = planTargetYieldRate;
	}

	public Double getPlanCurrYieldRate() {
		return planCurrYieldRate;
	}

	public void setPlanCurrYieldRate(Double planCurrYieldRate) {
		this.planCurrYieldRate = planCurrYieldRate;
	}

	public Integer getPlanLimit() {
		return planLimit;
	}

	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}

	public Double getPlanScale() {
		return planScale;
	}

	public void setPlanScale(Double planScale) {
		this.planScale = planScale;
	}

	public Integer getMarginMultipleValue() {
		return marginMultipleValue;
	}

	public void setMarginMultipleValue(Integer marginMultipleValue) {
		this.marginMultipleValue = marginMultipleValue;
	}

	public String getPlanBeginDate() {
		return planBeginDate;
	}

	public void setPlanBeginDate(String planBeginDate) {
		this.planBeginDate = planBeginDate;
	}

	public String getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(String planEndDate) {
		this.planEndDate = planEndDate;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public String getPlanStatusName() {
		return planStatusName;
	}

	public void setPlanStatusName(String planStatusName) {
		this.planStatusName = planStatusName;
	}

	public Integer getAlreadyFollowNum() {
		return alreadyFollowNum;
	}

	public void setAlreadyFollowNum(Integer alreadyFollowNum) {
		this.alreadyFollowNum = alreadyFollowNum;
	}

	public Double getAlreadyFollowAmt() {
		return alreadyFollowAmt;
	}

	public void setAlreadyFollowAmt(Double alreadyFollowAmt) {
		this.alreadyFollowAmt = alreadyFollowAmt;
	}

	public Integer getAlreadyRunDays() {
		return alreadyRunDays;
	}

	public void setAlreadyRunDays(Integer alreadyRunDays) {
		this.alreadyRunDays = alreadyRunDays;
	}

	/**
	 * fi is not used. The body bytes come from result.getBodys() and are read through a new
	 * SolvirenFstKryoObjectInput, so decoding always starts at the beginning of the body.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			
			// The three paging ints sit at the start of the body and must be read before any
			// record, because the stream is sequential. For example, a body starting 45, 2, 20
			// gives totalRowSize 45, pageNO 2 and pageRecordSize 20.
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			
			// The cast requires result to be a RespRecord. Any other RespPackage type throws
			// ClassCastException, which the IOException handler below does not catch.
			RespRecord rs = (RespRecord) result;
			List<M680003ResponseRole> lists = new ArrayList<M680003ResponseRole>();
			// The record count comes from the package, not from the body, so it must equal the
			// number of records encoded after the paging ints. With size 3 the loop performs 3 ×
			// 21 = 63 reads.
			int size = rs.getSize();
			// When size is zero or negative no record is read, but the empty list is still set as
			// the result object.
			if (size > 0) {
				for (int i = 0 ; i < size ; i++) {
					M680003ResponseRole r = new M680003ResponseRole();
					// This read order is the wire layout and follows the field declaration order.
					// Each record is eight strings and one int, then two doubles, one int, one
					// string, one double, one int, two doubles, two strings and two ints, and any
					// change here must match the sender exactly.
					r.setPlanCode(input.readStringUTF());
					r.setPlanName(input.readStringUTF());
					r.setPlanType(input.readStringUTF());
					r.setPlanTypeName(input.readStringUTF());
					r.setPlanTargetYieldRate(input.readVDouble());
					r.setPlanCurrYieldRate(input.readVDouble());
					r.setPlanLimit(input.readVInt());
					r.setPlanLimitName(input.readStringUTF());
					r.setPlanScale(input.readVDouble());
					r.setMarginMultipleValue(input.readVInt());
					r.setPlanBeginDate(input.readStringUTF());
					r.setPlanEndDate(input.readStringUTF());
					r.setPlanStatus(input.readStringUTF());
					r.setPlanStatusName(input.readStringUTF());
					r.setAlreadyFollowNum(input.readVInt());
					r.setLeftAmt(input.readVDouble());
					r.setAlreadyFollowAmt(input.readVDouble());
					r.setIsSubscribe(input.readStringUTF());
					r.setIsAlreadySubscribe(input.readStringUTF());
					r.setSubscribeNumber(input.readVInt());
					r.setAlreadyRunDays(input.readVInt());
					lists.add(r);
				}
			}
			
			// The list is set only after every record has been read, so a caught failure inside
			// the loop leaves the wrapper without a result object.
			role.setResultObject(lists);
			
		} catch (IOException e) {
			// Unlike M671012ResponseRole, role is not reset here. A failure during stream setup or
			// the paging reads returns null, while a failure inside the loop returns a role with
			// page data but no result list.
			e.printStackTrace();
		}
		return role;
	}

	/**
	 * Lists every field except leftAmt.
	 */
	@Override
	public String toString() {
		return "M680003ResponseRole [planCode=" + planCode + ", planName="
				+ planName + ", planType=" + planType + ", planTypeName="
				+ planTypeName + ", planTargetYieldRate=" + planTargetYieldRate
				+ ", planCurrYieldRate=" + planCurrYieldRate + ", planLimit="
				+ planLimit + ", planLimitName=" + planLimitName
				+ ", planScale=" + planScale + ", marginMultipleValue="
				+ marginMultipleValue + ", planBeginDate=" + planBeginDate
				+ ", planEndDate=" + planEndDate + ", planStatus=" + planStatus
				+ ", planStatusName=" + planStatusName + ", alreadyFollowNum="
				+ alreadyFollowNum + ", alreadyFollowAmt=" + alreadyFollowAmt
				+ ", isSubscribe=" + isSubscribe + ", isAlreadySubscribe="
				+ isAlreadySubscribe + ", subscribeNumber=" + subscribeNumber
				+ ", alreadyRunDays=" + alreadyRunDays + "]";
	}

	/**
	 * Copies ten fields into a new M681009ResponseRole, with leftAmt stored as planSurplusAmount.
	 * The yield rates, margin, dates, status fields, subscription fields and run days are not
	 * carried over, and the copied values are passed on as they are, nulls included.
	 */
	public M681009ResponseRole toM681009() {
		
		M681009ResponseRole role = new M681009ResponseRole();
		
		role.setPlanCode(this.planCode);
		role.setPlanTypeName(this.planTypeName);
		role.setPlanType(this.planType);
		role.setPlanLimit(this.planLimit);
		role.setPlanLimitName(this.planLimitName);
		role.setPlanScale(this.planScale);
		role.setPlanName(this.planName);
		role.setAlreadyFollowAmt(this.alreadyFollowAmt);
		role.setAlreadyFollowNum(this.alreadyFollowNum);
		role.setPlanSurplusAmount(this.leftAmt);
		
		return role;
	}
	
}
