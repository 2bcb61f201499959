/*
 * Builds a request that names a parameter type. write serialises the inherited version, customer
 * code, password and operating station strings, followed by the parameter type, into one byte
 * array.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M665010RequestRole extends ReserveParameterRole {

  /**
   * Unlike the plan type fields in the other requests, this has no empty-string default, so it is
   * null until the constructor or setter supplies it.
   */
  private String paramType ;
  public M665010RequestRole()
  {
	  
  }
 public M665010RequestRole(String paramType)
  {
	  this.paramType=paramType;
  }
 public String getParamType() {
	return paramType;
}
public void setParamType(String paramType) {
	this.paramType = paramType;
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
      // The parameter type is the last value, after the four session strings.
      out.writeStringUTF(getParamType());
      out.close();
      os.close();
      bs = os.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bs;
  }
@Override
public String toString() {
	// The password is shown as a fixed run of asterisks rather than its value.
	return "M665010RequestRole [paramType=" + paramType + ", version="
			+ version + ", custCode=" + custCode + ", custPswd=******"
			+ ", operateStation=" + operateStation + "]";
}
 

}
