/*
 * Record package that adds the record number and the row count (size) to RespPackage.
 */
package dalrolor.protocol.formobile.role.biz;

import dalrolor.protocol.formobile.role.RespPackage;

/**
 * 
 * @Description:记录包,size 为记录行数
 */
public class RespRecord extends RespPackage {
	private long recordNum;
	private int size;

	public long getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(long recordNum) {
		this.recordNum = recordNum;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
