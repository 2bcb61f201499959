/*
 * Decodes a paged list of plan records, each joined with its owner's profile fields, from a
 * response body. read() first takes three ints for total rows, page number and page record size.
 * It then reads as many records as the RespRecord's size reports, each as a fixed sequence of 25
 * fields, and wraps the list with the page info in an MBaseWidthPageRole. Each decoded instance
 * can then be reshaped by toM664001() into a plan summary or by toM660002ResponseRole() into an
 * owner profile object.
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
 * One class serves two roles: an instance called through read() decodes the body, and the list it
 * returns holds fresh instances of the same class, one per record; the decoding instance's own
 * fields are left untouched.
 */
public class M671009ResponseRole extends MBaseRole{
	/**
	 * Prints every field except planDelayDays.
	 */
	@Override
	public String toString() {
		return "M671009ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", custHeadImg="
				+ custHeadImg + ", histYieldRate=" + histYieldRate + ", bullValue=" + bullValue + ", planCode="
				+ planCode + ", planName=" + planName + ", planType=" + planType + ", planTypeName=" + planTypeName
				+ ", planTargetYieldRate=" + planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate
				+ ", planLimit=" + planLimit + ", planLimitName=" + planLimitName + ", planDelayDays=" + planDelayDays
				+ ", planScale=" + planScale + ", marginRatioValue=" + marginRatioValue + ", planBeginDate="
				+ planBeginDate + ", planEndDate=" + planEndDate + ", planStatus=" + planStatus + ", planStatusName="
				+ planStatusName + ", alreadyFollowNum=" + alreadyFollowNum + ", alreadyFollowAmt=" + alreadyFollowAmt
				+ ", alreadyRunDays=" + alreadyRunDays + ", additionalMargin=" + additionalMargin + ", attentFlag="
				+ attentFlag + "]";
	}
	/**
	 * planDelayDays is the only field the all-args constructor does not take; it is filled by
	 * read() or its setter and otherwise stays null.
	 */
	private Integer planDelayDays;
	private String custCode;
	private String custNickname;
	private String custHeadImg;
	/**
	 * The numeric fields are boxed, so an instance from the no-arg constructor holds null in each
	 * until read() or a setter fills it.
	 */
	private Double histYieldRate;
	private Double bullValue;
	private String planCode;
	private String planName;
	private String planType;
	private String planTypeName;
	private Double planTargetYieldRate;
	private Double planCurrYieldRate;
	private Integer planLimit;
	private String planLimitName;
	private Double planScale;
	private Double marginRatioValue;
	private String planBeginDate;
	private String planEndDate;
	private String planStatus;
	private String planStatusName;
	private Integer alreadyFollowNum;
	private Double alreadyFollowAmt;
	private Integer alreadyRunDays;
	private Double additionalMargin;
	private String attentFlag;

	public M671009ResponseRole() {
	}

	/**
	 * Takes 24 of the 25 fields in the same order read() decodes them, with planDelayDays left
	 * out, so an instance built here has a null planDelayDays.
	 */
	public M671009ResponseRole(String custCode, String custNickname, String custHeadImg, Double histYieldRate,
			Double bullValue, String planCode, String planName, String planType, String planTypeName,
			Double planTargetYieldRate, Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, Double marginRatioValue, String planBeginDate, String planEndDate, String planStatus,
			String planStatusName, Integer alreadyFollowNum, Double alreadyFollowAmt, Integer alreadyRunDays,
			Double additionalMargin, String attentFlag) {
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
	public Integer getPlanDelayDays() {
		return planDelayDays;
	}

	public void setPlanDelayDays(Integer planDelayDays) {
		this.planDelayDays = planDelayDays;
	}
	/**
	 * @return the custHeadImg
	 */
	public String getCustHeadImg() {
		return custHeadImg;
	}

	/**
	 * @param custHeadImg the custHeadImg to set
	 */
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

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole respRole = null;
		try {
			// The body holds the page header followed by the records back to back with no
			// per-record length, so every field must be read in exactly the sender's order or all
			// later fields shift.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole pageBean = new MResponseCommonRole();
			// Header order is total row count, then page number, then the number of records on
			// this page.
			pageBean.setTotalRowSize(input.readVInt());
			pageBean.setPageNO(input.readVInt());
			pageBean.setPageRecordSize(input.readVInt());
			respRole= new MBaseWidthPageRole();
			respRole.setPageRole(pageBean);
			// The cast requires the package to be a RespRecord; another RespPackage type throws
			// ClassCastException, which the IOException handler below does not catch.
			RespRecord rs = (RespRecord) result;
			List<M671009ResponseRole> lists = new ArrayList<M671009ResponseRole>();
			// The record count comes from the package, not from the page header in the body. For
			// example, a size of 3 reads three runs of 25 fields each; a size of 0 or less skips
			// the loop and an empty list is still attached.
			int size = rs.getSize();
			if(size > 0){
				for(int i = 0; i < size; ++i){
					M671009ResponseRole role = new M671009ResponseRole();
					// Owner profile fields come first: code, nickname, head image, historic yield
					// and bull value.
					role.setCustCode(input.readStringUTF());
					role.setCustNickname(input.readStringUTF());
					role.setCustHeadImg(input.readStringUTF());
					role.setHistYieldRate(input.readVDouble());
					role.setBullValue(input.readVDouble());
					// Plan fields follow, from code and name through the target and current yield
					// rates.
					role.setPlanCode(input.readStringUTF());
					role.setPlanName(input.readStringUTF());
					role.setPlanType(input.readStringUTF());
					role.setPlanTypeName(input.readStringUTF());
					role.setPlanTargetYieldRate(input.readVDouble());
					role.setPlanCurrYieldRate(input.readVDouble());
					role.setPlanLimit(input.readVInt());
					role.setPlanLimitName(input.readStringUTF());
					// On the wire planDelayDays sits between planLimitName and planScale, a
					// position that does not match the constructor's parameter list.
					role.setPlanDelayDays(input.readVInt());
					role.setPlanScale(input.readVDouble());
					role.setMarginRatioValue(input.readVDouble());
					role.setPlanBeginDate(input.readStringUTF());
					role.setPlanEndDate(input.readStringUTF());
					role.setPlanStatus(input.readStringUTF());
					role.setPlanStatusName(input.readStringUTF());
					// Progress fields close the record: follow count, follow amount, days run and
					// additional margin, then the attention flag as the last string.
					role.setAlreadyFollowNum(input.readVInt());
					role.setAlreadyFollowAmt(input.readVDouble());
					role.setAlreadyRunDays(input.readVInt());
					role.setAdditionalMargin(input.readVDouble());
					role.setAttentFlag(input.readStringUTF());			
					lists.add(role);
				}
			}
			// The list is set as the result object even when empty, so a successful decode always
			// yields a page role with a non-null list.
			respRole.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException drops the partly filled page role and list, so the caller receives
			// null rather than a partial result.
			respRole = null;
		}
		return respRole;
	}
	/**
	 * Copies only the plan-description fields (owner code, plan code, type and type name, limit
	 * and limit name, target yield rate, scale and name) into a new M664001ResponseRole; profile,
	 * date, status and progress fields are not carried over.
	 */
	public M664001ResponseRole toM664001(){
		M664001ResponseRole m664001Role = new M664001ResponseRole();
		m664001Role.setCustCode(this.custCode);//策略持有者代码
		m664001Role.setPlanCode(this.planCode);//任务代码
		m664001Role.setPlanTypeName(this.planTypeName);//任务类型名称
		m664001Role.setPlanType(this.planType);//任务类型
		m664001Role.setPlanLimit(this.planLimit);//期限
		m664001Role.setPlanLimitName(this.planLimitName);//期限名称
		m664001Role.setPlanTargetYieldRate(this.planTargetYieldRate);//目标回报率
		m664001Role.setPlanScale(this.planScale);//策略规模
		m664001Role.setPlanName(this.planName);//策略名称
		return m664001Role;
	}
	/**
	 * Builds an M671006ResponseRole from the owner profile part of this record: code, nickname,
	 * head image, bull value, historic yield and attention flag. No plan fields are copied.
	 */
	public M671006ResponseRole toM660002ResponseRole(){
		M671006ResponseRole m671006ResponseRole= new M671006ResponseRole();
		m671006ResponseRole.setCustCode(this.custCode);
		m671006ResponseRole.setCustNickname(this.custNickname);
		m671006ResponseRole.setCustHeadImg(this.custHeadImg);
		// There is no source field for bullFuns in this record, so a fixed 0 is sent.
		m671006ResponseRole.setBullFuns(0);//空值
		m671006ResponseRole.setBullValue(this.bullValue);
		m671006ResponseRole.setHistYieldRate(this.histYieldRate);
		m671006ResponseRole.setAttentFlag(this.attentFlag);
		return m671006ResponseRole;
	}
}
