/*
 * Builds the request body for submitting a buy or sell order. The inherited version, customer
 * code, password and operating station are written first as four strings. This class's own six
 * fields follow: plan code, exchange code, security code, buy/sell flag, order net price and order
 * quantity. Price and flag come in the opposite order from the quantity query request, so each
 * request layout has to be kept on its own.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 提交委托-接口请求
 */
public class M664013RequestRole extends ReserveParameterRole{

	private String planCode = "";// 登录流水号
	private String exchCode = "";//交易所代码
	private String secuCode = "";//证券代码
	private String buySellFlagCode = "";//买卖标志代码
	private Double orderNetPrice = 0.0d;//委托净价
	/**
	 * The quantity is written as a variable-length int and is the last value in the body.
	 */
	private Integer orderQty = 0;//委托数量
	
	public M664013RequestRole(){}
	
	public M664013RequestRole(String planCode, String exchCode,
			String secuCode, String buySellFlagCode, Double orderNetPrice,
			Integer orderQty) {
		super();
		this.planCode = planCode;
		this.exchCode = exchCode;
		this.secuCode = secuCode;
		this.buySellFlagCode = buySellFlagCode;
		this.orderNetPrice = orderNetPrice;
		this.orderQty = orderQty;
	}
	

	public Integer getOrderQty() {
		return orderQty;
	}

	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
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
	 * The four reserve parameters are taken from the superclass, three by field and the password
	 * through getCustPswd. They must be set before write is called, or whatever the superclass
	 * holds for them is sent.
	 */
	public byte[] write() {// 序列化
		byte[] data = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput output = new FstKryoObjectOutput(os);
			
			/**
			 * 预留公共参数:版本号
			 */
			output.writeStringUTF(this.version);
			/**
			 * 预留公共参数:客户代码
			 */
			output.writeStringUTF(this.custCode);
			/**
			 * 预留公共参数:用户密码
			 */
			output.writeStringUTF(this.getCustPswd());
			/**
			 * 预留公共参数:操作站点
			 */
			output.writeStringUTF(this.operateStation);
			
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
			 * 买卖标志代码
			 */
			output.writeStringUTF(this.getBuySellFlagCode());
			/**
			 * 委托净价
			 */
			output.writeVDouble(this.getOrderNetPrice());
			/**
			 * 委托数量
			 */
			output.writeVInt(this.getOrderQty());

			// As in the other request writers, an IOException leaves data null, and null is
			// returned.
			output.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	
}
