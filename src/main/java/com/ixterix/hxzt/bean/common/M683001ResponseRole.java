/*
 * Decodes one plan-statistics record from a response package body and wraps it as the result
 * object of an MBaseWidthPageRole. read builds a fresh reader over respPackage.getBodys() rather
 * than using its input argument. It fills a new instance field by field in wire order and returns
 * the wrapper, leaving the instance it was called on unchanged. The getters, setters and toString
 * expose the decoded values.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M683001ResponseRole extends MBaseRole{

	private Double planWinPer;//计划胜率
	private Double maximumYield;//最大单笔收益率
	private Double averageYield;//平均收益率
	private String isOpenPosition;//是否可开仓
	private Double minimumYield;//最小单笔收益率
	private Double planAverageCycle;//计划平均周期
	/**
	 * Boxed fields stay null until set; read fills every one of them unless decoding throws.
	 */
	private Integer numberOfPlan;//计划跟投人数
	private String tradingStartDate;//交易开始时间
	
	public M683001ResponseRole() {
		super();
	}

	public M683001ResponseRole(Double planWinPer, Double maximumYield,
			Double averageYield, String isOpenPosition, Double minimumYield,
			Double planAverageCycle, Integer numberOfPlan,String tradingStartDate) {
		super();
		this.planWinPer = planWinPer;
		this.maximumYield = maximumYield;
		this.averageYield = averageYield;
		this.isOpenPosition = isOpenPosition;
		this.minimumYield = minimumYield;
		this.planAverageCycle = planAverageCycle;
		this.numberOfPlan = numberOfPlan;
		this.tradingStartDate = tradingStartDate;
	}

	public Double getPlanWinPer() {
		return planWinPer;
	}

	public void setPlanWinPer(Double planWinPer) {
		this.planWinPer = planWinPer;
	}

	public Double getMaximumYield() {
		return maximumYield;
	}

	public void setMaximumYield(Double maximumYield) {
		this.maximumYield = maximumYield;
	}

	public Double getAverageYield() {
		return averageYield;
	}

	public void setAverageYield(Double averageYield) {
		this.averageYield = averageYield;
	}

	public String getIsOpenPosition() {
		return isOpenPosition;
	}

	public void setIsOpenPosition(String isOpenPosition) {
		this.isOpenPosition = isOpenPosition;
	}

	public Double getMinimumYield() {
		return minimumYield;
	}

	public void setMinimumYield(Double minimumYield) {
		this.minimumYield = minimumYield;
	}

	public Double getPlanAverageCycle() {
		return planAverageCycle;
	}

	public void setPlanAverageCycle(Double planAverageCycle) {
		this.planAverageCycle = planAverageCycle;
	}

	public Integer getNumberOfPlan() {
		return numberOfPlan;
	}

	public void setNumberOfPlan(Integer numberOfPlan) {
		this.numberOfPlan = numberOfPlan;
	}

	public String getTradingStartDate() {
		return tradingStartDate;
	}

	public void setTradingStartDate(String tradingStartDate) {
		this.tradingStartDate = tradingStartDate;
	}

	/**
	 * The eight values must be read in exactly this order to match the sender: three doubles, a
	 * string, two doubles, an int, a string. Any change to the server layout shifts every later
	 * field. On IOException the stack trace is printed and null is returned, so callers must check
	 * for null before taking the result object.
	 */
	@Override
	public Object read(FstKryoObjectInput input, RespPackage respPackage) {
		MBaseWidthPageRole role=null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					respPackage.getBodys());
			SolvirenFstKryoObjectInput mip = new SolvirenFstKryoObjectInput(bais);
			role= new MBaseWidthPageRole();
			// A separate object receives the data, so the caller gets the decoded values from the
			// returned wrapper's result object, not from the instance read was invoked on.
			M683001ResponseRole response=new M683001ResponseRole();
			response.setPlanWinPer(mip.readVDouble());//计划胜率
			response.setMaximumYield(mip.readVDouble());//最大单笔收益率
			response.setAverageYield(mip.readVDouble());//平均收益率
			response.setIsOpenPosition(mip.readStringUTF());//是否可开仓
			response.setMinimumYield(mip.readVDouble());//最小单笔收益率
			response.setPlanAverageCycle(mip.readVDouble());//平均周期
			response.setNumberOfPlan(mip.readVInt());//计划跟投人数
			response.setTradingStartDate(mip.readStringUTF());//交易开始时间
			role.setResultObject(response);
		} catch (IOException e) {			
			e.printStackTrace();
			role=null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M683001ResponseRole [planWinPer=" + planWinPer
				+ ", maximumYield=" + maximumYield + ", averageYield="
				+ averageYield + ", isOpenPosition=" + isOpenPosition
				+ ", minimumYield=" + minimumYield + ", planAverageCycle="
				+ planAverageCycle + ", numberOfPlan=" + numberOfPlan
				+ ", tradingStartDate=" + tradingStartDate + "]";
	}
	
}
