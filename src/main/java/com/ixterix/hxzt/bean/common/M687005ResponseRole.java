/*
 * Holds the amount returned for a fund plan withdrawal and decodes it from a response body. read
 * takes one double from result.getBodys() into a new instance and returns it as the single result
 * object of an MBaseWidthPageRole, with no paging header.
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
 * 资金提现
 */
public class M687005ResponseRole extends MBaseRole {
	
	private Double extractProfitAmount;//提现金额

	public M687005ResponseRole(Double extractProfitAmount) {
		super();
		this.extractProfitAmount = extractProfitAmount;
	}

	public M687005ResponseRole() {
		super();
	}

	public Double getExtractProfitAmount() {
		return extractProfitAmount;
	}

	public void setExtractProfitAmount(Double extractProfitAmount) {
		this.extractProfitAmount = extractProfitAmount;
	}

	@Override   
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole reData = null;
		ByteArrayInputStream bi;
		try {
			bi = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bi);
			reData = new MBaseWidthPageRole();//响应
			M687005ResponseRole vo = new M687005ResponseRole();//构造一个实体
			// The body carries only this value. If it cannot be read, the catch below makes read
			// return null.
			vo.setExtractProfitAmount(input.readVDouble());
			
			reData.setResultObject(vo);// 给对象单个返回值对象赋值
		} catch (IOException e) {
			e.printStackTrace();
			reData = null;
		}
		return reData;
	}

}
