/*
 * Holds one market quote for a security: date and time, exchange and status codes, previous and
 * current prices, running totals, and ten call and ten put levels, each with a price and a
 * quantity. The read method turns a binary response body into a list of such quotes. It takes the
 * record count from the package, decodes each record field by field in a fixed order, and returns
 * the list wrapped in an MBaseWidthPageRole. The getters for the headline prices turn null into 0,
 * and getDailyRole relies on that when it decides whether to build a daily summary from the quote.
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
 * Serves both as the data holder and as the decoder: read neither reads nor changes the fields of
 * the instance it is called on, and returns new instances instead, so any instance, even an empty
 * one, can act as the decoder.
 */
public class MDepthQuotationResponseRole extends MBaseRole implements BaseRole,Serializable
{
	
    /**
     * Fixed so that serialized instances stay compatible while the field set is unchanged;
     * changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6007118400970168461L;
    
    /**
     * The string fields are filled by read from fixed-width reads, or through the setters and the
     * full constructor.
     */
    private String quotationDate;  /*行情日期*/
    private String quotationTime; /*行情时间*/
    private String exchangeCode; /*单品行情所属交易所*/
    private String securityCode; /*证券代码*/
    private String securityStatusCode; /*证券交易状态*/
    /**
     * The numeric quote fields are boxed, so an instance built with the no-arg constructor or
     * given null through a setter holds null until it is set.
     */
    private Double prevIOPVValue; /*昨基金份额参考净值*/
    private Double prevDeltaValue; /*昨delta值*/
    private Double prevClosePrice; /*昨收盘价*/
    private Double prevSettlePrice; /*昨结算价*/
    private Double prevTotalLongPosiQty; /*昨持仓量*/
    private Double openPrice; /*今开盘价*/
    private Double highestPrice;  /*最高价*/
    private Double lowestPrice; /*最低价*/
    private Double lastestPrice;  /*最新价*/
    private Double iopvValue; /*基金份额参考净值*/
    private Double deltaValue; /*delta值*/ 
    private Double closePrice; /*收盘价*/
    private Double settlePrice; /*结算价*/
    private Double upperLimitPrice;  /*涨停板价*/
    private Double lowerLimitPrice; /*跌停板价*/
    private Double totalLongPosiQty; /*持仓量*/
    /**
     * Volume and count totals, and the per-level quantities below, are Long because read fills
     * them with readMLong, whereas the prices and amounts use readMDouble.
     */
    private Long totalMatchQty; /*成交总量*/
    private Long totalTickCount; /*成交笔数*/
    private Double totalMatchAmt; /*成交总额*/
    private Double callOnePrice; /*申买价一*/
    private Long callOneQty; /*申买量一*/
    private Double putOnePrice; /*申卖价一*/
    private Long putOneQty;  /*申卖量一*/
    private Double callTwoPrice; /*申买价二*/
    private Long callTwoQty; /*申买量二*/
    private Double putTwoPrice; /*申卖价二*/
    private Long putTwoQty;  /*申卖量二*/
    private Double callThreePrice; /*申买价三*/
    private Long callThreeQty; /*申买量三*/
    private Double putThreePrice; /*申卖价三*/
    private Long putThreeQty;  /*申卖量三*/
    private Double callFourPrice; /*申买价四*/
    private Long callFourQty; /*申买量四*/
    private Double putFourPrice; /*申卖价四*/
    private Long putFourQty; /*申卖量四*/
    private Double callFivePrice; /*申买价五*/
    private Long callFiveQty; /*申买量五*/
    private Double putFivePrice; /*申卖价五*/
    private Long putFiveQty; /*申卖量五*/
    private Double callSixPrice; /*申买价六*/
    private Long callSixQty;  /*申买量六*/
    private Double putSixPrice; /*申卖价六*/
    private Long putSixQty; /*申卖量六*/
    private Double callSevenPrice; /*申买价七*/
    private Long callSevenQty; /*申买量七*/
    private Double putSevenPrice; /*申卖价七*/
    private Long putSevenQty; /*申卖量七*/
    private Double callEightPrice; /*申买价八*/
    private Long callEightQty; /*申买量八*/ 
    private Double putEightPrice; /*申卖价八*/
    private Long putEightQty;  /*申卖量八*/
    private Double callNinePrice; /*申买价九*/
    private Long callNineQty; /*申买量九*/
    private Double putNinePrice; /*申卖价九*/
    private Long putNineQty; /*申卖量九*/
    private Double callTenPrice; /*申买价十*/
    private Long callTenQty;  /*申买量十*/
    private Double putTenPrice; /*申卖价十*/
    private Long putTenQty;/*申卖量十*/
    /**
     * Neither read nor the full constructor sets this field, so it keeps 100 unless
     * setQtyUnitValue is called.
     */
    private Double qtyUnitValue = 100D;
    private String qtyUnitName;
    /**
     * Stays 2 unless setScale is called; read and the full constructor leave it alone.
     */
    private int scale = 2;
    /**
     * Defaults to 1 and is set only through its setter; toString does not print it.
     */
    private int contractMultiplierValue = 1; // 合约数量乘数
    /**
     * Filled only through setSecurityName; read does not decode it and toString omits it.
     */
    private String securityName;

    /**
     * Leaves every quote field null and the unit, scale and multiplier fields at their initial
     * values; read creates one of these for each decoded record and then fills it through the
     * setters.
     */
    public MDepthQuotationResponseRole(){
    	
    }
    
	/**
	 * Takes the quote fields in their declaration order, which is also the order in which read
	 * decodes them. qtyUnitValue, qtyUnitName, scale, contractMultiplierValue and securityName are
	 * not parameters and keep their initial values.
	 */
	public MDepthQuotationResponseRole(String quotationDate,String quotationTime, String exchangeCode, String securityCode,
			String securityStatusCode, Double prevIOPVValue,
			Double prevDeltaValue, Double prevClosePrice,
			Double prevSettlePrice, Double prevTotalLongPosiQty,
			Double openPrice, Double highestPrice, Double lowestPrice,
			Double lastestPrice, Double iopvValue, Double deltaValue,
			Double closePrice, Double settlePrice, Double upperLimitPrice,
			Double lowerLimitPrice, Double totalLongPosiQty,
			Long totalMatchQty, Long totalTickCount,
			Double totalMatchAmt, Double callOnePrice, Long callOneQty,
			Double putOnePrice, Long putOneQty, Double callTwoPrice,
			Long callTwoQty, Double putTwoPrice, Long putTwoQty,
			Double callThreePrice, Long callThreeQty, Double putThreePrice,
			Long putThreeQty, Double callFourPrice, Long callFourQty,
			Double putFourPrice, Long putFourQty, Double callFivePrice,
			Long callFiveQty, Double putFivePrice, Long putFiveQty,
			Double callSixPrice, Long callSixQty, Double putSixPrice,
			Long putSixQty, Double callSevenPrice, Long callSevenQty,
			Double putSevenPrice, Long putSevenQty, Double callEightPrice,
			Long callEightQty, Double putEightPrice, Long putEightQty,
			Double callNinePrice, Long callNineQty, Double putNinePrice,
			Long putNineQty, Double callTenPrice, Long callTenQty,
			Double putTenPrice, Long putTenQty) {
		super();
		this.quotationDate = quotationDate;
		this.quotationTime = quotationTime;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.securityStatusCode = securityStatusCode;
		this.prevIOPVValue = prevIOPVValue;
		this.prevDeltaValue = prevDeltaValue;
		this.prevClosePrice = prevClosePrice;
		this.prevSettlePrice = prevSettlePrice;
		this.prevTotalLongPosiQty = prevTotalLongPosiQty;
		this.openPrice = openPrice;
		this.highestPrice = highestPrice;
		this.lowestPrice = lowestPrice;
		this.lastestPrice = lastestPrice;
		this.iopvValue = iopvValue;
		this.deltaValue = deltaValue;
		this.closePrice = closePrice;
		this.settlePrice = settlePrice;
		this.upperLimitPrice = upperLimitPrice;
		this.lowerLimitPrice = lowerLimitPrice;
		this.totalLongPosiQty = totalLongPosiQty;
		this.totalMatchQty = totalMatchQty;
		this.totalTickCount = totalTickCount;
		this.totalMatchAmt = totalMatchAmt;
		this.callOnePrice = callOnePrice;
		this.callOneQty = callOneQty;
		this.putOnePrice = putOnePrice;
		this.putOneQty = putOneQty;
		this.callTwoPrice = callTwoPrice;
		this.callTwoQty = callTwoQty;
		this.putTwoPrice = putTwoPrice;
		this.putTwoQty = putTwoQty;
		this.callThreePrice = callThreePrice;
		this.callThreeQty = callThreeQty;
		this.putThreePrice = putThreePrice;
		this.putThreeQty = putThreeQty;
		this.callFourPrice = callFourPrice;
		this.callFourQty = callFourQty;
		this.putFourPrice = putFourPrice;
		this.putFourQty = putFourQty;
		this.callFivePrice = callFivePrice;
		this.callFiveQty = callFiveQty;
		this.putFivePrice = putFivePrice;
		this.putFiveQty = putFiveQty;
		this.callSixPrice = callSixPrice;
		this.callSixQty = callSixQty;
		this.putSixPrice = putSixPrice;
		this.putSixQty = putSixQty;
		this.callSevenPrice = callSevenPrice;
		this.callSevenQty = callSevenQty;
		this.putSevenPrice = putSevenPrice;
		this.putSevenQty = putSevenQty;
		this.callEightPrice = callEightPrice;
		this.callEightQty = callEightQty;
		this.putEightPrice = putEightPrice;
		this.putEightQty = putEightQty;
		this.callNinePrice = callNinePrice;
		this.callNineQty = callNineQty;
		this.putNinePrice = putNinePrice;
		this.putNineQty = putNineQty;
		this.callTenPrice = callTenPrice;
		this.callTenQty = callTenQty;
		this.putTenPrice = putTenPrice;
		this.putTenQty = putTenQty;
	}
    
	
	public String getQuotationDate() {
		return quotationDate;
	}


	public void setQuotationDate(String quotationDate) {
		this.quotationDate = quotationDate;
	}


	public String getQuotationTime() {
		return quotationTime;
	}


	public void setQuotationTime(String quotationTime) {
		this.quotationTime = quotationTime;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getSecurityStatusCode() {
		return securityStatusCode;
	}

	public void setSecurityStatusCode(String securityStatusCode) {
		this.securityStatusCode = securityStatusCode;
	}

	/**
	 * Like the other IOPV, delta, open-position, total and level getters, this returns the stored
	 * value unchanged, so a caller can receive null here.
	 */
	public Double getPrevIOPVValue() {
		return prevIOPVValue;
	}

	public void setPrevIOPVValue(Double prevIOPVValue) {
		this.prevIOPVValue = prevIOPVValue;
	}

	public Double getPrevDeltaValue() {
		return prevDeltaValue;
	}

	public void setPrevDeltaValue(Double prevDeltaValue) {
		this.prevDeltaValue = prevDeltaValue;
	}

	/**
	 * The conditional mixes the int 0 with a Double, so Java promotes both branches to double and
	 * reboxes the result: an unset prevClosePrice comes back as 0.0, and this getter never returns
	 * null.
	 */
	public Double getPrevClosePrice() {
		return prevClosePrice==null?0:prevClosePrice;
	}

	public void setPrevClosePrice(Double prevClosePrice) {
		this.prevClosePrice = prevClosePrice;
	}

	/**
	 * Same null-to-0.0 substitution as getPrevClosePrice, so a caller cannot tell an unset settle
	 * price from a real 0.
	 */
	public Double getPrevSettlePrice() {
		return prevSettlePrice == null?0:prevSettlePrice;
	}

	public void setPrevSettlePrice(Double prevSettlePrice) {
		this.prevSettlePrice = prevSettlePrice;
	}

	public Double getPrevTotalLongPosiQty() {
		return prevTotalLongPosiQty;
	}

	public void setPrevTotalLongPosiQty(Double prevTotalLongPosiQty) {
		this.prevTotalLongPosiQty = prevTotalLongPosiQty;
	}

	/**
	 * Null becomes 0.0, and getDailyRole treats that 0 as "no opening price" and returns null, so
	 * changing this default changes when daily roles are produced.
	 */
	public Double getOpenPrice() {
		return openPrice==null?0:openPrice;
	}

	public void setOpenPrice(Double openPrice) {
		this.openPrice = openPrice;
	}

	/**
	 * Null becomes 0.0; getDailyRole copies this value into the daily role's highest price.
	 */
	public Double getHighestPrice() {
		return highestPrice==null?0:highestPrice;
	}

	public void setHighestPrice(Double highestPrice) {
		this.highestPrice = highestPrice;
	}

	/**
	 * Null becomes 0.0; getDailyRole copies this value into the daily role's lowest price.
	 */
	public Double getLowestPrice() {
		return lowestPrice==null?0:lowestPrice;
	}

	public void setLowestPrice(Double lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	/**
	 * Null becomes 0.0; getDailyRole uses this value, not closePrice, as the daily role's close
	 * price.
	 */
	public Double getLastestPrice() {
		return lastestPrice==null?0:lastestPrice;
	}

	public void setLastestPrice(Double lastestPrice) {
		this.lastestPrice = lastestPrice;
	}

	public Double getIopvValue() {
		return iopvValue;
	}

	public void setIopvValue(Double iopvValue) {
		this.iopvValue = iopvValue;
	}

	public Double getDeltaValue() {
		return deltaValue;
	}

	public void setDeltaValue(Double deltaValue) {
		this.deltaValue = deltaValue;
	}

	/**
	 * Null becomes 0.0; getDailyRole does not read closePrice at all.
	 */
	public Double getClosePrice() {
		return closePrice==null?0:closePrice;
	}

	public void setClosePrice(Double closePrice) {
		this.closePrice = closePrice;
	}

	/**
	 * Null becomes 0.0, matching the other headline price getters.
	 */
	public Double getSettlePrice() {
		return settlePrice==null?0:settlePrice;
	}

	public void setSettlePrice(Double settlePrice) {
		this.settlePrice = settlePrice;
	}

	/**
	 * Null becomes 0.0, so a caller sees an unset upper limit as a limit of 0.
	 */
	public Double getUpperLimitPrice() {
		return upperLimitPrice==null?0:upperLimitPrice;
	}

	public void setUpperLimitPrice(Double upperLimitPrice) {
		this.upperLimitPrice = upperLimitPrice;
	}

	/**
	 * Null becomes 0.0, so an unset lower limit and a real lower limit of 0 look the same to
	 * callers.
	 */
	public Double getLowerLimitPrice() {
		return lowerLimitPrice==null?0:lowerLimitPrice;
	}

	public void setLowerLimitPrice(Double lowerLimitPrice) {
		this.lowerLimitPrice = lowerLimitPrice;
	}

	/**
	 * Returned raw, without the 0 default that the price getters apply.
	 */
	public Double getTotalLongPosiQty() {
		return totalLongPosiQty;
	}

	public void setTotalLongPosiQty(Double totalLongPosiQty) {
		this.totalLongPosiQty = totalLongPosiQty;
	}

	/**
	 * May return null; getDailyRole passes this value through unchanged.
	 */
	public Long getTotalMatchQty() {
		return totalMatchQty;
	}

	public void setTotalMatchQty(Long totalMatchQty) {
		this.totalMatchQty = totalMatchQty;
	}

	public Long getTotalTickCount() {
		return totalTickCount;
	}

	public void setTotalTickCount(Long totalTickCount) {
		this.totalTickCount = totalTickCount;
	}

	public Double getTotalMatchAmt() {
		return totalMatchAmt;
	}

	public void setTotalMatchAmt(Double totalMatchAmt) {
		this.totalMatchAmt = totalMatchAmt;
	}

	/**
	 * The level prices and quantities, one through ten, have no null default, so code that unboxes
	 * them must check for null when the instance was not filled by read.
	 */
	public Double getCallOnePrice() {
		return callOnePrice;
	}

	public void setCallOnePrice(Double callOnePrice) {
		this.callOnePrice = callOnePrice;
	}

	public Long getCallOneQty() {
		return callOneQty;
	}

	public void setCallOneQty(Long callOneQty) {
		this.callOneQty = callOneQty;
	}

	public Double getPutOnePrice() {
		return putOnePrice;
	}

	public void setPutOnePrice(Double putOnePrice) {
		this.putOnePrice = putOnePrice;
	}

	public Long getPutOneQty() {
		return putOneQty;
	}

	public void setPutOneQty(Long putOneQty) {
		this.putOneQty = putOneQty;
	}

	public Double getCallTwoPrice() {
		return callTwoPrice;
	}

	public void setCallTwoPrice(Double callTwoPrice) {
		this.callTwoPrice = callTwoPrice;
	}

	public Long getCallTwoQty() {
		return callTwoQty;
	}

	public void setCallTwoQty(Long callTwoQty) {
		this.callTwoQty = callTwoQty;
	}

	public Double getPutTwoPrice() {
		return putTwoPrice;
	}

	public void setPutTwoPrice(Double putTwoPrice) {
		this.putTwoPrice = putTwoPrice;
	}

	public Long getPutTwoQty() {
		return putTwoQty;
	}

	public void setPutTwoQty(Long putTwoQty) {
		this.putTwoQty = putTwoQty;
	}

	public Double getCallThreePrice() {
		return callThreePrice;
	}

	public void setCallThreePrice(Double callThreePrice) {
		this.callThreePrice = callThreePrice;
	}

	public Long getCallThreeQty() {
		return callThreeQty;
	}

	public void setCallThreeQty(Long callThreeQty) {
		this.callThreeQty = callThreeQty;
	}

	public Double getPutThreePrice() {
		return putThreePrice;
	}

	public void setPutThreePrice(Double putThreePrice) {
		this.putThreePrice = putThreePrice;
	}

	public Long getPutThreeQty() {
		return putThreeQty;
	}

	public void setPutThreeQty(Long putThreeQty) {
		this.putThreeQty = putThreeQty;
	}

	public Double getCallFourPrice() {
		return callFourPrice;
	}

	public void setCallFourPrice(Double callFourPrice) {
		this.callFourPrice = callFourPrice;
	}

	public Long getCallFourQty() {
		return callFourQty;
	}

	public void setCallFourQty(Long callFourQty) {
		this.callFourQty = callFourQty;
	}

	public Double getPutFourPrice() {
		return putFourPrice;
	}

	public void setPutFourPrice(Double putFourPrice) {
		this.putFourPrice = putFourPrice;
	}

	public Long getPutFourQty() {
		return putFourQty;
	}

	public void setPutFourQty(Long putFourQty) {
		this.putFourQty = putFourQty;
	}

	public Double getCallFivePrice() {
		return callFivePrice;
	}

	public void setCallFivePrice(Double callFivePrice) {
		this.callFivePrice = callFivePrice;
	}

	public Long getCallFiveQty() {
		return callFiveQty;
	}

	public void setCallFiveQty(Long callFiveQty) {
		this.callFiveQty = callFiveQty;
	}

	public Double getPutFivePrice() {
		return putFivePrice;
	}

	public void setPutFivePrice(Double putFivePrice) {
		this.putFivePrice = putFivePrice;
	}

	public Long getPutFiveQty() {
		return putFiveQty;
	}

	public void setPutFiveQty(Long putFiveQty) {
		this.putFiveQty = putFiveQty;
	}

	public Double getCallSixPrice() {
		return callSixPrice;
	}

	public void setCallSixPrice(Double callSixPrice) {
		this.callSixPrice = callSixPrice;
	}

	public Long getCallSixQty() {
		return callSixQty;
	}

	public void setCallSixQty(Long callSixQty) {
		this.callSixQty = callSixQty;
	}

	public Double getPutSixPrice() {
		return putSixPrice;
	}

	public void setPutSixPrice(Double putSixPrice) {
		this.putSixPrice = putSixPrice;
	}

	public Long getPutSixQty() {
		return putSixQty;
	}

	public void setPutSixQty(Long putSixQty) {
		this.putSixQty = putSixQty;
	}

	public Double getCallSevenPrice() {
		return callSevenPrice;
	}

	public void setCallSevenPrice(Double callSevenPrice) {
		this.callSevenPrice = callSevenPrice;
	}

	public Long getCallSevenQty() {
		return callSevenQty;
	}

	public void setCallSevenQty(Long callSevenQty) {
		this.callSevenQty = callSevenQty;
	}

	public Double getPutSevenPrice() {
		return putSevenPrice;
	}

	public void setPutSevenPrice(Double putSevenPrice) {
		this.putSevenPrice = putSevenPrice;
	}

	public Long getPutSevenQty() {
		return putSevenQty;
	}

	public void setPutSevenQty(Long putSevenQty) {
		this.putSevenQty = putSevenQty;
	}

	public Double getCallEightPrice() {
		return callEightPrice;
	}

	public void setCallEightPrice(Double callEightPrice) {
		this.callEightPrice = callEightPrice;
	}

	public Long getCallEightQty() {
		return callEightQty;
	}

	public void setCallEightQty(Long callEightQty) {
		this.callEightQty = callEightQty;
	}

	public Double getPutEightPrice() {
		return putEightPrice;
	}

	public void setPutEightPrice(Double putEightPrice) {
		this.putEightPrice = putEightPrice;
	}

	public Long getPutEightQty() {
		return putEightQty;
	}

	public void setPutEightQty(Long putEightQty) {
		this.putEightQty = putEightQty;
	}

	public Double getCallNinePrice() {
		return callNinePrice;
	}

	public void setCallNinePrice(Double callNinePrice) {
		this.callNinePrice = callNinePrice;
	}

	public Long getCallNineQty() {
		return callNineQty;
	}

	public void setCallNineQty(Long callNineQty) {
		this.callNineQty = callNineQty;
	}

	public Double getPutNinePrice() {
		return putNinePrice;
	}

	public void setPutNinePrice(Double putNinePrice) {
		this.putNinePrice = putNinePrice;
	}

	public Long getPutNineQty() {
		return putNineQty;
	}

	public void setPutNineQty(Long putNineQty) {
		this.putNineQty = putNineQty;
	}

	public Double getCallTenPrice() {
		return callTenPrice;
	}

	public void setCallTenPrice(Double callTenPrice) {
		this.callTenPrice = callTenPrice;
	}

	public Long getCallTenQty() {
		return callTenQty;
	}

	public void setCallTenQty(Long callTenQty) {
		this.callTenQty = callTenQty;
	}

	public Double getPutTenPrice() {
		return putTenPrice;
	}

	public void setPutTenPrice(Double putTenPrice) {
		this.putTenPrice = putTenPrice;
	}

	public Long getPutTenQty() {
		return putTenQty;
	}

	public void setPutTenQty(Long putTenQty) {
		this.putTenQty = putTenQty;
	}

	/**
	 * Only stored and returned; nothing in this class uses scale in a calculation.
	 */
	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * Only stored and returned; nothing in this class uses qtyUnitValue in a calculation.
	 */
	public Double getQtyUnitValue() {
		return qtyUnitValue;
	}

	public void setQtyUnitValue(Double qtyUnitValue) {
		this.qtyUnitValue = qtyUnitValue;
	}

	public String getQtyUnitName() {
		return qtyUnitName;
	}

	public void setQtyUnitName(String qtyUnitName) {
		this.qtyUnitName = qtyUnitName;
	}

	public int getContractMultiplierValue() {
		return contractMultiplierValue;
	}

	public void setContractMultiplierValue(int contractMultiplierValue) {
		this.contractMultiplierValue = contractMultiplierValue;
	}
	
	public String getSecurityName() {
				return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	/**
	 * Ignores fi and decodes from result alone. result must be a RespRecord, because the cast
	 * below would otherwise throw ClassCastException, which the IOException handler does not
	 * catch. For a count of 3 it returns a wrapper whose result object holds three new quotes in
	 * stream order. For a count of 0 the wrapper holds an empty list, and it returns null only
	 * when an IOException occurs.
	 */
	@Override
	public Object read(FstKryoObjectInput fi,RespPackage result) {
		try
		{
			// Decoding starts at the first byte of the package body, so the body must begin
			// directly with the first record.
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			// The wrapper is created before decoding but returned only if every record is read
			// without an IOException.
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			// Only RespRecord carries the record count; RespPackage is used just for getBodys.
			RespRecord rs = (RespRecord)result;
			List<MDepthQuotationResponseRole> lists = new ArrayList<MDepthQuotationResponseRole>();
			// The count comes from the record, not from the body length. The body must therefore
			// hold at least that many records in this exact layout, because nothing checks lengths
			// per record.
			int size = rs.getSize();
			// With a size of 0 or less the loop is skipped and an empty list is still wrapped and
			// returned.
			if(size > 0){
				for(int i=0;i<size;i++){
					// A fresh instance on each pass keeps the list entries independent, so a
					// setter call on one entry does not affect the others.
					MDepthQuotationResponseRole role1 = new MDepthQuotationResponseRole();
					// Each record starts with a short that is read and discarded only to advance
					// the stream; dropping this read would shift every later field by that many
					// bytes.
					input.readMShort();
					// Each string is read at the fixed width passed to readMString. These widths
					// must match the sender's layout exactly, because one wrong width misaligns
					// every following field.
					role1.setQuotationDate(input.readMString(11));
					role1.setQuotationTime(input.readMString(13));
					role1.setExchangeCode(input.readMString(5));
					role1.setSecurityCode(input.readMString(40));
					role1.setSecurityStatusCode(input.readMString(8));
					// A single byte between the status code and the first double is skipped the
					// same way as the leading short.
					input.readMByte();
					// From here on the doubles and longs come in declaration order, so swapping
					// any two setter calls puts one value into the other's field without any
					// error.
					role1.setPrevIOPVValue(input.readMDouble());
					role1.setPrevDeltaValue(input.readMDouble());
					role1.setPrevClosePrice(input.readMDouble());
					role1.setPrevSettlePrice(input.readMDouble());
					role1.setPrevTotalLongPosiQty(input.readMDouble());
					role1.setOpenPrice(input.readMDouble());
					role1.setHighestPrice(input.readMDouble());
					role1.setLowestPrice(input.readMDouble());
					role1.setLastestPrice(input.readMDouble());
					role1.setIopvValue(input.readMDouble());
					role1.setDeltaValue(input.readMDouble());
					role1.setClosePrice(input.readMDouble());
					role1.setSettlePrice(input.readMDouble());
					role1.setUpperLimitPrice(input.readMDouble());
					role1.setLowerLimitPrice(input.readMDouble());
					role1.setTotalLongPosiQty(input.readMDouble());
					// Two longs, total match quantity and tick count, come before the double match
					// amount; reading them as doubles would consume the same width but give wrong
					// values only if the widths happen to match, so keep the read types as they
					// are.
					role1.setTotalMatchQty(input.readMLong());
					role1.setTotalTickCount(input.readMLong());
					role1.setTotalMatchAmt(input.readMDouble());
					// The ten levels follow, each as a call price (double), call quantity (long),
					// put price (double) and put quantity (long), in that order, from level one to
					// level ten.
					role1.setCallOnePrice(input.readMDouble());
					role1.setCallOneQty(input.readMLong());
					role1.setPutOnePrice(input.readMDouble());
					role1.setPutOneQty(input.readMLong());
					role1.setCallTwoPrice(input.readMDouble());
					role1.setCallTwoQty(input.readMLong());
					role1.setPutTwoPrice(input.readMDouble());
					role1.setPutTwoQty(input.readMLong());
					role1.setCallThreePrice(input.readMDouble());
					role1.setCallThreeQty(input.readMLong());
					role1.setPutThreePrice(input.readMDouble());
					role1.setPutThreeQty(input.readMLong());
					role1.setCallFourPrice(input.readMDouble());
					role1.setCallFourQty(input.readMLong());
					role1.setPutFourPrice(input.readMDouble());
					role1.setPutFourQty(input.readMLong());
					role1.setCallFivePrice(input.readMDouble());
					role1.setCallFiveQty(input.readMLong());
					role1.setPutFivePrice(input.readMDouble());
					role1.setPutFiveQty(input.readMLong());
					role1.setCallSixPrice(input.readMDouble());
					role1.setCallSixQty(input.readMLong());
					role1.setPutSixPrice(input.readMDouble());
					role1.setPutSixQty(input.readMLong());
					role1.setCallSevenPrice(input.readMDouble());
					role1.setCallSevenQty(input.readMLong());
					role1.setPutSevenPrice(input.readMDouble());
					role1.setPutSevenQty(input.readMLong());
					role1.setCallEightPrice(input.readMDouble());
					role1.setCallEightQty(input.readMLong());
					role1.setPutEightPrice(input.readMDouble());
					role1.setPutEightQty(input.readMLong());
					role1.setCallNinePrice(input.readMDouble());
					role1.setCallNineQty(input.readMLong());
					role1.setPutNinePrice(input.readMDouble());
					role1.setPutNineQty(input.readMLong());
					role1.setCallTenPrice(input.readMDouble());
					role1.setCallTenQty(input.readMLong());
					role1.setPutTenPrice(input.readMDouble());
					role1.setPutTenQty(input.readMLong());
					// Added only after all fields are read, so an IOException partway through a
					// record never leaves a half-filled quote in the list.
					lists.add(role1);
				}
			}
			// The list becomes the wrapper's result object, so callers get the quotes from the
			// returned MBaseWidthPageRole rather than from this instance.
			role.setResultObject(lists);
			return role;
		}catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so unset prices show as "null" here even though their getters
		// would return 0.0; contractMultiplierValue and securityName are not included.
		return "MDepthQuotationResponseRole [quotationDate=" + quotationDate
				+ ", quotationTime=" + quotationTime + ", exchangeCode="
				+ exchangeCode + ", securityCode=" + securityCode
				+ ", securityStatusCode=" + securityStatusCode
				+ ", prevIOPVValue=" + prevIOPVValue + ", prevDeltaValue="
				+ prevDeltaValue + ", prevClosePrice=" + prevClosePrice
				+ ", prevSettlePrice=" + prevSettlePrice
				+ ", prevTotalLongPosiQty=" + prevTotalLongPosiQty
				+ ", openPrice=" + openPrice + ", highestPrice=" + highestPrice
				+ ", lowestPrice=" + lowestPrice + ", lastestPrice="
				+ lastestPrice + ", iopvValue=" + iopvValue + ", deltaValue="
				+ deltaValue + ", closePrice=" + closePrice + ", settlePrice="
				+ settlePrice + ", upperLimitPrice=" + upperLimitPrice
				+ ", lowerLimitPrice=" + lowerLimitPrice + ", totalLongPosiQty="
				+ totalLongPosiQty + ", totalMatchQty=" + totalMatchQty
				+ ", totalTickCount=" + totalTickCount + ", totalMatchAmt="
				+ totalMatchAmt + ", callOnePrice=" + callOnePrice
				+ ", callOneQty=" + callOneQty + ", putOnePrice=" + putOnePrice
				+ ", putOneQty=" + putOneQty + ", callTwoPrice=" + callTwoPrice
				+ ", callTwoQty=" + callTwoQty + ", putTwoPrice=" + putTwoPrice
				+ ", putTwoQty=" + putTwoQty + ", callThreePrice="
				+ callThreePrice + ", callThreeQty=" + callThreeQty
				+ ", putThreePrice=" + putThreePrice + ", putThreeQty="
				+ putThreeQty + ", callFourPrice=" + callFourPrice
				+ ", callFourQty=" + callFourQty + ", putFourPrice="
				+ putFourPrice + ", putFourQty=" + putFourQty
				+ ", callFivePrice=" + callFivePrice + ", callFiveQty="
				+ callFiveQty + ", putFivePrice=" + putFivePrice
				+ ", putFiveQty=" + putFiveQty + ", callSixPrice="
				+ callSixPrice + ", callSixQty=" + callSixQty
				+ ", putSixPrice=" + putSixPrice + ", putSixQty=" + putSixQty
				+ ", callSevenPrice=" + callSevenPrice + ", callSevenQty="
				+ callSevenQty + ", putSevenPrice=" + putSevenPrice
				+ ", putSevenQty=" + putSevenQty + ", callEightPrice="
				+ callEightPrice + ", callEightQty=" + callEightQty
				+ ", putEightPrice=" + putEightPrice + ", putEightQty="
				+ putEightQty + ", callNinePrice=" + callNinePrice
				+ ", callNineQty=" + callNineQty + ", putNinePrice="
				+ putNinePrice + ", putNineQty=" + putNineQty
				+ ", callTenPrice=" + callTenPrice + ", callTenQty="
				+ callTenQty + ", putTenPrice=" + putTenPrice + ", putTenQty="
				+ putTenQty + ", qtyUnitValue=" + qtyUnitValue
				+ ", qtyUnitName=" + qtyUnitName + ", scale=" + scale + "]";
	}
	
	/**
	 * Builds a daily summary from this quote, or returns null when the opening price is null or 0.
	 * For example, an open of 10.5, a latest price of 10.8, a high of 11.0 and a low of 10.2 give
	 * a daily role with open 10.5, close 10.8, high 11.0 and low 10.2; an unset open yields null.
	 */
	public MDailyQuotationResponseRole getDailyRole(){
		// Allocated before the check and dropped again when the open price is 0, so callers
		// receive either null or a fully filled role.
		MDailyQuotationResponseRole role = new MDailyQuotationResponseRole();
		// The getter has already turned null into 0.0, so a single comparison covers both the
		// unset and the zero case; a negative zero also compares equal to 0.
		if(getOpenPrice().doubleValue() == 0){
			role = null;
		}else{
			role.setQuotationDate(getQuotationDate());
			// Comes from the defaulting getter, so it is nonzero here because of the check above.
			role.setOpenPrice(getOpenPrice());
			// The daily close is the latest traded price, which lets a summary be built before any
			// closePrice is set.
			role.setClosePrice(getLastestPrice());
			role.setHighestPrice(getHighestPrice());
			role.setLowestPrice(getLowestPrice());
			// Passed through raw, so the daily role's total may be null even when the price fields
			// are filled.
			role.setTotalMatchQty(getTotalMatchQty());
		}
		return role;
	}
}
