/*
 * Response wrapper pairing an untyped result, which the caller casts to one response object or a
 * list, with paging information; toString prints both.
 */
package com.ixterix.hxzt.bean;

/**
 * 带分页信息的结果集:resultObject 为一个应答对象或其列表,pageRole 为分页信息
 */
public class MBaseWidthPageRole extends MBaseRole {

	private Object resultObject;
	private MResponseCommonRole pageRole;

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public MResponseCommonRole getPageRole() {
		return pageRole;
	}

	public void setPageRole(MResponseCommonRole pageRole) {
		this.pageRole = pageRole;
	}

	@Override
	public String toString() {
		return "MBaseWidthPageRole [resultObject=" + resultObject + ", pageRole=" + pageRole + "]";
	}
}
