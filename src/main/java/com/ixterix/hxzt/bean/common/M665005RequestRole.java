/*
 * Builds the request that sends a margin ratio value for a plan type. write serialises the
 * inherited session strings, then the plan type as a string and the ratio as a variable-length
 * double, into one byte array. The layout is that of M665004RequestRole with one extra trailing
 * double.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M665005RequestRole extends ReserveParameterRole {

  private String planType = "";
  /**
   * Starts at 0.0, so without a constructor argument or setter call the request carries a zero
   * ratio.
   */
  private Double marginRatioValue=0.0;


  public M665005RequestRole(){

  }

  public M665005RequestRole(String planType,Double marginRatioValue) {
    this.planType=planType;
    this.marginRatioValue=marginRatioValue;
    
  }

  public String getPlanType() {
    return planType;
  }

  public void setPlanType(String planType) {
    this.planType = planType;
  }
  


  public Double getMarginRatioValue() {
	return marginRatioValue;
}

public void setMarginRatioValue(Double marginRatioValue) {
	this.marginRatioValue = marginRatioValue;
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
      out.writeStringUTF(getPlanType());
      // The ratio goes last, after the five strings, so the receiver must read it after the plan
      // type.
      out.writeVDouble(getMarginRatioValue());
      
      out.close();
      os.close();
      bs = os.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Null when serialisation threw IOException.
    return bs;
  }

@Override
public String toString() {
	return "M665005RequestRole [planType=" + planType + ", marginRatioValue="
			+ marginRatioValue + "]";
}

}
