/*
 * Decodes a paged response into a list of detail records, each pairing a user's figures with one
 * plan's figures. The body begins with three page-header integers, which are stored in an
 * MResponseCommonRole and attached as the page role. The records follow, and their count comes
 * from the RespRecord header. Each record is read as fifteen values in a fixed order that must
 * match what the server writes, and the list becomes the result object of the returned
 * MBaseWidthPageRole.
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
 * 大咖详情信息 返回
 * @ClassName: M660002ResponseRole
 */
public class M660002ResponseRole extends MBaseRole {

	/**
	 * custStatus and custStatusName have no setters and are not assigned by read or the
	 * constructors, so every instance carries these defaults.
	 */
	private String custStatus = "1";//"1" -- 已认证  "0" - 未认证
	private String custStatusName = "已认证";//"1" -- 已认证  "0" - 未认证
	private String custCode;//大咖用户代码
	private String custNickname;//大咖昵称
	private Double histYieldRate;//历史收益率（1～12月）
	private Double bullValue;//牛值
	private Integer bullFuns;//牛粉数量
	private String planCode;//组合代码
	private String planName;//组合名称
	private String planType;//组合类型（1股票型2债券型3混合型4货币型5保本）
	private String planTypeName;//组合类型名称
	private Double planTargetYieldRate;//组合预期收益率
	private Double planCurrYieldRate;//组合当前收益率
	private Integer planLimit;//组合期限（月）
	private String planLimitName;//组合期限（月）
	private Double planScale;//组合规模
	private String attentFlag;//是否关注大咖（0否1是）
	
	/**
	 * Used by read to create each record before its setters fill it in stream order.
	 */
	public M660002ResponseRole() {
		
	}
	
	/**
	 * Fills every field except the two status fields, which keep their defaults.
	 */
	public M660002ResponseRole(String custCode, String custNickname, Double histYieldRate, Double bullValue,
			Integer bullFuns, String planCode, String planName, String planType, String planTypeName,
			Double planTargetYieldRate, Double planCurrYieldRate, Integer planLimit, String planLimitName,
			Double planScale, String attentFlag) {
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
		this.attentFlag = attentFlag;
	}
	
	
	public String getCustStatus() {
		return custStatus;
	}
	
	public String getCustStatusName() {
		return custStatusName;
	}

	public Integer getBullFuns() {
		return bullFuns;
	}

	public void setBullFuns(Integer bullFuns) {
		this.bullFuns = bullFuns;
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
	
	/**
	 * Consumes the three page-header integers first, then size records. With a size of 2 that is 3
	 * + 2 × 15 = 33 reads. The header values are only stored and are never used to bound the loop.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			//获取body数据流
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Order is total row count, page number, then page record size; swapping two of these
			// calls would mislabel the header without raising any error.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// Casting fails with ClassCastException, which the catch does not handle, if the
			// package is not a RespRecord.
			RespRecord rs = (RespRecord) result;
			List<M660002ResponseRole> lists = new ArrayList<M660002ResponseRole>();
			int size = rs.getSize();
			// A size of zero or less leaves the list empty, so the result is an empty list with
			// the page header still attached.
			if(size > 0) {
				for(int i = 0; i < size; i++) {
					M660002ResponseRole item = new M660002ResponseRole();
					// Strings, variable-length doubles and integers alternate in this exact
					// sequence; reading one with the wrong method misaligns the rest of the stream
					// for this and all following records.
					item.setCustCode(input.readStringUTF());
					item.setCustNickname(input.readStringUTF());
					item.setHistYieldRate(input.readVDouble());
					item.setBullValue(input.readVDouble());
					item.setBullFuns(input.readVInt());
					item.setPlanCode(input.readStringUTF());
					item.setPlanName(input.readStringUTF());
					item.setPlanType(input.readStringUTF());
					item.setPlanTypeName(input.readStringUTF());
					item.setPlanTargetYieldRate(input.readVDouble());
					item.setPlanCurrYieldRate(input.readVDouble());
					item.setPlanLimit(input.readVInt());
					item.setPlanLimitName(input.readStringUTF());
					item.setPlanScale(input.readVDouble());
					item.setAttentFlag(input.readStringUTF());
					lists.add(item);
				}
			}
			
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// A failure at any point, in the header or in the records, discards everything decoded
			// so far and returns null.
			role = null;
		}
		
		return role;
	}

	/**
	 * The two status fields are left out of this text.
	 */
	@Override
	public String toString() {
		return "M660002ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", histYieldRate="
				+ histYieldRate + ", bullValue=" + bullValue + ", bullFuns=" + bullFuns + ", planCode=" + planCode
				+ ", planName=" + planName + ", planType=" + planType + ", planTypeName=" + planTypeName
				+ ", planTargetYieldRate=" + planTargetYieldRate + ", planCurrYieldRate=" + planCurrYieldRate
				+ ", planLimit=" + planLimit + ", planLimitName=" + planLimitName + ", planScale=" + planScale
				+ ", attentFlag=" + attentFlag + "]";
	}
}
