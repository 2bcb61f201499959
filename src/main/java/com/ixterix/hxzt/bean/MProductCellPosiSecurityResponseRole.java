/*
 * Holds one position row for a product unit and security, and decodes a paged response into a list
 * of such rows. read needs a RespRecord. It reads a three-integer paging header, then builds one
 * object per remaining record through the all-field constructor, whose argument order fixes the
 * wire order. The instance read is called on stays untouched, and the results come back inside an
 * MBaseWidthPageRole holding the page info and the list. costPrice is never read from the stream;
 * the constructor derives it from cost amount over total quantity.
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

public class MProductCellPosiSecurityResponseRole extends MBaseRole implements BaseRole, Serializable {
	
	
	/**
	 * This fixed value lets Java serialization keep accepting stored or sent instances after the
	 * class changes; altering it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -1987553929211523447L;

	/** 单元编码 */
	private String productCellCode;
	/** 产品编码 */
	private String productCode;
	/** 资金账号 */
	private String fundAccountCode;
	/** 交易所代码 */
	private String exchangeCode;
	/** 证券代码 */
	private String securityCode;	
	/** 证券名称 */
	private String securityName;
	/** 席位代码 */
	private String investPortfolioCode;
	/** 交易编号 */
	private Double transactionNO;
	/** 持仓可用 */
	private Double posiAvailableQty;
	/** 持仓可用冻结 */
	private Double posiAvailableFrzQty;
	/** 买入持仓 */
	private Double posiBuyedQty;
	/** 买入持仓冻结 */
	private Double posiBuyedFrzQty;
	/** 当前已实现盈亏 */
	private Double investRecentRlzProfit;
	/** 当前持仓总量 */
	private Double grossPosiQty;
	/** 当前持仓成本金额 */
	private Double investCostAmt;
	/** 参考成本价 */
	private Double costPrice;
	/** 最新价 */
	private Double lastestPrice;
	/** 持仓市值 */
	private Double posiMarketAmt;
	/** 浮动盈亏(当前总盈亏) */
	private Double investRecentGrossProfit;
	/** 盈亏百分比 */
	private Double investRecentGrossProfitPctValue;
	
	
	
	public Double getLastestPrice() {
	
		return lastestPrice;
	}

	
	public void setLastestPrice(Double lastestPrice) {
	
		this.lastestPrice = lastestPrice;
	}

	
	public Double getPosiMarketAmt() {
	
		return posiMarketAmt;
	}

	
	public void setPosiMarketAmt(Double posiMarketAmt) {
	
		this.posiMarketAmt = posiMarketAmt;
	}

	
	public Double getInvestRecentGrossProfit() {
	
		return investRecentGrossProfit;
	}

	
	public void setInvestRecentGrossProfit(Double investRecentGrossProfit) {
	
		this.investRecentGrossProfit = investRecentGrossProfit;
	}

	
	public Double getInvestRecentGrossProfitPctValue() {
	
		return investRecentGrossProfitPctValue;
	}

	
	public void setInvestRecentGrossProfitPctValue(Double investRecentGrossProfitPctValue) {
	
		this.investRecentGrossProfitPctValue = investRecentGrossProfitPctValue;
	}

	/**
	 * Leaves every field null. Such an instance is enough to call read, which fills new objects
	 * rather than this one.
	 */
	public MProductCellPosiSecurityResponseRole() {
		super();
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
	public String getInvestPortfolioCode() {
		return investPortfolioCode;
	}
	public Double getTransactionNO() {
		return transactionNO;
	}
	public Double getPosiAvailableQty() {
		return posiAvailableQty;
	}
	public Double getPosiAvailableFrzQty() {
		return posiAvailableFrzQty;
	}
	public Double getPosiBuyedQty() {
		return posiBuyedQty;
	}
	public Double getPosiBuyedFrzQty() {
		return posiBuyedFrzQty;
	}
	public Double getInvestRecentRlzProfit() {
		return investRecentRlzProfit;
	}
	public Double getGrossPosiQty() {
		return grossPosiQty;
	}
	public Double getInvestCostAmt() {
		return investCostAmt;
	}
	public Double getCostPrice() {
		return costPrice;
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
	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	public void setInvestPortfolioCode(String investPortfolioCode) {
		this.investPortfolioCode = investPortfolioCode;
	}
	public void setTransactionNO(Double transactionNO) {
		this.transactionNO = transactionNO;
	}
	public void setPosiAvailableQty(Double posiAvailableQty) {
		this.posiAvailableQty = posiAvailableQty;
	}
	public void setPosiAvailableFrzQty(Double posiAvailableFrzQty) {
		this.posiAvailableFrzQty = posiAvailableFrzQty;
	}
	public void setPosiBuyedQty(Double posiBuyedQty) {
		this.posiBuyedQty = posiBuyedQty;
	}
	public void setPosiBuyedFrzQty(Double posiBuyedFrzQty) {
		this.posiBuyedFrzQty = posiBuyedFrzQty;
	}
	public void setInvestRecentRlzProfit(Double investRecentRlzProfit) {
		this.investRecentRlzProfit = investRecentRlzProfit;
	}
	public void setGrossPosiQty(Double grossPosiQty) {
		this.grossPosiQty = grossPosiQty;
	}
	public void setInvestCostAmt(Double investCostAmt) {
		this.investCostAmt = investCostAmt;
	}
	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}
	
	



	/**
	 * Parameter order is the wire order, because read passes values straight from the stream and
	 * Java evaluates arguments left to right. Note that productCode comes before productCellCode
	 * here, unlike the field declarations. There is no costPrice parameter.
	 */
	public MProductCellPosiSecurityResponseRole(String productCode, String productCellCode, String fundAccountCode,
            String exchangeCode, String securityCode, String securityName,
            String investPortfolioCode, Double transactionNO,
            Double posiAvailableQty, Double posiAvailableFrzQty,
            Double posiBuyedQty, Double posiBuyedFrzQty,
            Double investRecentRlzProfit, Double grossPosiQty,
            Double investCostAmt, Double lastestPrice, Double posiMarketAmt,
            Double investRecentGrossProfit,
            Double investRecentGrossProfitPctValue) {
	    super();
	    this.productCode = productCode;
	    this.productCellCode = productCellCode;
	    this.fundAccountCode = fundAccountCode;
	    this.exchangeCode = exchangeCode;
	    this.securityCode = securityCode;
	    this.securityName = securityName;
	    this.investPortfolioCode = investPortfolioCode;
	    this.transactionNO = transactionNO;
	    this.posiAvailableQty = posiAvailableQty;
	    this.posiAvailableFrzQty = posiAvailableFrzQty;
	    this.posiBuyedQty = posiBuyedQty;
	    this.posiBuyedFrzQty = posiBuyedFrzQty;
	    this.investRecentRlzProfit = investRecentRlzProfit;
	    this.grossPosiQty = grossPosiQty;
	    this.investCostAmt = investCostAmt;
	    // Derived, not received: for example, cost 12000.0 over quantity 1000.0 gives 12.0. Both
	    // values are unboxed, so a null in either throws NullPointerException. A zero quantity
	    // gives Infinity, or NaN when the cost is also zero.
	    this.costPrice = investCostAmt / grossPosiQty;
	    this.lastestPrice = lastestPrice;
	    this.posiMarketAmt = posiMarketAmt;
	    this.investRecentGrossProfit = investRecentGrossProfit;
	    this.investRecentGrossProfitPctValue = investRecentGrossProfitPctValue;
    }

	/**
	 * Lists the identity, quantity and cost fields through costPrice; the latest price, market
	 * value and profit fields are not included in the text.
	 */
	@Override
	public String toString() {
		return "MProductCellPosiSecurityResponseRole [productCode="
				+ productCode + ", productCellCode=" + productCellCode
				+ ", fundAccountCode=" + fundAccountCode + ", exchangeCode="
				+ exchangeCode + ", securityCode=" + securityCode
				+ ", securityName=" + securityName + ", investPortfolioCode="
				+ investPortfolioCode + ", transactionNO=" + transactionNO
				+ ", posiAvailableQty=" + posiAvailableQty
				+ ", posiAvailableFrzQty=" + posiAvailableFrzQty
				+ ", posiBuyedQty=" + posiBuyedQty + ", posiBuyedFrzQty="
				+ posiBuyedFrzQty + ", investRecentRlzProfit="
				+ investRecentRlzProfit + ", grossPosiQty=" + grossPosiQty
				+ ", investCostAmt=" + investCostAmt + ", costPrice="
				+ costPrice + "]";
	}

	/**
	 * Decodes a whole response rather than this object and returns a new wrapper with the page
	 * info and the row list. On an IOException it prints the trace and returns null, so rows
	 * already read are dropped. A result that is not a RespRecord throws ClassCastException.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
	    MBaseWidthPageRole role = new MBaseWidthPageRole();
		try {
            RespRecord rs = (RespRecord) result;
            MResponseCommonRole pageRole = new MResponseCommonRole();
            List<MProductCellPosiSecurityResponseRole> lists = new ArrayList<MProductCellPosiSecurityResponseRole>();
            // size counts the paging header as a record, so size 4 yields the header plus 3 rows
            // and size 1 yields only the header. Size 0 reads nothing and sets no page role, but
            // still sets an empty list.
            int size = rs.getSize();
            if (size > 0) {
                // The header is three variable-length integers in this order: total rows, page
                // number, rows per page.
                pageRole.setTotalRowSize(fi.readVInt());
                pageRole.setPageNO(fi.readVInt());
                pageRole.setPageRecordSize(fi.readVInt());
                role.setPageRole(pageRole);
                for (int i = 1; i < size; i++) {     //第一行为分页信息
                    // Values must arrive in exactly the constructor's parameter order: seven
                    // strings, then twelve doubles. Adding, dropping or reordering an argument
                    // here misaligns every later value in the stream, including all following
                    // rows.
                    MProductCellPosiSecurityResponseRole row = new MProductCellPosiSecurityResponseRole(
                    		fi.readStringUTF(),
                            fi.readStringUTF(),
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
                            fi.readVDouble(),
                            fi.readVDouble(),
                            fi.readVDouble(),	
                            fi.readVDouble(),	//最新价
                            fi.readVDouble(),	//持仓市值
                            fi.readVDouble(),	//浮动盈亏(当前总盈亏)
                            fi.readVDouble()	//盈亏百分比
                            );
                    
                    lists.add(row);
                }
            }
            // Set for every size, so a successful read with no rows hands callers an empty list
            // rather than null.
            role.setResultObject(lists);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    return role;
}
	
}
