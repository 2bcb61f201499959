/*
 * Decodes a paged list of fund plans from a response body. read first reads a three-int paging
 * header into an MResponseCommonRole attached to an MBaseWidthPageRole. It then takes the record
 * count from the package itself and reads that many six-field plan records in order. The records
 * are collected into a list that becomes the wrapper's result object, and each instance serves as
 * one row of that list.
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

/**
 * 当前资金详情查询响应类
 */
public class M687003ResponseRole extends MBaseRole{
	/**
	 * planYieldRate and planScale arrive as doubles and planLimit as an int; the remaining fields
	 * are strings.
	 */
	private String planName;//计划名称
	private Integer planLimit;//计划期限
	private String planState;//计划状态
	private Double planYieldRate;//计划预计年化收益率
	private String planCode;//计划编号
	private Double planScale;//计划规模

	public M687003ResponseRole(String planName,
			Integer planLimit, String planState,
			Double planYieldRate, String planCode, Double planScale) {
		super();
		this.planName = planName;
		this.planLimit = planLimit;
		this.planState = planState;
		this.planYieldRate = planYieldRate;
		this.planCode = planCode;
		this.planScale = planScale;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public M687003ResponseRole() {
		super();
	}
	
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public Integer getPlanLimit() {
		return planLimit;
	}
	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}
	public String getPlanState() {
		return planState;
	}
	public void setPlanState(String planState) {
		this.planState = planState;
	}
	public Double getPlanYieldRate() {
		return planYieldRate;
	}
	public void setPlanYieldRate(Double planYieldRate) {
		this.planYieldRate = planYieldRate;
	}
	public Double getPlanScale() {
		return planScale;
	}
	public void setPlanScale(Double planScale) {
		this.planScale = planScale;
	}
	
	/**
	 * 返回值接收
	 */
	@Override   
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Reset to null in the catch, so a failed parse never returns a half-built wrapper.
		MBaseWidthPageRole reData = null;
		ByteArrayInputStream bi;
		try {
			bi = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bi);
			//从包体头部取出其它信息
			MResponseCommonRole vo0 = new MResponseCommonRole();
			// The paging header is read as total rows, page number and records per page; these
			// three ints must come before any record.
			vo0.setTotalRowSize(input.readVInt());
			vo0.setPageNO(input.readVInt());
			vo0.setPageRecordSize(input.readVInt());
			reData = new MBaseWidthPageRole();//响应
			reData.setPageRole(vo0);
			//取Brecord有几个
			RespRecord rs = (RespRecord)result;
			// result was cast to RespRecord just above. A package of another type makes that cast
			// throw ClassCastException, which leaves read uncaught since only IOException is
			// caught.
			List<M687003ResponseRole> lists = new ArrayList<M687003ResponseRole>();
			// The count comes from the package, not the body. With a count of 0 or less, no record
			// is read and an empty list is still set as the result.
			int resultSize  = rs.getSize();
			if(resultSize>0){
				for(int i=0;i<resultSize;i++){
					M687003ResponseRole vo = new M687003ResponseRole();//构造一个实体
					// Six reads per record, in this order: name, term, state, yield rate, code,
					// scale. Record i starts right where record i-1 ended.
					vo.setPlanName(input.readStringUTF());
					vo.setPlanLimit(input.readVInt());
					vo.setPlanState(input.readStringUTF());
					vo.setPlanYieldRate(input.readVDouble());
					vo.setPlanCode(input.readStringUTF());
					vo.setPlanScale(input.readVDouble());
					lists.add(vo);
				}
			}
			reData.setResultObject(lists);// 给对象列表返回值对象赋值
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("数据687003解析错误：", String.valueOf(e.getMessage()));
			reData = null;
		}
		return reData;
	}

	/**
	 * The text leaves out planCode.
	 */
	@Override
	public String toString() {
		return "M687003ResponseRole [planName=" + planName + ", planLimit="
				+ planLimit + ", planState=" + planState + ", planYieldRate="
				+ planYieldRate + ", planScale=" + planScale + "]";
	}
	
	

}
