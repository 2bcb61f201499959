/*
 * Builds the request body for cancelling an order. Like the submission request, it first writes
 * the four inherited reserve parameters as strings. It then writes the plan code as a string and
 * the order code as a variable-length int. With the no-argument constructor, orderCode defaults to
 * 0 and planCode to an empty string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 撤销买卖委托-接口请求
 */
public class M664014RequestRole extends ReserveParameterRole{

	/**
	 * 登录流水号
	 */
	private String planCode = "";
	/**
	 * 委托编号
	 */
	private Integer orderCode = 0;
	
	public M664014RequestRole(){}


	public M664014RequestRole(String planCode, Integer orderCode) {
		super();
		this.planCode = planCode;
		this.orderCode = orderCode;
	}


	public String getPlanCode() {
		return planCode;
	}


	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}


	public Integer getOrderCode() {
		return orderCode;
	}


	public void setOrderCode(Integer orderCode) {
		this.orderCode = orderCode;
	}


	/**
	 * The reserve parameters must be filled before this call, since write reads them straight from
	 * the superclass. An IOException makes it return null instead of throwing.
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
			 * 委托编号
			 */
			output.writeVInt(this.getOrderCode());
			

			output.close();
			os.close();
			data = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	
	
	/**
	 * Only the two own fields are printed; the reserve parameters, including the password, are
	 * left out.
	 */
	public String toString() {
		return "M664014RequestRole [planCode=" + planCode + ", orderCode="
				+ orderCode + "]";
	}
	
	
}
