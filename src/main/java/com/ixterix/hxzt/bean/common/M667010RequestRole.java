/*
 * Carries a customer's name, ID card number, bank card number and account holder name, and turns
 * them into request bytes after the four common header values it inherits. write() emits eight UTF
 * strings in a fixed order: version, customer code, customer password and operate station first,
 * then the four own fields. The reader on the other side must take them back in that same order.
 * Fields start as empty strings, so a fresh instance writes eight empty values rather than nulls.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M667010RequestRole extends ReserveParameterRole {
	/**
	 * Defaults to an empty string; only the four-argument constructor or a setter can put null
	 * here.
	 */
	private String custName = "";
	private String cardIDNumber = "";// 身份证号
	private String bankAcct = "";// 银行卡号
	private String bankAcctName = "";

	public M667010RequestRole(){
		
	}
	
	public M667010RequestRole(String custName, String cardIDNumber,
			String bankAcct, String bankAcctName) {
		this.custName = custName;
		this.cardIDNumber = cardIDNumber;
		this.bankAcct = bankAcct;
		this.bankAcctName = bankAcctName;
	}

	public String getBankAcctName() {
		return bankAcctName;
	}

	public void setBankAcctName(String bankAcctName) {
		this.bankAcctName = bankAcctName;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCardIDNumber() {
		return cardIDNumber;
	}

	public void setCardIDNumber(String cardIDNumber) {
		this.cardIDNumber = cardIDNumber;
	}

	public String getBankAcct() {
		return bankAcct;
	}

	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
	}

	@Override
	public String toString() {
		return "M667010RequestRole [custName=" + custName + ", cardIDNumber="
				+ cardIDNumber + ", bankAcct=" + bankAcct + ", bankAcctName="
				+ bankAcctName + ", version=" + version + ", custCode="
				+ custCode + ", custPswd=" + custPswd + ", operateStation="
				+ operateStation + "]";
	}

	@Override
	public byte[] write() {
		// Returns the serialized bytes, or null if any write throws IOException, so callers must
		// check for null before sending.
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(getCustCode());
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);

			// Own fields follow the header; swapping any two of these lines changes which value
			// the receiver reads into which slot.
			out.writeStringUTF(getCustName());
			out.writeStringUTF(getCardIDNumber());
			out.writeStringUTF(getBankAcct());
			out.writeStringUTF(getBankAcctName());
			// The writer is closed before the byte array is taken, so the array is read only after
			// all eight strings have been handed to it.
			out.close();
			os.close();
			bytes = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bytes = null;
		}
		return bytes;
	}
	
}
