/*
 * Builds the request body that submits a customer's profile settings. Each of the ten profile
 * fields defaults to an empty string, so a field left unset is sent as "". write() puts the four
 * inherited header strings first, then the ten profile strings in a fixed order, and returns the
 * bytes or null on IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 类描述:客户信息设置-请求Bean
 */
public class M661023RequestRole extends ReserveParameterRole {
    /**用户头像*/
    private String custHeadImg = "";
    /**用户昵称*/
    private String custNickname = "";
    /**固定电话*/
    private String fixedNumber = "";
    /**手机号码*/
    private String mobileNumber = "";
    /**邮箱地址*/
    private String emailText = "";
    /**QQ号码*/
    private String qqNumber = "";
    /**微信号码*/
    private String wechatNumber = "";
    /**邮政编码*/
    private String postCode = "";
    /**联系地址*/
    private String addressText = "";
    /**出生年月*/
    private String birthDate = "";

    public M661023RequestRole() {
    }

    /**
     * Parameter order matches the order in which write() sends the fields, from head image through
     * birth date.
     */
    public M661023RequestRole(String custHeadImg, String custNickname,
                              String fixedNumber, String mobileNumber, String emailText,
                              String qqNumber, String wechatNumber, String postCode,
                              String addressText, String birthDate) {
        this.custHeadImg = custHeadImg;
        this.custNickname = custNickname;
        this.fixedNumber = fixedNumber;
        this.mobileNumber = mobileNumber;
        this.emailText = emailText;
        this.qqNumber = qqNumber;
        this.wechatNumber = wechatNumber;
        this.postCode = postCode;
        this.addressText = addressText;
        this.birthDate = birthDate;
    }

    /**
     * 用户头像
     * @return
     */
    public String getCustHeadImg() {
        return custHeadImg;
    }

    /**
     * 用户头像
     * @param custHeadImg
     */
    public void setCustHeadImg(String custHeadImg) {
        this.custHeadImg = custHeadImg;
    }

    /**
     * 用户昵称
     * @return
     */
    public String getCustNickname() {
        return custNickname;
    }

    /**
     * 用户昵称
     * @param custNickname
     */
    public void setCustNickname(String custNickname) {
        this.custNickname = custNickname;
    }

    /**
     * 固定电话
     * @return
     */
    public String getFixedNumber() {
        return fixedNumber;
    }

    /**
     * 固定电话
     * @param fixedNumber
     */
    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    /**
     * 手机号码
     * @return
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * 手机号码
     * @param mobileNumber
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * 邮箱地址
     * @return
     */
    public String getEmailText() {
        return emailText;
    }

    /**
     * 邮箱地址
     * @param emailText
     */
    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    /**
     * QQ号码
     * @return
     */
    public String getQqNumber() {
        return qqNumber;
    }

    /**
     * QQ号码
     * @param qqNumber
     */
    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    /**
     * 微信号码
     * @return
     */
    public String getWechatNumber() {
        return wechatNumber;
    }

    /**
     * 微信号码
     * @param wechatNumber
     */
    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    /**
     * 邮政编码
     * @return
     */
    public String getPostCode() {
        return postCode;
    }

    /**
     * 邮政编码
     * @param postCode
     */
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * 联系地址
     * @return
     */
    public String getAddressText() {
        return addressText;
    }

    /**
     * 联系地址
     * @param addressText
     */
    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    /**
     * 出生年月
     * @return
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * 出生年月
     * @param birthDate
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * The server reads fields by position: the header of version, user code, login password and
     * device comes first, then the profile fields. All fields are written as strings, so numbers
     * such as the phone or post code travel as text.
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
            out.writeStringUTF(this.getCustHeadImg()); // 客户头像
            // Profile order after the head image is nickname, fixed phone, mobile, email, QQ,
            // WeChat, post code, address, birth date. With the header this makes fourteen strings
            // in all, and swapping two lines silently swaps those two values on the server side.
            out.writeStringUTF(this.getCustNickname()); // 客户昵称
            out.writeStringUTF(this.getFixedNumber()); // 固定电话
            out.writeStringUTF(this.getMobileNumber()); // 手机号码
            out.writeStringUTF(this.getEmailText()); // 邮箱地址
            out.writeStringUTF(this.getQqNumber()); // QQ号码
            out.writeStringUTF(this.getWechatNumber()); // 微信号
            out.writeStringUTF(this.getPostCode()); // 邮政编码
            out.writeStringUTF(this.getAddressText()); // 联系地址
            out.writeStringUTF(this.getBirthDate()); // 出生年月

            // The array is read from bos only after out is closed, so it holds every field written
            // above.
            out.close();
            bos.close();
            value = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }
}
