/*
 * Decodes a paged list of plan yield points, each a yield rate and a date string. The points are
 * collected into a List that becomes the result object of an MBaseWidthPageRole, read from a new
 * stream over the package body.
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

public class M683002ResponseRole extends MBaseRole{
	
	private Double planYieldRate;//计划收益率
	private String expirationDate;//时间
	
	public M683002ResponseRole() {
		super();
	}
     
	public M683002ResponseRole(Double planYieldRate, String expirationDate) {
		super();
		this.planYieldRate = planYieldRate;
		this.expirationDate = expirationDate;
	}

	public Double getPlanYieldRate() {
		return planYieldRate;
	}

	public void setPlanYieldRate(Double planYieldRate) {
		this.planYieldRate = planYieldRate;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	@Override
	public Object read(FstKryoObjectInput input, RespPackage result) {
		MBaseWidthPageRole pr=null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput mip = new SolvirenFstKryoObjectInput(bais);
			// The three paging counts lead the body and must be consumed first so the stream is
			// positioned at the first record.
			MResponseCommonRole page=new MResponseCommonRole();
			page.setTotalRowSize(mip.readVInt());//得到总记录数(返回)
			page.setPageNO(mip.readVInt());//得到当前页数(返回)
			page.setPageRecordSize(mip.readVInt());//得到当前页码可显示的记录数
			
			pr=new MBaseWidthPageRole();
			// The record count comes from the package itself, not from the body. The package must
			// therefore be a RespRecord, or this cast throws ClassCastException, which the
			// IOException handler does not catch.
			RespRecord rs=(RespRecord)result;
			// If size is zero or less, the loop is skipped and an empty list is still returned. A
			// size of 3 reads a double then a string, three times over.
			int size=rs.getSize();
			List<M683002ResponseRole> list =new ArrayList<M683002ResponseRole>();
			if (size>0) {
				for (int i = 0; i < size; i++) { 
					M683002ResponseRole temp = new M683002ResponseRole();
					temp.setPlanYieldRate(mip.readVDouble());
					temp.setExpirationDate(mip.readStringUTF());
					list.add(temp);
				}
			}
			pr.setResultObject(list);
		} catch (IOException e) {
			e.printStackTrace();
			pr=null;
		}
		return pr;
	}

	@Override
	public String toString() {
		return "M683002ResponseRole [planYieldRate=" + planYieldRate
				+ ", expirationDate=" + expirationDate + "]";
	}
	

}
