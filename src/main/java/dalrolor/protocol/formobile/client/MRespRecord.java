/*
 * Record package that also carries the return code and message of the result it came from.
 */
package dalrolor.protocol.formobile.client;

import dalrolor.protocol.formobile.role.biz.RespRecord;

/**
 * 
 * @Description:记录包加上结果包的返回码与信息
 */
public class MRespRecord extends RespRecord {
	private long returnCode;
	private String message;

	public MRespRecord() {
	}

	/**
	 * Copies the header and record fields of an existing record through its setters. returnCode
	 * stays 0 and message stays null until they are set separately.
	 */
	public MRespRecord(RespRecord record) {
		setPackType(record.getPackType());
		setReqfunnum(record.getReqfunnum());
		setReqnum(record.getReqnum());
		setRecordNum(record.getRecordNum());
		setSize(record.getSize());
		setLength(record.getLength());
		setBodys(record.getBodys());
	}

	public long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(long returnCode) {
		this.returnCode = returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
