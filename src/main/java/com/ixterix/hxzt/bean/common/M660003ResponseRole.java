/*
 * Decodes a paged response into a list of plan records and offers two conversions of a record into
 * other response types. read first takes three page-header integers into an MResponseCommonRole.
 * It then reads as many seventeen-value records as the RespRecord header reports and sets the list
 * as the result object of an MBaseWidthPageRole. toM664001 and toM665001 copy chosen plan fields
 * from a decoded record into new M664001ResponseRole and M671009ResponseRole objects.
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

/**
 * 获取组合查询 返回
 * @ClassName: M660003ResponseRole
 */
public class M660003ResponseRole extends MBaseRole {

	private String planCode;//组合代码
	private String planName;//组合名称
	private String planType;//组合类型（1股票型2债券型3混合型4货币型5保本）
	private String planTypeName;//组合类型名称
	private Double planTargetYieldRate;//组合预期收益率
	private Double planCurrYieldRate;//组合当前收益率
	private Integer planLimit;//组合期限（月）
	private String planLimitName;//组合期限（月）
	private Double planScale;//组合规模
	private Double marginRatioValue;//保证金比例
	private String planBeginDate;//运行开始日期
	private String planEndDate;//运行结束日期
	private String planStatus;//方案状态   “ ” - 所有 "1" - 预定  "2" - 关注中   "3"-已买入  "4" - 买入成功 "5"-收益中 "6"-运行结束 "9" - 清盘
	private String planStatusName;//方案状态   “ ” - 所有 "1" - 预定  "2" - 关注中   "3"-已买入  "4" - 买入成功 "5"-收益中 "6"-运行结束 "9" - 清盘
	private Integer alreadyFollowNum;//已跟单户数
	private Double alreadyFollowAmt;//已跟单金额
	private Integer alreadyRunDays;//已运行天数
	
	/**
	 * Used by read to create each record before the setters fill it in stream order.
	 */
	public M660003ResponseRole() {
		
	}
	
	/**
	 * Takes all seventeen fields in the same order that read consumes them from the stream.
	 */
	public M660003ResponseRole(String planCode, String planName, String planType, String planTypeName,
			Double planTargetYieldRate, Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, Double marginRatioValue, String planBeginDate, String planEndDate, String planStatus,
			String planStatusName, Integer alreadyFollowNum, Double alreadyFollowAmt, Integer alreadyRunDays) {
		this.planCode = planCode;
		this.planName = planName;
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.planTargetYieldRate = planTargetYieldRate;
		this.planCurrYieldRate = planCurrYieldRate;
		this.planLimit = planLimit;
		this.planLimitName = planLimitName;
		this.planScale = planScale;
		this.marginRatioValue = marginRatioValue;
		this.planBeginDate = planBeginDate;
		this.planEndDate = planEndDate;
		this.planStatus = planStatus;
		this.planStatusName = planStatusName;
		this.alreadyFollowNum = alreadyFollowNum;
		this.alreadyFollowAmt = alreadyFollowAmt;
		this.alreadyRunDays = alreadyRunDays;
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
	public Double getMarginRatioValue() {
		return marginRatioValue;
	}
	public void setMarginRatioValue(Double marginRatioValue) {
		this.marginRatioValue = marginRatioValue;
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
	 * Reads three header integers and then size records of seventeen values each; for a size of 4
	 * that is 3 + 4 × 17 = 71 reads from one stream. Returns null if any read throws IOException,
	 * dropping the header and the records decoded so far.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			//获取body数据流
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Header order is total row count, page number, page record size; these values only
			// describe the page and are not used to bound the loop below.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// The cast is outside the IOException catch, so a package that is not a RespRecord
			// surfaces as ClassCastException.
			RespRecord rs = (RespRecord) result;
			List<M660003ResponseRole> lists = new ArrayList<M660003ResponseRole>();
			int size = rs.getSize();
			// With a size of zero or less the result is an empty list while the page header is
			// still attached.
			if(size > 0) {
				for(int i = 0; i < size; i++) {
					M660003ResponseRole item = new M660003ResponseRole();
					// The sequence of string, double and integer reads must match the server's
					// layout field for field. One read of the wrong kind, or an extra or missing
					// field, misaligns this record and every later one.
					item.setPlanCode(input.readStringUTF());
					item.setPlanName(input.readStringUTF());
					item.setPlanType(input.readStringUTF());
					item.setPlanTypeName(input.readStringUTF());
					item.setPlanTargetYieldRate(input.readVDouble());
					item.setPlanCurrYieldRate(input.readVDouble());
					item.setPlanLimit(input.readVInt());
					item.setPlanLimitName(input.readStringUTF());
					item.setPlanScale(input.readVDouble());
					item.setMarginRatioValue(input.readVDouble());
					item.setPlanBeginDate(input.readStringUTF());
					item.setPlanEndDate(input.readStringUTF());
					item.setPlanStatus(input.readStringUTF());
					item.setPlanStatusName(input.readStringUTF());
					item.setAlreadyFollowNum(input.readVInt());
					// alreadyFollowAmt is read as a double between two integer reads, with the
					// follow count before it and the run days after.
					item.setAlreadyFollowAmt(input.readVDouble());
					item.setAlreadyRunDays(input.readVInt());
					lists.add(item);
				}
			}
			
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		
		return role;
	}

	/**
	 * planTypeName and planLimitName are not included in this text.
	 */
	@Override
	public String toString() {
		return "M660003ResponseRole [planCode=" + planCode + ", planName=" + planName + ", planType=" + planType
				+ ", planTargetYieldRate=" + planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate
				+ ", planLimit=" + planLimit + ", planScale=" + planScale + ", marginRatioValue=" + marginRatioValue
				+ ", planBeginDate=" + planBeginDate + ", planEndDate=" + planEndDate + ", planStatus=" + planStatus
				+ ", planStatusName=" + planStatusName + ", alreadyFollowNum=" + alreadyFollowNum + ", alreadyFollowAmt="
				+ alreadyFollowAmt + ", alreadyRunDays=" + alreadyRunDays + "]";
	}
	
	/**
	 * Builds a new M664001ResponseRole with eight plan fields copied by reference: code, type
	 * name, type, limit, limit name, target yield, scale and name. Current yield, dates, status
	 * and follow figures are not carried over, so they stay at whatever the new object starts
	 * with. Because String and the boxed number types are immutable, later setter calls on this
	 * record do not change the copy.
	 */
	public M664001ResponseRole toM664001() {
		M664001ResponseRole role = new M664001ResponseRole();
		role.setPlanCode(planCode);
		role.setPlanTypeName(planTypeName);
		role.setPlanType(planType);
		role.setPlanLimit(planLimit);
		role.setPlanLimitName(planLimitName);
		role.setPlanTargetYieldRate(planTargetYieldRate);
		role.setPlanScale(planScale);
		role.setPlanName(planName);
		return role;
	}
	
	/**
	 * Copies the same eight fields as toM664001 plus the followed amount and followed count into a
	 * new M671009ResponseRole. All other fields of the new object are left as it starts.
	 */
	public M671009ResponseRole toM665001() {
		M671009ResponseRole role = new M671009ResponseRole();
		role.setPlanCode(planCode);
		role.setPlanTypeName(planTypeName);
		role.setPlanType(planType);
		role.setPlanLimit(planLimit);
		role.setPlanLimitName(planLimitName);
		role.setPlanTargetYieldRate(planTargetYieldRate);
		role.setPlanScale(planScale);
		role.setPlanName(planName);
		role.setAlreadyFollowAmt(alreadyFollowAmt);
		role.setAlreadyFollowNum(alreadyFollowNum);
		return role;
	}
}
