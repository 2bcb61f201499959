/*
 * Decodes a paged list of profiles, each with code, nickname, head image address, historic annual
 * yield, bullValue, bullFuns, plan win rate, introduction and follow flag. read() reads the three
 * page header ints from the body into an MResponseCommonRole. For each of record.getSize() entries
 * it fills a new instance through setters, in wire order rather than through the constructor. It
 * collects the instances into the result object of a new MBaseWidthPageRole.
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

public class M671006ResponseRole extends MBaseRole {

	private String custCode;// 牛人code
	private String custNickname;// 牛人昵称
	private String custHeadImg;// 牛人头像地址
	private Double histYieldRate;// 历史年化收益率
	private Double bullValue;
	/**
	 * Integer, not int, so an instance built with the no-arg constructor holds null here until
	 * read() or a setter fills it.
	 */
	private Integer bullFuns;
	private Double planWinPer;// 计划中标率
	private String custIntroduction;// 个人介绍
	private String attentFlag;// 关注标志

	public M671006ResponseRole() {

	}

	/**
	 * The parameter order ends with custIntroduction, then attentFlag, the reverse of the body,
	 * where attentFlag comes first; passing reads straight into this constructor would swap them.
	 */
	public M671006ResponseRole(String custCode, String custNickname, String custHeadImg, Double histYieldRate,
			Double bullValue, Integer bullFuns, Double planWinPer, String custIntroduction, String attentFlag) {
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.custHeadImg = custHeadImg;
		this.histYieldRate = histYieldRate;
		this.bullValue = bullValue;
		this.bullFuns = bullFuns;
		this.planWinPer = planWinPer;
		this.custIntroduction = custIntroduction;
		this.attentFlag = attentFlag;
	}

	public String getCustHeadImg() {
		return custHeadImg;
	}

	public void setCustHeadImg(String custHeadImg) {
		this.custHeadImg = custHeadImg;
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

	public Double getPlanWinPer() {
		return planWinPer;
	}

	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	public String getCustIntroduction() {
		return custIntroduction;
	}

	public void setCustIntroduction(String custIntroduction) {
		this.custIntroduction = custIntroduction;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Header order is total rows, page number, page record size, all read before any
			// entry.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());

			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			RespRecord record = (RespRecord) result;
			List<M671006ResponseRole> lists = new ArrayList<M671006ResponseRole>();
			// The entry count comes from the package; each entry takes nine reads, so a count of 2
			// consumes 18 values after the header.
			int size = record.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M671006ResponseRole item = new M671006ResponseRole();
					item.setCustCode(input.readStringUTF());
					item.setCustNickname(input.readStringUTF());
					item.setCustHeadImg(input.readStringUTF());
					item.setHistYieldRate(input.readVDouble());
					item.setBullValue(input.readVDouble());
					// Read as a variable-length int and boxed into the Integer field.
					item.setBullFuns(input.readVInt());
					item.setPlanWinPer(input.readVDouble());
					// attentFlag is read before custIntroduction; keep this order in step with the
					// sender.
					item.setAttentFlag(input.readStringUTF());
					item.setCustIntroduction(input.readStringUTF());
					lists.add(item);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException discards the page and the entries already read, and returns null.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M671006ResponseRole [custCode=" + custCode + ", custNickname=" + custNickname + ", histYieldRate="
				+ histYieldRate + ", bullValue=" + bullValue + ", bullFuns=" + bullFuns + ", planWinPer=" + planWinPer
				+ ", attentFlag=" + attentFlag + "]";
	}

}
