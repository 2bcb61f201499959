/*
 * Decodes the reply to task 664001 into one object that describes a plan, its owner, its follow
 * statistics and its money figures. read() ignores the instance it runs on, opens the reply body
 * as a SolvirenFstKryoObjectInput and reads 30 values into a fresh M664001ResponseRole through its
 * setters, strictly in wire order. The filled object is wrapped in an MBaseWidthPageRole as its
 * result object, and null is returned if any read throws an IOException. The long constructor and
 * the getters and setters only store and return values; no field has a default, so an object built
 * with the default constructor holds nulls until read or the setters fill it.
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
 * 获取理财计划相关对象信息 返回对象
 * Task 664001
 *
 */
public class M664001ResponseRole extends MBaseRole {

	//经纪人客户代码
	private String custCode;
	//经纪人客户昵称
	private String custNickname;
	//最近业绩（总累计）
	private Double histYieldRate;
	//看涨传递值
	private Double bullValue;
	//看涨人数
	private Integer bullFuns;
	//雷神理财计划代码
	private String planCode;
	//雷神理财计划名称
	private String planName;
	//计划类型
	private String planType;
	//计划类型名称
	private String planTypeName;
	//目标收益率
	private Double planTargetYieldRate;
	//当前收益率
	private Double planCurrYieldRate;
	//止盈/亏预警标志
	private Integer planLimit;
	//止盈亏线（止损警线）
	private String planLimitName;
	//计划委托规模
	private Double planScale;
	//保证金比例预警线（收取额外保证金）
	private Double marginRatioValue;
	//计划起始日期
	private String planBeginDate;
	//计划终止日期
	private String planEndDate;
	//计划状态
	private String planStatus;
	//计划状态名称
	private String planStatusName;
	//客户投入金额（操作本金）
	private Double custInvestAmt;
	//客户投入跟随当前市值
	private Double custInvestYield;
	//当前已跟随人数
	private Integer alreadyFollowNum;
	//当前已跟随总金额
	private Double alreadyFollowAmt;
	//当前已运行天数
	private Integer alreadyRunDays;
	//计划资产总额
	private Double planAssetAmt;
	//计划可用资金
	private Double planCashAvailableAmt;
	//计划冻结资金
	private Double planCashFrzAmt;
	//计划实需保证金
	private Double additionalMargin;
	//计划浮动盈亏
	private Double planProfitLoss;
	//计划投资收益
	private Double planInvestYield;
	
	/**
	 * 默认构造函数
	 */
	public M664001ResponseRole(){
		
	}
	
	/**
	 * 批量初始化构造函数
	 * 
	 * @param custCode 经纪人客户代码
	 * @param custNickname 经纪人客户昵称
	 * @param histYieldRate 最近业绩（总累计）
	 * @param bullValue 看涨传递值
	 * @param bullFuns 看涨人数
	 * @param planCode 雷神理财计划代码
	 * @param planName 雷神理财计划名称
	 * @param planType 计划类型
	 * @param planTypeName 计划类型名称
	 * @param planTargetYieldRate 目标收益率
	 * @param planCurrYieldRate 当前收益率
	 * @param planLimit 止盈/亏预警标志
	 * @param planLimitName 止盈亏线（止损警线）
	 * @param planScale 计划委托规模
	 * @param marginRatioValue 保证金比例预警线（收取额外保证金）
	 * @param planBeginDate 计划起始日期
	 * @param planEndDate 计划终止日期
	 * @param planStatus 计划状态
	 * @param planStatusName 计划状态名称
	 * @param custInvestAmt 客户投入金额（操作本金）
	 * @param custInvestYield 客户投入跟随当前市值
	 * @param alreadyFollowNum 当前已跟随人数
	 * @param alreadyFollowAmt 当前已跟随总金额
	 * @param alreadyRunDays 当前已运行天数
	 * @param planAssetAmt 计划资产总额
	 * @param planCashAvailableAmt 计划可用资金
	 * @param planCashFrzAmt 计划冻结资金
	 * @param additionalMargin 计划实需保证金
	 * @param planProfitLoss 计划浮动盈亏
	 * @param planInvestYield 计划投资收益
	 */
	public M664001ResponseRole(String custCode, String custNickname, Double histYieldRate, Double bullValue, Integer bullFuns, String planCode, String planName,
			String planType, String planTypeName, Double planTargetYieldRate, Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, Double marginRatioValue, String planBeginDate, String planEndDate, String planStatus, String planStatusName, Double custInvestAmt,
			Double custInvestYield, Integer alreadyFollowNum, Double alreadyFollowAmt, Integer alreadyRunDays, Double planAssetAmt, Double planCashAvailableAmt,
			Double planCashFrzAmt, Double additionalMargin, Double planProfitLoss, Double planInvestYield){
		// Thirty values are copied one to one, in the same order the parameters are declared;
		// nothing is checked or derived.
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.histYieldRate = histYieldRate;
		this.bullValue = bullValue;
		this.bullFuns = bullFuns;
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
		this.custInvestAmt = custInvestAmt;
		this.custInvestYield = custInvestYield;
		this.alreadyFollowNum = alreadyFollowNum;
		this.alreadyFollowAmt = alreadyFollowAmt;
		this.alreadyRunDays = alreadyRunDays;
		this.planAssetAmt = planAssetAmt;
		this.planCashAvailableAmt = planCashAvailableAmt;
		this.planCashFrzAmt = planCashFrzAmt;
		this.additionalMargin = additionalMargin;
		this.planProfitLoss = planProfitLoss;
		this.planInvestYield = planInvestYield;
	}

	/**
	 * bullFuns is one of four Integer fields, together with planLimit, alreadyFollowNum and
	 * alreadyRunDays, and read fills each of them with readVInt.
	 */
	public Integer getBullFuns() {
		return bullFuns;
	}

	public void setBullFuns(Integer bullFuns) {
		this.bullFuns = bullFuns;
	}
	
	/**
	 * planProfitLoss and planInvestYield are the last two values in the reply, read just after
	 * additionalMargin.
	 */
	public Double getPlanProfitLoss() {
		return planProfitLoss;
	}

	public void setPlanProfitLoss(Double planProfitLoss) {
		this.planProfitLoss = planProfitLoss;
	}

	public Double getPlanInvestYield() {
		return planInvestYield;
	}

	public void setPlanInvestYield(Double planInvestYield) {
		this.planInvestYield = planInvestYield;
	}

	/**
	 * custCode here comes from the reply body and is a field of this class alone; it is separate
	 * from any header value that request classes send.
	 */
	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getCustNickname() {
		return custNickname;
	}

	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	public Double getHistYieldRate() {
		return histYieldRate;
	}

	public void setHistYieldRate(Double histYieldRate) {
		this.histYieldRate = histYieldRate;
	}

	public Double getBullValue() {
		return bullValue;
	}

	public void setBullValue(Double bullValue) {
		this.bullValue = bullValue;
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

	public String getPlanTypeName() {
		return planTypeName;
	}

	public void setPlanTypeName(String planTypeName) {
		this.planTypeName = planTypeName;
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

	/**
	 * planLimit holds the flag as a number; planLimitName, read right after it, holds the matching
	 * text.
	 */
	public Integer getPlanLimit() {
		return planLimit;
	}

	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}

	public String getPlanLimitName() {
		return planLimitName;
	}

	public void setPlanLimitName(String planLimitName) {
		this.planLimitName = planLimitName;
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

	/**
	 * The begin and end dates are kept as the strings the reply holds; no date parsing happens in
	 * this class.
	 */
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

	/**
	 * planStatus and planStatusName are read as a pair, the code first and then its name.
	 */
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

	public Double getCustInvestAmt() {
		return custInvestAmt;
	}

	public void setCustInvestAmt(Double custInvestAmt) {
		this.custInvestAmt = custInvestAmt;
	}

	public Double getCustInvestYield() {
		return custInvestYield;
	}

	public void setCustInvestYield(Double custInvestYield) {
		this.custInvestYield = custInvestYield;
	}

	/**
	 * alreadyFollowNum is an Integer count, while alreadyFollowAmt, read right after it, is a
	 * Double amount.
	 */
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
	 * The plan money fields from planAssetAmt to additionalMargin are read one after another near
	 * the end of the body.
	 */
	public Double getPlanAssetAmt() {
		return planAssetAmt;
	}

	public void setPlanAssetAmt(Double planAssetAmt) {
		this.planAssetAmt = planAssetAmt;
	}

	public Double getPlanCashAvailableAmt() {
		return planCashAvailableAmt;
	}

	public void setPlanCashAvailableAmt(Double planCashAvailableAmt) {
		this.planCashAvailableAmt = planCashAvailableAmt;
	}

	public Double getPlanCashFrzAmt() {
		return planCashFrzAmt;
	}

	public void setPlanCashFrzAmt(Double planCashFrzAmt) {
		this.planCashFrzAmt = planCashFrzAmt;
	}

	public Double getAdditionalMargin() {
		return additionalMargin;
	}

	public void setAdditionalMargin(Double additionalMargin) {
		this.additionalMargin = additionalMargin;
	}

	/**
	 * The stream built from the body is not closed, hence the suppressed resource warning; the fi
	 * parameter is not used.
	 */
	@SuppressWarnings("resource")
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		
		ByteArrayInputStream byteStream;
		SolvirenFstKryoObjectInput in;
		MBaseWidthPageRole m;
		
		try {
			// Decoding starts at the first byte of result.getBodys(), so the body must hold only
			// these 30 values in this order.
			byteStream = new ByteArrayInputStream(result.getBodys());
			in = new SolvirenFstKryoObjectInput(byteStream);
			
			// 对象化
			m = new MBaseWidthPageRole();
			
			// A new instance is filled instead of this one, so each call to read yields a separate
			// object.
			M664001ResponseRole responseObj = new M664001ResponseRole();
			// The first five values describe the plan's owner: two strings, two doubles and one
			// int.
			responseObj.setCustCode(in.readStringUTF());
			responseObj.setCustNickname(in.readStringUTF());
			responseObj.setHistYieldRate(in.readVDouble());
			responseObj.setBullValue(in.readVDouble());
			// bullFuns is read as a variable-length int; reading it as a double would shift every
			// value after it.
			responseObj.setBullFuns(in.readVInt());
			// The next four strings identify the plan: its code, name, type code and type name.
			responseObj.setPlanCode(in.readStringUTF());
			responseObj.setPlanName(in.readStringUTF());
			responseObj.setPlanType(in.readStringUTF());
			responseObj.setPlanTypeName(in.readStringUTF());
			// The target and current yield rates are two doubles, target first.
			responseObj.setPlanTargetYieldRate(in.readVDouble());
			responseObj.setPlanCurrYieldRate(in.readVDouble());
			// The limit flag is an int and its name is a string; mixing up the two read methods
			// would misalign the rest of the body.
			responseObj.setPlanLimit(in.readVInt());
			responseObj.setPlanLimitName(in.readStringUTF());
			// Scale and margin warning ratio follow as two doubles.
			responseObj.setPlanScale(in.readVDouble());
			responseObj.setMarginRatioValue(in.readVDouble());
			// Four strings follow: begin date, end date, status code and status name.
			responseObj.setPlanBeginDate(in.readStringUTF());
			responseObj.setPlanEndDate(in.readStringUTF());
			responseObj.setPlanStatus(in.readStringUTF());
			responseObj.setPlanStatusName(in.readStringUTF());
			// The customer's invested amount and its current value are two doubles.
			responseObj.setCustInvestAmt(in.readVDouble());
			responseObj.setCustInvestYield(in.readVDouble());
			// The follow statistics alternate types: an int count, a double amount, then an int
			// day count.
			responseObj.setAlreadyFollowNum(in.readVInt());
			responseObj.setAlreadyFollowAmt(in.readVDouble());
			responseObj.setAlreadyRunDays(in.readVInt());
			// The last six values are all doubles: total assets, available cash, frozen cash,
			// required margin, floating profit and loss, and investment yield.
			responseObj.setPlanAssetAmt(in.readVDouble());
			responseObj.setPlanCashAvailableAmt(in.readVDouble());
			responseObj.setPlanCashFrzAmt(in.readVDouble());
			responseObj.setAdditionalMargin(in.readVDouble());
			responseObj.setPlanProfitLoss(in.readVDouble());
			responseObj.setPlanInvestYield(in.readVDouble());
			
			// The filled object is wrapped as the result object; callers unwrap it from the
			// MBaseWidthPageRole.
			m.setResultObject(responseObj);
			
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException in any of the 30 reads discards what was read so far and returns
			// null.
			return null;
		}

		// On success the wrapper is returned, not the response object itself.
		return m;
	}

	@Override
	public String toString() {
		// All 30 fields appear in the same order as the constructor parameters; fields that were
		// never set show as null.
		return "M664001ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", histYieldRate=" + histYieldRate + ", bullValue=" + bullValue
				+ ", bullFuns=" + bullFuns + ", planCode=" + planCode + ", planName=" + planName + ", planType=" + planType + ", planTypeName=" + planTypeName
				+ ", planTargetYieldRate=" + planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate + ", planLimit=" + planLimit + ", planLimitName="
				+ planLimitName + ", planScale=" + planScale + ", marginRatioValue=" + marginRatioValue + ", planBeginDate=" + planBeginDate + ", planEndDate="
				+ planEndDate + ", planStatus=" + planStatus + ", planStatusName=" + planStatusName + ", custInvestAmt=" + custInvestAmt + ", custInvestYield="
				+ custInvestYield + ", alreadyFollowNum=" + alreadyFollowNum + ", alreadyFollowAmt=" + alreadyFollowAmt + ", alreadyRunDays=" + alreadyRunDays
				+ ", planAssetAmt=" + planAssetAmt + ", planCashAvailableAmt=" + planCashAvailableAmt + ", planCashFrzAmt=" + planCashFrzAmt + ", additionalMargin="
				+ additionalMargin + ", planProfitLoss=" + planProfitLoss + ", planInvestYield=" + planInvestYield + "]";
	}
	
}
