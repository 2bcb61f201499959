/*
 * Builds the request body for changing the trade password. The setter stores the password as
 * given, and getTradePswd() returns PasswordUtil.encoder of it. write() sends the four inherited
 * header strings and then the encoded trade password, returning null if an IOException occurs.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 类描述:修改交易密码-请求Bean
 */
public class M661025RequestRole extends ReserveParameterRole {
    /**交易密码*/
    private String tradePswd = "";

    public M661025RequestRole() {
    }

    public M661025RequestRole(String tradePswd) {
        this.tradePswd = tradePswd;
    }

    /**
     * 交易密码
     * @return
     */
    public String getTradePswd() {
        // Encoding happens on every read; the stored field keeps the value passed in.
        return PasswordUtil.encoder(tradePswd);
    }

    /**
     * 交易密码
     * @param tradePswd
     */
    public void setTradePswd(String tradePswd) {
        this.tradePswd = tradePswd;
    }

    /**
     * The trade password goes last, after version, user code, login password and device, and is
     * taken through the getter so its encoded form is sent.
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
            out.writeStringUTF(this.getTradePswd()); // 交易密码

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
        // Unlike the other request roles, this string also lists the inherited header fields, read
        // straight from the fields.
        return "M661025RequestRole [tradePswd=" + tradePswd + ", version="
                + version + ", custCode=" + custCode + ", custPswd="
                + custPswd + ", operateStation=" + operateStation + "]";
    }
}
