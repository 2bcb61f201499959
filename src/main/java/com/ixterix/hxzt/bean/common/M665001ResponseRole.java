/*
 * Holds one plan summary from response 665001 and decodes a whole page of them. read wraps the
 * response body in a stream and takes three variable-length ints as total row count, page number
 * and page size into an MResponseCommonRole. It then reads rs.getSize() records of 23 positional
 * fields each into new instances, and returns them as an MBaseWidthPageRole carrying both the page
 * info and the list. Decoded objects can be turned into a partial plan-detail object or a user
 * object through the two conversion methods at the end.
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
 * 业务代码：665001 计划简介信息
 * 
 */
public class M665001ResponseRole extends MBaseRole {
	/**
	 * Every field is boxed and starts null, and only read or the full constructor fill them, so
	 * any getter may return null on an object built by the no-arg constructor.
	 */
	private String custCode;// -客户号
	private String custNickname;// -用户昵称
	private Double histYieldRate;// -历史收益率
	private Double bullValue;// -多头值
	private String planCode;// -计划代码
	private String planName;// -计划名称
	private String planType;// -计划类型
	private String planTypeName;// -计划类型名称
	private Double planTargetYieldRate;// -计划目标收益率
	private Double planCurrYieldRate;// -计划实时收益率
	private Integer planLimit;// -计划期限
	private String planLimitName;// -计划期限名称
	private Double planScale;// -计划规模
	private Double marginRatioValue;// -保证金比率
	private String planBeginDate;// -计划设立日期
	private String planEndDate;// -计划到期日期
	private String planStatus;// -计划状态
	private String planStatusName;// -计划状态名称
	private Integer alreadyFollowNum;// -已跟单客户数
	private Double alreadyFollowAmt;// -已跟单客户金额
	private Integer alreadyRunDays;// -计划已运行天数
	private Double additionalMargin;// -追加保证金比率
	private String attentFlag;// -关注标志
	
	public M665001ResponseRole(){;}

	/**
	 * Argument order follows the field order, which is also the 0–22 wire order that read decodes.
	 */
	public M665001ResponseRole(String custCode, String custNickname, Double histYieldRate, Double bullValue,
			String planCode, String planName, String planType, String planTypeName, Double planTargetYieldRate,
			Double planCurrYieldRate, Integer planLimit, String planLimitName, Double planScale,
			Double marginRatioValue, String planBeginDate, String planEndDate, String planStatus,
			String planStatusName, Integer alreadyFollowNum, Double alreadyFollowAmt, Integer alreadyRunDays,
			Double additionalMargin, String attentFlag) {
		super();
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.histYieldRate = histYieldRate;
		this.bullValue = bullValue;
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
		this.additionalMargin = additionalMargin;
		this.attentFlag = attentFlag;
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

	public Double getAdditionalMargin() {
		return additionalMargin;
	}

	public void setAdditionalMargin(Double additionalMargin) {
		this.additionalMargin = additionalMargin;
	}



	/**
	 * Returns an MBaseWidthPageRole whose result object is a List of M665001ResponseRole, or null
	 * if any read throws IOException; decoding always starts afresh from result.getBodys().
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role ;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input =  new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// The three header ints must be read first and in this order, because the records
			// follow them in the same stream; for example, a body starting 45, 2, 20 gives a total
			// of 45 rows, page 2 and 20 rows per page.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			//---公共部分---END
			RespRecord rs = (RespRecord)result;
			
			// The cast above requires result to be a RespRecord; any other RespPackage throws
			// ClassCastException, which escapes the IOException handler.
			List<M665001ResponseRole> lists = new ArrayList<M665001ResponseRole>();
			M665001ResponseRole role1;
			// The loop count comes from rs.getSize(), not from the header's total row size; with a
			// size of 3 the loop reads 3 × 23 = 69 values, and a size of 0 or less leaves the list
			// empty.
			int size = rs.getSize();
			if(size >0){
				for(int i=0; i<size; i++){
					role1 = new M665001ResponseRole();
					// Each call consumes the next value, so the setters must keep the marked 0–22
					// order; swapping two lines, or reading a string where a double sits, shifts
					// every later field and corrupts the rest of the page.
					role1.setCustCode(input.readStringUTF());// 0
					role1.setCustNickname( input.readStringUTF());// 1
					role1.setHistYieldRate( input.readVDouble());// 2
					role1.setBullValue( input.readVDouble());// 3
					role1.setPlanCode(input.readStringUTF());// 4
					role1.setPlanName( input.readStringUTF());// 5
					role1.setPlanType( input.readStringUTF());// 6
					role1.setPlanTypeName( input.readStringUTF());// 7
					role1.setPlanTargetYieldRate( input.readVDouble());// 8
					role1.setPlanCurrYieldRate( input.readVDouble());// 9
					// Integer fields arrive as variable-length ints and decimal fields through
					// readVDouble, so each reader must match the wire type at its position.
					role1.setPlanLimit( input.readVInt());// 10
					role1.setPlanLimitName( input.readStringUTF());// 11
					role1.setPlanScale( input.readVDouble());// 12
					role1.setMarginRatioValue( input.readVDouble());// 13
					role1.setPlanBeginDate(input.readStringUTF());// 14
					role1.setPlanEndDate(input.readStringUTF());// 15
					role1.setPlanStatus(input.readStringUTF());// 16
					role1.setPlanStatusName( input.readStringUTF());// 17
					role1.setAlreadyFollowNum(input.readVInt());// 18
					role1.setAlreadyFollowAmt( input.readVDouble());// 19
					role1.setAlreadyRunDays(input.readVInt());// 20
					role1.setAdditionalMargin( input.readVDouble());// 21
					role1.setAttentFlag( input.readStringUTF());// 22
					lists.add(role1);
				}
				
			}
			// The list is set even when it is empty, so callers get an empty list rather than null
			// unless an IOException occurred.
			role.setResultObject(lists);
			
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the page info and any records already read are dropped and null is
			// returned, so callers must check for null.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M665001ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", histYieldRate="
				+ histYieldRate + ", bullValue=" + bullValue + ", planCode=" + planCode + ", planName=" + planName
				+ ", planType=" + planType + ", planTypeName=" + planTypeName + ", planTargetYieldRate="
				+ planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate + ", planLimit=" + planLimit
				+ ", planLimitName=" + planLimitName + ", planScale=" + planScale + ", marginRatioValue="
				+ marginRatioValue + ", planBeginDate=" + planBeginDate + ", planEndDate=" + planEndDate
				+ ", planStatus=" + planStatus + ", planStatusName=" + planStatusName + ", alreadyFollowNum="
				+ alreadyFollowNum + ", alreadyFollowAmt=" + alreadyFollowAmt + ", alreadyRunDays=" + alreadyRunDays
				+ ", additionalMargin=" + additionalMargin + ", attentFlag=" + attentFlag + "]";
	}
	
	/**
	 * 转化为计划详情对象
	 */
	public M664001ResponseRole toM664001(){
		// Copies only custCode, planCode, planType, planTypeName, planLimitName,
		// planTargetYieldRate, planScale and planName; every other field of the new object keeps
		// what its no-arg constructor gives it.
		M664001ResponseRole role = new M664001ResponseRole();
		role.setCustCode(custCode);
		role.setPlanCode(planCode);
		role.setPlanTypeName(planTypeName);
		role.setPlanType(planType);
		role.setPlanLimitName(planLimitName);
		role.setPlanTargetYieldRate(planTargetYieldRate);
		role.setPlanScale(planScale);
		role.setPlanName(planName);
		return role;
	}
	
	/**
	 * 将这个对象转化为用户对象
	 */
	public M660002ResponseRole toM660002ResponseRole() {
		M660002ResponseRole role = new M660002ResponseRole();
		role.setCustCode(this.getCustCode());
		role.setCustNickname(this.getCustNickname());
		// This class has no field for bullFuns, so the user object always gets 0 there; six values
		// in all are set.
		role.setBullFuns(0);
		role.setBullValue(this.getBullValue());
		role.setHistYieldRate(this.getHistYieldRate());
		role.setAttentFlag(this.getAttentFlag());
		return role;
	}
}
