/*
 * Serializes a request whose payload is a single total-investment amount. It is written as a
 * variable-length double after the four inherited header strings.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M681001RequestRole extends ReserveParameterRole {

	/**
	 * Unlike the amount fields of the other request roles here, this field has no default and
	 * starts null. Give it a value before calling write, which passes it straight to writeVDouble.
	 */
	private Double totalAmountOfInvestment;
	
	public M681001RequestRole() {
		
	}
	
	public M681001RequestRole(Double totalAmountOfInvestment) {
		this.totalAmountOfInvestment = totalAmountOfInvestment;
	}

	public Double getTotalAmountOfInvestment() {
		return totalAmountOfInvestment;
	}

	public void setTotalAmountOfInvestment(Double totalAmountOfInvestment) {
		this.totalAmountOfInvestment = totalAmountOfInvestment;
	}

	/**
	 * Writes version, custCode, getCustPswd() and operateStation, then the amount. Returns null if
	 * an IOException is caught.
	 */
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
			out.writeVDouble(this.getTotalAmountOfInvestment());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}
	
}
