/*
 * Decodes the response to the buy/sell quantity query. read wraps the package body in a stream and
 * takes a single variable-length int as the available quantity. It stores the value in a new
 * instance and returns that instance inside an MBaseWidthPageRole. Unlike the list response there
 * is no paging header and no record count.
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
 * 持仓可卖可买查询-接口响应
 *
 */
public class M664012ResponseRole extends MBaseRole{

	/**
	 * 持仓可买卖数量
	 */
	private Integer posiBuySellQty;

	public M664012ResponseRole() {
		super();
	}


	public M664012ResponseRole(Integer posiBuySellQty) {
		super();
		this.posiBuySellQty = posiBuySellQty;
	}


	public Integer getPosiBuySellQty() {
		return posiBuySellQty;
	}


	public void setPosiBuySellQty(Integer posiBuySellQty) {
		this.posiBuySellQty = posiBuySellQty;
	}
	
	
	/**
	 * The input argument is not read. An IOException while reading the int yields null rather than
	 * a wrapper with no data.
	 */
	public Object read(FstKryoObjectInput input, RespPackage result) {
		MBaseWidthPageRole recordRole = null;
		try {
			
			ByteArrayInputStream bais = new ByteArrayInputStream(result.getBodys());

			SolvirenFstKryoObjectInput ms = new SolvirenFstKryoObjectInput(bais);

			recordRole = new MBaseWidthPageRole();
			M664012ResponseRole data = new M664012ResponseRole();
			data.setPosiBuySellQty(ms.readVInt());
			recordRole.setResultObject(data); 
			
		} catch (IOException e) {
			e.printStackTrace();
			recordRole = null;
		}
		return recordRole;
	}


	public String toString() {
		return "M664012ResponseRole [posiBuySellQty=" + posiBuySellQty + "]";
	}
	
	
	
	
}
