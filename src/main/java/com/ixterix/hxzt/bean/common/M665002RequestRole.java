/*
 * Serializes a paged request for code 665002. write emits the four inherited header strings, then
 * page number and page size as variable-length ints, the ordering expression and finally
 * activityType, and returns the bytes, or null on IOException.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 业务代码：665002
 * 
 */
public class M665002RequestRole extends MRequestCommonRole {
	private String activityType = "";// 活动类型

	public M665002RequestRole() {}

	public M665002RequestRole(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	@Override
	public byte[] write() {
		byte[] bs;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);// 0
			out.writeStringUTF(custCode);// 1
			out.writeStringUTF(getCustPswd());// 2
			out.writeStringUTF(operateStation);// 3
			// The paging ints sit between the header strings and the order expression; the
			// receiver reads by position, so moving them shifts every later field.
			out.writeVInt(getPageNO());// 4
			out.writeVInt(getPageRecordSize());// 5
			out.writeStringUTF(getOrderByExpress());// 6
			out.writeStringUTF(getActivityType());// 7
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

}
