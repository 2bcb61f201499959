/*
 * Builds the request body for the sellable/buyable quantity query on a position. Five fields,
 * defaulting to empty strings and 0.0, are filled through the constructor or setters. write
 * serializes them in a fixed order: plan code, exchange code, security code, order net price,
 * buy/sell flag. The receiver reads by position, so this order and each value's encoding make up
 * the wire format.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 持仓可卖可买查询-接口请求
 */
public class M664012RequestRole extends MBaseRole{

	private String planCode = "";// 登录流水号
	private String exchCode = "";//交易所代码
	private String secuCode = "";//证券代码
	/**
	 * The price is the only value in this request that goes out as a variable-length double rather
	 * than a string.
	 */
	private Double orderNetPrice = 0.0d;//委托净价
	private String buySellFlagCode = "";//买卖标志代码
	
	public M664012RequestRole(){}
	
	public M664012RequestRole(String planCode, String exchCode,
			String secuCode, Double orderNetPrice, String buySellFlagCode) {
		super();
		this.planCode = planCode;
		this.exchCode = exchCode;
		this.secuCode = secuCode;
		this.orderNetPrice = orderNetPrice;
		this.buySellFlagCode = buySellFlagCode;
	}
	
	
	public String getExchCode() {
		return exchCode;
	}

	public void setExchCode(String exchCode) {
		this.exchCode = exchCode;
	}


	public String getSecuCode() {
		return secuCode;
	}


	public void setSecuCode(String secuCode) {
		this.secuCode = secuCode;
	}


	public Double getOrderNetPrice() {
		return orderNetPrice;
	}


	public void setOrderNetPrice(Double orderNetPrice) {
		this.orderNetPrice = orderNetPrice;
	}


	public String getBuySellFlagCode() {
		return buySellFlagCode;
	}


	public void setBuySellFlagCode(String buySellFlagCode) {
		this.buySellFlagCode = buySellFlagCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}


	/**
	 * Returns null instead of throwing when the writer raises IOException, so callers must check
	 * for null before sending the bytes.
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
			 * 交易所代码
			 */
			output.writeStringUTF(this.getExchCode());
			/**
			 * 证券代码
			 */
			output.writeStringUTF(this.getSecuCode());
			/**
			 * 委托净价
			 */
			output.writeVDouble(this.getOrderNetPrice());
			/**
			 * 买卖标志代码
			 */
			output.writeStringUTF(this.getBuySellFlagCode());

			// Closing the writer before copying out ensures its buffered bytes are in os. Closing
			// a ByteArrayOutputStream has no effect, so toByteArray still returns the full
			// contents.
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
		return "M664012RequestRole [planCode=" + planCode + ", exchCode="
				+ exchCode + ", secuCode=" + secuCode + ", orderNetPrice="
				+ orderNetPrice + ", buySellFlagCode=" + buySellFlagCode + "]";
	}

	
}
