/*
 * Decodes a reply listing securities, each with an exchange code, security code, name and price
 * unit value, into a list of instances of this class. read uses the record count from the response
 * package. For each record it reads three UTF strings and a variable-length double from the body,
 * then returns the list inside an MBaseWidthPageRole.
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

public class M665008ResponseRole extends MBaseRole {
private String exchCode;
private String secuCode;
private String secuName;
private Double priceUnitValue;
public M665008ResponseRole()
{
	
}
public M665008ResponseRole(String exchCode,String secuCode,String secuName,Double priceUnitValue)
{
	this.exchCode=exchCode;
	this.secuCode=secuCode;
	this.secuName=secuName;
	this.priceUnitValue=priceUnitValue;
}
public String getExchCode() {
	return exchCode;
}
public void setExchCode(String exchCode) {
	this.exchCode = exchCode;
}
public String getSecuCode() {
	return secuCode;
}
public void setSecuCode(String secuCode) {
	this.secuCode = secuCode;
}
public String getSecuName() {
	return secuName;
}
public void setSecuName(String secuName) {
	this.secuName = secuName;
}
public Double getPriceUnitValue() {
	return priceUnitValue;
}
public void setPriceUnitValue(Double priceUnitValue) {
	this.priceUnitValue = priceUnitValue;
}
@Override
public Object read(FstKryoObjectInput fi, RespPackage result) {
	SolvirenFstKryoObjectInput in = null;
	MBaseWidthPageRole role = null;
	try {
		in = new SolvirenFstKryoObjectInput(
				new ByteArrayInputStream(result.getBodys()));
		role = new MBaseWidthPageRole();
		RespRecord rs=(RespRecord)result;
		List<M665008ResponseRole> lists=new ArrayList<M665008ResponseRole>();
		int size=rs.getSize();
		// A size of zero or less skips the loop and returns an empty list.
		if(size>0)
		{
			for(int i=0;i<size;i++)
			{
				// Java evaluates constructor arguments left to right, so the strings are read in
				// exchange code, security code, name order before the double. Reordering the
				// arguments would shift every field. For two records the body is read as string,
				// string, string, double, twice.
				lists.add(new M665008ResponseRole(in.readStringUTF(),in.readStringUTF(),in.readStringUTF(),in.readVDouble()));
			}
		}
		role.setResultObject(lists);
	}catch (IOException e) {
		e.printStackTrace();
		// A read failure returns null and drops any records already decoded.
		role = null;
	}
    return role;
}
@Override
public String toString() {
	return "M665008ResponseRole [exchCode=" + exchCode + ", secuCode="
			+ secuCode + ", secuName=" + secuName + ", priceUnitValue="
			+ priceUnitValue + "]";
}



}
