/*
 * Decodes a response whose body holds one UTF string, the total count of unread messages. read
 * puts the value into a new instance and wraps it in an MBaseWidthPageRole; the fi argument is not
 * used.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681026ResponseRole extends MBaseRole {

	/**
	 * The count is read with readStringUTF and kept as text. Any numeric use needs a parse, such
	 * as Integer.parseInt, which throws NumberFormatException on non-numeric text.
	 */
	private String unreadMsgNumber ;//: 未读消息总数
	
	public M681026ResponseRole() {
		super();
	}

	public M681026ResponseRole(String unreadMsgNumber) {
		super();
		this.unreadMsgNumber = unreadMsgNumber;
	}

	public String getUnreadMsgNumber() {
		return unreadMsgNumber;
	}

	public void setUnreadMsgNumber(String unreadMsgNumber) {
		this.unreadMsgNumber = unreadMsgNumber;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		  MBaseWidthPageRole role ;
			try {
				ByteArrayInputStream bis = new  ByteArrayInputStream(result.getBodys());
				SolvirenFstKryoObjectInput  input = new  SolvirenFstKryoObjectInput(bis);
				role = new MBaseWidthPageRole();
				M681026ResponseRole role1 = new M681026ResponseRole();
				role1.setUnreadMsgNumber(input.readStringUTF());
				role.setResultObject(role1);
				return role;
			} catch (IOException e) {
				e.printStackTrace();
			}
		  return null;
	}

	@Override
	public String toString() {
		return "M681026ResponseRole [unreadMsgNumber=" + unreadMsgNumber + "]";
	}

}
