/*
 * Holds the values the server returns before a fund plan is set up, and turns a response body into
 * one such object. read wraps the bytes of result.getBodys() in a SolvirenFstKryoObjectInput and
 * pulls fourteen values in a fixed order into a fresh instance. It then places that instance as
 * the single result object of an MBaseWidthPageRole. The no-argument constructor lets read build
 * an empty instance and fill it through the setters, while the full constructor sets every field
 * at once.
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
 * 查询资金计划前信息
 */
public class M686001ResponseRole extends MBaseRole {
	
	/**
	 * Ranges, ratios and rates are kept as strings, so any arithmetic on them needs parsing by the
	 * caller; only planLimit and the four bound fields further down are typed as numbers.
	 */
	private String marginRange;//保证金范围
	private Integer planLimit;//计划期限
	private String isApplicable;//是否适用
	private String planLimitChange;//可发起计划期限是否可变更
	private String planLimitRange;//计划期限范围
	private String closeRatio;//平仓比例
	private String warningRatio;//警告比例
	private String planManagementRate;//计划管理费率
	private String promptInformation;//提示信息
	private String nextApplicateTime; //下次申请时间
	
	/**
	 * 保证金范围上限
	 */
	private Double marginUpperLimit;
	
	/**
	 * 保证金范围下限
	 */
	private Double marginLowerLimit;
	
	/**
	 * 计划期限范围上限
	 */
	private Integer planUpperLimit;
	
	/**
	 * 计划期限范围下限
	 */
	private Integer planLowerLimit;


	/**
	 * read uses this to create an empty instance before filling it field by field through the
	 * setters.
	 */
	public M686001ResponseRole() {
		super();
	}
	
	/*
	 * 构造函数
	 */
	public M686001ResponseRole(String marginRange, Integer planLimit,
			String isApplicable, String planLimitChange, String planLimitRange,
			String closeRatio, String warningRatio, String planManagementRate,
			String promptInformation, String nextApplicateTime,Double marginUpperLimit
			,Double marginLowerLimit,Integer planUpperLimit,Integer planLowerLimit) {
		super();
		this.marginRange = marginRange;
		this.planLimit = planLimit;
		this.isApplicable = isApplicable;
		this.planLimitChange = planLimitChange;
		this.planLimitRange = planLimitRange;
		this.closeRatio = closeRatio;
		this.warningRatio = warningRatio;
		this.planManagementRate = planManagementRate;
		this.promptInformation = promptInformation;
		this.nextApplicateTime = nextApplicateTime;
		
		// The four numeric bounds are the last four values taken from the wire in read, after all
		// the text fields.
		this.marginUpperLimit = marginUpperLimit;
		this.marginLowerLimit = marginLowerLimit;
		this.planUpperLimit = planUpperLimit;
		this.planLowerLimit = planLowerLimit;
	}
	public String getMarginRange() {
		return marginRange;
	}
	public void setMarginRange(String marginRange) {
		this.marginRange = marginRange;
	}
	public Integer getPlanLimit() {
		return planLimit;
	}
	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}
	public String getIsApplicable() {
		return isApplicable;
	}
	public void setIsApplicable(String isApplicable) {
		this.isApplicable = isApplicable;
	}
	public String getPlanLimitChange() {
		return planLimitChange;
	}
	public void setPlanLimitChange(String planLimitChange) {
		this.planLimitChange = planLimitChange;
	}
	public String getPlanLimitRange() {
		return planLimitRange;
	}
	public void setPlanLimitRange(String planLimitRange) {
		this.planLimitRange = planLimitRange;
	}
	public String getCloseRatio() {
		return closeRatio;
	}
	public void setCloseRatio(String closeRatio) {
		this.closeRatio = closeRatio;
	}
	public String getWarningRatio() {
		return warningRatio;
	}
	public void setWarningRatio(String warningRatio) {
		this.warningRatio = warningRatio;
	}
	public String getPlanManagementRate() {
		return planManagementRate;
	}
	public void setPlanManagementRate(String planManagementRate) {
		this.planManagementRate = planManagementRate;
	}
	public String getPromptInformation() {
		return promptInformation;
	}
	public void setPromptInformation(String promptInformation) {
		this.promptInformation = promptInformation;
	}
	public String getNextApplicateTime() {
		return nextApplicateTime;
	}
	public void setNextApplicateTime(String nextApplicateTime) {
		this.nextApplicateTime = nextApplicateTime;
	}

	public Double getMarginUpperLimit() {
		return marginUpperLimit;
	}

	public void setMarginUpperLimit(Double marginUpperLimit) {
		this.marginUpperLimit = marginUpperLimit;
	}

	public Double getMarginLowerLimit() {
		return marginLowerLimit;
	}

	public void setMarginLowerLimit(Double marginLowerLimit) {
		this.marginLowerLimit = marginLowerLimit;
	}

	public Integer getPlanUpperLimit() {
		return planUpperLimit;
	}

	public void setPlanUpperLimit(Integer planUpperLimit) {
		this.planUpperLimit = planUpperLimit;
	}

	public Integer getPlanLowerLimit() {
		return planLowerLimit;
	}

	public void setPlanLowerLimit(Integer planLowerLimit) {
		this.planLowerLimit = planLowerLimit;
	}

	/**
	 * Decodes a response body into one instance. Each read call consumes the next value from the
	 * stream, so the call order here must match the order in which the server wrote the body. The
	 * body holds ten values headed by marginRange, then two doubles and two ints for the bounds.
	 * Adding or reordering a field on one side only shifts every later value.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Stays null until parsing starts; the catch returns null directly, so callers never get a
		// half-filled wrapper.
		MBaseWidthPageRole reData = null;
		ByteArrayInputStream bi;
		try {
			bi = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bi);
			// No page information is set on this wrapper; the decoded instance goes in as its
			// single result object.
			reData = new MBaseWidthPageRole();//响应
			// A new instance is filled instead of this one, so the object that read is called on
			// keeps its own values.
			M686001ResponseRole vo = new M686001ResponseRole();//构造一个实体
			vo.setMarginRange(input.readStringUTF());
			// planLimit is the only int among the first ten reads, so it sits between marginRange
			// and isApplicable on the wire.
			vo.setPlanLimit(input.readVInt());
			vo.setIsApplicable(input.readStringUTF());
			vo.setPlanLimitChange(input.readStringUTF());
			vo.setPlanLimitRange(input.readStringUTF());
			vo.setCloseRatio(input.readStringUTF());
			vo.setWarningRatio(input.readStringUTF());
			vo.setPlanManagementRate(input.readStringUTF());
			vo.setPromptInformation(input.readStringUTF());
			vo.setNextApplicateTime(input.readStringUTF());
			// The bounds follow the text fields: margin bounds as doubles, then plan-term bounds
			// as ints, upper before lower in both pairs.
			vo.setMarginUpperLimit(input.readVDouble());
			vo.setMarginLowerLimit(input.readVDouble());
			vo.setPlanUpperLimit(input.readVInt());
			vo.setPlanLowerLimit(input.readVInt());
			reData.setResultObject(vo);// 给对象单个返回值对象赋值
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return reData;
	}

	@Override
	public String toString() {
		return "M686001ResponseRole [marginRange=" + marginRange
				+ ", planLimit=" + planLimit + ", isApplicable=" + isApplicable
				+ ", planLimitChange=" + planLimitChange + ", planLimitRange="
				+ planLimitRange + ", closeRatio=" + closeRatio
				+ ", warningRatio=" + warningRatio + ", planManagementRate="
				+ planManagementRate + ", promptInformation="
				+ promptInformation + ", nextApplicateTime="
				+ nextApplicateTime + ", marginUpperLimit=" + marginUpperLimit
				+ ", marginLowerLimit=" + marginLowerLimit + ", planUpperLimit="
				+ planUpperLimit + ", planLowerLimit=" + planLowerLimit + "]";
	}
	
	

}
