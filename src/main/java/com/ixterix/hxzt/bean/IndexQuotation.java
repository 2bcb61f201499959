/*
 * Serves as the value type for one market index entry and as the decoder for the response that
 * lists them. read wraps the response body in a stream and decodes rs.getSize() records one after
 * another, each into a fresh IndexQuotation. It returns the list as the result object of a new
 * MBaseWidthPageRole. The instance read is called on acts only as a decoder; its own fields are
 * left untouched.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 
 * @ClassName: IndexQuotation
 * @Description: 首页指数行情返回对象
 */
public class IndexQuotation extends MBaseRole implements BaseRole, Serializable {

	private static final long serialVersionUID = -7148413862863606500L;
	private short dataSize;
	private String indexCode;
	private String indexName;

	public IndexQuotation() {
	};

	public IndexQuotation(short dataSize, String indexCode, String indexName) {
		this.dataSize = dataSize;
		this.indexCode = indexCode;
		this.indexName = indexName;
	}

	public short getDataSize() {
		return dataSize;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setDataSize(short dataSize) {
		this.dataSize = dataSize;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			// The package must really be a RespRecord. Any other RespPackage type throws
			// ClassCastException, which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<IndexQuotation> lists = new ArrayList<IndexQuotation>();
			int size = rs.getSize();
			// A size of zero or less returns an empty list inside the wrapper, not null.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// The reads must stay in this order to match the record layout: a short, a
					// string of width 8, a string of width 40, then 6 reserved bytes. The reserved
					// bytes are read only to move the stream to the start of the next record.
					IndexQuotation t = new IndexQuotation();

					// 总记录长度
					t.setDataSize(input.readMShort());
					// 行情代码
					t.setIndexCode(input.readMString(8));
					// 指数名称
					t.setIndexName(input.readMString(40));
					// 备用
					input.readMByte(6);

					lists.add(t);
				}
			}
			role.setResultObject(lists);
			return role;
		} catch (IOException e1) {
			// A decoding failure prints the stack trace and returns null instead of the records
			// read so far.
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "IndexQuotation [dataSize=" + dataSize + ", indexCode=" + indexCode + ", indexName=" + indexName + "]";
	}

}
