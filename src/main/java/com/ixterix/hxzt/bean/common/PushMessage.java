/*
 * Plain holder for a pushed message: the recipient's mobile number and customer code, a serial
 * number, a title and content, and the date and time as separate strings. It does no parsing or
 * serialization. Every field is a String and stays null until set by the full constructor or a
 * setter.
 */
package com.ixterix.hxzt.bean.common;

public class PushMessage {
	private String mobileNumber;//手机号码			
	private String msgContent;	//消息内容
	/**
	 * The serial number is kept as a String, not a number.
	 */
	private String serialNO;//流水					
	/**
	 * Date and time are held in two separate strings, and no format is checked here.
	 */
	private String msgDate;	//消息日期
	private String custCode;//客户代码						
	private String msgTitle;	//消息标题
	private String msgTime;	//消息时刻
	public PushMessage() {
		super();
	}
	/**
	 * All seven parameters are Strings in the order mobile number, content, serial number, date,
	 * customer code, title, time. A swapped argument still compiles, so callers must keep this
	 * order.
	 */
	public PushMessage(String mobileNumber, String msgContent, String serialNO,
			String msgDate, String custCode, String msgTitle, String msgTime) {
		super();
		this.mobileNumber = mobileNumber;
		this.msgContent = msgContent;
		this.serialNO = serialNO;
		this.msgDate = msgDate;
		this.custCode = custCode;
		this.msgTitle = msgTitle;
		this.msgTime = msgTime;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getSerialNO() {
		return serialNO;
	}
	public void setSerialNO(String serialNO) {
		this.serialNO = serialNO;
	}
	public String getMsgDate() {
		return msgDate;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	@Override
	public String toString() {
		return "PushMessage [mobileNumber=" + mobileNumber + ", msgContent="
				+ msgContent + ", serialNO=" + serialNO + ", msgDate="
				+ msgDate + ", custCode=" + custCode + ", msgTitle=" + msgTitle
				+ ", msgTime=" + msgTime + "]";
	}
	
}
