/*
 * Mutable message header that keeps pack marks, checksum, version, status, request and function
 * numbers, function version, branch code, extension and body lengths, and the body bytes. Each
 * field is set on its own. No code here computes the checksum or keeps bodyLen equal to
 * body.length, so whoever fills the header must keep them consistent before it is written out.
 */
package dalrolor.protocol.formobile.role;

import java.util.Arrays;

/**
 * 
 * @Description:消息头
 */
public class SolvirenHeadRole {
	private byte[] packMarks;/* 通讯包标示 */
	private short checksum;/* 校验和 */
	/**
	 * Starts at 1, so a header built without setVersion still carries version 1.
	 */
	private byte version = 1;/* 报文版本，此处为1 */
	private byte packStatus;/* 包状态 */
	private int requestNum;/* 流水号 */
	private int funcNum;/* 功能号 */
	private byte funcVersion;/* 服务接口版本号 */
	private short branchCode;/* 子系统码 */
	/**
	 * Starts at 0, which marks a header with no extension data until a caller sets a length.
	 */
	private short extraLen = 0;/* 包头扩展数据域字节数，初值为0 */
	private int bodyLen = 0;/* 包体字段字节数,初值为0 */
	/**
	 * Has no default and stays null until setBody is called, unlike the zero-initialised bodyLen.
	 */
	private byte[] body;


	public short getChecksum() {
		return checksum;
	}


	public void setChecksum(short checksum) {
		this.checksum = checksum;
	}


	public int getRequestNum() {
		return requestNum;
	}


	public void setRequestNum(int requestNum) {
		this.requestNum = requestNum;
	}


	public int getFuncNum() {
		return funcNum;
	}


	public void setFuncNum(int funcNum) {
		this.funcNum = funcNum;
	}


	public short getBranchCode() {
		return branchCode;
	}


	public void setBranchCode(short branchCode) {
		this.branchCode = branchCode;
	}


	public short getExtraLen() {
		return extraLen;
	}


	public void setExtraLen(short extraLen) {
		this.extraLen = extraLen;
	}


	public int getBodyLen() {
		return bodyLen;
	}


	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}


	public byte getVersion() {
		return version;
	}


	public void setVersion(byte version) {
		this.version = version;
	}


	public byte getPackStatus() {
		return packStatus;
	}


	public void setPackStatus(byte packStatus) {
		this.packStatus = packStatus;
	}


	public byte getFuncVersion() {
		return funcVersion;
	}


	public void setFuncVersion(byte funcVersion) {
		this.funcVersion = funcVersion;
	}


	public byte[] getBody() {
		return body;
	}


	public void setBody(byte[] body) {
		this.body = body;
	}


	@Override
	public String toString() {
		// A null packMarks or body prints as null rather than throwing, so a header that is only
		// partly filled can still be logged.
		return "SolvirenHeadRole [packMarks=" + Arrays.toString(packMarks) + ", checksum=" + checksum + ", version="
				+ version + ", packStatus=" + packStatus + ", requestNum=" + requestNum + ", funcNum=" + funcNum
				+ ", funcVersion=" + funcVersion + ", branchCode=" + branchCode + ", extraLen=" + extraLen
				+ ", bodyLen=" + bodyLen + ", body=" + Arrays.toString(body) + "]";
	}


	/**
	 * Returns the stored array itself, so a caller that changes it also changes this header.
	 */
	public byte[] getPackMarks() {
		return packMarks;
	}


	public void setPackMarks(byte[] packMarks) {
		this.packMarks = packMarks;
	}
}
