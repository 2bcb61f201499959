/*
 * Serialises a plan query as two UTF strings, the user code followed by the plan status, on top of
 * ReserveParameterRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 获取组合查询 请求
 * @ClassName: M660003RequestRole
 */
public class M660003RequestRole extends ReserveParameterRole {
	
	/**
	 * 用户代码
	 */
	private String custCode = "";
	/**
	 * 方案状态 “ ” - 所有 "1" - 预定  "2" - 关注中   "3"-已买入  "4" - 买入成功 "5"-收益中 "6"-运行结束 "9" - 清盘
	 */
	private String planStatus = "";
	
	
	public M660003RequestRole() {
	}
	
	public M660003RequestRole(String custCode, String planStatus) {
		this.custCode = custCode;
		this.planStatus = planStatus;
	}

	/**
	 * Overrides the inherited accessors so that calls to getCustCode and setCustCode on this
	 * object use this class's own field.
	 */
	@Override
	public String getCustCode() {
		return custCode;
	}

	@Override
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

    /**
     * Writes through the getters, so custCode then planStatus is the wire order. Both fields
     * default to an empty string, so a request with nothing set still writes two empty strings.
     * Returns null if writing throws IOException.
     */
    @Override
    public byte[] write() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(os);
            
            out.writeStringUTF(getCustCode()); //用户代码
            out.writeStringUTF(getPlanStatus()); //方案状态
            
            out.close();
            os.close();
            
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
	
}
