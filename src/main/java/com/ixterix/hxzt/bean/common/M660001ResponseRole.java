/*
 * Decodes a response body into a list of banner entries, one M660001ResponseRole per record, and
 * hands the list back inside an MBaseWidthPageRole. The record count comes from the RespRecord
 * header, while the field values are read in a fixed order from the body bytes, so the loop in
 * read and the wire layout must stay in step.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 获取banner条
 * 
 * @ClassName: M660001ResponseRole
 */
public class M660001ResponseRole extends MBaseRole {
	/**
	 * 序号
	 */
	private Integer serialNO;
	/** 
	 * 图片名称
	 */
	private String pictureName;
	/** 
	 * 图片地址
	 */
	private String pictureUrl;
	/** 
	 * URL类型（0普通1取之后会发送登录查询）
	 */
	private Integer urlType;
	/** 
	 * 点击地址
	 */
	private String clickUrl;

	
	
	
	
	public M660001ResponseRole() {
	}

	public M660001ResponseRole(Integer serialNO, String pictureName, String pictureUrl, Integer urlType,
			String clickUrl) {
		this.serialNO = serialNO;
		this.pictureName = pictureName;
		this.pictureUrl = pictureUrl;
		this.urlType = urlType;
		this.clickUrl = clickUrl;
	}

	public Integer getUrlType() {
		return urlType;
	}

	public void setUrlType(Integer urlType) {
		this.urlType = urlType;
	}

	public Integer getSerialNO() {
		return serialNO;
	}
	public void setSerialNO(Integer serialNO) {
		this.serialNO = serialNO;
	}
	public String getPictureName() {
		return pictureName;
	}
	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**
	 * Reads five values per record: serial number, picture name, picture URL, URL type and click
	 * URL. With a size of 3 that is 15 reads from the same stream, each picking up where the
	 * previous one left off.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			
			// 获取body数据流
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);

			role = new MBaseWidthPageRole();
			
			// The cast is outside what the catch handles, so a package that is not a RespRecord
			// ends in ClassCastException rather than a null return.
			RespRecord rs = (RespRecord) result;
			List<M660001ResponseRole> lists = new ArrayList<M660001ResponseRole>();
			int size = rs.getSize();
			
			// A size of zero or less skips the loop and yields an empty list, not null.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M660001ResponseRole item = new M660001ResponseRole();
					item.setSerialNO(input.readVInt());
					item.setPictureName(input.readStringUTF());
					item.setPictureUrl(input.readStringUTF());
					item.setUrlType(input.readVInt());
					item.setClickUrl(input.readStringUTF());
					lists.add(item);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// Any read failure discards the partly filled list and returns null.
			role = null;
		}

		return role;
	}

	@Override
	public String toString() {
		return "M660001ResponseRole [serialNO=" + serialNO + ", pictureName=" + pictureName + ", pictureUrl="
				+ pictureUrl + ", urlType=" + urlType + ", clickUrl=" + clickUrl + "]";
	}

	
}
