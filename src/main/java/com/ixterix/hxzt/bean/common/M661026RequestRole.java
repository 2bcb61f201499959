/*
 * Builds the request body for changing the extraction password. The setter stores the value as
 * given, and getExtractPswd() returns PasswordUtil.encoder of it. write() sends the four inherited
 * header strings and then the encoded extraction password, and returns null on IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 类描述:提币密码修改-请求Bean
 */
public class M661026RequestRole extends ReserveParameterRole {
    /**提币密码*/
    private String extractPswd = "";

    public M661026RequestRole() {
    }

    public M661026RequestRole(String extractPswd) {
        this.extractPswd = extractPswd;
    }

    /**
     * 提币密码
     * @return
     */
    public String getExtractPswd() {
        // The encoder runs on each call; extractPswd keeps the value passed in.
        return PasswordUtil.encoder(extractPswd);
    }

    /**
     * 提币密码
     * @param extractPswd
     */
    public void setExtractPswd(String extractPswd) {
        this.extractPswd = extractPswd;
    }

    /**
     * The body layout is header strings first, then the single extraction password string, and the
     * server relies on this position.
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
            out.writeStringUTF(this.getExtractPswd()); // 提币密码

            // Bytes are collected only after out is closed, so the password is included in the
            // returned array.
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
        return "M661026RequestRole [extractPswd=" + extractPswd + "]";
    }
}
