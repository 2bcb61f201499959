/*
 * Decodes the response to an order submission. read turns the package body into a stream and reads
 * one variable-length int as the order number. It puts that number on a new instance and returns
 * it inside an MBaseWidthPageRole, or returns null if reading fails with IOException.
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
 * 提交买卖委托-接口响应
 *
 */
public class M664013ResponseRole extends MBaseRole{

	/**
	 * 委托编号
	 */
	private Integer orderNO;

	public M664013ResponseRole() {
		super();
	}

	public M664013ResponseRole(Integer orderNO) {
		super();
		this.orderNO = orderNO;
	}


	public Integer getOrderNO() {
		return orderNO;
	}


	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
	}
	
	
	
	
	
	/**
	 * Only result's body bytes are decoded; the input parameter is not read, and any bytes after
	 * the first int are left unread.
	 */
	public Object read(FstKryoObjectInput input, RespPackage result) {
		MBaseWidthPageRole recordRole = null;
		try {
			
			ByteArrayInputStream bais = new ByteArrayInputStream(result.getBodys());

			SolvirenFstKryoObjectInput ms = new SolvirenFstKryoObjectInput(bais);

			recordRole = new MBaseWidthPageRole();
			M664013ResponseRole data = new M664013ResponseRole();
			data.setOrderNO(ms.readVInt());
			
			recordRole.setResultObject(data); 
			
		} catch (IOException e) {
			e.printStackTrace();
			recordRole = null;
		}
		return recordRole;
	}

	public String toString() {
		return "M664013ResponseRole [orderNO=" + orderNO + "]";
	}

	
	
	
}
