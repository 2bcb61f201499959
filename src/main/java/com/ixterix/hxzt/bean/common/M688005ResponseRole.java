/*
 * Decodes a paged list of online course entries. read reads total rows, page number and records
 * per page as variable-length ints. It then reads one record per row of the RespRecord's size,
 * each three UTF strings. Both go into an MBaseWidthPageRole that is returned, or null on
 * IOException. The class has only the default constructor, so read creates each record empty and
 * fills it through setters.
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
 * M688005ResponseRole 线上课堂响应角色
 */
public class M688005ResponseRole extends MBaseRole {

	/**
	 * Declared first but read last in each record.
	 */
	private String coursePosition;// 课程位置
	private String courseTitle; // 课程标题
	private String courseUrl;// 课程链接
	
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());
			role=new MBaseWidthPageRole();
			role.setPageRole(page);
			// The number of records read is getSize() of this package, independent of the
			// pageRecordSize value read above.
			RespRecord rs = (RespRecord) result;
			List<M688005ResponseRole> lists=new ArrayList<M688005ResponseRole>();
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					M688005ResponseRole record = new M688005ResponseRole();
					// Wire order is title, URL, position. Swapping these lines would put each
					// string into the wrong field without any error.
					record.setCourseTitle(input.readStringUTF());
					
					record.setCourseUrl(input.readStringUTF());
					
					record.setCoursePosition(input.readStringUTF());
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
		return "M6880003ResponseRole [courseTitle=" + courseTitle
				+ ", courseUrl=" + courseUrl + ",coursePosition="+coursePosition+ "]";
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseUrl() {
		return courseUrl;
	}

	public void setCourseUrl(String courseUrl) {
		this.courseUrl = courseUrl;
	}

	public String getCoursePosition() {
		return coursePosition;
	}

	public void setCoursePosition(String coursePosition) {
		this.coursePosition = coursePosition;
	}

}
