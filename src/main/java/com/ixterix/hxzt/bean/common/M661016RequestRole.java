/*
 * Carries a bank account number and serializes it after the shared header of version, custCode,
 * inherited password and operateStation; the account is the only body field, and it defaults to an
 * empty string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M661016RequestRole  extends ReserveParameterRole{

	public M661016RequestRole(){}
	
	
	public M661016RequestRole(String bankAcct) {
		super();
		this.bankAcct = bankAcct;
	}
	
	private String bankAcct = "";

	public String getBankAcct() {
		return bankAcct;
	}

	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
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
			//创建实体类时、写入数据
			out.writeStringUTF(getBankAcct());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null only if writing raised an IOException; ByteArrayOutputStream.close does not
		// invalidate toByteArray.
		return bs;
	}


	@Override
	public String toString() {
		return "M661016RequestRole [bankAcct=" + bankAcct + "]";
	}
	
	
	
}
