/*
 * Decodes a response with three settings flags, each a UTF string. They are read in this order:
 * open position, SMS subscription, show open position in the community. The values are kept as the
 * exact text received; nothing here converts them to booleans. read fills a fresh instance and
 * wraps it in an MBaseWidthPageRole, leaving the receiver unchanged.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M681024ResponseRole extends MBaseRole {

	/**
	 * This is stored as a String, not a Boolean, so comparisons must match the exact text the
	 * server sends.
	 */
	private String isOpenPosition;//: 仓位是否公开
	
	private String  isSubscribeSMS;//: 是否订阅信息
	
	private String  isShowOpenPosition;//: 社群是否显示公开仓位
	
	public M681024ResponseRole() {
		super();
	}



	public M681024ResponseRole(String isOpenPosition, String isSubscribeSMS,
			String isShowOpenPosition) {
		super();
		this.isOpenPosition = isOpenPosition;
		this.isSubscribeSMS = isSubscribeSMS;
		this.isShowOpenPosition = isShowOpenPosition;
	}



	public String getIsOpenPosition() {
		return isOpenPosition;
	}



	public void setIsOpenPosition(String isOpenPosition) {
		this.isOpenPosition = isOpenPosition;
	}



	public String getIsSubscribeSMS() {
		return isSubscribeSMS;
	}



	public void setIsSubscribeSMS(String isSubscribeSMS) {
		this.isSubscribeSMS = isSubscribeSMS;
	}



	public String getIsShowOpenPosition() {
		return isShowOpenPosition;
	}



	public void setIsShowOpenPosition(String isShowOpenPosition) {
		this.isShowOpenPosition = isShowOpenPosition;
	}



	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		  MBaseWidthPageRole role ;
			try {
				ByteArrayInputStream bis = new  ByteArrayInputStream(result.getBodys());
				SolvirenFstKryoObjectInput  input = new  SolvirenFstKryoObjectInput(bis);
				role = new MBaseWidthPageRole();
				M681024ResponseRole role1 = new M681024ResponseRole();
				role1.setIsOpenPosition(input.readStringUTF());
				role1.setIsSubscribeSMS(input.readStringUTF());
				role1.setIsShowOpenPosition(input.readStringUTF());
				role.setResultObject(role1);
				return role;
			} catch (IOException e) {
				e.printStackTrace();
			}
		  return null;
	}



	@Override
	public String toString() {
		return "M681024ResponseRole [isOpenPosition=" + isOpenPosition
				+ ", isSubscribeSMS=" + isSubscribeSMS
				+ ", isShowOpenPosition=" + isShowOpenPosition + "]";
	}

	
}
