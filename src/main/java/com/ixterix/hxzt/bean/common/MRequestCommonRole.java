/*
 * Holds paging parameters for list requests and serializes them after the inherited customer
 * fields. The order is version, customer code, password, operating station, then page number, page
 * size and sort expression. reset, up and down move the page number between calls to write, so one
 * object can request successive pages; read always returns null.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 分页请求基本参数
 */
public class MRequestCommonRole extends ReserveParameterRole {
	/**
	 * Pages count from 1, the value reset returns to; the page size defaults to 10.
	 */
	private int pageNO = 1;// 当前页
	private int pageRecordSize = 10;// 每页显示的记录数
	private String orderByExpress = "";// 排序表达式

	public MRequestCommonRole() {
		super();
	}

	public MRequestCommonRole(int pageNO, int pageRecordSize) {
		super();
		this.pageNO = pageNO;
		this.pageRecordSize = pageRecordSize;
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

	public String getOrderByExpress() {
		return orderByExpress;
	}

	public void setOrderByExpress(String orderByExpress) {
		this.orderByExpress = orderByExpress;
	}

	public void reset() {
		this.pageNO = 1;
	}

	public void up() {
		this.pageNO++;
	}

	/**
	 * down has no lower bound: calling it on page 1 gives 0, a further call gives -1, and write
	 * sends that value as is.
	 */
	public void down() {
		this.pageNO--;
	}

	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(this.getCustPswd());
			out.writeStringUTF(operateStation);
			// Page number and page size go as variable-length ints, followed by the sort
			// expression, which defaults to the empty string.
			out.writeVInt(this.getPageNO());
			out.writeVInt(this.getPageRecordSize());
			out.writeStringUTF(this.getOrderByExpress());
			out.close();
			os.close();
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

	@Override
	public Object read(FstKryoObjectInput fi) {
		return null;
	}

	@Override
	public String toString() {
		return "MRequestCommonRole [pageNO=" + pageNO + ", pageRecordSize="
				+ pageRecordSize + ", orderByExpress=" + orderByExpress
				+ ", version=" + version + ", custCode=" + custCode
				+ ", custPswd=" + custPswd + ", operateStation="
				+ operateStation + "]";
	}
	
}
