/*
 * Decodes a paged list of message-center entries from a response package. read() reads the
 * three-int paging header from the body, then getSize() entries of six fields each, and returns
 * both wrapped in an MBaseWidthPageRole. The class is Serializable, so decoded entries can be
 * passed where a java.io.Serializable value is required.
 */
package com.ixterix.hxzt.bean.common;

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
 * 类描述:消息中心-查询消息-响应
 */
public class M661022ResponseRole extends MBaseRole implements java.io.Serializable {
    /**流水号*/
    private Integer serialNO;
    /**提示日期*/
    private String msgDate;
    /**提示时间*/
    private String msgTime;
    /**消息标题*/
    private String msgTitile;
    /**消息内容*/
    private String msgContent;
    /**是否阅读标志*/
    private String readFlag;

    public M661022ResponseRole() {
    }

    /**
     * Arguments are assigned in the same order that read() pulls the fields from the stream.
     */
    public M661022ResponseRole(Integer serialNO, String msgDate, String msgTime, String msgTitile, String msgContent, String readFlag) {
        this.serialNO = serialNO;
        this.msgDate = msgDate;
        this.msgTime = msgTime;
        this.msgTitile = msgTitile;
        this.msgContent = msgContent;
        this.readFlag = readFlag;
    }

    /**
     * readFlag holds whatever string the server sent, with no conversion.
     */
    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * 提示日期
     * @return
     */
    public String getMsgDate() {
        return msgDate;
    }

    /**
     * 提示日期
     * @param msgDate
     */
    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    /**
     * 提示时间
     * @return
     */
    public String getMsgTime() {
        return msgTime;
    }

    /**
     * 提示时间
     * @param msgTime
     */
    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * 流水号
     * @return
     */
    public Integer getSerialNO() {
        return serialNO;
    }

    /**
     * 流水号
     * @param serialNO
     */
    public void setSerialNO(Integer serialNO) {
        this.serialNO = serialNO;
    }

    /**
     * 消息标题
     * @return
     */
    public String getMsgTitile() {
        return msgTitile;
    }

    /**
     * 消息标题
     * @param msgTitile
     */
    public void setMsgTitile(String msgTitile) {
        this.msgTitile = msgTitile;
    }

    /**
     * 消息内容
     * @return
     */
    public String getMsgContent() {
        return msgContent;
    }

    /**
     * 消息内容
     * @param msgContent
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Returns an MBaseWidthPageRole holding the paging header and a List of M661022ResponseRole,
     * or null on IOException. result must be a RespRecord, since the entry count is read from it.
     */
    @Override
    public Object read(FstKryoObjectInput fstInput, RespPackage result) {
        MBaseWidthPageRole response = null;
        try {
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(result.getBodys());
            SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(bis);
            MResponseCommonRole pageRole = new MResponseCommonRole();
            // Header order is total rows, page number, records per page; all three come before any
            // entry.
            pageRole.setTotalRowSize(input.readVInt());
            pageRole.setPageNO(input.readVInt());
            pageRole.setPageRecordSize(input.readVInt());
            response = new MBaseWidthPageRole();
            response.setPageRole(pageRole);

            // 取得记录列表
            RespRecord rs = (RespRecord) result;
            List<M661022ResponseRole> lists = new ArrayList<M661022ResponseRole>();
            // The entry count comes from the package, not the body, so it must agree with the
            // number of entries actually encoded.
            int size = rs.getSize();
            // With a count of zero or less, the result object is an empty list, not null.
            if (size > 0) {
                int i = 0;
                while (i < size){
                    M661022ResponseRole role = new M661022ResponseRole();
                    // Each entry is one varint serial number followed by five strings: date, time,
                    // title, content, read flag. For two entries the reader consumes 2 varints and
                    // 10 strings after the header.
                    role.setSerialNO(input.readVInt()); // 流水号
                    role.setMsgDate(input.readStringUTF()); // 提示日期
                    role.setMsgTime(input.readStringUTF()); // 提示时间
                    role.setMsgTitile(input.readStringUTF()); // 消息标题
                    role.setMsgContent(input.readStringUTF()); // 消息内容
                    role.setReadFlag(input.readStringUTF()); // 是否阅读标志
                    lists.add(role);
                    i++;
                }
            }
            // The list is attached only once every entry has decoded.
            response.setResultObject(lists);
        } catch (IOException e) {
            // Unlike the followed-trader reader, a failure here is only printed and not logged,
            // and the response becomes null.
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    public String toString() {
        return "M661022ResponseRole [serialNO=" + serialNO + ", msgDate="
                + msgDate + ", msgTime=" + msgTime + ", msgTitile=" + msgTitile
                + ", msgContent=" + msgContent + ", readFlag=" + readFlag + "]";
    }
}
