/*
 * Decodes a paged list of image entries from a response. read first reads three variable-length
 * ints into an MResponseCommonRole (total rows, page number, records per page). It then reads one
 * record per row, each a sequence number followed by seven UTF strings. The page info and the list
 * go into one MBaseWidthPageRole, which is returned, or null if reading fails.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * M688003ResponseRole 图片信息查询响应角色
 */
public class M688003ResponseRole extends MBaseRole {

	/**
	 * Filled from the seventh string of each record, after activityType, even though it is
	 * declared first; toString leaves it out.
	 */
	private String  imgType;//图片类型		
	private String  isShow;//是否显示
	/**
	 * Read as a variable-length int; it is the only non-string field in a record.
	 */
	private int serialNO;// 序号
	private String imgName;// 图片名称
	private String masterURL;// 图片主地址
	private String standbyURL;// 图片备用地址
	private String activityType;// 活动类型
	private String activityTypeName;// 活动类型名称

	public M688003ResponseRole() {
		super();
	}

	public M688003ResponseRole(String imgName, String masterURL,
			String standbyURL, String activityType, String activityTypeName) {
		super();
		this.imgName = imgName;
		this.masterURL = masterURL;
		this.standbyURL = standbyURL;
		this.activityType = activityType;
		this.activityTypeName = activityTypeName;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			// The three paging ints come before any record and must be consumed first, or every
			// record below would be read from the wrong offset.
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role=new MBaseWidthPageRole();
			role.setPageRole(page);
			// The cast requires the package to be a RespRecord; any other RespPackage type throws
			// ClassCastException here.
			RespRecord rs = (RespRecord) result;
			List<M688003ResponseRole> lists=new ArrayList<M688003ResponseRole>();
			// The row count comes from the package, not from the paging ints just read: a size of
			// 3 reads three records even if pageRecordSize says 10.
			int size = rs.getSize();
			// A size of zero or less skips the loop and leaves an empty list, not null, as the
			// result object.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M688003ResponseRole record = new M688003ResponseRole();
					// Wire order differs from declaration order: serialNO, isShow, imgName,
					// masterURL, standbyURL, activityType, imgType, activityTypeName. Moving one
					// line shifts every later field.
					record.setSerialNO(input.readVInt());
					
					record.setIsShow(input.readStringUTF());
					
					record.setImgName(input.readStringUTF());
					record.setMasterURL(input.readStringUTF());
					record.setStandbyURL(input.readStringUTF());
					record.setActivityType(input.readStringUTF());
					record.setImgType(input.readStringUTF());
					record.setActivityTypeName(input.readStringUTF());
					lists.add(record);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		return "M688003ResponseRole [serialNO=" + serialNO  + ", isShow=" + isShow +
	            ", imgName=" + imgName + ", masterURL=" + masterURL
				+ ", standbyURL=" + standbyURL + ", activityType="
				+ activityType + ", activityTypeName=" + activityTypeName + "]";
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public String getMasterURL() {
		return masterURL;
	}

	public void setMasterURL(String masterURL) {
		this.masterURL = masterURL;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getStandbyURL() {
		return standbyURL;
	}

	public void setStandbyURL(String standbyURL) {
		this.standbyURL = standbyURL;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityTypeName() {
		return activityTypeName;
	}

	public void setActivityTypeName(String activityTypeName) {
		this.activityTypeName = activityTypeName;
	}

	public int getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(int serialNO) {
		this.serialNO = serialNO;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

}
