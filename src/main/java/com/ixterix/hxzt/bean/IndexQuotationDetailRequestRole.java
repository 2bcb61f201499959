package com.ixterix.hxzt.bean;

/**
 * @ClassName: IndexQuotationDetailRequestRole
 * @Description: 大盘指数指数详细列表
 */
public class IndexQuotationDetailRequestRole {

	private String indexCode;
	private String page;
	private String count;

	public IndexQuotationDetailRequestRole(IndexQuotation indexQuotation) {
		super();
		this.indexCode = indexQuotation.getIndexCode();
		this.page = "1";
		this.count = "20";
	}

	public void up() {
		int i = Integer.valueOf(page);
		page = String.valueOf(++i);
	}

	public String getIndexCode() {
		return indexCode;
	}

	public String getPage() {
		return page;
	}

	public String getCount() {
		return count;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getRequestStr() {
		StringBuffer rbuf = new StringBuffer();
		rbuf.append(indexCode).append("\u0001").append(page).append("\u0001")
				.append(count).append("\u0002");
		return rbuf.toString();
	}

	@Override
	public String toString() {
		return "IndexQuotationDetailRequestRole [indexCode=" + indexCode + ", page=" + page + ", count=" + count + "]";
	}

}
