/*
 * Builds the request body for the historical order query. Four strings are written in order with
 * writeStringUTF: plan code, begin date, end date and order status code. The class extends
 * MBaseRole, not ReserveParameterRole, so no reserve parameters precede them, and every field
 * defaults to an empty string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 历史委托查询-接口请求
 */
public class M664015RequestRole extends MBaseRole{

	/**
	 * 登录流水号
	 */
	private String planCode = "";
	/**
	 * 开始日期
	 */
	private String beginDate = ""; 
	/**
	 * 结束日期
	 */
	private String endDate = "";
	/**
	 * 委托状态代码
	 */
	private String orderStatusCode = "";
	
	public M664015RequestRole(){}

	/**
	 * Dates are kept as plain strings, and write sends them exactly as given, with no format
	 * check.
	 */
	public M664015RequestRole(String planCode, String beginDate,
			String endDate, String orderStatusCode) {
		super();
		this.planCode = planCode;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.orderStatusCode = orderStatusCode;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getOrderStatusCode() {
		return orderStatusCode;
	}

	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	
	
	/**
	 * Each field goes out as a UTF string whatever its content, so an empty begin or end date is
	 * still sent as an empty string rather than left out. An IOException makes the method return
	 * null.
	 */
	public byte[] write() {// 序列化
		byte[] data = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);

			/**
			 * 登陆流水号
			 */
			output.writeStringUTF(this.getPlanCode());
			/**
			 * 开始日期
			 */
			output.writeStringUTF(this.getBeginDate());
			/**
			 * 结束日期
			 */
			output.writeStringUTF(this.getEndDate());
			/**
			 * 委托状态代码
			 */
			output.writeStringUTF(this.getOrderStatusCode());
			

			output.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	
	public String toString() {
		return "M664015RequestRole [planCode=" + planCode + ", beginDate="
				+ beginDate + ", endDate=" + endDate + ", orderStatusCode="
				+ orderStatusCode + "]";
	}
	
	
}
