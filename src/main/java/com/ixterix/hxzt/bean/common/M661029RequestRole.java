/*
 * Request for task 661029 that serializes itself with FstKryoObjectOutput: the four inherited
 * header strings in a fixed order, then the serial number as a variable-length int. The receiver
 * reads fields by position, so this order must not change.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 请求对象
 * Task 661029 删除消息
 *
 */
public class M661029RequestRole extends ReserveParameterRole {

	//流水编号
	private Integer serialNO = 0;

	public Integer getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(Integer serialNO) {
		this.serialNO = serialNO;
	}

	@Override
	public byte[] write() {

		ByteArrayOutputStream byteStream;
		FstKryoObjectOutput out;
		// Stays null when writing throws an IOException, so callers must handle a null byte array.
		byte[] result = null;

		try {

			byteStream = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(byteStream);

			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);

			// 任务的业务变量
			out.writeVInt(getSerialNO());

			out.close();
			byteStream.close();
			result = byteStream.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
