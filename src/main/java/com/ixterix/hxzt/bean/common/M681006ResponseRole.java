/*
 * Holds one expert's profile as shown on the home page and decodes a paged response into a list of
 * such profiles. read consumes a three-integer paging header, takes the record count from the
 * response package itself, and reads that many fixed-layout records from the body, each into a
 * fresh instance. The list is returned inside an MBaseWidthPageRole as its result object, and an
 * IOException returns null.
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
 * 高手主页
 */
public class M681006ResponseRole extends MBaseRole {
	/** 统一交易编码 */
	private String custCode = "";
	/** 高手昵称 */
	private String custNickname = "";
	/** 头像 */
	private String custHeadImg = "";
	/** 最高收益率 */
	private Double bestYieldRate = 0.0;
	/** 牛市值 */
	private Double bullValue = 0.0;
	/** 粉丝数 */
	private Integer bullFuns = 0;
	/** 周计划胜率 */
	private Double planWinPer = 0.0;
	/** 个人简介 */
	private String custIntroduction = "";
	/** 订阅情况 */
	private String alreadySubscribe = "";
	/** 订阅标记 */
	private String subscribeSign = "";
	/** "关注标记(100:未关注,200:已关注)"*/
	private String attentFlag = "";
	
	/**
	 * Leaves every field at its initialiser, so a bare instance reports empty strings and zeros
	 * rather than nulls.
	 */
	public M681006ResponseRole() {

	}
	
	/**
	 * Assigns the arguments as given, so any field may be null here, unlike on the no-argument
	 * path.
	 */
	public M681006ResponseRole(String custCode, String custNickname, String custHeadImg, 
			Double bestYieldRate, Double bullValue, Integer bullFuns, 
			Double planWinPer, String custIntroduction, 
			String alreadySubscribe, String subscribeSign, String attentFlag) {
		super();
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.custHeadImg = custHeadImg;
		this.bestYieldRate = bestYieldRate;
		this.bullValue = bullValue;
		this.bullFuns = bullFuns;
		this.planWinPer = planWinPer;
		this.custIntroduction = custIntroduction;
		this.alreadySubscribe = alreadySubscribe;
		this.subscribeSign = subscribeSign;
		this.attentFlag = attentFlag;
	}

	/**
	 * alreadySubscribe and subscribeSign are plain strings decoded straight from the body; their
	 * values are not checked here.
	 */
	public String getAlreadySubscribe() {
		return alreadySubscribe;
	}

	public void setAlreadySubscribe(String alreadySubscribe) {
		this.alreadySubscribe = alreadySubscribe;
	}

	public String getSubscribeSign() {
		return subscribeSign;
	}

	public void setSubscribeSign(String subscribeSign) {
		this.subscribeSign = subscribeSign;
	}

	/**
	 * @返回 custIntroduction
	 */
	public String getCustIntroduction() {
		return custIntroduction;
	}

	/**
	 * @设置 custIntroduction
	 */
	public void setCustIntroduction(String custIntroduction) {
		this.custIntroduction = custIntroduction;
	}

	/**
	 * @返回 bestYieldRate
	 */
	public Double getBestYieldRate() {
		return bestYieldRate;
	}

	/**
	 * @设置 bestYieldRate
	 */
	public void setBestYieldRate(Double bestYieldRate) {
		this.bestYieldRate = bestYieldRate;
	}

	/**
	 * @返回 custHeadImg
	 */
	public String getCustHeadImg() {
		return custHeadImg;
	}

	/**
	 * @设置 custHeadImg
	 */
	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
	}

	/**
	 * @返回 bullFuns
	 */
	public Integer getBullFuns() {
		return bullFuns;
	}

	/**
	 * @设置 bullFuns
	 */
	public void setBullFuns(Integer bullFuns) {
		this.bullFuns = bullFuns;
	}

	/**
	 * @返回 attentFlag
	 */
	public String getAttentFlag() {
		return attentFlag;
	}

	/**
	 * @设置 attentFlag
	 */
	public void setAttentFlag(String attentFlag) {
		this.attentFlag = attentFlag;
	}

	/**
	 * @返回 custCode
	 */
	public String getCustCode() {
		return custCode;
	}

	/**
	 * @设置 custCode
	 */
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * @返回 custNickname
	 */
	public String getCustNickname() {
		return custNickname;
	}

	/**
	 * @设置 custNickname
	 */
	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}

	/**
	 * @返回 bullValue
	 */
	public Double getBullValue() {
		return bullValue;
	}

	/**
	 * @设置 bullValue
	 */
	public void setBullValue(Double bullValue) {
		this.bullValue = bullValue;
	}

	/**
	 * @返回 planWinPer
	 */
	public Double getPlanWinPer() {
		return planWinPer;
	}

	/**
	 * @设置 planWinPer
	 */
	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	/**
	 * Decodes from the body bytes of result rather than from this instance, which stays unchanged.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		SolvirenFstKryoObjectInput input = null;
		MBaseWidthPageRole role = null;
		try {
			byte[] backs = result.getBodys();
			ByteArrayInputStream bi = new ByteArrayInputStream(backs);
			input = new SolvirenFstKryoObjectInput(bi);
			//-分页信息
			MResponseCommonRole common = new MResponseCommonRole();
			// Total rows, page number and page size are read first, before any record; skipping
			// them would make the first record start on header bytes.
			Integer totalRec = input.readVInt();
			common.setTotalRowSize(totalRec);
			Integer sort = input.readVInt();
			common.setPageNO(sort);
			Integer pageLine = input.readVInt();
			common.setPageRecordSize(pageLine);
			//-构建显示对象
			role = new MBaseWidthPageRole();
			// The record count comes from the package, not the body, so result has to be a
			// RespRecord; any other type throws ClassCastException, which the IOException handler
			// does not catch.
			RespRecord rs = (RespRecord) result;
			List<M681006ResponseRole> lists = new ArrayList<M681006ResponseRole>();
			int size = rs.getSize();
			// A size of zero or less returns an empty list, not null.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M681006ResponseRole role2 = new M681006ResponseRole();
					// Each record is eleven values in this order: three strings, two doubles, an
					// int, a double and four strings. With a size of 2, the loop makes 22 reads
					// after the 3 header ints, and the second record starts where the first ended.
					role2.setCustCode(input.readStringUTF()); // "统一交易编码"
					role2.setCustNickname(input.readStringUTF()); // "高手昵称"
					role2.setCustHeadImg(input.readStringUTF()); // "头像"
					role2.setBestYieldRate(input.readVDouble()); // "最高收益率"
					role2.setBullValue(input.readVDouble()); // "牛市值"
					role2.setBullFuns(input.readVInt()); // "粉丝数"
					role2.setPlanWinPer(input.readVDouble()); // "周计划胜率"
					role2.setCustIntroduction(input.readStringUTF()); // "个人简介"
					role2.setAlreadySubscribe(input.readStringUTF()); // "订阅情况"
					role2.setSubscribeSign(input.readStringUTF()); // "订阅标记"
					role2.setAttentFlag(input.readStringUTF()); // "关注标记(100:未关注,200:已关注)"
					lists.add(role2);
				}
			}
			// The result object is a List here, whereas M681002ResponseRole's read stores a single
			// instance.
			role.setResultObject(lists);
		} catch (IOException e) {
			// A read failure discards the partly built list and returns null.
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order.
		return "M681006ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", custHeadImg="
				+ custHeadImg + ", bestYieldRate=" + bestYieldRate + ", bullValue=" + bullValue + ", bullFuns="
				+ bullFuns + ", planWinPer=" + planWinPer + ", custIntroduction=" + custIntroduction
				+ ", alreadySubscribe=" + alreadySubscribe + ", subscribeSign=" + subscribeSign
				+ ", attentFlag=" + attentFlag + "]";
	}


	
	
}
