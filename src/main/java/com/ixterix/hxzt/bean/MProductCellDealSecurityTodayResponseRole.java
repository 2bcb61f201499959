/*
 * Holds one intraday deal row for a product cell and decodes a paged binary response into a list
 * of such rows. A row has an order number, match identifiers, date and time, product, account,
 * exchange and security codes, and four Double amounts. read takes the record count from the
 * RespRecord, reads a three-int page header, then builds each remaining record through the
 * sixteen-argument constructor, whose parameter order is the stream layout. The rows and page
 * header come back wrapped in an MBaseWidthPageRole. The class also implements Serializable with a
 * fixed serialVersionUID.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 日内证券成交应答
 * */
public class MProductCellDealSecurityTodayResponseRole extends MBaseRole implements BaseRole,Serializable
{
	/**
	 * Fixed so that Java serialization does not derive an id from the class shape. Serialized
	 * instances deserialize only against a class carrying the same value.
	 */
	private static final long serialVersionUID = -5456414253483535542L;
	private int orderNO;//委托序号
	private String matchID;
	private String matchDate;
	private String matchTime;
	private String productCode;
	private String productCellCode;
	private String fundAccountCode;
	private String exchangeCode;
	private String securityCode;
	private String securityName;
	private String investPortfolioCode;//投资组合号代码
	private String openCloseFlagCode;
	private Double transactionNO;
	private Double matchNetPrice;
	private Double matchQty;
	private Double withdrawQty;
	
	public MProductCellDealSecurityTodayResponseRole()
	{
		
	}
	
	/**
	 * Parameter order is the read order: one int, eleven strings, then four doubles. The last
	 * three doubles are withdrawQty, matchQty and matchNetPrice, the reverse of their declaration
	 * order, so the fourteenth value on the stream becomes withdrawQty. Reordering these
	 * parameters to follow the field declarations would silently swap the quantities and the
	 * price.
	 */
	public MProductCellDealSecurityTodayResponseRole(int orderNO,
			String matchID, String matchDate, String matchTime,
			String productCode, String productCellCode, String fundAccountCode,
			String exchangeCode, String securityCode, String securityName,String investPortfolioCode,String openCloseFlagCode,Double transactionNO,
			Double withdrawQty, Double matchQty, Double matchNetPrice){
		super();
		this.orderNO = orderNO;
		this.matchID = matchID;
		this.matchDate = matchDate;
		this.matchTime = matchTime;
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.securityName = securityName;
		this.investPortfolioCode = investPortfolioCode;
		this.openCloseFlagCode = openCloseFlagCode;
		this.transactionNO = transactionNO;
		this.matchNetPrice = matchNetPrice;
		this.matchQty = matchQty;
		this.withdrawQty = withdrawQty;
	}

	public int getOrderNO() {
		return orderNO;
	}

	public String getMatchID() {
		return matchID;
	}

	public String getMatchDate() {
		return matchDate;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductCellCode() {
		return productCellCode;
	}

	public String getFundAccountCode() {
		return fundAccountCode;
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

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public String getOpenCloseFlagCode() {
		return openCloseFlagCode;
	}

	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}

	public Double getTransactionNO() {
		return transactionNO;
	}

	public Double getMatchNetPrice() {
		return matchNetPrice;
	}

	public Double getMatchQty() {
		return matchQty;
	}

	public Double getWithdrawQty() {
		return withdrawQty;
	}

	public void setOrderNO(int orderNO) {
		this.orderNO = orderNO;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	public void setMatchDate(String matchDate) {
		this.matchDate = matchDate;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductCellCode(String productCellCode) {
		this.productCellCode = productCellCode;
	}

	public void setFundAccountCode(String fundAccountCode) {
		this.fundAccountCode = fundAccountCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setOpenCloseFlagCode(String openCloseFlagCode) {
		this.openCloseFlagCode = openCloseFlagCode;
	}

	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}

	public void setTransactionNO(Double transactionNO) {
		this.transactionNO = transactionNO;
	}

	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}

	public void setMatchQty(Double matchQty) {
		this.matchQty = matchQty;
	}

	public void setWithdrawQty(Double withdrawQty) {
		this.withdrawQty = withdrawQty;
	}

	/**
	 * Returns a new MBaseWidthPageRole rather than filling this instance. With a size above zero,
	 * the stream starts with total rows, page number and rows per page, then size minus one
	 * records follow, so a size of 3 yields two rows. Returns null on IOException after printing
	 * the stack trace. A package that is not a RespRecord throws ClassCastException.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result)
	{
		try
		{
			//转换输入流对象读取参数;
			MBaseWidthPageRole role=new MBaseWidthPageRole();
			RespRecord rs=(RespRecord)result;
			MResponseCommonRole pageRole=new MResponseCommonRole();
			List<MProductCellDealSecurityTodayResponseRole> lists=new ArrayList<MProductCellDealSecurityTodayResponseRole>();
			int size=rs.getSize();
			// At size 0 nothing is read and no page role is set, yet the returned role still
			// carries an empty list.
			if(size>0)
			{
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starts at 1 because the page header takes one of the size slots.
				for(int i=1;i<size;i++)
				{
					// Arguments are evaluated left to right, so each read call takes the next
					// field off the stream in parameter order.
					lists.add(new MProductCellDealSecurityTodayResponseRole(
									fi.readVInt() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readStringUTF() ,
									fi.readVDouble() ,
									fi.readVDouble() ,
									fi.readVDouble() ,
									fi.readVDouble()
							));			
				}
			}
			// Set even for an empty list, so callers get a list object for a zero-size response.
			role.setResultObject(lists);
			return role;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Prints the last three amounts in constructor order, withdrawQty first and matchNetPrice
	 * last, matching the stream order rather than the field declarations.
	 */
	@Override
	public String toString() {
		return "MProductCellDealSecurityTodayResponseRole [orderNO=" + orderNO
				+ ", matchID=" + matchID + ", matchDate=" + matchDate
				+ ", matchTime=" + matchTime + ", productCode=" + productCode
				+ ", productCellCode=" + productCellCode + ", fundAccountCode="
				+ fundAccountCode + ", exchangeCode=" + exchangeCode
				+ ", securityCode=" + securityCode + ", securityName="
				+ securityName + ", investPortfolioCode="
				+ investPortfolioCode + ", openCloseFlagCode="
				+ openCloseFlagCode + ", transactionNO=" + transactionNO
				+ ", withdrawQty=" + withdrawQty + ", matchQty=" + matchQty
				+ ", matchNetPrice=" + matchNetPrice + "]";
	}

	
	
}
