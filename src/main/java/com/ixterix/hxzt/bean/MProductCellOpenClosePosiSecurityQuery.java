/*
 * Collects the parameters of a query request and turns them into a byte array for sending. A
 * caller creates it with the no-argument constructor, which fills in defaults, then changes fields
 * through the setters and calls write(). write() emits all sixteen fields in one fixed order:
 * strings as UTF strings, transactionNO through the int writer, and the two amounts through the
 * double writer. Nothing in the bytes names a field, so the order and type of each write is what
 * gives a value its meaning. toString gives a text form of every field.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 请求—平仓证券数量的实体类
 * 
 * @文件名: MProductCellOpenClosePosiSecurityQuery.java
 * 
 */
public class MProductCellOpenClosePosiSecurityQuery extends MBaseRole implements BaseRole {
	
	/**
	 * Declaration order matches the order write() sends the fields, so a new field must also be
	 * placed in write() at the position the reader expects.
	 */
	private String productCode;
    private String productCellCode;
    private String fundAccountCode;
    private String securityAccountCode;
    private String investPortfolioCode;
    private int transactionNO;
    private String marketLevelCode;
    private String cashFlagCode;
    private double cashAvailableAmt;
    private String marketPriceTypeCode;
    private double orderNetPrice;
    private String exchangeCode;
    private String securityCode;
    private String securityBusinessTypeCode;
    private String orderOrInstrucFlagCode;
    private String orderOperateTypeCode;
    
    /**
     * Strings start as empty rather than null, so write() sees no null unless a setter supplies
     * one. Three codes get preset non-empty values: marketLevelCode "2", cashFlagCode "0" and
     * orderOrInstrucFlagCode "2". Both amounts and transactionNO start at zero.
     */
    public MProductCellOpenClosePosiSecurityQuery(){
    	this.productCode = "";
    	this.productCellCode= "";
    	this.fundAccountCode= "";
    	this.securityAccountCode= "";
    	this.investPortfolioCode= "";
    	this.transactionNO= 0;
    	this.marketLevelCode= "2";
    	this.cashFlagCode= "0";
    	this.cashAvailableAmt= 0.00;
    	this.marketPriceTypeCode= "";
    	this.orderNetPrice= 0.00;
    	this.exchangeCode= "";
    	this.securityCode= "";
    	this.securityBusinessTypeCode= "";
    	this.orderOrInstrucFlagCode= "2";
    	this.orderOperateTypeCode= "";
    }
    
    @Override
    public byte[] write() {
        byte[] data = null;
        
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(os);
            // The five string fields before transactionNO go out first; any change to this
            // sequence changes the byte layout as a whole.
            out.writeStringUTF(productCode);
            out.writeStringUTF(productCellCode);
            out.writeStringUTF(fundAccountCode);
            out.writeStringUTF(securityAccountCode);
            out.writeStringUTF(investPortfolioCode);
            out.writeVInt(transactionNO);
            out.writeStringUTF(marketLevelCode);
            out.writeStringUTF(cashFlagCode);
            out.writeVDouble(cashAvailableAmt);
            out.writeStringUTF(marketPriceTypeCode);
            out.writeVDouble(orderNetPrice);
            out.writeStringUTF(exchangeCode);
            out.writeStringUTF(securityCode);
            out.writeStringUTF(securityBusinessTypeCode);
            out.writeStringUTF(orderOrInstrucFlagCode);
            out.writeStringUTF(orderOperateTypeCode);
            // The writer is closed before the bytes are taken from os, so the array is read only
            // after every write has finished. Closing a ByteArrayOutputStream has no effect, and
            // toByteArray still works after it.
            out.close();
            os.close();
            data = os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    } 

	@Override
	public String toString() {
		return "MProductCellOpenClosePosiSecurityQuery [productCode="
				+ productCode + ", productCellCode=" + productCellCode
				+ ", fundAccountCode=" + fundAccountCode
				+ ", securityAccountCode=" + securityAccountCode
				+ ", investPortfolioCode=" + investPortfolioCode
				+ ", transactionNO=" + transactionNO + ", marketLevelCode="
				+ marketLevelCode + ", cashFlagCode=" + cashFlagCode
				+ ", cashAvailableAmt=" + cashAvailableAmt
				+ ", marketPriceTypeCode=" + marketPriceTypeCode
				+ ", orderNetPrice=" + orderNetPrice + ", exchangeCode="
				+ exchangeCode + ", securityCode=" + securityCode
				+ ", securityBusinessTypeCode=" + securityBusinessTypeCode
				+ ", orderOrInstrucFlagCode=" + orderOrInstrucFlagCode
				+ ", orderOperateTypeCode=" + orderOperateTypeCode + "]";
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

	public String getCashFlagCode() {
		return cashFlagCode;
	}

	public double getCashAvailableAmt() {
		return cashAvailableAmt;
	}

	public String getMarketPriceTypeCode() {
		return marketPriceTypeCode;
	}

	public double getOrderNetPrice() {
		return orderNetPrice;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public String getSecurityBusinessTypeCode() {
		return securityBusinessTypeCode;
	}

	public String getOrderOrInstrucFlagCode() {
		return orderOrInstrucFlagCode;
	}

	public String getOrderOperateTypeCode() {
		return orderOperateTypeCode;
	}

	/**
	 * The setters store values as given, without checks, so a null string passed here reaches
	 * write() unchanged.
	 */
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

	public void setCashFlagCode(String cashFlagCode) {
		this.cashFlagCode = cashFlagCode;
	}

	public void setCashAvailableAmt(double cashAvailableAmt) {
		this.cashAvailableAmt = cashAvailableAmt;
	}

	public void setMarketPriceTypeCode(String marketPriceTypeCode) {
		this.marketPriceTypeCode = marketPriceTypeCode;
	}

	public void setOrderNetPrice(double orderNetPrice) {
		this.orderNetPrice = orderNetPrice;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setSecurityBusinessTypeCode(String securityBusinessTypeCode) {
		this.securityBusinessTypeCode = securityBusinessTypeCode;
	}

	public void setOrderOrInstrucFlagCode(String orderOrInstrucFlagCode) {
		this.orderOrInstrucFlagCode = orderOrInstrucFlagCode;
	}

	public void setOrderOperateTypeCode(String orderOperateTypeCode) {
		this.orderOperateTypeCode = orderOperateTypeCode;
	}
}
