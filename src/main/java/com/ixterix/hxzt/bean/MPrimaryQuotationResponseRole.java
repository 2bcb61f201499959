/*
 * Holds one market quotation snapshot for a security, and its read method turns a binary response
 * body into a list of such snapshots wrapped in an MBaseWidthPageRole. The smaller constructors
 * copy identity fields (exchange code, security code, name) from other beans, and the long
 * constructor fills every market field at once. In read, one instance acts as the decoder: it
 * opens a new SolvirenFstKryoObjectInput over result.getBodys() and creates a fresh bean for each
 * record. Each record's values come from sequential stream reads, so the order of the read calls
 * must match the byte layout the sender writes.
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
 * Implements BaseRole so the protocol layer can call read on it, and Serializable so built beans
 * can be passed on as serialized objects.
 */
public class MPrimaryQuotationResponseRole extends MBaseRole implements BaseRole, Serializable{
	
	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3634376784727411607L;

	/** 默认保留小数位数 */
	private int scale = 2;
	
	/** 交易所代码 */
	private String exchangeCode;
	
	/** 证券编码 */
	private String securityCode;
	
	/** 证券名称 */
	private String securityName;
	
	/** 交易单位值 */
	private Double qtyUnitValue;
	
	/** 交易单位名称 */
	private String qtyUnitName;
	
	/** 期权合约乘数 */
	private int contractMultiplierValue;
	
	/** 行情日期 */
	private String quotationDate;
	
	/** 行情时间 */
	private String quotationTime;
	
	/** 证券状态代码 */
	private String securityStatusCode;
	
	/** 昨收IOPV值 */
	private Double prevIOPVValue;
	
	/** 昨溢价值 */
	private Double prevDeltaValue;
	
	/** 昨收盘价 */
	private double prevClosePrice;
	
	/** 昨结算价 */
	private Double prevSettlePrice;
	
	/** 昨持仓量 */
	private Double prevTotalLongPosiQty;
	
	/** 开盘价 */
	private Double openPrice;
	
	/** 最高价 */
	private Double highestPrice;
	
	/** 最低价 */
	private Double lowestPrice;
	
	/** 最新价 */
	private Double lastestPrice;
	
	/** IOPV值 */
	private Double iopvValue;
	
	/** 溢价值 */
	private Double deltaValue;
	
	/**
	 * Filled in read from the double that follows deltaValue in each record; like the other boxed
	 * price fields, it stays null until set.
	 */
	private Double closePrice;
	
	/** 结算价 */
	private Double settlePrice;
	
	/** 涨停板价 */
	private Double upperLimitPrice;
	
	/** 跌停板价 */
	private Double lowerLimitPrice;
	
	/** 持仓量 */
	private Double totalLongPosiQty;
	
	/** 成交数量 */
	private Long totalMatchQty;
	
	/** 成交笔数 */
	private Long totalTickCount;
	
	/** 成交总金额 */
	private Double totalMatchAmt;
	
	/** 申卖价1 */
	private Double callOnePrice;
	
	/** 申卖量1 */
	private Long callOneQty;
	
	/** 申买价1 */
	private Double putOnePrice;
	
	/** 申买量1 */
	private Long putOneQty;
	
	/**
	 * Leaves every reference field null, scale at 2, contractMultiplierValue at 0 and
	 * prevClosePrice at 0.0; read uses this constructor for each decoded record before filling it
	 * through the setters.
	 */
	public MPrimaryQuotationResponseRole() {
		super();
	}
	/**
	 * 指数行情中，用于获取行情的exchangeCode等字段的初始化
	 * @param indexQuotationDetail
	 */
	public MPrimaryQuotationResponseRole(IndexQuotationDetail indexQuotationDetail) {
		// Only the three identity fields are copied, so scale keeps its default of 2 and all price
		// and quantity fields stay null until set.
		this.exchangeCode = indexQuotationDetail.getExchangeCode();
		this.securityCode = indexQuotationDetail.getSecurityCode();
		this.securityName = indexQuotationDetail.getSecurityName();
	}
	/**
	 * 用于行情界面上行情的展示
	 * @param msTableResponseRole
	 */
	public MPrimaryQuotationResponseRole(MSecurityTableResponseRole msTableResponseRole) {
		// The only constructor that also copies scale, qtyUnitValue, qtyUnitName and
		// contractMultiplierValue, so beans built here keep the source table's display settings
		// instead of the defaults.
		this.exchangeCode = msTableResponseRole.getExchangeCode();
		this.securityCode = msTableResponseRole.getSecurityCode();
		this.securityName = msTableResponseRole.getSecurityName();
		this.scale = msTableResponseRole.getScale();
		this.qtyUnitValue = msTableResponseRole.getQtyUnitValue();
		this.qtyUnitName = msTableResponseRole.getQtyUnitName();
		this.contractMultiplierValue = msTableResponseRole.getContractMultiplierValue();
	}
	/**
	 * 自选股行情中，用于获取行情的exchangeCode等字段的初始化
	 * @param optionalSecurityRole
	 */
	public MPrimaryQuotationResponseRole(OptionalSecurityRole optionalSecurityRole) {
		// Copies the same three identity fields as the index-detail constructor and nothing else.
		this.exchangeCode = optionalSecurityRole.getExchangeCode();
		this.securityCode = optionalSecurityRole.getSecurityCode();
		this.securityName = optionalSecurityRole.getSecurityName();
	}
	
	/**
	 * 用于行情界面上行情的展示
	 * @param quotationDate
	 * @param quotationTime
	 * @param exchangeCode
	 * @param securityCode
	 * @param securityStatusCode
	 * @param prevIOPVValue
	 * @param prevDeltaValue
	 * @param prevClosePrice
	 * @param prevSettlePrice
	 * @param prevTotalLongPosiQty
	 * @param openPrice
	 * @param highestPrice
	 * @param lowestPrice
	 * @param lastestPrice
	 * @param iopvValue
	 * @param deltaValue
	 * @param closePrice
	 * @param settlePrice
	 * @param upperLimitPrice
	 * @param lowerLimitPrice
	 * @param totalLongPosiQty
	 * @param totalMatchQty
	 * @param totalTickCount
	 * @param totalMatchAmt
	 * @param callOnePrice
	 * @param callOneQty
	 * @param putOnePrice
	 * @param putOneQty
	 */
	public MPrimaryQuotationResponseRole(String quotationDate, String quotationTime, String exchangeCode,
			String securityCode, String securityStatusCode, Double prevIOPVValue, Double prevDeltaValue,
			Double prevClosePrice, Double prevSettlePrice, Double prevTotalLongPosiQty, Double openPrice,
			Double highestPrice, Double lowestPrice, Double lastestPrice, Double iopvValue, Double deltaValue,
			Double closePrice, Double settlePrice, Double upperLimitPrice, Double lowerLimitPrice,
			Double totalLongPosiQty, Long totalMatchQty, Long totalTickCount, Double totalMatchAmt, Double callOnePrice,
			Long callOneQty, Double putOnePrice, Long putOneQty) {
		// securityName, scale, qtyUnitValue, qtyUnitName and contractMultiplierValue are not
		// parameters here, so they keep null, 2, null, null and 0.
		super();
		this.quotationDate = quotationDate;
		this.quotationTime = quotationTime;
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.securityStatusCode = securityStatusCode;
		this.prevIOPVValue = prevIOPVValue;
		this.prevDeltaValue = prevDeltaValue;
		// The Double argument is unboxed into the primitive field, so passing null for
		// prevClosePrice throws NullPointerException here.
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
	 * Because the field is primitive, this never returns null; an unset value reads as 0.0.
	 */
	public double getPrevClosePrice() {
		return prevClosePrice;
	}

	public void setPrevClosePrice(double prevClosePrice) {
		this.prevClosePrice = prevClosePrice;
	}

	public Double getPrevSettlePrice() {
		// Unlike the other boxed getters, a missing value comes back as 0 (boxed to 0.0), so
		// callers cannot tell an absent previous settle price from a real zero.
		return prevSettlePrice == null ? 0 : prevSettlePrice; 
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

	public Double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(Double openPrice) {
		this.openPrice = openPrice;
	}

	public Double getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(Double highestPrice) {
		this.highestPrice = highestPrice;
	}

	public Double getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(Double lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public Double getLastestPrice() {
		return lastestPrice;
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
	
	public Double getClosePrice() {
		return closePrice;
	}
	
	public void setClosePrice(Double closePrice) {
		this.closePrice = closePrice;
	}

	public Double getSettlePrice() {
		return settlePrice;
	}

	public void setSettlePrice(Double settlePrice) {
		this.settlePrice = settlePrice;
	}

	public Double getUpperLimitPrice() {
		return upperLimitPrice;
	}

	public void setUpperLimitPrice(Double upperLimitPrice) {
		this.upperLimitPrice = upperLimitPrice;
	}

	public Double getLowerLimitPrice() {
		return lowerLimitPrice;
	}

	public void setLowerLimitPrice(Double lowerLimitPrice) {
		this.lowerLimitPrice = lowerLimitPrice;
	}

	public Double getTotalLongPosiQty() {
		return totalLongPosiQty;
	}

	public void setTotalLongPosiQty(Double totalLongPosiQty) {
		this.totalLongPosiQty = totalLongPosiQty;
	}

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

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	
	/**
	 * Stored only; this class does not round any of its values with it.
	 */
	public void setScale(int scale) {
		this.scale = scale;
	}
	
	public int getScale() {
		return scale;
	}

	public Double getQtyUnitValue() {
		return qtyUnitValue;
	}

	public void setQtyUnitValue(Double qtyUnitValue) {
		this.qtyUnitValue = qtyUnitValue;
	}

	public String getQtyUnitName() {
		return qtyUnitName;
	}

	public int getContractMultiplierValue() {
		return contractMultiplierValue;
	}

	public void setContractMultiplierValue(int contractMultiplierValue) {
		this.contractMultiplierValue = contractMultiplierValue;
	}

	public void setQtyUnitName(String qtyUnitName) {
		this.qtyUnitName = qtyUnitName;
	}

	/**
	 * The fi argument is not used; decoding reads result's body bytes through its own input
	 * stream.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Stays null and is returned as null when an IOException occurs, so callers must check for
		// null before reading the result object.
		MBaseWidthPageRole pageRole = null;
		try {
			ByteArrayInputStream byteIs = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input=new SolvirenFstKryoObjectInput(byteIs);
			pageRole = new MBaseWidthPageRole();
			// The record count comes from RespRecord, so a RespPackage of another type raises
			// ClassCastException, which the IOException handler does not catch.
			RespRecord rs = (RespRecord) result;
			List<MPrimaryQuotationResponseRole> quoteBeans = new ArrayList<MPrimaryQuotationResponseRole>();
			// With a size of zero or below the loop is skipped, and an empty list is still set as
			// the result, so callers get an empty list rather than null.
			int size=rs.getSize();
			if(size>0){
				for(int i = 0; i < size; i++){
					MPrimaryQuotationResponseRole roleBean = new MPrimaryQuotationResponseRole();
					  // Read only to advance the stream past each record's leading short; the
					  // value is not kept.
					  input.readMShort(); // recordNo
					    // The integer given to each readMString call is part of the record layout;
					    // changing one shifts every later field in the record and in all following
					    // records.
					    roleBean.setQuotationDate(input.readMString(11));
					    roleBean.setQuotationTime(input.readMString(13));
						roleBean.setExchangeCode(input.readMString(5));
						roleBean.setSecurityCode(input.readMString(40));
						roleBean.setSecurityStatusCode(input.readMString(8));
						// A single byte sits between the status code and the first double; it is
						// consumed and discarded so the doubles line up.
						input.readMByte(); //outOfDateFlag
						roleBean.setPrevIOPVValue(input.readMDouble());
						roleBean.setPrevDeltaValue(input.readMDouble());
						// Goes into the primitive prevClosePrice field, so this value is unboxed
						// on the way in.
						roleBean.setPrevClosePrice(input.readMDouble());
						roleBean.setPrevSettlePrice(input.readMDouble());
						roleBean.setPrevTotalLongPosiQty(input.readMDouble());
						roleBean.setOpenPrice(input.readMDouble());
						roleBean.setHighestPrice(input.readMDouble());
						roleBean.setLowestPrice(input.readMDouble());
						roleBean.setLastestPrice(input.readMDouble());
						roleBean.setIopvValue(input.readMDouble());
						roleBean.setDeltaValue(input.readMDouble());
						roleBean.setClosePrice(input.readMDouble());
						roleBean.setSettlePrice(input.readMDouble());
						roleBean.setUpperLimitPrice(input.readMDouble());
						roleBean.setLowerLimitPrice(input.readMDouble());
						roleBean.setTotalLongPosiQty(input.readMDouble());
						// Matched quantity, tick count and the two order-book quantities are read
						// as longs, while the amounts and prices around them are doubles; the read
						// type must match each slot's width.
						roleBean.setTotalMatchQty(input.readMLong());
						roleBean.setTotalTickCount(input.readMLong());
						roleBean.setTotalMatchAmt(input.readMDouble());
						roleBean.setCallOnePrice(input.readMDouble());
						roleBean.setCallOneQty(input.readMLong());
						roleBean.setPutOnePrice(input.readMDouble());
						roleBean.setPutOneQty(input.readMLong());
						// Every decoded record gets 100 as its unit value, because the wire record
						// carries none; qtyUnitName and contractMultiplierValue are left at null
						// and 0.
						roleBean.setQtyUnitValue(100d);//以股为单位
						quoteBeans.add(roleBean);
				}
			}
			// Runs only when every record decoded without an IOException; the result object is the
			// list of new beans, not this instance.
			pageRole.setResultObject(quoteBeans);
		} catch (IOException e) {
			// Any records decoded before the failure are dropped along with pageRole, so a partly
			// read body yields null rather than a partial list.
			e.printStackTrace();
			pageRole = null;
		}
		return pageRole;
	}
	@Override
	public String toString() {
		// Leaves out securityName, scale, qtyUnitValue, qtyUnitName and contractMultiplierValue,
		// so two beans that differ only in those fields print the same.
		return "MPrimaryQuotationResponseRole [quotationDate=" + quotationDate + ", quotationTime=" + quotationTime
				+ ", exchangeCode=" + exchangeCode + ", securityCode=" + securityCode + ", securityStatusCode="
				+ securityStatusCode + ", prevIOPVValue=" + prevIOPVValue + ", prevDeltaValue=" + prevDeltaValue
				+ ", prevClosePrice=" + prevClosePrice + ", prevSettlePrice=" + prevSettlePrice
				+ ", prevTotalLongPosiQty=" + prevTotalLongPosiQty + ", openPrice=" + openPrice + ", highestPrice="
				+ highestPrice + ", lowestPrice=" + lowestPrice + ", lastestPrice=" + lastestPrice + ", iopvValue="
				+ iopvValue + ", deltaValue=" + deltaValue + ", closePrice=" + closePrice + ", settlePrice="
				+ settlePrice + ", upperLimitPrice=" + upperLimitPrice + ", lowerLimitPrice=" + lowerLimitPrice
				+ ", totalLongPosiQty=" + totalLongPosiQty + ", totalMatchQty=" + totalMatchQty + ", totalTickCount="
				+ totalTickCount + ", totalMatchAmt=" + totalMatchAmt + ", callOnePrice=" + callOnePrice
				+ ", callOneQty=" + callOneQty + ", putOnePrice=" + putOnePrice + ", putOneQty=" + putOneQty + "]";
	}
	
	
}
