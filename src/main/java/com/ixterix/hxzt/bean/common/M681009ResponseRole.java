/*
 * Holds one plan record with its owner's profile, the plan's terms, its running results and the
 * subscribe and follow flags, and decodes a page of such records from a response package. read
 * opens its own stream over the package body and reads a three-number paging header. It then reads
 * rs.getSize() records of 34 fields each, in one fixed order, and returns them in an
 * MBaseWidthPageRole, not as this type. The three to... methods copy chosen fields of one decoded
 * record into other response types. Objects are plain mutable holders with no static state.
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
 * [方案广场]
 */
public class M681009ResponseRole extends MBaseRole {

	private String custCode;// 用户编号
	private String custNickname;// 用户昵称
	private String custHeadImg;// 用户头像
	private Double histYieldRate;// 历史收益率
	private Double bullValue;// 大牛指数
	private String planCode;// 方案编号
	private String planName;// 方案名称
	private String planType;// 方案类型编码
	private String planTypeName;// 方案类型
	private Double planCurrYieldRate;// 方案当前收益率
	private Double planCurrYieldAmt;// 方案当前收益额
	private Integer planLimit;// 方案周期
	private String planLimitName;// 方案周期名称
	private Integer planDelayDays;// 方案资金锁定天数，单位：天
	private Double planScale;// 方案规模
	private Integer marginMultipleValue;// 保证金倍数
	private String planBeginDate;// 方案开仓时间
	private String planEndDate;// 方案平仓时间
	private String planStatus;// 方案状态
	private String planStatusName;// 方案状态名称
	/**
	 * The follow count, followed amount and run days start at 0 instead of null, so an object from
	 * the no-argument constructor reads as zero until a setter or read replaces them; read always
	 * sets all three.
	 */
	private Integer alreadyFollowNum = 0;// 已参加的用户数量
	private Double alreadyFollowAmt = 0.0;// 已参加的资金量
	private Integer alreadyRunDays = 0;// 方案已运行多少天
	private Double additionalMargin;// 需追加的保证金
	private Double planFixedYieldRate;// 方案固定收益率
	private Double planSurplusAmount;// 方案可盈亏的金额
	/**
	 * planWinPer, warningAmt and closeAmt also start at 0.0, but the 32-argument constructor
	 * overwrites them with whatever it is given, null included.
	 */
	private Double planWinPer = 0.0;// 方案盈利百分比
	private Double warningAmt = 0.0;// 方案预警线金额
	private Double closeAmt = 0.0;// 方案平仓线金额
	/**
	 * Starts as an empty string, not null, until read or a setter stores the received flag.
	 */
	private String isSubscribe = "";// 是否订阅 1 已订阅 0 未订阅
	private Integer subscribeNumber = 0;// 订阅数
	private String attentFlag;// 用户方案是否已关注 Y，已关注 N，未关注,
	/**
	 * riskType is the only field with a non-empty text default. The 32-argument constructor takes
	 * neither it nor reviewSign, so objects built that way keep this text and a null reviewSign,
	 * while read replaces both with stream values.
	 */
	private String riskType = "保本保息";// 风险提示
	private String reviewSign;//方案评论类型

	public M681009ResponseRole() {
		super();
	}

	/**
	 * Sets 32 of the 34 fields in declaration order; passing null for the numeric wrappers
	 * replaces their 0 defaults with null.
	 */
	public M681009ResponseRole(String custCode, String custNickname, String custHeadImg, Double histYieldRate,
			Double bullValue, String planCode, String planName, String planType, String planTypeName,
			Double planCurrYieldRate, Double planCurrYieldAmt, Integer planLimit, String planLimitName,
			Integer planDelayDays, Double planScale, Integer marginMultipleValue, String planBeginDate,
			String planEndDate, String planStatus, String planStatusName, Integer alreadyFollowNum,
			Double alreadyFollowAmt, Integer alreadyRunDays, Double additionalMargin, Double planFixedYieldRate,
			Double planSurplusAmount, Double planWinPer, Double warningAmt, Double closeAmt, String isSubscribe,
			Integer subscribeNumber, String attentFlag) {
		super();
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.custHeadImg = custHeadImg;
		this.histYieldRate = histYieldRate;
		this.bullValue = bullValue;
		this.planCode = planCode;
		this.planName = planName;
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.planCurrYieldRate = planCurrYieldRate;
		this.planCurrYieldAmt = planCurrYieldAmt;
		this.planLimit = planLimit;
		this.planLimitName = planLimitName;
		this.planDelayDays = planDelayDays;
		this.planScale = planScale;
		this.marginMultipleValue = marginMultipleValue;
		this.planBeginDate = planBeginDate;
		this.planEndDate = planEndDate;
		this.planStatus = planStatus;
		this.planStatusName = planStatusName;
		this.alreadyFollowNum = alreadyFollowNum;
		this.alreadyFollowAmt = alreadyFollowAmt;
		this.alreadyRunDays = alreadyRunDays;
		this.additionalMargin = additionalMargin;
		this.planFixedYieldRate = planFixedYieldRate;
		this.planSurplusAmount = planSurplusAmount;
		this.planWinPer = planWinPer;
		this.warningAmt = warningAmt;
		this.closeAmt = closeAmt;
		this.isSubscribe = isSubscribe;
		this.subscribeNumber = subscribeNumber;
		this.attentFlag = attentFlag;
	}
	
	public String getReviewSign() {
		return reviewSign;
	}

	public void setReviewSign(String reviewSign) {
		this.reviewSign = reviewSign;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}

	public String getIsSubscribe() {
		return isSubscribe;
	}

	public void setIsSubscribe(String isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public Integer getSubscribeNumber() {
		return subscribeNumber;
	}

	public void setSubscribeNumber(Integer subscribeNumber) {
		this.subscribeNumber = subscribeNumber;
	}

	public Double getPlanCurrYieldAmt() {
		return planCurrYieldAmt;
	}

	public void setPlanCurrYieldAmt(Double planCurrYieldAmt) {
		this.planCurrYieldAmt = planCurrYieldAmt;
	}

	public Integer getMarginMultipleValue() {
		return marginMultipleValue;
	}

	public void setMarginMultipleValue(Integer marginMultipleValue) {
		this.marginMultipleValue = marginMultipleValue;
	}

	public Double getPlanFixedYieldRate() {
		return planFixedYieldRate;
	}

	public void setPlanFixedYieldRate(Double planFixedYieldRate) {
		this.planFixedYieldRate = planFixedYieldRate;
	}

	public Double getPlanSurplusAmount() {
		return planSurplusAmount;
	}

	public void setPlanSurplusAmount(Double planSurplusAmount) {
		this.planSurplusAmount = planSurplusAmount;
	}

	public Double getPlanWinPer() {
		return planWinPer;
	}

	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	public Double getWarningAmt() {
		return warningAmt;
	}

	public void setWarningAmt(Double warningAmt) {
		this.warningAmt = warningAmt;
	}

	public Double getCloseAmt() {
		return closeAmt;
	}

	public void setCloseAmt(Double closeAmt) {
		this.closeAmt = closeAmt;
	}

	public Integer getPlanDelayDays() {
		return planDelayDays;
	}

	public void setPlanDelayDays(Integer planDelayDays) {
		this.planDelayDays = planDelayDays;
	}

	public String getCustHeadImg() {
		return custHeadImg;
	}

	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
	}

	public String getAttentFlag() {
		return attentFlag;
	}

	public void setAttentFlag(String attentFlag) {
		this.attentFlag = attentFlag;
	}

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

	public Double getAdditionalMargin() {
		return additionalMargin;
	}

	public void setAdditionalMargin(Double additionalMargin) {
		this.additionalMargin = additionalMargin;
	}

	/**
	 * Ignores fi and decodes result.getBodys() itself. The result is an MBaseWidthPageRole whose
	 * page role holds the paging header and whose result object is a List of M681009ResponseRole,
	 * one per record. On an IOException it returns null, so callers must check for null before
	 * using the result object.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {

		M681009ResponseRole role1 = null;
		// role is declared before the try so the catch can set it to null and the return can reach
		// it.
		MBaseWidthPageRole role = null;

		ByteArrayInputStream in;

		try {
			in = new ByteArrayInputStream(result.getBodys());
			// All values are read from the start of the body through this input, so the body must
			// begin with the paging header and then hold the records back to back.
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);

			// 分页列表读取公共信息
			MResponseCommonRole page = new MResponseCommonRole();
			// Header order is total row count, page number, records per page, each read with
			// readVInt; reading them here moves the stream to the first record, so they cannot be
			// skipped or reordered.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());

			// 业务信息读取
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// The package must actually be a RespRecord. Any other type throws ClassCastException,
			// which the IOException handler does not catch, so it leaves this method.
			RespRecord rs = (RespRecord) result;
			List<M681009ResponseRole> lists = new ArrayList<M681009ResponseRole>();
			// The record count comes from the package, not from the stream header. With a size of
			// 0 or less the loop is skipped, and an empty list, not null, is still set as the
			// result.
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// A new object per record keeps list entries independent; reusing one object
					// would make every entry hold the last record's values.
					role1 = new M681009ResponseRole();
					// The 34 reads must match the sender's write order and types exactly: strings
					// via readStringUTF, doubles via readVDouble, ints via readVInt. Moving,
					// adding or dropping one read shifts every later value into the wrong field,
					// for this record and all following ones. For example, a RespRecord size of 10
					// means 10 × 34 = 340 values are read after the header.
					role1.setCustCode(input.readStringUTF());
					role1.setCustNickname(input.readStringUTF());
					role1.setCustHeadImg(input.readStringUTF());
					role1.setHistYieldRate(input.readVDouble());
					role1.setBullValue(input.readVDouble());
					role1.setPlanCode(input.readStringUTF());
					role1.setPlanName(input.readStringUTF());
					role1.setPlanType(input.readStringUTF());
					role1.setPlanTypeName(input.readStringUTF());
					role1.setPlanCurrYieldRate(input.readVDouble());
					role1.setPlanCurrYieldAmt(input.readVDouble());
					role1.setPlanLimit(input.readVInt());
					role1.setPlanLimitName(input.readStringUTF());
					role1.setPlanDelayDays(input.readVInt());
					role1.setPlanScale(input.readVDouble());
					role1.setMarginMultipleValue(input.readVInt());
					role1.setPlanBeginDate(input.readStringUTF());
					role1.setPlanEndDate(input.readStringUTF());
					role1.setPlanStatus(input.readStringUTF());
					role1.setPlanStatusName(input.readStringUTF());
					role1.setAlreadyFollowNum(input.readVInt());
					role1.setAlreadyFollowAmt(input.readVDouble());
					role1.setAlreadyRunDays(input.readVInt());
					role1.setAdditionalMargin(input.readVDouble());
					role1.setPlanFixedYieldRate(input.readVDouble());
					role1.setPlanSurplusAmount(input.readVDouble());
					role1.setPlanWinPer(input.readVDouble());
					role1.setWarningAmt(input.readVDouble());
					role1.setCloseAmt(input.readVDouble());
					role1.setIsSubscribe(input.readStringUTF());
					role1.setSubscribeNumber(input.readVInt());
					role1.setAttentFlag(input.readStringUTF());
					// The value read here replaces the 保本保息 default, and reviewSign is the last
					// value of each record.
					role1.setRiskType(input.readStringUTF());
					role1.setReviewSign(input.readStringUTF());
					lists.add(role1);
				}
			}
			// The list is attached only after all records decode; if any read throws, the partly
			// filled list is never exposed.
			role.setResultObject(lists);
		} catch (IOException e) {
			// The wrapper built so far is dropped, so the caller gets null rather than a
			// half-decoded page.
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	/**
	 * Covers the 34 fields of this class only; inherited state is not included.
	 */
	@Override
	public String toString() {
		return "M681009ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", custHeadImg="
				+ custHeadImg + ", histYieldRate=" + histYieldRate + ", bullValue=" + bullValue + ", planCode="
				+ planCode + ", planName=" + planName + ", planType=" + planType + ", planTypeName=" + planTypeName
				+ ", planCurrYieldRate=" + planCurrYieldRate + ", planCurrYieldAmt=" + planCurrYieldAmt + ", planLimit="
				+ planLimit + ", planLimitName=" + planLimitName + ", planDelayDays=" + planDelayDays + ", planScale="
				+ planScale + ", marginMultipleValue=" + marginMultipleValue + ", planBeginDate=" + planBeginDate
				+ ", planEndDate=" + planEndDate + ", planStatus=" + planStatus + ", planStatusName=" + planStatusName
				+ ", alreadyFollowNum=" + alreadyFollowNum + ", alreadyFollowAmt=" + alreadyFollowAmt
				+ ", alreadyRunDays=" + alreadyRunDays + ", additionalMargin=" + additionalMargin
				+ ", planFixedYieldRate=" + planFixedYieldRate + ", planSurplusAmount=" + planSurplusAmount
				+ ", planWinPer=" + planWinPer + ", warningAmt=" + warningAmt + ", closeAmt=" + closeAmt
				+ ", isSubscribe=" + isSubscribe + ", subscribeNumber=" + subscribeNumber + ", attentFlag=" + attentFlag
				+ ", riskType=" + riskType + ", reviewSign=" + reviewSign + "]";
	}
	
	/**
	 * 转换为M684003
	 * @return
	 */
	public M684003ResponseRole toM684003(){
		// Copies only the owner and plan fields listed here, with the margin still to add. Current
		// yield, status and follow values are not carried over.
		M684003ResponseRole role = new M684003ResponseRole();
		role.setCustCode(this.custCode);
		role.setCustNickname(this.custNickname);
		role.setPlanCode(this.planCode);
		role.setPlanTypeName(this.planTypeName);
		role.setPlanType(this.planType);
		role.setPlanLimit(this.planLimit);
		role.setPlanLimitName(this.planLimitName);
		role.setPlanScale(this.planScale);
		role.setPlanName(this.planName);
		role.setPlanFixedYieldRate(this.planFixedYieldRate);
		role.setPlanSurplusAmount(this.planSurplusAmount);
		role.setAdditionalMargin(this.additionalMargin);
		return role;
	}
	
	/**
	 * 转换为M681006
	 * @return
	 */
	public M681006ResponseRole toM681006ResponseRole(){
		// Maps the owner part of this record: histYieldRate becomes bestYieldRate, and bullFuns is
		// set to 0 since no field here holds that value.
		M681006ResponseRole role = new M681006ResponseRole();
		role.setCustCode(this.custCode);
		role.setCustNickname(this.custNickname);
		role.setCustHeadImg(this.custHeadImg);
		role.setBullFuns(0);
		role.setBullValue(this.bullValue);
		role.setBestYieldRate(this.histYieldRate);
		role.setPlanWinPer(this.planWinPer);
		role.setAttentFlag(this.attentFlag);
		return role;
	}
	
	/**
	 * 转换为M680003
	 * @return
	 */
	public M680003ResponseRole toM680003ResponseRole(){
		// Keeps only the plan identity and status fields: name, code, status, status name, type
		// name and scale. Owner, yield and follow data are not copied.
		M680003ResponseRole role = new M680003ResponseRole();
		role.setPlanName(this.planName);
		role.setPlanCode(this.planCode);
		role.setPlanStatusName(this.planStatusName);
		role.setPlanTypeName(this.planTypeName);
		role.setPlanScale(this.planScale);
		role.setPlanStatus(this.planStatus);
		return role;
	}
}
