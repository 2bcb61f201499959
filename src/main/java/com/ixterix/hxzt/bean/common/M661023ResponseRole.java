/*
 * Decodes the response to a profile-settings update into a single value. read() reads one
 * variable-length double from the package body, the profile completeness rate going by the read
 * comment, and returns it in a new M661023ResponseRole. That role is the result object of an
 * MBaseWidthPageRole that carries no paging header.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 类描述:客户信息设置-响应Bean
 */
public class M661023ResponseRole extends MBaseRole {
    private Double custInfoRate;

    public Double getCustInfoRate() {
        return custInfoRate;
    }

    public void setCustInfoRate(Double custInfoRate) {
        this.custInfoRate = custInfoRate;
    }

    public M661023ResponseRole() {
    }

    public M661023ResponseRole(Double custInfoRate) {
        this.custInfoRate = custInfoRate;
    }

    /**
     * Unlike the list readers, there is no paging header and no record count: the body holds
     * exactly one double, and the result object is a single role, not a list. An IOException makes
     * the method return null.
     */
    @Override
    public Object read(FstKryoObjectInput fstInput, RespPackage result) {
        MBaseWidthPageRole response = null;

        try {
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(result.getBodys());
            SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bis);

            response = new MBaseWidthPageRole();

            // 取得记录
            M661023ResponseRole role = new M661023ResponseRole();
            // The rate is stored exactly as decoded; no scaling to a percentage is done here.
            role.setCustInfoRate(input.readVDouble()); // 读取资料完整率
            response.setResultObject(role);
        } catch (IOException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    public String toString() {
        return "M661023ResponseRole [custInfoRate=" + custInfoRate + "]";
    }
}
