/*
 * Decodes a paged list of followed-trader records from a response package and can turn one record
 * into an M681006ResponseRole. read() wraps the package body in its own reader, takes three
 * variable-length ints as the paging header, then reads getSize() records from the same stream in
 * a fixed field order. It returns the header and the list together in an MBaseWidthPageRole. Each
 * record is a plain holder filled through its setters, and toM681006ResponseRole copies part of it
 * into the other type with the attention flag set.
 */
package com.ixterix.hxzt.bean.common;

import android.util.Log;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 类描述:关注牛人-响应Bean
 */
public class M661019ResponseRole extends MBaseRole {
    /**牛人号码*/
    private String attentCustCode;
    /**牛人真实姓名*/
    private String attentcustName;
    /**牛人昵称*/
    private String attentcustNickname;
    /**牛人信誉值*/
    private Double attentcustbullValue;
    /**牛人粉丝数*/
    private Double attentcustbullFans;
    /**牛人交易状态*/
    private String attentcustStatus;
    /**牛人交易状态名称*/
    private String attentcustStatusName;
    /**牛人历史年化收益率*/
    private Double attenthistYieldRate;
    /**牛人头像*/
    private String attentCustHeadImg;

    public M661019ResponseRole() {
    }

    /**
     * Parameters are assigned one to one, in the same order as read() takes the fields from the
     * stream except that the head image comes last in both.
     */
    public M661019ResponseRole(String attentCustCode, String attentcustName,
                               String attentcustNickname, Double attentcustbullValue,
                               Double attentcustbullFans, String attentcustStatus,
                               String attentcustStatusName, Double attenthistYieldRate, String attentCustHeadImg) {
        this.attentCustCode = attentCustCode;
        this.attentcustName = attentcustName;
        this.attentcustNickname = attentcustNickname;
        this.attentcustbullValue = attentcustbullValue;
        this.attentcustbullFans = attentcustbullFans;
        this.attentcustStatus = attentcustStatus;
        this.attentcustStatusName = attentcustStatusName;
        this.attenthistYieldRate = attenthistYieldRate;
        this.attentCustHeadImg = attentCustHeadImg;
    }

    /**
     * 牛人头像
     * @return
     */
    public String getAttentCustHeadImg() {
        return attentCustHeadImg;
    }

    /**
     * 牛人头像
     * @param attentCustHeadImg
     */
    public void setAttentCustHeadImg(String attentCustHeadImg) {
        this.attentCustHeadImg = attentCustHeadImg;
    }

    /**
     * 牛人交易状态
     * @return
     */
    public String getAttentcustStatus() {
        return attentcustStatus;
    }

    /**
     * 牛人交易状态
     * @param attentcustStatus
     */
    public void setAttentcustStatus(String attentcustStatus) {
        this.attentcustStatus = attentcustStatus;
    }

    /**
     * 牛人交易状态名称
     * @return
     */
    public String getAttentcustStatusName() {
        return attentcustStatusName;
    }

    /**
     * 牛人交易状态名称
     * @param attentcustStatusName
     */
    public void setAttentcustStatusName(String attentcustStatusName) {
        this.attentcustStatusName = attentcustStatusName;
    }

    /**
     * 牛人历史年化收益率
     * @return
     */
    public Double getAttenthistYieldRate() {
        return attenthistYieldRate;
    }

    /**
     * 牛人历史年化收益率
     * @param attenthistYieldRate
     */
    public void setAttenthistYieldRate(Double attenthistYieldRate) {
        this.attenthistYieldRate = attenthistYieldRate;
    }

    /**
     * 牛人粉丝数
     * @return
     */
    public Double getAttentcustbullFans() {
        return attentcustbullFans;
    }

    /**
     * 牛人粉丝数
     * @param attentcustbullFans
     */
    public void setAttentcustbullFans(Double attentcustbullFans) {
        this.attentcustbullFans = attentcustbullFans;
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
     * 牛人真实姓名
     * @return
     */
    public String getAttentcustName() {
        return attentcustName;
    }

    /**
     * 牛人真实姓名
     * @param attentcustName
     */
    public void setAttentcustName(String attentcustName) {
        this.attentcustName = attentcustName;
    }

    /**
     * 牛人昵称
     * @return
     */
    public String getAttentcustNickname() {
        return attentcustNickname;
    }

    /**
     * 牛人昵称
     * @param attentcustNickname
     */
    public void setAttentcustNickname(String attentcustNickname) {
        this.attentcustNickname = attentcustNickname;
    }

    /**
     * 牛人信誉值
     * @return
     */
    public Double getAttentcustbullValue() {
        return attentcustbullValue;
    }

    /**
     * 牛人信誉值
     * @param attentcustbullValue
     */
    public void setAttentcustbullValue(Double attentcustbullValue) {
        this.attentcustbullValue = attentcustbullValue;
    }

    /**
     * Returns an MBaseWidthPageRole whose page role holds the paging header and whose result
     * object is a List of M661019ResponseRole, or null if reading the body throws IOException. The
     * result must be a RespRecord, because the record count comes from it and not from the stream.
     */
    @Override
    public Object read(FstKryoObjectInput fstInput, RespPackage result) {
        MBaseWidthPageRole response = null;
        try {
            // The whole body is read through this one stream, so header and records are consumed
            // strictly in sequence.
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(result.getBodys());
            SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bis);
            MResponseCommonRole pageRole = new MResponseCommonRole();
            // The header is three varints read in this order: total rows, page number, then
            // records per page. They must be read before the records or every later field would
            // start at the wrong byte.
            pageRole.setTotalRowSize(input.readVInt());
            pageRole.setPageNO(input.readVInt());
            pageRole.setPageRecordSize(input.readVInt());
            response = new MBaseWidthPageRole();
            response.setPageRole(pageRole);

            // 取得记录列表
            RespRecord rs = (RespRecord) result;
            List<M661019ResponseRole> lists = new ArrayList<M661019ResponseRole>();
            // The loop trusts this count; if the body holds fewer records than getSize() reports,
            // a read runs past the end and the catch below returns null.
            int size = rs.getSize();
            // A count of zero or below skips the loop, so the result object is an empty list
            // rather than null.
            if (size > 0) {
                int i = 0;
                while (i < size){
                    M661019ResponseRole role = new M661019ResponseRole();
                    // Fields of one record come in this fixed order: code, real name, nickname as
                    // strings; credit value and fans count as doubles; status and status name as
                    // strings; yield rate as a double; head image as a string. That is nine reads
                    // per record, and reordering any of them shifts all later fields.
                    role.setAttentCustCode(input.readStringUTF());// 读取 牛人号码
                    role.setAttentcustName(input.readStringUTF());// 读取 牛人真实姓名
                    role.setAttentcustNickname(input.readStringUTF());// 读取 牛人昵称
                    role.setAttentcustbullValue(input.readVDouble());// 读取 牛人信誉值
                    role.setAttentcustbullFans(input.readVDouble());// 读取 牛人粉丝数
                    role.setAttentcustStatus(input.readStringUTF());// 读取 牛人交易状态
                    role.setAttentcustStatusName(input.readStringUTF());// 读取 牛人交易状态名称
                    role.setAttenthistYieldRate(input.readVDouble());// 读取 牛人历史年化收益率
                    role.setAttentCustHeadImg(input.readStringUTF());// 读取 牛人头像
                    lists.add(role);
                    i++;
                }
            }
            // The list is set only after every record has been read, so a caller never sees a
            // partly filled list.
            response.setResultObject(lists);
        } catch (IOException e) {
            // On a read error the partly built response is dropped and null is returned, after
            // logging the message under a tag that names this request number.
            e.printStackTrace();
            Log.e("数据661019解析错误：",String.valueOf(e.getMessage()));
            response = null;
        }
        return response;
    }

    @Override
    public String toString() {
        return "M661019ResponseRole [attentCustCode=" + attentCustCode
                + ", attentcustName=" + attentcustName + ", attentcustNickname="
                + attentcustNickname + ", attentcustbullValue="
                + attentcustbullValue + ", attentcustbullFans="
                + attentcustbullFans + ", attentcustStatus=" + attentcustStatus
                + ", attentcustStatusName=" + attentcustStatusName
                + ", attenthistYieldRate=" + attenthistYieldRate
                + ", attentCustHeadImg=" + attentCustHeadImg + "]";
    }

    /**
     * 牛人信息转成全部牛人
     * @return
     */
    public M681006ResponseRole toM681006ResponseRole() {
        // Only code, head image, nickname, fans, credit value and yield rate are carried over;
        // real name, status and status name are not copied.
        M681006ResponseRole role = new M681006ResponseRole();
        role.setCustCode(attentCustCode); // 牛人号码
        role.setCustHeadImg(attentCustHeadImg); // 牛人头像
        role.setCustNickname(attentcustNickname); // 牛人昵称
        // attentcustbullFans must be non-null here since intValue() is called on it; the fraction
        // is cut toward zero, so 1523.9 becomes 1523.
        role.setBullFuns(attentcustbullFans.intValue()); // 牛人粉丝数
        role.setBullValue(attentcustbullValue); // 牛人信誉值
        role.setBestYieldRate(attenthistYieldRate); // 牛人历史年化收益率
        // The attention flag is always the literal "1" for a role built from this record.
        role.setAttentFlag("1"); // 牛人关注标志
        return role;
    }
}
