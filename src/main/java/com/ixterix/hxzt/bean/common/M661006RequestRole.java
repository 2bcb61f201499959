/*
 * Describes a bank account to bind to an ordinary user and serializes it in write after the shared
 * header of version, custCode, inherited password and operateStation. Six strings follow in fixed
 * order: customer name, bank code, branch name, account number, account name and ID number.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 普通用户绑卡
 *
 */
public class M661006RequestRole extends ReserveParameterRole {

	public M661006RequestRole(){}
	
	/**
	 * cardIDNumber is not a constructor argument; it stays empty unless setCardIDNumber is called,
	 * and write then sends an empty string in its place.
	 */
	public M661006RequestRole(String custName, String bankCode,
			String bankBranchName, String bankAcct, String bankAcctName) {
		super();
		this.custName = custName;
		this.bankCode = bankCode;
		this.bankBranchName = bankBranchName;
		this.bankAcct = bankAcct;
		this.bankAcctName = bankAcctName;
	}
	private String custName = "";
	private String bankCode = "";
	private String bankBranchName = "";
	private String bankAcct = "";	
	private String bankAcctName = "";
	private String cardIDNumber = "";

	
	
	public String getCardIDNumber() {
		return cardIDNumber;
	}

	public void setCardIDNumber(String cardIDNumber) {
		this.cardIDNumber = cardIDNumber;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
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
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeStringUTF(getCustName());
			out.writeStringUTF(getBankCode());
			out.writeStringUTF(getBankBranchName());
			out.writeStringUTF(getBankAcct());
			out.writeStringUTF(getBankAcctName());
			// Last of the ten strings written; with no tags in the stream, its position is what
			// identifies it.
			out.writeStringUTF(getCardIDNumber());
			out.close();
			os.close();
			// toByteArray is still valid after close because ByteArrayOutputStream.close does
			// nothing; if an IOException occurs the method returns null.
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
}
