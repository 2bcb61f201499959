/*
 * Holds the customer-service contact details (WeChat, QQ and phone number) and decodes them from a
 * response package. read reads three UTF strings in WeChat, QQ, phone order into a fresh instance
 * and wraps that instance as the result object of an MBaseWidthPageRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * M688001ResponseRole 客服联系方式响应角色
 */
public class M688001ResponseRole extends MBaseRole{
	private String  wechatNumber;	//客服微信号
	private String  qqNumber;	//客服qq号
	private String  phoneNumber;	//客服电话号码
	public M688001ResponseRole() {
		super();
	}
	public M688001ResponseRole(String wechatNumber, String qqNumber,
			String phoneNumber) {
		super();
		this.wechatNumber = wechatNumber;
		this.qqNumber = qqNumber;
		this.phoneNumber = phoneNumber;
	}
	public String getWechatNumber() {
		return wechatNumber;
	}
	public void setWechatNumber(String wechatNumber) {
		this.wechatNumber = wechatNumber;
	}
	public String getQqNumber() {
		return qqNumber;
	}
	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			// A new input stream is built over result.getBodys(), so the fi argument is ignored
			// and the body is read from its first byte.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role=new MBaseWidthPageRole();
			
				// A new instance receives the fields rather than this, so the object read is
				// called on is left unchanged and only the returned wrapper carries the data.
				M688001ResponseRole record = new M688001ResponseRole();
				record.setWechatNumber(input.readStringUTF());
				record.setQqNumber(input.readStringUTF());
				record.setPhoneNumber(input.readStringUTF());
				role.setResultObject(record);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}
	@Override
	public String toString() {
		return "M688001ResponseRole [wechatNumber=" + wechatNumber
				+ ", qqNumber=" + qqNumber + ", phoneNumber=" + phoneNumber
				+ "]";
	}

}
