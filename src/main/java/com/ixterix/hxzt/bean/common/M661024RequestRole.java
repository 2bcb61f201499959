/*
 * Builds the request body for changing the login password. The setters store the three password
 * strings as given, and each getter returns PasswordUtil.encoder applied to the stored value.
 * write() sends the four inherited header strings and then the old, new and confirmation
 * passwords, so all three passwords reach the bytes in their encoder form.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 类描述:修改登录密码-请求Bean
 */
public class M661024RequestRole extends ReserveParameterRole {
    /**旧密码*/
    private String oldCustPswd = "";
    /**新密码*/
    private String newCustPswd = "";
    /**新密码确认*/
    private String newCustPswdConfirm = "";

    public M661024RequestRole() {
    }

    /**
     * Values passed here are stored as given; encoding happens later, in the getters.
     */
    public M661024RequestRole(String oldCustPswd, String newCustPswd,
                              String newCustPswdConfirm) {
        this.oldCustPswd = oldCustPswd;
        this.newCustPswd = newCustPswd;
        this.newCustPswdConfirm = newCustPswdConfirm;
    }

    /**
     * 旧密码
     * @return
     */
    public String getOldCustPswd() {
        // Each call runs the encoder again on the stored value; the field itself is never replaced
        // by the encoded form.
        return PasswordUtil.encoder(oldCustPswd);
    }

    /**
     * 旧密码
     * @param oldCustPswd
     */
    public void setOldCustPswd(String oldCustPswd) {
        this.oldCustPswd = oldCustPswd;
    }

    /**
     * 新密码
     * @return
     */
    public String getNewCustPswd() {
        return PasswordUtil.encoder(newCustPswd);
    }

    /**
     * 新密码
     * @param newCustPswd
     */
    public void setNewCustPswd(String newCustPswd) {
        this.newCustPswd = newCustPswd;
    }

    /**
     * 新密码确认
     * @return
     */
    public String getNewCustPswdConfirm() {
        return PasswordUtil.encoder(newCustPswdConfirm);
    }

    /**
     * 新密码确认
     * @param newCustPswdConfirm
     */
    public void setNewCustPswdConfirm(String newCustPswdConfirm) {
        this.newCustPswdConfirm = newCustPswdConfirm;
    }

    /**
     * Password fields are read through their getters, not the fields, which is what makes the
     * encoded forms go out. The order old, new, confirm must match what the server expects.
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
            out.writeStringUTF(this.getOldCustPswd()); // 旧密码
            // No check is made here that the new password and its confirmation agree; both are
            // sent as they are.
            out.writeStringUTF(this.getNewCustPswd()); // 新密码
            out.writeStringUTF(this.getNewCustPswdConfirm()); // 新密码确认

            // bos is read only after out is closed, so the three passwords are in the returned
            // array.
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
        return "M661024RequestRole [oldCustPswd=" + oldCustPswd
                + ", newCustPswd=" + newCustPswd + ", newCustPswdConfirm="
                + newCustPswdConfirm + "]";
    }
}
