/*
 * Decodes the margin ratio table reply into a list of value-and-name pairs. read takes the body
 * bytes of the response package and reads as many records as the package's size reports, each a
 * variable-length double followed by a UTF string. It wraps the list in an MBaseWidthPageRole as
 * its result object. Each list element is a fresh instance of this class used only to hold one
 * record.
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

public class M665004ResponseRole extends MBaseRole {
       private Double marginRatioValue;
       private String marginRatioValueName;
       public M665004ResponseRole()
       {
    	   
       }
       public M665004ResponseRole(Double marginRatioValue,String marginRatioValueName)
       {
    	   this.marginRatioValue=marginRatioValue;
    	   this.marginRatioValueName=marginRatioValueName;
       }
      
	public Double getMarginRatioValue() {
		return marginRatioValue;
	}
	public void setMarginRatioValue(Double marginRatioValue) {
		this.marginRatioValue = marginRatioValue;
	}
	public String getMarginRatioValueName() {
		return marginRatioValueName;
	}
	public void setMarginRatioValueName(String marginRatioValueName) {
		this.marginRatioValueName = marginRatioValueName;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		SolvirenFstKryoObjectInput in = null;
		MBaseWidthPageRole role = null;
		try {
			in = new SolvirenFstKryoObjectInput(
					new ByteArrayInputStream(result.getBodys()));
			role = new MBaseWidthPageRole();
			// The cast assumes the package passed in is a RespRecord; any other type throws
			// ClassCastException, which the IOException handler below does not catch.
			RespRecord rs=(RespRecord)result;
			List<M665004ResponseRole> lists=new ArrayList<M665004ResponseRole>();
			M665004ResponseRole role1;
			int size=rs.getSize();
			// A size of zero or less skips the loop and yields an empty list, not null.
			if(size>0)
			{
				for(int i=0;i<size;i++)
				{
					role1=new M665004ResponseRole();
					// Each record is read as a double then a string, so a size of 2 reads double,
					// string, double, string from the body in that order.
					role1.setMarginRatioValue(in.readVDouble());
					role1.setMarginRatioValueName(in.readStringUTF());
					lists.add(role1);
				}
			}
			role.setResultObject(lists);
		}catch (IOException e) {
			e.printStackTrace();
			// On a read failure the whole result becomes null, and any records already read are
			// dropped.
			role = null;
		}
	    return role;
	}
	@Override
	public String toString() {
		return "M665004ResponseRole [marginRatioValue=" + marginRatioValue
				+ ", marginRatioValueName=" + marginRatioValueName + "]";
	}
	  
}
