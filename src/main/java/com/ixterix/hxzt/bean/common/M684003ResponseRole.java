/*
 * Holds the decoded reply for one plan, and turns a raw response body into that reply. read()
 * builds a fresh instance rather than filling the one it is called on. It pulls every value from
 * the body in one fixed order and wraps the result in an MBaseWidthPageRole. The public
 * constructor and the setters fill the same fields by hand. toString prints all of them for
 * logging or debugging.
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
* 684003 产品详情查询 返回给UI的对象，用于封装处理之后的响应消息
*/
public class M684003ResponseRole extends MBaseRole{
	/**  ********** 重点关注的参数 ************* **/
	//盈亏比例
	private Double planWinPer;
	//固定收益率
	private Double planFixedYieldRate;
	//多头资金
	private Integer bullFuns;
	//多头价值
	private Double bullValue;
	
	/**** 其他可能会用到的参数 *****/
	//牛股
	private String custCode;//客户代码
	private String custNickname;//客户昵称
	private Double histYieldRate;//客户实收益 
	
	private String planCode;//方案代码
	private String planName;//方案名称
	private String planType;//方案类型
	private String planTypeName;//方案类型名称
	private Double planTargetYieldRate;//方案目标收益率
	private Double planCurrYieldRate;//方案当前收益率 
	private Integer planLimit;//目标月限 
	private String planLimitName;//目标月限名称  
	private Double planScale;//方案规模 
	private Integer marginMultipleValue;//保证金倍数 
	/**
	 * Kept as the raw text received; nothing here parses it or checks it against the stated
	 * pattern.
	 */
	private String planBeginDate;//方案起始时间 ,格式:YYYY-MM-DD HH:mm:ss
	private String planEndDate;//方案结束时间 ,格式:YYYY-MM-DD HH:mm:ss 
	private String planStatus;//方案状态 
	private String planStatusName;//方案状态名称 
	private Double custInvestAmt;//客户投资金额 
	private Double custInvestYield;//客户投资盈亏 
	private Integer alreadyFollowNum;//已参与人数 
	private Double alreadyFollowAmt;//已参与资金 
	private Integer alreadyRunDays;//已运行时间 
	private Double planAssetAmt;//账户资产 
	private Double planCashAvailableAmt;//可用资金 
	private Double planCashFrzAmt;//参与方案中资金,即当前方案总暴露资金
	private Double additionalMargin;//方案追加保证金
	private Double planProfitLoss;//方案实际盈亏 
	private Integer planDelayDays;//方案延期天数 
	private Double planInvestYield;//方案主动入金 
	
	/**
	 * Unlike most fields, which start as null, isSubscribe starts as an empty string and
	 * subscribeNumber as 0. A constructor argument of null replaces either default.
	 */
	private String isSubscribe = "";
	private Integer subscribeNumber = 0;
	/**
	 * Filled by read from the body as an Integer, directly after subscribeNumber.
	 */
	private Integer remainingDelaydays;
	// 配资方案剩余分额度
	private Double planSurplusAmount;

	// 是否已报名
	private String isAlreadySubscribe;

	/**
	 * Used by read to create the object it fills. Every field stays at its declared default until
	 * a setter runs.
	 */
	public M684003ResponseRole() {}

	/**
	 * The parameters follow the same sequence read uses to decode the body, from custCode through
	 * remainingDelaydays, not the declaration order of the fields. Callers must match by position,
	 * because many neighbouring parameters share a type and a swap would compile silently.
	 */
	public M684003ResponseRole(String custCode, String custNickname, Double histYieldRate, Double bullValue,
			Integer bullFuns, String planCode, String planName, String planType, String planTypeName,
			Double planTargetYieldRate, Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, Integer marginMultipleValue, String planBeginDate, String planEndDate, String planStatus,
			String planStatusName, Double custInvestAmt, Double custInvestYield, Integer alreadyFollowNum,
			Double alreadyFollowAmt, Integer alreadyRunDays, Double planAssetAmt, Double planCashAvailableAmt,
			Double planCashFrzAmt, Double additionalMargin, Double planProfitLoss, Integer planDelayDays,
			Double planInvestYield, Double planFixedYieldRate, Double planWinPer,
			String isSubscribe, Integer subscribeNumber, Integer remainingDelaydays) {
		super();
		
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
		this.marginMultipleValue = marginMultipleValue;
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
		this.planDelayDays = planDelayDays;
		this.planInvestYield = planInvestYield;
		this.planFixedYieldRate = planFixedYieldRate;
		this.planWinPer = planWinPer;
		this.isSubscribe = isSubscribe;
		this.subscribeNumber = subscribeNumber;
		this.remainingDelaydays = remainingDelaydays;
	}

	/**
	 * Of the decoded values, this is the only one set solely through its setter, since the
	 * constructor omits it.
	 */
	public String getIsAlreadySubscribe() {
		return isAlreadySubscribe;
	}

	public void setIsAlreadySubscribe(String isAlreadySubscribe) {
		this.isAlreadySubscribe = isAlreadySubscribe;
	}

	public Double getPlanSurplusAmount() {
		return planSurplusAmount;
	}

	public void setPlanSurplusAmount(Double planSurplusAmount) {
		this.planSurplusAmount = planSurplusAmount;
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

	public Integer getRemainingDelaydays() {
		return remainingDelaydays;
	}

	public void setRemainingDelaydays(Integer remainingDelaydays) {
		this.remainingDelaydays = remainingDelaydays;
	}

	public Double getPlanWinPer() {
		return planWinPer;
	}

	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	public Double getPlanFixedYieldRate() {
		return planFixedYieldRate;
	}

	public void setPlanFixedYieldRate(Double planFixedYieldRate) {
		this.planFixedYieldRate = planFixedYieldRate;
	}

	public Integer getBullFuns() {
		return bullFuns;
	}

	public void setBullFuns(Integer bullFuns) {
		this.bullFuns = bullFuns;
	}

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
	 * Decodes result.getBodys() into a new M684003ResponseRole and returns it inside an
	 * MBaseWidthPageRole. The fstInput argument is not used; a separate reader is opened over the
	 * body bytes. Returns null when the reader raises IOException.
	 */
	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {

		// Declared before the try so that every step inside it assigns to the same variables.
		M684003ResponseRole planRole = null;
		ByteArrayInputStream in = null;
		SolvirenFstKryoObjectInput input = null;
		MBaseWidthPageRole mRole = null;
		try {
			in = new ByteArrayInputStream(result.getBodys());
			// Each read call below advances this reader, so the position in the body depends
			// entirely on the calls made before it.
			input = new SolvirenFstKryoObjectInput(in);
			
			//封装一层体，返回对象一般具有两种，一种是量数据，一种是单数据。故封装为两种类型.1.baseWidthPageRole 2.baseRole
			mRole = new MBaseWidthPageRole();
			// The values go into this new object, not into this, so the receiver of read is left
			// unchanged.
			planRole = new M684003ResponseRole();
			// The body has no field names or tags, only values in sequence. Strings use
			// readStringUTF, Integer fields readVInt and Double fields readVDouble. Inserting,
			// removing or reordering one call shifts every later value. For example, swapping
			// bullValue and bullFuns would decode a double's bytes as an int, and everything after
			// that would be misaligned.
			planRole.setCustCode(input.readStringUTF());
			planRole.setCustNickname(input.readStringUTF());
			planRole.setHistYieldRate(input.readVDouble());
			planRole.setBullValue(input.readVDouble());
			// bullFuns is an Integer even though it sits beside money values, so it is read with
			// readVInt, not readVDouble.
			planRole.setBullFuns(input.readVInt());
			planRole.setPlanCode(input.readStringUTF());
			planRole.setPlanName(input.readStringUTF());
			planRole.setPlanType(input.readStringUTF());
			planRole.setPlanTypeName(input.readStringUTF());
			planRole.setPlanTargetYieldRate(input.readVDouble());
			planRole.setPlanCurrYieldRate(input.readVDouble());
			planRole.setPlanLimit(input.readVInt());
			planRole.setPlanLimitName(input.readStringUTF());
			planRole.setPlanScale(input.readVDouble());
			planRole.setMarginMultipleValue(input.readVInt());
			planRole.setPlanBeginDate(input.readStringUTF());
			planRole.setPlanEndDate(input.readStringUTF());
			planRole.setPlanStatus(input.readStringUTF());
			planRole.setPlanStatusName(input.readStringUTF());
			planRole.setCustInvestAmt(input.readVDouble());
			planRole.setCustInvestYield(input.readVDouble());
			planRole.setAlreadyFollowNum(input.readVInt());
			planRole.setAlreadyFollowAmt(input.readVDouble());
			planRole.setAlreadyRunDays(input.readVInt());
			planRole.setPlanAssetAmt(input.readVDouble());
			planRole.setPlanCashAvailableAmt(input.readVDouble());
			planRole.setPlanCashFrzAmt(input.readVDouble());
			planRole.setAdditionalMargin(input.readVDouble());
			planRole.setPlanProfitLoss(input.readVDouble());
			// planDelayDays comes between planProfitLoss and planInvestYield in the body, although
			// its accessors are declared at the end of the class.
			planRole.setPlanDelayDays(input.readVInt());
			planRole.setPlanInvestYield(input.readVDouble());
			planRole.setPlanFixedYieldRate(input.readVDouble());
			planRole.setPlanWinPer(input.readVDouble());
			// The subscription values, isSubscribe, subscribeNumber and remainingDelaydays, follow
			// the plan figures. isAlreadySubscribe is the final item, and any bytes after it are
			// left unread.
			planRole.setIsSubscribe(input.readStringUTF());
			planRole.setSubscribeNumber(input.readVInt());
			planRole.setRemainingDelaydays(input.readVInt());
			planRole.setIsAlreadySubscribe(input.readStringUTF());
			// The reply is always returned wrapped in the paged container, which holds the single
			// result object.
			mRole.setResultObject(planRole);
			return mRole;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Prints every field, including planSurplusAmount, which read leaves null.
	 */
	@Override
	public String toString() {
		return "M684003ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", histYieldRate="
				+ histYieldRate + ", bullValue=" + bullValue + ", bullFuns=" + bullFuns + ", planCode=" + planCode
				+ ", planName=" + planName + ", planType=" + planType + ", planTypeName=" + planTypeName
				+ ", planTargetYieldRate=" + planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate
				+ ", planLimit=" + planLimit + ", planLimitName=" + planLimitName + ", planScale=" + planScale
				+ ", marginMultipleValue=" + marginMultipleValue + ", planBeginDate=" + planBeginDate + ", planEndDate="
				+ planEndDate + ", planStatus=" + planStatus + ", planStatusName=" + planStatusName + ", custInvestAmt="
				+ custInvestAmt + ", custInvestYield=" + custInvestYield + ", alreadyFollowNum=" + alreadyFollowNum
				+ ", alreadyFollowAmt=" + alreadyFollowAmt + ", alreadyRunDays=" + alreadyRunDays + ", planAssetAmt="
				+ planAssetAmt + ", planCashAvailableAmt=" + planCashAvailableAmt + ", planCashFrzAmt=" + planCashFrzAmt
				+ ", additionalMargin=" + additionalMargin+ ", planProfitLoss=" + planProfitLoss + ", planDelayDays=" + planDelayDays+
				", planInvestYield=" + planInvestYield + ", planFixedYieldRate=" + planFixedYieldRate + ", planWinPer=" + planWinPer+
				", isSubscribe=" + isSubscribe + ", subscribeNumber=" + subscribeNumber + ", remainingDelaydays=" + remainingDelaydays+
				", planSurplusAmount=" + planSurplusAmount + ", isAlreadySubscribe=" + isAlreadySubscribe + "]";
	}

	/**
	 * Set by read from an Integer in the body. It is also passed to the all-fields constructor
	 * between planProfitLoss and planInvestYield.
	 */
	public Integer getPlanDelayDays() {
		return planDelayDays;
	}

	public void setPlanDelayDays(Integer planDelayDays) {
		this.planDelayDays = planDelayDays;
	}
}
