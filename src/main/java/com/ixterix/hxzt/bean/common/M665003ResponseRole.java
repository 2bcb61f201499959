/*
 * Holds one plan term from response 665003 and doubles as an ORMLite row in table ProjectLimit,
 * with id, planLimit and planLimitName all persisted. read decodes rs.getSize() records of an int
 * and a string from the start of the body and returns them as the result list of an
 * MBaseWidthPageRole. Equality and hash depend on planLimit and planLimitName only, not on id.
 */
package com.ixterix.hxzt.bean.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 业务代码：665003 计划期限信息
 * 
 */
@DatabaseTable(tableName = "ProjectLimit")
public class M665003ResponseRole extends MBaseRole {
	/**
	 * Set by ORMLite on insert; objects built by read or by the two-argument constructor keep 0
	 * until they are stored.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "planLimit")
	private Integer planLimit;// -计划期限
	@DatabaseField(columnName = "planLimitName")
	private String planLimitName;// -计划期限名称

	public M665003ResponseRole() {
		;
	}

	public M665003ResponseRole(Integer planLimit, String planLimitName) {
		super();
		this.planLimit = planLimit;
		this.planLimitName = planLimitName;
	}

	public M665003ResponseRole(int id, Integer planLimit, String planLimitName) {
		super();
		this.id = id;
		this.planLimit = planLimit;
		this.planLimitName = planLimitName;
	}

	public Integer getPlanLimit() {
		return planLimit;
	}

	public void setPlanLimit(Integer planLimit) {
		this.planLimit = planLimit;
	}

	public String getPlanLimitName() {
		return planLimitName;
	}

	public void setPlanLimitName(String planLimitName) {
		this.planLimitName = planLimitName;
	}

	/**
	 * Uses the same two fields as equals, so a stored row with an id and a decoded one with id 0
	 * hash and compare alike when term and name match.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((planLimit == null) ? 0 : planLimit.hashCode());
		result = prime * result + ((planLimitName == null) ? 0 : planLimitName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		M665003ResponseRole other = (M665003ResponseRole) obj;
		if (planLimit == null) {
			if (other.planLimit != null)
				return false;
		} else if (!planLimit.equals(other.planLimit))
			return false;
		if (planLimitName == null) {
			if (other.planLimitName != null)
				return false;
		} else if (!planLimitName.equals(other.planLimitName))
			return false;
		return true;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role;
		try {
			// No paging header is read here, so the first record starts at the body's first byte,
			// and the returned role has no page role set.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			// The cast requires a RespRecord; any other RespPackage throws ClassCastException,
			// which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;

			List<M665003ResponseRole> lists = new ArrayList<M665003ResponseRole>();
			M665003ResponseRole role1;
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					role1 = new M665003ResponseRole();
					// Each record is a variable-length int followed by a UTF string; with a size
					// of 4 the loop reads eight values, and any change in this order misaligns
					// every later record.
					role1.setPlanLimit(input.readVInt());// 0
					role1.setPlanLimitName(input.readStringUTF());// 1

					lists.add(role1);
				}

			}
			role.setResultObject(lists);

		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the whole result becomes null, including any records already read.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M665003ResponseRole [planLimit=" + planLimit + ", planLimitName=" + planLimitName + "]";
	}

}
