/*
 * Builds the request body for a paged query filtered by an activity type. write serializes the
 * inherited login and paging values, then activityType, into a byte array, or returns null if
 * writing fails.
 */
package com.ixterix.hxzt.bean.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class M681014RequestRole extends MRequestCommonRole {
	private String activityType = "";// 类型

	public M681014RequestRole() {
		super();
	}

	public M681014RequestRole(String activityType) {
		super();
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
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			// 写入固定数据结构
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF( super.getCustPswd());
			out.writeStringUTF(operateStation);
			out.writeVInt(this.getPageNO());
			out.writeVInt(this.getPageRecordSize());
			out.writeStringUTF(this.getOrderByExpress());
			out.writeStringUTF(this.getActivityType());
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
