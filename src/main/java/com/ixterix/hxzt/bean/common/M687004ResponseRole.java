/*
 * Decodes a paged list of subscription records for a plan, each holding a customer code, nickname,
 * amount and time. read reads a three-int paging header into an MResponseCommonRole set on an
 * MBaseWidthPageRole. It then reads as many four-field records as the RespRecord count gives and
 * sets the list as the result object. On an IOException it logs the error and returns null.
 */
package com.ixterix.hxzt.bean.common;

import android.util.Log;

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

public class M687004ResponseRole extends MBaseRole {
	private String custCode;//客户号
	private String custNickname;//客户昵称
	/**
	 * Only the amount is numeric; the time arrives as a string in whatever form the server writes
	 * it.
	 */
	private Double subscriptionFee;//认购金额
	private String subscriptionTime;//认购时间
	public String getCustCode() {
		return custCode;
	}
	public M687004ResponseRole(String custCode, String custNickname,
			Double subscriptionFee, String subscriptionTime) {
		super();
		this.custCode = custCode;
		this.custNickname = custNickname;
		this.subscriptionFee = subscriptionFee;
		this.subscriptionTime = subscriptionTime;
	}
	public M687004ResponseRole() {
		super();
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public String getCustNickname() {
		return custNickname;
	}
	public void setCustNickname(String custNickname) {
		this.custNickname = custNickname;
	}
	public Double getSubscriptionFee() {
		return subscriptionFee;
	}
	public void setSubscriptionFee(Double subscriptionFee) {
		this.subscriptionFee = subscriptionFee;
	}
	public String getSubscriptionTime() {
		return subscriptionTime;
	}
	public void setSubscriptionTime(String subscriptionTime) {
		this.subscriptionTime = subscriptionTime;
	}
	
	@Override   
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole reData = null;
		ByteArrayInputStream bi;
		try {
			bi = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bi);
			//从包体头部取出其它信息
			MResponseCommonRole vo0 = new MResponseCommonRole();
			// The header is total rows, page number and records per page, read in that order
			// before any record.
			vo0.setTotalRowSize(input.readVInt());
			vo0.setPageNO(input.readVInt());
			vo0.setPageRecordSize(input.readVInt());
			reData = new MBaseWidthPageRole();//响应
			reData.setPageRole(vo0);
			//取Brecord有几个
			RespRecord rs = (RespRecord)result;
			// If the package is not a RespRecord, the cast above throws ClassCastException, which
			// read does not catch.
			List<M687004ResponseRole> lists = new ArrayList<M687004ResponseRole>();
			// The record count comes from the package, not the body. A count of 0 leaves the list
			// empty, but the list is still set as the result.
			int resultSize  = rs.getSize();
			if(resultSize>0){
				for(int i=0;i<resultSize;i++){
					M687004ResponseRole vo = new M687004ResponseRole();//构造一个实体
					// Four reads per record in fixed order: code, nickname, amount, time. Each
					// record begins where the previous one ended.
					vo.setCustCode(input.readStringUTF());
					vo.setCustNickname(input.readStringUTF());
					vo.setSubscriptionFee(input.readVDouble());
					vo.setSubscriptionTime(input.readStringUTF());
					lists.add(vo);
				}
			}
			reData.setResultObject(lists);// 给对象列表返回值对象赋值
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("数据687003解析错误：", String.valueOf(e.getMessage()));
			// A null return tells the caller that parsing failed.
			reData = null;
		}
		return reData;
	}
}
