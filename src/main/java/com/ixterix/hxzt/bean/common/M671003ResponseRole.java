/*
 * Decodes a paged list of income records. read() first takes three variable-length ints from the
 * body as total row count, page number and page record size. It stores them in an
 * MResponseCommonRole attached to a new MBaseWidthPageRole, then reads record.getSize() entries of
 * trade date, income, invited person and commission type. The list of new instances becomes the
 * wrapper's result object; on IOException the whole result is null.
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

public class M671003ResponseRole extends MBaseRole {

	private String tradeDate;
	private Double income;
	private String invitedPerson;
	private String commissionType;
	
	
	public M671003ResponseRole(){
		
	}	
	
	public M671003ResponseRole(String tradeDate, Double income,
			String invitedPerson, String commissionType) {
		this.tradeDate = tradeDate;
		this.income = income;
		this.invitedPerson = invitedPerson;
		this.commissionType = commissionType;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public Double getIncome() {
		return income;
	}

	public void setIncome(Double income) {
		this.income = income;
	}

	public String getInvitedPerson() {
		return invitedPerson;
	}

	public void setInvitedPerson(String invitedPerson) {
		this.invitedPerson = invitedPerson;
	}

	public String getCommissionType() {
		return commissionType;
	}

	public void setCommissionType(String commissionType) {
		this.commissionType = commissionType;
	}

	@Override
	public Object read(FstKryoObjectInput fstInput, RespPackage result) {
		MBaseWidthPageRole role = null;
		try{
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// These three header ints must be read before any record, since the records follow
			// them directly in the body.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			// This cast throws ClassCastException, which is not caught here, if result is not a
			// RespRecord.
			RespRecord record = (RespRecord) result;
			List<M671003ResponseRole> lists = new ArrayList<M671003ResponseRole>();
			// The record count comes from the package, not from the body; with 2, the loop reads 8
			// values after the header, and with 0 or less the list stays empty.
			int size = record.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M671003ResponseRole item = new M671003ResponseRole();
					item.setTradeDate(input.readStringUTF());
					item.setIncome(input.readVDouble());
					item.setInvitedPerson(input.readStringUTF());
					item.setCommissionType(input.readStringUTF());
					lists.add(item);
				}
			}
			role.setResultObject(lists);
		}catch(IOException e){
			e.printStackTrace();
			role = null;
		}
		return role;
	}
	
	@Override
	public String toString() {
		return "M671003ResponseRole [tradeDate=" + tradeDate + ", income="
				+ income + ", invitedPerson=" + invitedPerson
				+ ", commissionType=" + commissionType + "]";
	}
	
}
