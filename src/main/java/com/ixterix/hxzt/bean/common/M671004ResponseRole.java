/*
 * Decodes a paged list of invitees, each with invited person, total commission and register date.
 * read() takes the three page header ints from the body into an MResponseCommonRole, then builds
 * record.getSize() new instances. It hands the list to an MBaseWidthPageRole as its result object,
 * and returns null if reading throws IOException.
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

public class M671004ResponseRole extends MBaseRole {
	private String invitedPerson;// 被邀人
	private Double totalCommission;// 总收益
	private String registerDate;// 注册日期

	public M671004ResponseRole() {

	}

	public M671004ResponseRole(String invitedPerson, Double totalCommission, String registerDate) {
		this.invitedPerson = invitedPerson;
		this.totalCommission = totalCommission;
		this.registerDate = registerDate;
	}

	public String getInvitedPerson() {
		return invitedPerson;
	}

	public void setInvitedPerson(String invitedPerson) {
		this.invitedPerson = invitedPerson;
	}

	public Double getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(Double totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// Header order is total rows, page number, page record size; each record starts right
			// after the third int.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());

			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			RespRecord record = (RespRecord) result;
			List<M671004ResponseRole> lists = new ArrayList<M671004ResponseRole>();
			// A count of 3 means 9 reads after the header; a count of 0 leaves an empty but
			// non-null list.
			int size = record.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Java evaluates constructor arguments left to right, so the string, double,
					// string reads land in invitedPerson, totalCommission and registerDate in that
					// order; reordering the constructor's parameters would silently misassign
					// them.
					M671004ResponseRole item = new M671004ResponseRole(input.readStringUTF(), input.readVDouble(),
							input.readStringUTF());
					lists.add(item);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M671004ResponseRole [invitedPerson=" + invitedPerson + ", totalCommission=" + totalCommission
				+ ", registerDate=" + registerDate + "]";
	}

}
