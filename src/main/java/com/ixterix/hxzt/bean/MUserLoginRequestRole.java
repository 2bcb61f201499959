/*
 * Builds the body of a login request. write serializes six UTF strings in a fixed order into a
 * byte array. read returns null, so this type is only ever encoded, never decoded. appVersionCode
 * is filled from NGTDeviceUtils.getVersion() when the object is created, and orderOperateTypeCode
 * defaults to "2".
 */
package com.ixterix.hxzt.bean;

import com.ixterix.hxzt.util.NGTDeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class MUserLoginRequestRole extends ReserveParameterRole implements
		BaseRole {
	/** 版本号 */
	private String appVersionCode=NGTDeviceUtils.getVersion();
	/** 登录终端类型 */
	private String orderOperateTypeCode="2";

	

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}
	
	

	@Override
	public byte[] write()  {
		byte[] to=null;
		ByteArrayOutputStream bos=null;
		FstKryoObjectOutput fo=null;
		try {
			bos = new ByteArrayOutputStream();
			fo = new FstKryoObjectOutput(bos);
			// The order of these six writes is the wire layout. getVersion, getCustCode,
			// getCustPswd and getOperateStation come from ReserveParameterRole.
			fo.writeStringUTF(getVersion());
			fo.writeStringUTF(getCustCode());
			fo.writeStringUTF(getCustPswd());
			fo.writeStringUTF(getAppVersionCode());
			fo.writeStringUTF(getOrderOperateTypeCode());
			fo.writeStringUTF(getOperateStation());
			// Both streams are closed before toByteArray is called. On an IOException the method
			// returns null, not a partial array.
			fo.close();
			bos.close();
			to = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return to;
	}

	@Override
	public Object read(FstKryoObjectInput fi) {
		return null;
	}
}
