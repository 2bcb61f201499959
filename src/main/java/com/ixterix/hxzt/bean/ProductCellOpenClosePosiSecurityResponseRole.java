/*
 * Holds one open or closed position of a product cell for a security, and decodes a paged response
 * into a list of such positions. read reads straight from the supplied input. The first record
 * carries the total row count, the page number and the page size, which are stored in an
 * MResponseCommonRole set as the page role. Each remaining record becomes a new instance filled
 * from thirteen fields in a fixed order. The field comments give each field's type and width.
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
 * 根据证券查询产品单元开平仓持仓应答
 *
 */
public class ProductCellOpenClosePosiSecurityResponseRole extends MBaseRole implements BaseRole{

	/*
	 * 产品代码 M String ＜10＞
	 */
	private String productCode;
	
	/*
	 * 产品单元代码 M String ＜10＞
	 */
	private String productCellCode;
	
	/*
	 * 资金账号  M String ＜10＞
	 */
	private String fundAccountCode;
	
	/*
	 * 证券账户代码 M String ＜50＞
	 */
	private String securityAccountCode;
	
	/*
	 * 投资组合代码 M  ＜10＞
	 */
	private String investPortfolioCode;
	
	/*
	 * 交易次数 M Int ＜＞
	 */
	private int transactionNO;
	
	/*
	 * 市场级别 M String ＜4＞
	 */
	private String marketLevelCode;
	
	/*
	 * 交易所代码 M String ＜5＞
	 */
	private String exchangeCode;
	
	
	/*
	 * 证券代码  M String ＜40＞
	 */
	private String securityCode;
	
	/*
	 * 多空标志 M String ＜1＞
	 */
	private String longShortFlagCode;
	
	/*
	 * 持仓数量 M Double___6 ＜18，3＞
	 */
	private double posiQty;
	
	/*
	 * 投保标志 M String ＜4＞
	 */
	private String hedgeFlagCode;
	
	/*
	 * 操作日期时间 M String
	 */
	private String operateDatetime;
	
	

	/**
	 * Sets every String to "" and every number to 0, so a fresh instance returns no nulls from its
	 * getters until a setter passes null.
	 */
	public ProductCellOpenClosePosiSecurityResponseRole() {
		super();
		this.productCode = "";
		this.productCellCode = "";
		this.fundAccountCode = "";
		this.securityAccountCode = "";
		this.investPortfolioCode = "";
		this.transactionNO = 0;
		this.marketLevelCode = "";
		this.exchangeCode = "";
		this.securityCode = "";
		this.longShortFlagCode = "";
		this.posiQty = 0;
		this.hedgeFlagCode = "";
		this.operateDatetime = "";
	}

	
	/**
	 * Stores each argument as given, with no checks on length or content.
	 */
	public ProductCellOpenClosePosiSecurityResponseRole(String productCode,
			String productCellCode, String fundAccountCode,
			String securityAccountCode, String investPortfolioCode,
			int transactionNO, String marketLevelCode, String exchangeCode,
			String securityCode, String longShortFlagCode, double posiQty,
			String hedgeFlagCode, String operateDatetime) {
		super();
		this.productCode = productCode;
		this.productCellCode = productCellCode;
		this.fundAccountCode = fundAccountCode;
		this.securityAccountCode = securityAccountCode;
		this.investPortfolioCode = investPortfolioCode;
		this.transactionNO = transactionNO;
		this.marketLevelCode = marketLevelCode;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.longShortFlagCode = longShortFlagCode;
		this.posiQty = posiQty;
		this.hedgeFlagCode = hedgeFlagCode;
		this.operateDatetime = operateDatetime;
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


	public String getSecurityAccountCode() {
		return securityAccountCode;
	}


	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}


	public int getTransactionNO() {
		return transactionNO;
	}


	public String getMarketLevelCode() {
		return marketLevelCode;
	}


	public String getExchangeCode() {
		return exchangeCode;
	}


	public String getSecurityCode() {
		return securityCode;
	}


	public String getLongShortFlagCode() {
		return longShortFlagCode;
	}


	public double getPosiQty() {
		return posiQty;
	}


	public String getHedgeFlagCode() {
		return hedgeFlagCode;
	}


	public String getOperateDatetime() {
		return operateDatetime;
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


	public void setSecurityAccountCode(String securityAccountCode) {
		this.securityAccountCode = securityAccountCode;
	}


	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}


	public void setTransactionNO(int transactionNO) {
		this.transactionNO = transactionNO;
	}


	public void setMarketLevelCode(String marketLevelCode) {
		this.marketLevelCode = marketLevelCode;
	}


	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}


	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}


	public void setLongShortFlagCode(String longShortFlagCode) {
		this.longShortFlagCode = longShortFlagCode;
	}


	public void setPosiQty(double posiQty) {
		this.posiQty = posiQty;
	}


	public void setHedgeFlagCode(String hedgeFlagCode) {
		this.hedgeFlagCode = hedgeFlagCode;
	}


	public void setOperateDatetime(String operateDatetime) {
		this.operateDatetime = operateDatetime;
	}


	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Stays null if decoding fails, so the caller can tell failure from an empty page.
		MBaseWidthPageRole baseWidthPageRole = null;
		
		try {
			baseWidthPageRole = new MBaseWidthPageRole();
			// The cast requires result to be a RespRecord; any other package type throws
			// ClassCastException, which is not caught here.
			RespRecord rs = (RespRecord) result;
						
			MResponseCommonRole common = new MResponseCommonRole();
			List<ProductCellOpenClosePosiSecurityResponseRole> list = new ArrayList<ProductCellOpenClosePosiSecurityResponseRole>();
			ProductCellOpenClosePosiSecurityResponseRole bean = null;
			
			int size = rs.getSize();
			// size includes the paging record. Size 0 leaves setPageRole uncalled and gives an
			// empty list. Size 1 gives paging info and an empty list.
			if (size > 0) {
				// first record holds the paging info
				common.setTotalRowSize(fi.readVInt());
				common.setPageNO(fi.readVInt());
				common.setPageRecordSize(fi.readVInt());
				
				baseWidthPageRole.setPageRole(common);
				
				// The loop starts at 1 because record 0 was the paging record. For example, size 4
				// yields one paging record and three positions.
				for (int i = 1; i < size; i++) {
					bean = new ProductCellOpenClosePosiSecurityResponseRole();
					// The reads follow the wire layout: five strings, one variable-length int,
					// four strings, one variable-length double, then two strings. Changing that
					// order corrupts this record and all records after it.
					bean.setProductCode(fi.readStringUTF());
					bean.setProductCellCode(fi.readStringUTF());
					bean.setFundAccountCode(fi.readStringUTF());
					bean.setSecurityAccountCode(fi.readStringUTF());
					bean.setInvestPortfolioCode(fi.readStringUTF());
					bean.setTransactionNO(fi.readVInt());
					bean.setMarketLevelCode(fi.readStringUTF());
					bean.setExchangeCode(fi.readStringUTF());
					bean.setSecurityCode(fi.readStringUTF());
					bean.setLongShortFlagCode(fi.readStringUTF());
					bean.setPosiQty(fi.readVDouble());
					bean.setHedgeFlagCode(fi.readStringUTF());
					bean.setOperateDatetime(fi.readStringUTF());
					
					list.add(bean);
				}
			}
			
			// The list is attached even when empty, so the result object is never null on success.
			baseWidthPageRole.setResultObject(list);
			
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException drops both the paging info and any positions already decoded; the
			// caller sees only null.
			baseWidthPageRole = null;
		}
		
		return baseWidthPageRole;
	}


	
}
