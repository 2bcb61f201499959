/*
 * Holds one cost-rate plan row, both as an ORMLite entity stored in the CostRate table and as the
 * decoder for a paged response that lists such plans. read wraps the response body in a stream,
 * consumes a three-integer paging header, then reads getSize() records of eleven fields each in a
 * fixed order, producing a list wrapped in an MBaseWidthPageRole. Decoded records are built with
 * the no-argument constructor and setters, while the other two constructors fill subsets of fields
 * directly. equals and hashCode look only at planType and planTypeName, so two rows compare as the
 * same plan whatever their rates.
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

@DatabaseTable(tableName="CostRate")
public class M685001ResponseRole extends MBaseRole {
	/**
	 * Primary key assigned by the database on insert; read never sets it, so decoded rows keep 0
	 * here.
	 */
	@DatabaseField(columnName="id",generatedId=true)
	private int id ;
	/**
	 * The rate, ratio and limit fields start at 0 rather than null, so a row built by the
	 * six-argument constructor still has planMaxLimit and planMinLimit of 0.
	 */
	@DatabaseField(columnName="diurnalInterestRate")
	private Double diurnalInterestRate = 0.0;
	@DatabaseField(columnName="planManagementRate")
	private Double planManagementRate = 0.0 ;
	@DatabaseField(columnName="closeRatio")
	private Double closeRatio = 0.0 ;
	@DatabaseField(columnName="planMaxLimit")
	private Integer planMaxLimit = 0 ;
	@DatabaseField(columnName="planMinLimit")
	private Integer planMinLimit  = 0 ;
	@DatabaseField(columnName="warningRatio")
	private Double warningRatio  = 0.0 ;
	@DatabaseField(columnName="planType")
	private String planType ;
	@DatabaseField(columnName="planTypeName")
	private String planTypeName ;
	/**
	 * Unlike the fields above, this and the two default-plan fields have no initializer and stay
	 * null until set; the six-argument constructor leaves all three null.
	 */
	@DatabaseField(columnName="marginMultipleValue")
	private Integer marginMultipleValue ;
	@DatabaseField(columnName="defaultPlanType")
	private String defaultPlanType ;
	@DatabaseField(columnName="defaultmarginMultiple")
	private Integer defaultmarginMultiple ;
	
	
	/**
	 * Used by read for each decoded record, and needed by ORMLite to build rows when it queries
	 * the table.
	 */
	public M685001ResponseRole() {
		super();
	}

	/**
	 * Sets only the type, name and four rates; margin multiple, limits and default-plan fields
	 * keep their initial values.
	 */
	public M685001ResponseRole(String planType,String planTypeName, Double diurnalInterestRate,
			Double warningRatio, Double closeRatio, Double planManagementRate) {
		super();
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.diurnalInterestRate = diurnalInterestRate;
		this.warningRatio = warningRatio;
		this.closeRatio = closeRatio;
		this.planManagementRate = planManagementRate;
	}

	
	/**
	 * Parameters come in the same order that read decodes a record from the body, so a record's
	 * values can be passed straight through.
	 */
	public M685001ResponseRole(String planType, String planTypeName,
			Integer marginMultipleValue, Double diurnalInterestRate,
			Double planManagementRate, Double closeRatio, Integer planMaxLimit,
			Integer planMinLimit, Double warningRatio, String defaultPlanType,
			Integer defaultmarginMultiple) {
		super();
		this.planType = planType;
		this.planTypeName = planTypeName;
		this.marginMultipleValue = marginMultipleValue;
		this.diurnalInterestRate = diurnalInterestRate;
		this.planManagementRate = planManagementRate;
		this.closeRatio = closeRatio;
		this.planMaxLimit = planMaxLimit;
		this.planMinLimit = planMinLimit;
		this.warningRatio = warningRatio;
		this.defaultPlanType = defaultPlanType;
		this.defaultmarginMultiple = defaultmarginMultiple;
	}

	public String getDefaultPlanType() {
		return defaultPlanType;
	}

	public void setDefaultPlanType(String defaultPlanType) {
		this.defaultPlanType = defaultPlanType;
	}

	public Integer getDefaultmarginMultiple() {
		return defaultmarginMultiple;
	}

	public void setDefaultmarginMultiple(Integer defaultmarginMultiple) {
		this.defaultmarginMultiple = defaultmarginMultiple;
	}

	public Integer getMarginMultipleValue() {
		return marginMultipleValue;
	}

	public void setMarginMultipleValue(Integer marginMultipleValue) {
		this.marginMultipleValue = marginMultipleValue;
	}

	public Double getDiurnalInterestRate() {
		return diurnalInterestRate;
	}

	public void setDiurnalInterestRate(Double diurnalInterestRate) {
		this.diurnalInterestRate = diurnalInterestRate;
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

	public Double getWarningRatio() {
		return warningRatio;
	}

	public void setWarningRatio(Double warningRatio) {
		this.warningRatio = warningRatio;
	}

	public Double getCloseRatio() {
		return closeRatio;
	}

	public void setCloseRatio(Double closeRatio) {
		this.closeRatio = closeRatio;
	}

	public Double getPlanManagementRate() {
		return planManagementRate;
	}

	public void setPlanManagementRate(Double planManagementRate) {
		this.planManagementRate = planManagementRate;
	}

	public Integer getPlanMaxLimit() {
		return planMaxLimit;
	}

	public void setPlanMaxLimit(Integer planMaxLimit) {
		this.planMaxLimit = planMaxLimit;
	}

	public Integer getPlanMinLimit() {
		return planMinLimit;
	}

	public void setPlanMinLimit(Integer planMinLimit) {
		this.planMinLimit = planMinLimit;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal plans land in the same bucket;
		// a null field adds 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((planType == null) ? 0 : planType.hashCode());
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
		// Exact class match, so an instance of a subclass is never equal to this class even with
		// the same plan fields.
		if (getClass() != obj.getClass())
			return false;
		M685001ResponseRole other = (M685001ResponseRole) obj;
		// Null-safe: two null plan types count as equal, while one null and one non-null do not.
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
		// Stays null if decoding fails, which is what the caller receives instead of a result.
		MBaseWidthPageRole role =  null ;
		
		try {
			ByteArrayInputStream byteInput =  new ByteArrayInputStream(
			result.getBodys());
			SolvirenFstKryoObjectInput fstInput = new SolvirenFstKryoObjectInput(byteInput);
			MResponseCommonRole page = new MResponseCommonRole();
			// Total rows, page number and page size are read first to move the stream past the
			// header; skipping them would decode the first record from header bytes.
			page.setTotalRowSize(fstInput.readVInt());
			page.setPageNO(fstInput.readVInt());
			page.setPageRecordSize(fstInput.readVInt());
			role = new MBaseWidthPageRole() ; 
			// The record count comes from the package, not the body; a package that is not a
			// RespRecord throws ClassCastException, which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result ; 
			List<M685001ResponseRole> lists = new ArrayList<M685001ResponseRole>();
			int size = rs.getSize() ; 
			M685001ResponseRole role1 = null;
			// With a size of 0 or less no record bytes are read and the result is an empty list.
			if(size > 0 ){
				for (int i = 0; i < size; i++) {
					role1 = new M685001ResponseRole();
					// Eleven fields per record, read in exactly this order; moving or dropping one
					// shifts every later read, so this sequence must match the body's record
					// layout field for field.
					role1.setPlanType(fstInput.readStringUTF());
					role1.setPlanTypeName(fstInput.readStringUTF());
					role1.setMarginMultipleValue(fstInput.readVInt());;
					role1.setDiurnalInterestRate(fstInput.readVDouble());
					role1.setPlanManagementRate(fstInput.readVDouble());
					role1.setCloseRatio(fstInput.readVDouble());
					role1.setPlanMaxLimit(fstInput.readVInt());;
					role1.setPlanMinLimit(fstInput.readVInt());;
					role1.setWarningRatio(fstInput.readVDouble());
					role1.setDefaultPlanType(fstInput.readStringUTF());
					role1.setDefaultmarginMultiple(fstInput.readVInt());;
					lists.add(role1);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException part way through drops the records already decoded and returns null
			// rather than a partial list.
			role = null ;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M685001ResponseRole [planType=" + planType + ", planTypeName="
				+ planTypeName + ", marginMultipleValue="
				+ marginMultipleValue + ", diurnalInterestRate="
				+ diurnalInterestRate + ", planManagementRate="
				+ planManagementRate + ", warningRatio=" + warningRatio
				+ ", planMaxLimit=" + planMaxLimit + ", planMinLimit="
				+ planMinLimit + ", closeRatio=" + closeRatio + "]";
	}

}
