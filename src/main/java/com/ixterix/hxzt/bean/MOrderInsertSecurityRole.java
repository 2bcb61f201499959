/*
 * Carries the inputs of a securities order and turns them into a request body. Callers fill the
 * fields through the setters, then call write, which emits the twenty-three fields in one fixed
 * sequence through an FstKryoObjectOutput and returns the bytes. Every field starts as an empty
 * string or zero, so fields that are never set are still written with those defaults rather than
 * skipped. The getters return only what was stored. toString reports all fields except the
 * password, which it shows as a fixed mask.
 */
package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * Instances are plain mutable holders with no validation: any value passed to a setter, null
 * included, is stored as given and reaches write unchanged.
 */
public class MOrderInsertSecurityRole extends MBaseRole implements BaseRole {

    /**
     * 操作员编号
     */
    private String operatorCode = "";
    /**
     * 操作员密码
     */
    private String operatorPassword = "";
    /**
     * 委托编码
     */
    private String orderReferenceCode = "";
    /**
     * 批量单号
     */
    private int batchOrderNO = 0;
    /**
     * 交易指令号码
     */
    private int traderInstrucNO = 0;
    /**
     * 产品代码
     */
    private String productCode = "";
    /**
     * 单元编号
     */
    private String productCellCode = "";
    /**
     * 资金账号
     */
    private String fundAccountCode = "";
    /**
     * 交易所代码
     */
    private String exchangeCode = "";
    /**
     * 证券代码
     */
    private String securityCode = "";
    /**
     * 证券账号
     */
    private String securityAccountCode = "";
    /**
     * 投资组合代码,
     */
    private String investPortfolioCode = "";
    /**
     * 资产负债类型代码
     */
    private String assetLiabilityTypeCode = "";
    /**
     * 成交编号
     */
    private int transactionNO = 0;
    /**
     * 买卖标志代码
     */
    private String buySellFlagCode = "";
    /**
     * 业务子类型代码
     */
    private String businessSubTypeCode = "";
    /**
     * 开平标志代码
     */
    private String openCloseFlagCode = "";
    /**
     * 投保标志代码
     */
    private String hedgeFlagCode = "";
    /**
     * 市价类型代码
     */
    private String marketPriceTypeCode = "";
    /**
     * 委托价格
     */
    private double orderNetPrice = 0.0d;
    /**
     * 委托数量
     */
    private double orderQty = 0.0d;
    /**
     * 委托操作类型代码
     */
    private String orderOperateTypeCode = "";
    /**
     * 操作工作站文本
     */
    private String operateStationText = "";

    /**
     * 获取操作员编号
     * 
     * @return operatorCode
     */
    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * 获取操作员密码
     * 
     * @return operatorPassword
     */
    public String getOperatorPassword() {
        // Returns the stored password as it is, unlike toString, which never prints it.
        return operatorPassword;
    }

    /**
     * 获取委托编码
     * 
     * @return orderReferenceCode
     */
    public String getOrderReferenceCode() {
        return orderReferenceCode;
    }

    /**
     * 获取批量单号
     * 
     * @return batchOrderNO
     */
    public int getBatchOrderNO() {
        return batchOrderNO;
    }

    /**
     * 获取交易指令号码
     * 
     * @return traderInstrucNO
     */
    public int getTraderInstrucNO() {
        return traderInstrucNO;
    }

    /**
     * 获取产品代码
     * 
     * @return productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * 获取单元编号
     * 
     * @return productCellCode
     */
    public String getProductCellCode() {
        return productCellCode;
    }

    /**
     * 获取资金账号
     * 
     * @return fundAccountCode
     */
    public String getFundAccountCode() {
        return fundAccountCode;
    }

    /**
     * 获取交易所代码
     * 
     * @return exchangeCode
     */
    public String getExchangeCode() {
        return exchangeCode;
    }

    /**
     * 获取证券代码
     * 
     * @return securityCode
     */
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * 获取证券账号
     * 
     * @return securityAccountCode
     */
    public String getSecurityAccountCode() {
        return securityAccountCode;
    }

    /**
     * 获取投资组合代码
     * 
     * @return investPortfolioCode
     */
    public String getInvestPortfolioCode() {
        return investPortfolioCode;
    }

    /**
     * 获取资产负债类型代码
     * 
     * @return assetLiabilityTypeCode
     */
    public String getAssetLiabilityTypeCode() {
        return assetLiabilityTypeCode;
    }

    /**
     * 获取成交编号
     * 
     * @return transactionNO
     */
    public int getTransactionNO() {
        return transactionNO;
    }

    /**
     * 获取买卖标志代码
     * 
     * @return buySellFlagCode
     */
    public String getBuySellFlagCode() {
        return buySellFlagCode;
    }

    /**
     * 获取业务子类型代码
     * 
     * @return businessSubTypeCode
     */
    public String getBusinessSubTypeCode() {
        return businessSubTypeCode;
    }

    /**
     * 获取开平标志代码
     * 
     * @return openCloseFlagCode
     */
    public String getOpenCloseFlagCode() {
        return openCloseFlagCode;
    }

    /**
     * 获取投保标志代码
     * 
     * @return hedgeFlagCode
     */
    public String getHedgeFlagCode() {
        return hedgeFlagCode;
    }

    /**
     * 获取市价类型代码
     * 
     * @return marketPriceTypeCode
     */
    public String getMarketPriceTypeCode() {
        return marketPriceTypeCode;
    }

    /**
     * 获取委托价格
     * 
     * @return orderNetPrice
     */
    public double getOrderNetPrice() {
        // Returns 0.0 until setOrderNetPrice is called, which is the same value write would send.
        return orderNetPrice;
    }

    /**
     * 获取委托数量
     * 
     * @return orderQty
     */
    public double getOrderQty() {
        return orderQty;
    }

    /**
     * 获取委托操作类型代码
     * 
     * @return orderOperateTypeCode
     */
    public String getOrderOperateTypeCode() {
        return orderOperateTypeCode;
    }

    /**
     * 获取操作工作站文本
     * 
     * @return operateStationText
     */
    public String getOperateStationText() {
        return operateStationText;
    }

    /**
     * 设置操作员编号
     * 
     * @param operatorCode
     */
    public void setOperatorCode(String operatorCode) {
        // The operator code is the first value in the write sequence, so the receiver reads it
        // before anything else.
        this.operatorCode = operatorCode;
    }

    /**
     * 设置操作员密码
     * 
     * @param operatorPassword
     */
    public void setOperatorPassword(String operatorPassword) {
        // Second in the write sequence, right after the operator code and written as a string like
        // it.
        this.operatorPassword = operatorPassword;
    }

    /**
     * 设置委托编码
     * 
     * @param orderReferenceCode
     */
    public void setOrderReferenceCode(String orderReferenceCode) {
        // Third value written, the last of the three leading strings before the two int fields.
        this.orderReferenceCode = orderReferenceCode;
    }

    /**
     * 设置批量单号
     * 
     * @param batchOrderNO
     */
    public void setBatchOrderNO(int batchOrderNO) {
        // Fourth value written. It is sent with writeVInt, like traderInstrucNO and transactionNO,
        // the only other int fields.
        this.batchOrderNO = batchOrderNO;
    }

    /**
     * 设置交易指令号码
     * 
     * @param traderInstrucNO
     */
    public void setTraderInstrucNO(int traderInstrucNO) {
        // Fifth value written, directly after batchOrderNO, with the same writeVInt call.
        this.traderInstrucNO = traderInstrucNO;
    }

    /**
     * 设置产品代码
     * 
     * @param productCode
     */
    public void setProductCode(String productCode) {
        // Sixth value written, starting a run of eight strings that ends with
        // assetLiabilityTypeCode.
        this.productCode = productCode;
    }

    /**
     * 设置单元编号
     * 
     * @param productCellCode
     */
    public void setProductCellCode(String productCellCode) {
        this.productCellCode = productCellCode;
    }

    /**
     * 设置资金账号
     * 
     * @param fundAccountCode
     */
    public void setFundAccountCode(String fundAccountCode) {
        // Eighth value written, between productCellCode and exchangeCode.
        this.fundAccountCode = fundAccountCode;
    }

    /**
     * 设置交易所代码
     * 
     * @param exchangeCode
     */
    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    /**
     * 设置证券代码
     * 
     * @param securityCode
     */
    public void setSecurityCode(String securityCode) {
        // Tenth value written, right after exchangeCode.
        this.securityCode = securityCode;
    }

    /**
     * 设置证券账号
     * 
     * @param securityAccountCode
     */
    public void setSecurityAccountCode(String securityAccountCode) {
        this.securityAccountCode = securityAccountCode;
    }

    /**
     * 设置投资组合代码
     * 
     * @param investPortfolioCode
     */
    public void setInvestPortfolioCode(String investPortfolioCode) {
        this.investPortfolioCode = investPortfolioCode;
    }

    /**
     * 设置资产负债类型代码
     * 
     * @param assetLiabilityTypeCode
     */
    public void setAssetLiabilityTypeCode(String assetLiabilityTypeCode) {
        // Thirteenth value written, closing the run of eight strings that began with productCode.
        this.assetLiabilityTypeCode = assetLiabilityTypeCode;
    }

    /**
     * 设置成交编号
     * 
     * @param transactionNO
     */
    public void setTransactionNO(int transactionNO) {
        // Fourteenth value written: a single int placed between two runs of strings, so its
        // position matters to the receiver.
        this.transactionNO = transactionNO;
    }

    /**
     * 设置买卖标志代码
     * 
     * @param buySellFlagCode
     */
    public void setBuySellFlagCode(String buySellFlagCode) {
        // Fifteenth value written, opening the run of five strings that ends with
        // marketPriceTypeCode.
        this.buySellFlagCode = buySellFlagCode;
    }

    /**
     * 设置业务子类型代码
     * 
     * @param businessSubTypeCode
     */
    public void setBusinessSubTypeCode(String businessSubTypeCode) {
        this.businessSubTypeCode = businessSubTypeCode;
    }

    /**
     * 设置开平标志代码
     * 
     * @param openCloseFlagCode
     */
    public void setOpenCloseFlagCode(String openCloseFlagCode) {
        this.openCloseFlagCode = openCloseFlagCode;
    }

    /**
     * 设置投保标志代码
     * 
     * @param hedgeFlagCode
     */
    public void setHedgeFlagCode(String hedgeFlagCode) {
        this.hedgeFlagCode = hedgeFlagCode;
    }

    /**
     * 设置市价类型代码
     * 
     * @param marketPriceTypeCode
     */
    public void setMarketPriceTypeCode(String marketPriceTypeCode) {
        this.marketPriceTypeCode = marketPriceTypeCode;
    }

    /**
     * 设置委托价格
     * 
     * @param orderNetPrice
     */
    public void setOrderNetPrice(double orderNetPrice) {
        // Twentieth value written, sent with writeVDouble directly before orderQty.
        this.orderNetPrice = orderNetPrice;
    }

    /**
     * 设置委托数量
     * 
     * @param orderQty
     */
    public void setOrderQty(double orderQty) {
        // The quantity is held as a double and sent with writeVDouble, so a fractional value
        // passes through write unchanged.
        this.orderQty = orderQty;
    }

    /**
     * 设置委托操作类型代码
     * 
     * @param orderOperateTypeCode
     */
    public void setOrderOperateTypeCode(String orderOperateTypeCode) {
        this.orderOperateTypeCode = orderOperateTypeCode;
    }

    /**
     * 设置操作工作站文本
     * 
     * @param operateStationText
     */
    public void setOperateStationText(String operateStationText) {
        // Last of the twenty-three values written, so nothing follows it in the body.
        this.operateStationText = operateStationText;
    }

    /**
     * Writes the fields by position alone, with no names or tags, so the receiver depends only on
     * order and type. Inserting, removing or reordering a line, or moving a field between
     * writeStringUTF, writeVInt and writeVDouble, changes the layout the receiver must read.
     * Returns null if an IOException occurs.
     */
    @Override
    public byte[] write() {
        byte[] bytes = null;
        try {
            // A new in-memory stream is created on each call, so every call returns its own array
            // reflecting the field values at that moment.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(os);

            // Three strings come first, in the order operator code, password, order reference.
            out.writeStringUTF(this.operatorCode);
            out.writeStringUTF(this.operatorPassword);
            out.writeStringUTF(this.orderReferenceCode);
            // The two instruction numbers follow the strings as ints; with their defaults both are
            // written as 0.
            out.writeVInt(this.batchOrderNO);
            out.writeVInt(this.traderInstrucNO);
            // A run of eight strings follows: product, product cell, fund account, exchange,
            // security, security account, portfolio and asset-liability type.
            out.writeStringUTF(this.productCode);
            out.writeStringUTF(this.productCellCode);
            out.writeStringUTF(this.fundAccountCode);
            out.writeStringUTF(this.exchangeCode);
            out.writeStringUTF(this.securityCode);
            out.writeStringUTF(this.securityAccountCode);
            out.writeStringUTF(this.investPortfolioCode);
            out.writeStringUTF(this.assetLiabilityTypeCode);
            // The transaction number is the only int between the two string runs.
            out.writeVInt(this.transactionNO);
            // Five flag and type codes follow as strings, in a fixed order the receiver must
            // match.
            out.writeStringUTF(this.buySellFlagCode);
            out.writeStringUTF(this.businessSubTypeCode);
            out.writeStringUTF(this.openCloseFlagCode);
            out.writeStringUTF(this.hedgeFlagCode);
            out.writeStringUTF(this.marketPriceTypeCode);
            // Price and quantity are the only doubles, and they are written back to back.
            out.writeVDouble(this.orderNetPrice);
            out.writeVDouble(this.orderQty);
            // Two strings close the body: the operate type code and then the station text.
            out.writeStringUTF(this.orderOperateTypeCode);
            out.writeStringUTF(this.operateStationText);

            // The writer is closed before toByteArray, so the bytes are taken only after writing
            // has finished. Closing a ByteArrayOutputStream has no effect, so toByteArray still
            // returns its full content.
            out.close();
            os.close();
            bytes = os.toByteArray();
        } catch (IOException e) {
            // The failure is only printed; bytes stays null and that null is what the caller
            // receives.
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Lists the fields in the same order as write, but puts a fixed mask in place of
     * operatorPassword, so the stored password never appears in this text.
     */
    @Override
    public String toString() {
        return "MOrderInsertSecurityRole [operatorCode=" + operatorCode + ", operatorPassword="
            + "******" + ", orderReferenceCode=" + orderReferenceCode + ", batchOrderNO="
            + batchOrderNO + ", traderInstrucNO=" + traderInstrucNO + ", productCode="
            + productCode + ", productCellCode=" + productCellCode + ", fundAccountCode="
            + fundAccountCode + ", exchangeCode=" + exchangeCode + ", securityCode="
            + securityCode + ", securityAccountCode=" + securityAccountCode
            + ", investPortfolioCode=" + investPortfolioCode + ", assetLiabilityTypeCode="
            + assetLiabilityTypeCode + ", transactionNO=" + transactionNO + ", buySellFlagCode="
            + buySellFlagCode + ", businessSubTypeCode=" + businessSubTypeCode
            + ", openCloseFlagCode=" + openCloseFlagCode + ", hedgeFlagCode=" + hedgeFlagCode
            + ", marketPriceTypeCode=" + marketPriceTypeCode + ", orderNetPrice=" + orderNetPrice
            + ", orderQty=" + orderQty + ", orderOperateTypeCode=" + orderOperateTypeCode
            + ", operateStationText=" + operateStationText + "]";
    }

}
