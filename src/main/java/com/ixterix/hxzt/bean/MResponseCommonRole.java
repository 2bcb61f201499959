/*
 * Holds the three paging integers that the response read methods take from the head of a record
 * stream: total rows, page number and rows per page. Each one stays 0 until it is set.
 */
package com.ixterix.hxzt.bean;

/**
 * 不带结果集的分页信息
 */
public class MResponseCommonRole extends MBaseRole {

	private int totalRowSize;
	private int pageNO;
	private int pageRecordSize;
	public int getTotalRowSize() {
		return totalRowSize;
	}
	public void setTotalRowSize(int totalRowSize) {
		this.totalRowSize = totalRowSize;
	}
	public int getPageNO() {
		return pageNO;
	}
	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}
	public int getPageRecordSize() {
		return pageRecordSize;
	}
	public void setPageRecordSize(int pageRecordSize) {
		this.pageRecordSize = pageRecordSize;
	}
	@Override
	public String toString() {
		return "MResponseCommonRole [totalRowSize=" + totalRowSize
				+ ", pageNO=" + pageNO + ", pageRecordSize=" + pageRecordSize
				+ "]";
	}
	
	
	
}
