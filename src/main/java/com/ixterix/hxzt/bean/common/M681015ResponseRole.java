/*
 * Decodes a response whose body holds a single string, stored as customerServiceWeChat. read reads
 * no paging header and wraps one M681015ResponseRole as the result object of an MBaseWidthPageRole
 * with no page role set. It returns null if reading fails.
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
 * [客服微信同步]
 */
public class M681015ResponseRole extends MBaseRole {

	private String customerServiceWeChat;// 客服微信

	public String getCustomerServiceWeChat() {
		return customerServiceWeChat;
	}

	public void setCustomerServiceWeChat(String customerServiceWeChat) {
		this.customerServiceWeChat = customerServiceWeChat;
	}

	public M681015ResponseRole() {
		super();
	}

	public M681015ResponseRole(String customerServiceWeChat) {
		super();
		this.customerServiceWeChat = customerServiceWeChat;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {

		M681015ResponseRole role1 = null;
		MBaseWidthPageRole role = null;

		ByteArrayInputStream in;

		try {
			in = new ByteArrayInputStream(result.getBodys());
			// fi is not used; the string is read from the first byte of result.getBodys().
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);

			// 业务信息读取
			role = new MBaseWidthPageRole();

			role1 = new M681015ResponseRole();
			role1.setCustomerServiceWeChat(input.readStringUTF());
			role.setResultObject(role1);

		} catch (IOException e) {
			e.printStackTrace();
			// On an IOException the wrapper is dropped and null returned, so callers must check
			// before reading the result object.
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M681015ResponseRole [customerServiceWeChat=" + customerServiceWeChat + "]";
	}

}
