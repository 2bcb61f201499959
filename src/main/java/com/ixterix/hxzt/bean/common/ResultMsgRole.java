/*
 * Response that carries only an error code and message; errorcode reads 0 and errormsg null until
 * a setter fills them.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

/**
 * 只带返回码和信息的应答
 */
public class ResultMsgRole extends MBaseRole {

	private int errorcode;
	private String errormsg;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
}
