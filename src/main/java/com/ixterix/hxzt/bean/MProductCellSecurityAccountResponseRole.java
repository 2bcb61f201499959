/*
 * Holds one security-account row (product, unit, fund account, exchange and account code) and
 * decodes a paged response into a list of them. read needs a RespRecord. It takes a three-integer
 * paging header first, then builds one object per remaining record from five strings; the instance
 * it is called on is not filled. The outcome is an MBaseWidthPageRole carrying the page info and
 * the list, or null when reading fails.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class MProductCellSecurityAccountResponseRole extends MBaseRole implements BaseRole {

	/** 产品编码 */
	private String productCode;
	/** 单元编码 */
	private String productCellCode;
	/** 资金账号 */
	private String fundAccountCode;
	/** 交易所代码 */
	private String exchangeCode;
	/** 证券账号 */
	private String securityAccountCode;

	public MProductCellSecurityAccountResponseRole() {
		super();

	}

	/**
	 * Parameter order is the wire order: read passes five consecutive stream strings here,
	 * evaluated left to right.
	 */
	public MProductCellSecurityAccountResponseRole(String productCode, String productCellCode, String fundAccountCode,
			String exchangeCode, String securityAccountCode) {
		super();
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.exchangeCode = exchangeCode;
		this.securityAccountCode = securityAccountCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductCellCode() {
		return productCellCode;
	}

	public void setProductCellCode(String productCellCode) {
		this.productCellCode = productCellCode;
	}

	public String getFundAccountCode() {
		return fundAccountCode;
	}

	public void setFundAccountCode(String fundAccountCode) {
		this.fundAccountCode = fundAccountCode;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getSecurityAccountCode() {
		return securityAccountCode;
	}

	public void setSecurityAccountCode(String securityAccountCode) {
		this.securityAccountCode = securityAccountCode;
	}

	@Override
	public String toString() {
		return "MProductCellSecurityAccountResponseRole [productCode=" + productCode + ", productCellCode="
		        + productCellCode + ", fundAccountCode=" + fundAccountCode + ", exchangeCode=" + exchangeCode
		        + ", securityAccountCode=" + securityAccountCode + "]";
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Returns a new result wrapper rather than this object. An IOException prints its trace
		// and returns null, dropping any rows read so far. A result that is not a RespRecord
		// throws ClassCastException.
		MBaseWidthPageRole role = new MBaseWidthPageRole();
		try {
            RespRecord rs = (RespRecord) result;
			MResponseCommonRole pageRole = new MResponseCommonRole();
			List<MProductCellSecurityAccountResponseRole> lists = new ArrayList<MProductCellSecurityAccountResponseRole>();
            // size includes the paging header, so size 3 gives the header and 2 rows, and size 1
            // gives only the header. Size 0 reads nothing and leaves the page role unset.
            int size = rs.getSize();
			if (size > 0) {
                pageRole.setTotalRowSize(fi.readVInt());
                pageRole.setPageNO(fi.readVInt());
                pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starts at 1 because the header took the first record.
				for (int i = 1; i < size; i++) {
                    MProductCellSecurityAccountResponseRole row = new MProductCellSecurityAccountResponseRole(
                            fi.readStringUTF(),
                            fi.readStringUTF(),
                            fi.readStringUTF(),
                            fi.readStringUTF(),
                            fi.readStringUTF());
					lists.add(row);
				}
			}
			// Set for any size, so a successful empty response yields an empty list.
			role.setResultObject(lists);
        } catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return role;
	}

}
