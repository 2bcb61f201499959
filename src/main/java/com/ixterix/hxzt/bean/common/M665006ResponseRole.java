/*
 * Decodes a reply listing rates with display names into a list of instances of this class. read
 * takes the size reported by the response record and reads that many pairs of a variable-length
 * double and a UTF string from the body. It wraps the list in an MBaseWidthPageRole. The byte
 * layout matches the margin ratio table reply.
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

public class M665006ResponseRole  extends MBaseRole {
	 /**
	  * These defaults apply to instances made with the no-argument constructor; read overwrites
	  * both fields for every record it decodes.
	  */
	 private Double angelHelpRate=0.0;
	 private String angelHelpRateName="不选";
	 public M665006ResponseRole()
	 {
		 
	 }
	 public M665006ResponseRole(Double angelHelpRate,String angelHelpRateName)
	 {
		 this.angelHelpRate=angelHelpRate;
		 this.angelHelpRateName=angelHelpRateName;
	 }
	public Double getAngelHelpRate() {
		return angelHelpRate;
	}
	public void setAngelHelpRate(Double angelHelpRate) {
		this.angelHelpRate = angelHelpRate;
	}
	public String getAngelHelpRateName() {
		return angelHelpRateName;
	}
	public void setAngelHelpRateName(String angelHelpRateName) {
		this.angelHelpRateName = angelHelpRateName;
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
			List<M665006ResponseRole> lists=new ArrayList<M665006ResponseRole>();
			M665006ResponseRole role1;
			int size=rs.getSize();
			// A zero or negative size yields an empty list rather than null.
			if(size>0)
			{
				for(int i=0;i<size;i++)
				{
					role1=new M665006ResponseRole();
					// Rate first, then name, for each record in turn.
					role1.setAngelHelpRate(in.readVDouble());
					role1.setAngelHelpRateName(in.readStringUTF());
					lists.add(role1);
				}
			}
			role.setResultObject(lists);
		}catch (IOException e) {
			e.printStackTrace();
			// A failure partway through drops the records already read and returns null.
			role = null;
		}
	    return role;
	}
	@Override
	public String toString() {
		return "M665006ResponseRole [angelHelpRate=" + angelHelpRate
				+ ", angelHelpRateName=" + angelHelpRateName + "]";
	}
	
}
