/*
 * Decodes a reply holding a single parameter description string into one instance of this class,
 * returned as the result object of an MBaseWidthPageRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M665010ResponseRole  extends MBaseRole {
   private String paramDescription;
   public M665010ResponseRole()
   {
	   
   }
public M665010ResponseRole(String paramDescription)
{
	this.paramDescription=paramDescription;
}
	public String getParamDescription() {
	return paramDescription;
}
public void setParamDescription(String paramDescription) {
	this.paramDescription = paramDescription;
}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		SolvirenFstKryoObjectInput in = null;
		MBaseWidthPageRole role = null;
		try {
			in = new SolvirenFstKryoObjectInput(
					new ByteArrayInputStream(result.getBodys()));
			// No record count is consulted; the body is read as exactly one string, whatever size
			// the package reports.
			role = new MBaseWidthPageRole();
			M665010ResponseRole role1=new M665010ResponseRole();
			role1.setParamDescription(in.readStringUTF());
			role.setResultObject(role1);
		}catch (IOException e) {
			e.printStackTrace();
			// A read failure returns null rather than an object with an empty description.
			role = null;
		}
	    return role;
	}
	@Override
	public String toString() {
		return "M665010ResponseRole [paramDescription=" + paramDescription
				+ "]";
	}
	
}
