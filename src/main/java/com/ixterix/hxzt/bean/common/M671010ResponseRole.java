/*
 * Decodes a paged list of free-coupon records from a response body and gives them value equality.
 * read() takes the page header (total rows, page number, page record size), then as many
 * five-field records as the RespRecord reports, and wraps them with the header in an
 * MBaseWidthPageRole. equals() and hashCode() both use exactly those five fields, so two decoded
 * records with the same values compare equal and hash alike in sets or maps.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M671010ResponseRole extends MBaseRole{
	/**
	 * Each field below is filled by read() in a fixed order, starting with this coupon value.
	 */
	private Double freeCouponValue;
	private String planLimitText;
	// 计划代码PlanCode
	private String planCode;
	private String activeFlag;
	// 状态名称
	private String activeFlagName;

	public M671010ResponseRole() {
	}
	public M671010ResponseRole(Double freeCouponValue, String planLimitText, String planCode, String activeFlag,
			String activeFlagName) {
		super();
		this.freeCouponValue = freeCouponValue;
		this.planLimitText = planLimitText;
		this.planCode = planCode;
		this.activeFlag = activeFlag;
		this.activeFlagName = activeFlagName;
	}
	public String getActiveFlag() {
		return activeFlag;
	}
	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}
	public String getActiveFlagName() {
		return activeFlagName;
	}
	public void setActiveFlagName(String activeFlagName) {
		this.activeFlagName = activeFlagName;
	}
	public Double getFreeCouponValue() {
		return freeCouponValue;
	}
	public void setFreeCouponValue(Double freeCouponValue) {
		this.freeCouponValue = freeCouponValue;
	}
	public String getPlanLimitText() {
		return planLimitText;
	}
	public void setPlanLimitText(String planLimitText) {
		this.planLimitText = planLimitText;
	}
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole respRole = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole pageBean = new MResponseCommonRole();
			pageBean.setTotalRowSize(input.readVInt());
			pageBean.setPageNO(input.readVInt());
			// Header order is total row count, page number, then page record size; these must be
			// consumed before the first record.
			pageBean.setPageRecordSize(input.readVInt());
			respRole= new MBaseWidthPageRole();
			respRole.setPageRole(pageBean);
			// The cast requires a RespRecord; any other RespPackage type throws
			// ClassCastException, which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<M671010ResponseRole> plans = new ArrayList<M671010ResponseRole>();
			// The loop count comes from the package, not the header; 2 reads two runs of five
			// fields, and 0 leaves an empty list.
			int size = rs.getSize();

			if(size > 0){
				for(int i = 0; i < size; ++i){
					M671010ResponseRole role = new M671010ResponseRole();
					// Per-record order is coupon value, limit text, plan code, active flag, then
					// active flag name; reading them in another order would shift every later
					// field.
					role.setFreeCouponValue(input.readVDouble());
					role.setPlanLimitText(input.readStringUTF());
					role.setPlanCode(input.readStringUTF());
					role.setActiveFlag(input.readStringUTF());
					role.setActiveFlagName(input.readStringUTF());
					plans.add(role);
				}
			}
			// The list is attached even when empty, so a successful read always carries a non-null
			// list.
			respRole.setResultObject(plans);
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the partial page role is discarded and null is returned.
			respRole = null;
		}
		return respRole;
	}
	@Override
	public String toString() {
		return "M671010ResponseRole [freeCouponValue=" + freeCouponValue + ", planLimitText=" + planLimitText
				+ ", planCode=" + planCode + ", activeFlag=" + activeFlag + ", activeFlagName=" + activeFlagName + "]";
	}
	@Override
	public boolean equals(Object obj) {
		// Same reference is equal; null, or any object whose runtime class differs, including a
		// subclass, is unequal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		M671010ResponseRole other = (M671010ResponseRole) obj;
		// Each field is compared null-safely: two nulls match, and exactly one null makes the
		// objects unequal.
		if (activeFlag == null) {
			if (other.activeFlag != null)
				return false;
		} else if (!activeFlag.equals(other.activeFlag))
			return false;
		if (activeFlagName == null) {
			if (other.activeFlagName != null)
				return false;
		} else if (!activeFlagName.equals(other.activeFlagName))
			return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN, unlike
		// a primitive comparison.
		if (freeCouponValue == null) {
			if (other.freeCouponValue != null)
				return false;
		} else if (!freeCouponValue.equals(other.freeCouponValue))
			return false;
		if (planCode == null) {
			if (other.planCode != null)
				return false;
		} else if (!planCode.equals(other.planCode))
			return false;
		if (planLimitText == null) {
			if (other.planLimitText != null)
				return false;
		} else if (!planLimitText.equals(other.planLimitText))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals() compares, so equal objects always give equal
		// hash codes; Arrays.hashCode counts null entries as 0.
		return Arrays.hashCode(new Object[] { activeFlag, activeFlagName, freeCouponValue, planCode, planLimitText });
	}
}
