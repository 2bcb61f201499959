/*
 * Serves as the value type for one security listed under an index and as the decoder for the
 * response carrying them. read walks rs.getSize() records from the response body. Each record is
 * read as a size short, exchange code, security code, security name and index code, then one byte
 * is skipped. The list comes back wrapped in an MBaseWidthPageRole. Equality and hashing cover all
 * five fields, so decoded entries compare by value.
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
 * @ClassName: IndexQuotationDetail
 * @Description: 指数类股票行情
 */
public class IndexQuotationDetail extends MBaseRole implements BaseRole, Serializable {

	private static final long serialVersionUID = 526906170492658193L;
	
	/**
	 * A boxed Short, unlike the primitive short in IndexQuotation, so it can be null; equals and
	 * hashCode both handle that case.
	 */
	private Short dataSize;
	private String exchangeCode;
	private String securityCode;
	private String securityName;
	private String indexCode;
		
	public Short getDataSize() {
		return dataSize;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public String getSecurityName() {
		return securityName;
	}
	
	public String getIndexCode() {
		return indexCode;
	}

	public void setDataSize(Short dataSize) {
		this.dataSize = dataSize;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	
	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			// Requires a RespRecord; any other package type throws ClassCastException, which the
			// IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<IndexQuotationDetail> list = new ArrayList<IndexQuotationDetail>();
			int size = rs.getSize();
			// A size of zero or less leaves the list empty, and it is still returned wrapped.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					IndexQuotationDetail t = new IndexQuotationDetail();
					// The short read here is autoboxed into the Short field.
					t.setDataSize(input.readMShort());
					// Widths 5, 40, 40 and 8 follow in fixed order. Changing any width, or the
					// order of these reads, shifts every later field and every following record.
					t.setExchangeCode(input.readMString(5));
					t.setSecurityCode(input.readMString(40));
					t.setSecurityName(input.readMString(40));
					t.setIndexCode(input.readMString(8));
					// Consumes the single trailing byte so that the next record starts where it
					// should.
					input.readMByte(1);
					list.add(t);
				}
			}
			role.setResultObject(list);
			return role;
		} catch (IOException e) {
			// Returns null on IOException, so callers must check for null before using the result.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "IndexQuotationDetail [dataSize=" + dataSize + ", exchangeCode=" + exchangeCode + ", securityCode="
				+ securityCode + ", securityName=" + securityName + ", indexCode=" + indexCode + "]";
	}

	@Override
	public int hashCode() {
		// Mixes all five fields with multiplier 31, null counting as 0. Any field added to equals
		// must also be added here, or equal objects could hash differently.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataSize == null) ? 0 : dataSize.hashCode());
		result = prime * result + ((exchangeCode == null) ? 0 : exchangeCode.hashCode());
		result = prime * result + ((indexCode == null) ? 0 : indexCode.hashCode());
		result = prime * result + ((securityCode == null) ? 0 : securityCode.hashCode());
		result = prime * result + ((securityName == null) ? 0 : securityName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IndexQuotationDetail other = (IndexQuotationDetail) obj;
		// Each field is compared null-safely: two nulls count as equal, and a null against a value
		// counts as unequal.
		if (dataSize == null) {
			if (other.dataSize != null)
				return false;
		} else if (!dataSize.equals(other.dataSize))
			return false;
		if (exchangeCode == null) {
			if (other.exchangeCode != null)
				return false;
		} else if (!exchangeCode.equals(other.exchangeCode))
			return false;
		if (indexCode == null) {
			if (other.indexCode != null)
				return false;
		} else if (!indexCode.equals(other.indexCode))
			return false;
		if (securityCode == null) {
			if (other.securityCode != null)
				return false;
		} else if (!securityCode.equals(other.securityCode))
			return false;
		if (securityName == null) {
			if (other.securityName != null)
				return false;
		} else if (!securityName.equals(other.securityName))
			return false;
		return true;
	}

}
