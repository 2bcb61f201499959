/*
 * Serialises the request for one detail query as a body holding a single UTF string, the user code
 * taken from custCode.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 大咖详情信息 请求
 * @ClassName: M660002RequestRole
 */
public class M660002RequestRole extends MBaseRole{
	

	/**
	 * 大咖用户代码
	 */
	private String custCode = "";
	
	
	public M660002RequestRole() {
	}
	
	public M660002RequestRole(String custCode) {
		this.custCode = custCode;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

    /**
     * Returns null instead of bytes when writing throws IOException; custCode starts as an empty
     * string, so an unset request still encodes a value.
     */
    @Override
    public byte[] write() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(os);
            
            out.writeStringUTF(custCode); //大咖用户代码
            
            // Closing os has no effect on a ByteArrayOutputStream; its bytes stay readable
            // afterwards.
            out.close();
            os.close();
            
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
	
}
