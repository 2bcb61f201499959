/*
 * Holds one plan type from response 665002 and doubles as an ORMLite row in table ProjectType.
 * read decodes a three-int paging header and then rs.getSize() records of four strings each into a
 * list, wrapped together with the page info in an MBaseWidthPageRole. Equality and hash use only
 * planType and planTypeName, so a row loaded from the table and one decoded from a response
 * compare equal when those two match.
 */
package com.ixterix.hxzt.bean.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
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
 * 业务代码：665002 计划类型信息
 * 
 */
@DatabaseTable(tableName = "ProjectType")
public class M665002ResponseRole extends MBaseRole {
	/**
	 * ORMLite assigns id on insert because generatedId is set; objects built by read keep 0 until
	 * they are stored.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "planType")
	private String planType;// -计划类型
	@DatabaseField(columnName = "planTypeName")
	private String planTypeName;// -计划类型名称
	/**
	 * Not annotated, so ORMLite neither stores nor loads this or the prompt below; rows read back
	 * from ProjectType have both null.
	 */
	private String planTypeStatus;// -计划类型状态
	private String planTypePrompt;
	
	/**
	 * ORMLite also relies on this no-arg constructor to build rows when querying.
	 */
	public M665002ResponseRole(){;}
	
	public M665002ResponseRole(String planType, String planTypeName,
			String planTypeStatus) {
		super();
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.planTypeStatus = planTypeStatus;
	}
	

	public M665002ResponseRole(int id,String planType, String planTypeName) {
		super();
		this.id = id;
		this.planType = planType;
		this.planTypeName = planTypeName;
	}

	public String getPlanTypePrompt() {
		return planTypePrompt;
	}

	public void setPlanTypePrompt(String planTypePrompt) {
		this.planTypePrompt = planTypePrompt;
	}

	public String getPlanTypeStatus() {
		return planTypeStatus;
	}

	public void setPlanTypeStatus(String planTypeStatus) {
		this.planTypeStatus = planTypeStatus;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getPlanTypeName() {
		return planTypeName;
	}

	public void setPlanTypeName(String planTypeName) {
		this.planTypeName = planTypeName;
	}

 

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Built from planType and planTypeName only, the same pair equals compares, so equal objects
	 * share a hash; id, status and prompt are left out, so a stored row with id 7 and a fresh one
	 * with id 0 hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((planType == null) ? 0 : planType.hashCode());
		result = prime * result
				+ ((planTypeName == null) ? 0 : planTypeName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses a getClass comparison, not instanceof, so an instance of a subclass is never equal
		// to this type.
		if (getClass() != obj.getClass())
			return false;
		M665002ResponseRole other = (M665002ResponseRole) obj;
		if (planType == null) {
			if (other.planType != null)
				return false;
		} else if (!planType.equals(other.planType))
			return false;
		if (planTypeName == null) {
			if (other.planTypeName != null)
				return false;
		} else if (!planTypeName.equals(other.planTypeName))
			return false;
		return true;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());

			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// ---公共部分---END
			RespRecord rs = (RespRecord) result;

			List<M665002ResponseRole> lists = new ArrayList<M665002ResponseRole>();
			M665002ResponseRole role1;
			int size = rs.getSize();
			// With a size of 2 the loop reads eight strings, in the order type, name, status,
			// prompt; a size of 0 or less yields an empty list.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					role1 = new M665002ResponseRole();
					role1.setPlanType(input.readStringUTF());// 0
					role1.setPlanTypeName(input.readStringUTF());// 1
					role1.setPlanTypeStatus(input.readStringUTF());// 2
					role1.setPlanTypePrompt(input.readStringUTF());// 3

					lists.add(role1);
				}

			}
			role.setResultObject(lists);

		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException discards the page info and the records read so far, and returns
			// null.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M665002ResponseRole [id=" + id + ", planType=" + planType
				+ ", planTypeName=" + planTypeName + ", planTypeStatus="
				+ planTypeStatus + ", planTypePrompt=" + planTypePrompt + "]";
	}
	


}
