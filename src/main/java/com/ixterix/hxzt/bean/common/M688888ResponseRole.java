/*
 * Holds the reply to a payment start: channel code and name, a business serial number, the amount
 * and a payment data string. read decodes them from the response body in that order into a new
 * instance. It returns that instance as the result object of an MBaseWidthPageRole, without
 * calling setPageRole.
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
 * M688888ResponseRole 第三方支付发起响应角色
 */
public class M688888ResponseRole extends MBaseRole {
	private String channelCode;// 支付渠道号
	private String channelName;// 支付渠道名称
	private String orderCode;// 业务流水号
	/**
	 * Read with readVDouble; it is the only non-string field and comes fourth in the body.
	 */
	private Double amount;// 金额
	private String payData;// 支付数据
	public M688888ResponseRole() {
		super();
	}
	public M688888ResponseRole(String channelCode, String channelName,
			String orderCode, Double amount, String payData) {
		super();
		this.channelCode = channelCode;
		this.channelName = channelName;
		this.orderCode = orderCode;
		this.amount = amount;
		this.payData = payData;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getPayData() {
		return payData;
	}
	public void setPayData(String payData) {
		this.payData = payData;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			
			// The body is read from its first byte; the fi argument is not used.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role=new MBaseWidthPageRole();
			// A separate instance is filled, so the object read is called on keeps its own fields.
			M688888ResponseRole record = new M688888ResponseRole();
			record.setChannelCode(input.readStringUTF());
			record.setChannelName(input.readStringUTF());
			record.setOrderCode(input.readStringUTF());
			record.setAmount(input.readVDouble());
			// payData is the last field read; nothing after it in the body is consumed.
			record.setPayData(input.readStringUTF());
			role.setResultObject(record);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}
	@Override
	public String toString() {
		return "M688888ResponseRole [channelCode=" + channelCode 
				+ ", channelName=" + channelName + ", orderCode=" + orderCode
				+ ", amount=" + amount + ", payData=" + payData + "]";
	}
	
}
