/*
 * Holds one row of capital figures for a product cell (codes, currency, account type and several
 * Double amounts) and turns a paged binary response into a list of such rows. read is the entry
 * point: it takes the record count from the RespRecord, reads a three-integer page header from the
 * FstKryoObjectInput, then decodes each remaining record field by field through the
 * thirteen-argument constructor. That constructor's argument order is therefore the stream layout.
 * The decoded rows and the page header are returned wrapped in an MBaseWidthPageRole. equals,
 * hashCode and toString all cover the same thirteen fields.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 产品单元资金应答
 * 
 * */
public class MProductCellCapitalResponseRole extends MBaseRole implements BaseRole
{
	private String productCode;  //产品代码
	private String productCellCode;  //产品单元代码
	private String fundAccountCode;  //资金账户
	private String currencyCode;//币种
	private String fundAccountTypeCode;//资金账户类型
	/**
	 * The amount fields are boxed Double, so any of them may be null. A null amount and 0.0 both
	 * add 0 to hashCode, but equals treats them as different.
	 */
	private Double cashAvailableAmt;//可用资金
	private Double cashAvailableFrozenAmt;//冻结可用资金
	private Double grossPosiMarginAmt;//毛头寸保证金
	private Double investRecentRealizedProfit;//投资近期已实现收益
	private Double investRecentFloatProfit;//投资近期浮动盈亏
	private Double dynamicEquityAmt;//动态权益
	private Double investRecentGrossProfit;//投资近期总收益


	/**
	 * Declared last, but this code is the eleventh constructor argument and the eleventh value
	 * read per record, between investRecentFloatProfit and dynamicEquityAmt.
	 */
	private String investPortfolioCode;//投资组合号代码

	
	/**
	 * Argument order must match the order in which read pulls values off the stream, because Java
	 * evaluates the read calls left to right: five strings, five doubles, the portfolio code
	 * string, then two doubles. Moving a parameter here without changing read shifts every later
	 * value into the wrong field.
	 */
	public MProductCellCapitalResponseRole(String productCode,
			String productCellCode, String fundAccountCode,
			String currencyCode, String fundAccountTypeCode,
			Double cashAvailableAmt, Double cashAvailableFrozenAmt,
			Double grossPosiMarginAmt, Double investRecentRealizedProfit,
			Double investRecentFloatProfit, String investPortfolioCode,
			Double dynamicEquityAmt, Double investRecentGrossProfit)
	{
		super();
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.currencyCode = currencyCode;
		this.fundAccountTypeCode = fundAccountTypeCode;
		this.cashAvailableAmt = cashAvailableAmt;
		this.cashAvailableFrozenAmt = cashAvailableFrozenAmt;
		this.grossPosiMarginAmt = grossPosiMarginAmt;
		this.investRecentRealizedProfit = investRecentRealizedProfit;
		this.investRecentFloatProfit = investRecentFloatProfit;
		this.dynamicEquityAmt = dynamicEquityAmt;
		this.investRecentGrossProfit = investRecentGrossProfit;
		this.investPortfolioCode = investPortfolioCode;
	}

	/**
	 * read never fills the instance it is called on; it builds new ones. An instance made here
	 * stays all null unless its setters are used.
	 */
	public MProductCellCapitalResponseRole()
	{
	}
	public String getProductCode()
	{
		return productCode;
	}


	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}


	public String getProductCellCode()
	{
		return productCellCode;
	}


	public void setProductCellCode(String productCellCode)
	{
		this.productCellCode = productCellCode;
	}


	public String getFundAccountCode()
	{
		return fundAccountCode;
	}


	public void setFundAccountCode(String fundAccountCode)
	{
		this.fundAccountCode = fundAccountCode;
	}


	public String getCurrencyCode()
	{
		return currencyCode;
	}


	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}


	public String getFundAccountTypeCode()
	{
		return fundAccountTypeCode;
	}


	public void setFundAccountTypeCode(String fundAccountTypeCode)
	{
		this.fundAccountTypeCode = fundAccountTypeCode;
	}


	public Double getCashAvailableAmt()
	{
		return cashAvailableAmt;
	}


	public void setCashAvailableAmt(Double cashAvailableAmt)
	{
		this.cashAvailableAmt = cashAvailableAmt;
	}


	public Double getCashAvailableFrozenAmt()
	{
		return cashAvailableFrozenAmt;
	}


	public void setCashAvailableFrozenAmt(Double cashAvailableFrozenAmt)
	{
		this.cashAvailableFrozenAmt = cashAvailableFrozenAmt;
	}


	public Double getGrossPosiMarginAmt()
	{
		return grossPosiMarginAmt;
	}


	public void setGrossPosiMarginAmt(Double grossPosiMarginAmt)
	{
		this.grossPosiMarginAmt = grossPosiMarginAmt;
	}


	public Double getInvestRecentRealizedProfit()
	{
		return investRecentRealizedProfit;
	}


	public void setInvestRecentRealizedProfit(Double investRecentRealizedProfit)
	{
		this.investRecentRealizedProfit = investRecentRealizedProfit;
	}


	public Double getInvestRecentFloatProfit()
	{
		return investRecentFloatProfit;
	}


	public void setInvestRecentFloatProfit(Double investRecentFloatProfit)
	{
		this.investRecentFloatProfit = investRecentFloatProfit;
	}


	public Double getDynamicEquityAmt()
	{
		return dynamicEquityAmt;
	}


	public void setDynamicEquityAmt(Double dynamicEquityAmt)
	{
		this.dynamicEquityAmt = dynamicEquityAmt;
	}

	public Double getInvestRecentGrossProfit()
	{
		return investRecentGrossProfit;
	}


	public void setInvestRecentGrossProfit(Double investRecentGrossProfit)
	{
		this.investRecentGrossProfit = investRecentGrossProfit;
	}

	
	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}

	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}

	@Override
	public byte[] write()
	{

		return null;
	}

	/**
	 * Builds a new result rather than filling this object. When the RespRecord reports a size
	 * above zero, three variable-length ints come first (total rows, page number, rows per page),
	 * followed by size minus one records. For size 4, the header is read once and the loop runs
	 * for i = 1, 2, 3, giving three rows. On IOException it prints the stack trace and returns
	 * null.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result)
	{
		try
		{
			//转换输入流对象读取参数;
			MBaseWidthPageRole role=new MBaseWidthPageRole();
			// If the package is not a RespRecord, this cast throws ClassCastException, which is
			// not caught here.
			RespRecord rs=(RespRecord)result;
			MResponseCommonRole pageRole=new MResponseCommonRole();
			List<MProductCellCapitalResponseRole> lists=new ArrayList<MProductCellCapitalResponseRole>();
			int size=rs.getSize();
			// At size 0 or below nothing is read from the stream and no page role is set, but an
			// empty list is still returned as the result object.
			if(size>0)
			{
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starts at 1 because the page header counts as one of the size entries, so size -
				// 1 records follow it.
				for(int i=1;i<size;i++)
				{						
					// Each read call consumes the next field in stream order. A record with fewer
					// fields than this makes the later reads take data from the following record
					// or throw IOException.
					lists.add(new MProductCellCapitalResponseRole(
							fi.readStringUTF(), 
							fi.readStringUTF(), 
							fi.readStringUTF(), 
							fi.readStringUTF(), 
							fi.readStringUTF(), 
							fi.readVDouble(), 
							fi.readVDouble(), 
							fi.readVDouble(), 
							fi.readVDouble(), 
							fi.readVDouble(), 
							fi.readStringUTF(),//投资组合号代码
							fi.readVDouble(), 
							fi.readVDouble()
							));
				}
			}
			// Set even when the list is empty, so a zero-size response still yields a list rather
			// than a null result object.
			role.setResultObject(lists);
			return role;
		} catch (IOException e)
		{
			// Any rows decoded before the failure are dropped along with the header, and the
			// caller only receives null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Combines the same thirteen fields that equals compares, using a multiplier of 31, with each
	 * null field adding 0. Objects that are equal therefore always hash the same.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((cashAvailableAmt == null) ? 0 : cashAvailableAmt.hashCode());
		result = prime
				* result
				+ ((cashAvailableFrozenAmt == null) ? 0
						: cashAvailableFrozenAmt.hashCode());
		result = prime * result
				+ ((currencyCode == null) ? 0 : currencyCode.hashCode());
		result = prime
				* result
				+ ((dynamicEquityAmt == null) ? 0 : dynamicEquityAmt.hashCode());
		result = prime * result
				+ ((fundAccountCode == null) ? 0 : fundAccountCode.hashCode());
		result = prime
				* result
				+ ((fundAccountTypeCode == null) ? 0 : fundAccountTypeCode
						.hashCode());
		result = prime
				* result
				+ ((grossPosiMarginAmt == null) ? 0 : grossPosiMarginAmt
						.hashCode());
		result = prime
				* result
				+ ((investPortfolioCode == null) ? 0 : investPortfolioCode
						.hashCode());
		result = prime
				* result
				+ ((investRecentFloatProfit == null) ? 0
						: investRecentFloatProfit.hashCode());
		result = prime
				* result
				+ ((investRecentGrossProfit == null) ? 0
						: investRecentGrossProfit.hashCode());
		result = prime
				* result
				+ ((investRecentRealizedProfit == null) ? 0
						: investRecentRealizedProfit.hashCode());
		result = prime * result
				+ ((productCellCode == null) ? 0 : productCellCode.hashCode());
		result = prime * result
				+ ((productCode == null) ? 0 : productCode.hashCode());
		return result;
	}

	/**
	 * The getClass comparison means a subclass instance never equals an instance of this class.
	 * Amounts are compared with Double.equals, so two NaN values count as equal while 0.0 and -0.0
	 * do not.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MProductCellCapitalResponseRole other = (MProductCellCapitalResponseRole) obj;
		if (cashAvailableAmt == null) {
			if (other.cashAvailableAmt != null)
				return false;
		} else if (!cashAvailableAmt.equals(other.cashAvailableAmt))
			return false;
		if (cashAvailableFrozenAmt == null) {
			if (other.cashAvailableFrozenAmt != null)
				return false;
		} else if (!cashAvailableFrozenAmt.equals(other.cashAvailableFrozenAmt))
			return false;
		if (currencyCode == null) {
			if (other.currencyCode != null)
				return false;
		} else if (!currencyCode.equals(other.currencyCode))
			return false;
		if (dynamicEquityAmt == null) {
			if (other.dynamicEquityAmt != null)
				return false;
		} else if (!dynamicEquityAmt.equals(other.dynamicEquityAmt))
			return false;
		if (fundAccountCode == null) {
			if (other.fundAccountCode != null)
				return false;
		} else if (!fundAccountCode.equals(other.fundAccountCode))
			return false;
		if (fundAccountTypeCode == null) {
			if (other.fundAccountTypeCode != null)
				return false;
		} else if (!fundAccountTypeCode.equals(other.fundAccountTypeCode))
			return false;
		if (grossPosiMarginAmt == null) {
			if (other.grossPosiMarginAmt != null)
				return false;
		} else if (!grossPosiMarginAmt.equals(other.grossPosiMarginAmt))
			return false;
		if (investPortfolioCode == null) {
			if (other.investPortfolioCode != null)
				return false;
		} else if (!investPortfolioCode.equals(other.investPortfolioCode))
			return false;
		if (investRecentFloatProfit == null) {
			if (other.investRecentFloatProfit != null)
				return false;
		} else if (!investRecentFloatProfit
				.equals(other.investRecentFloatProfit))
			return false;
		if (investRecentGrossProfit == null) {
			if (other.investRecentGrossProfit != null)
				return false;
		} else if (!investRecentGrossProfit
				.equals(other.investRecentGrossProfit))
			return false;
		if (investRecentRealizedProfit == null) {
			if (other.investRecentRealizedProfit != null)
				return false;
		} else if (!investRecentRealizedProfit
				.equals(other.investRecentRealizedProfit))
			return false;
		if (productCellCode == null) {
			if (other.productCellCode != null)
				return false;
		} else if (!productCellCode.equals(other.productCellCode))
			return false;
		if (productCode == null) {
			if (other.productCode != null)
				return false;
		} else if (!productCode.equals(other.productCode))
			return false;
		return true;
	}

	/**
	 * Lists the fields in constructor order, so the portfolio code appears between the float
	 * profit and the dynamic equity.
	 */
	@Override
	public String toString() {
		return "MProductCellCapitalResponseRole [productCode=" + productCode
				+ ", productCellCode=" + productCellCode + ", fundAccountCode="
				+ fundAccountCode + ", currencyCode=" + currencyCode
				+ ", fundAccountTypeCode=" + fundAccountTypeCode
				+ ", cashAvailableAmt=" + cashAvailableAmt
				+ ", cashAvailableFrozenAmt=" + cashAvailableFrozenAmt
				+ ", grossPosiMarginAmt=" + grossPosiMarginAmt
				+ ", investRecentRealizedProfit=" + investRecentRealizedProfit
				+ ", investRecentFloatProfit=" + investRecentFloatProfit
				+ ", investPortfolioCode=" + investPortfolioCode
				+ ", dynamicEquityAmt=" + dynamicEquityAmt
				+ ", investRecentGrossProfit=" + investRecentGrossProfit + "]";
	}
	
	
}
