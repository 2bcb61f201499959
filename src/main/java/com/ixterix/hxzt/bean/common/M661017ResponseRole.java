/*
 * Decodes a list of bank account records from a response package. read wraps result.getBodys() in
 * its own input, takes the record count from the RespRecord, and for each record reads five
 * strings into a new instance of this class; the list becomes the result object of an
 * MBaseWidthPageRole. Unlike the transaction query, no paging header precedes the records and no
 * page role is set.
 */
package com.ixterix.hxzt.bean.common;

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

public class M661017ResponseRole extends MBaseRole{

	public M661017ResponseRole(){}
	
	
	public M661017ResponseRole(String bankCode, String bankBranchName,
			String bankAcct, String bankAcctName) {
		super();
		this.bankCode = bankCode;
		this.bankBranchName = bankBranchName;
		this.bankAcct = bankAcct;
		this.bankAcctName = bankAcctName;
	}
	
	
	/**
	 * Read last of the five per-record strings even though it is declared first, and not a
	 * constructor argument.
	 */
	private String bankNumber;
	private String bankCode;
	private String bankBranchName;
	private String bankAcct;
	private String bankAcctName;
	

	
	public String getBankNumber() {
		return bankNumber;
	}


	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}


	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public String getBankAcct() {
		return bankAcct;
	}

	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
	}

	public String getBankAcctName() {
		return bankAcctName;
	}

	public void setBankAcctName(String bankAcctName) {
		this.bankAcctName = bankAcctName;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			// A package that is not a RespRecord fails this cast with a ClassCastException that
			// escapes the method.
			RespRecord rs = (RespRecord) result;
			List<M661017ResponseRole> mList = new ArrayList<M661017ResponseRole>();
			M661017ResponseRole respRole = null;
			// With size 3, the loop reads fifteen strings in groups of five; a count of zero or
			// less yields an empty list, not null.
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					respRole = new M661017ResponseRole();
					respRole.setBankCode(input.readStringUTF());
					respRole.setBankBranchName(input.readStringUTF());
					respRole.setBankAcct(input.readStringUTF());
					respRole.setBankAcctName(input.readStringUTF());
					respRole.setBankNumber(input.readStringUTF());
					mList.add(respRole);
				}
			}
			role.setResultObject(mList);
		} catch (IOException e) {
			e.printStackTrace();
			// On a read failure the caller gets null rather than a partly filled result.
			role = null;
		}
		return role;
	}


	@Override
	public String toString() {
		return "M661017ResponseRole [bankCode=" + bankCode
				+ ", bankBranchName=" + bankBranchName + ", bankAcct="
				+ bankAcct + ", bankAcctName=" + bankAcctName + "]";
	}	
}
