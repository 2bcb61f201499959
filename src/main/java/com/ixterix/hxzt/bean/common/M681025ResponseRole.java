/*
 * Decodes one customer's profile summary from the response body: code, nickname, head image, best
 * yield rate, bull value, success rate and an attention flag. read builds a new instance and wraps
 * it in an MBaseWidthPageRole. toM681006 copies the same seven values into an M681006ResponseRole,
 * so this data can be used where that type is expected. The fi argument of read is not used.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681025ResponseRole extends MBaseRole {

	private String custCode ;//: 用户代码

	private String custNickname ;//: 用户名称

	private String  custHeadImg ;//: 用户头像

	private Double bestYieldRate ;//: 最佳收益率

	private Double bullValue ;//: 牛气值

	private Double planWinPer ;//: 成功率

	private String attentFlag ;//: 是否关注
	 
	public M681025ResponseRole() {
		super();
	}

	public M681025ResponseRole(String custCode, String custNickname,
			String custHeadImg, Double bestYieldRate, Double bullValue,
			Double planWinPer, String attentFlag) {
		super();
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.custHeadImg = custHeadImg;
		this.bestYieldRate = bestYieldRate;
		this.bullValue = bullValue;
		this.planWinPer = planWinPer;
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

	public String getCustHeadImg() {
		return custHeadImg;
	}

	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
	}

	public Double getBestYieldRate() {
		return bestYieldRate;
	}

	public void setBestYieldRate(Double bestYieldRate) {
		this.bestYieldRate = bestYieldRate;
	}

	public Double getBullValue() {
		return bullValue;
	}

	public void setBullValue(Double bullValue) {
		this.bullValue = bullValue;
	}

	public Double getPlanWinPer() {
		return planWinPer;
	}

	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	public String getAttentFlag() {
		return attentFlag;
	}

	public void setAttentFlag(String attentFlag) {
		this.attentFlag = attentFlag;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role ;
		try {
			ByteArrayInputStream bis = new  ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput  input = new  SolvirenFstKryoObjectInput(bis);
			role = new MBaseWidthPageRole();
			M681025ResponseRole role1 = new M681025ResponseRole();
			role1.setCustCode(input.readStringUTF());
			role1.setCustNickname(input.readStringUTF());
			role1.setCustHeadImg(input.readStringUTF());
			role1.setBestYieldRate(input.readVDouble());
			role1.setBullValue(input.readVDouble());
			role1.setPlanWinPer(input.readVDouble());
			role1.setAttentFlag(input.readStringUTF());
			role.setResultObject(role1);
			return role;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each of the seven fields is copied by reference into a new M681006ResponseRole. Sharing
	 * these objects has no effect on either bean, because String and Double are immutable. Any
	 * other fields of the target keep whatever defaults that class gives them.
	 */
	public M681006ResponseRole toM681006(){
      M681006ResponseRole  role = new M681006ResponseRole();
      role.setBestYieldRate(bestYieldRate);
      role.setBullValue(bullValue);
      role.setPlanWinPer(planWinPer);
      role.setCustCode(custCode);
      role.setAttentFlag(attentFlag);
      role.setCustHeadImg(custHeadImg);
      role.setCustNickname(custNickname);
      return role;
	}

	@Override
	public String toString() {
		return "M681025ResponseRole [custCode=" + custCode + ", custNickname="
				+ custNickname + ", custHeadImg=" + custHeadImg
				+ ", bestYieldRate=" + bestYieldRate + ", bullValue="
				+ bullValue + ", planWinPer=" + planWinPer + ", attentFlag="
				+ attentFlag + "]";
	}
}
