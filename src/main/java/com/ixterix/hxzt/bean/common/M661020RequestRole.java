/*
 * Builds the request body that sends one trader code to the server. write() lays down the four
 * common header strings inherited from ReserveParameterRole, namely version, user code, login
 * password and device, and then attentCustCode, returning the bytes or null on IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 类描述:关注牛人-请求Bean
 */
public class M661020RequestRole extends ReserveParameterRole {
    /**牛人号码*/
    private String attentCustCode = "";

    public M661020RequestRole() {
    }

    public M661020RequestRole(String attentCustCode) {
        this.attentCustCode = attentCustCode;
    }

    /**
     * 牛人号码
     * @return
     */
    public String getAttentCustCode() {
        return attentCustCode;
    }

    /**
     * 牛人号码
     * @param attentCustCode
     */
    public void setAttentCustCode(String attentCustCode) {
        this.attentCustCode = attentCustCode;
    }

    /**
     * The server reads the fields by position, so the four header strings must stay first and the
     * trader code must follow them.
     */
    @Override
    public byte[] write() {
        byte[] value = null;
        try {
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(bos);
            // 构造通用请求包

            out.writeStringUTF(this.version); // 客户端版本号
            out.writeStringUTF(this.custCode); // 写入用户号
            out.writeStringUTF(this.getCustPswd()); // 写入登录密码
            out.writeStringUTF(this.operateStation); // 发送设备号

            // 构造自定义请求包体
            out.writeStringUTF(this.getAttentCustCode()); // 发送 牛人号码

            // The bytes are taken only after out and bos are closed, so anything out still holds
            // when it closes ends up in the array.
            out.close();
            bos.close();
            value = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public String toString() {
        return "M661020RequestRole [attentCustCode=" + attentCustCode + "]";
    }
}
