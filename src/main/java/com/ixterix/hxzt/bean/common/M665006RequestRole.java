/*
 * Builds a request body that identifies a plan type. write serialises the inherited version,
 * customer code, password and operating station strings, then the plan type, into one byte array.
 * The byte layout is identical to that of M665004RequestRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M665006RequestRole extends ReserveParameterRole {

  /**
   * Starts empty, so the no-argument constructor produces a request with an empty plan type.
   */
  private String planType = "";

  public M665006RequestRole(){

  }

  public M665006RequestRole(String planType) {
    this.planType=planType;
  }

  public String getPlanType() {
    return planType;
  }

  public void setPlanType(String planType) {
    this.planType = planType;
  }

  @Override
  public byte[] write() {
    // Stays null if serialisation throws IOException, and callers receive that null.
    byte[] bs = null;
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      FstKryoObjectOutput out = new FstKryoObjectOutput(os);
      out.writeStringUTF(version);
      out.writeStringUTF(custCode);
      out.writeStringUTF(getCustPswd());
      out.writeStringUTF(operateStation);
      out.writeStringUTF(getPlanType());
      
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
	return "M665006RequestRole [planType=" + planType + "]";
}

}
