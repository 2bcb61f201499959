/*
 * Decodes a paged list of position-detail records from a response body and hands them back
 * wrapped. read builds a stream over the package's body bytes and consumes three variable-length
 * ints of paging header. It then reads as many records as the package's record count gives, each
 * in a fixed order of four strings, four ints and seven doubles. The class is both the decoder and
 * the record type put in the list, and the list becomes the result object of an
 * MBaseWidthPageRole.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * Every field is a boxed type, so an instance made with the no-argument constructor holds null in
 * each until read or a setter fills it.
 */
public class M664011ResponseRole extends MBaseRole{

	/**
	 * 交易所代码
	 */
	private String exchCode;
	/**
	 * 交易所名称
	 */
	private String exchName;
	/**
	 * 证券代码
	 */
	private String secuCode;
	/**
	 * 证券名称
	 */
	private String secuName;
	/**
	 * 可用数量
	 */
	private Integer posiAvailableQty;
	/**
	 * 买冻结数量
	 */
	private Integer posiBuyFrzQty;
	/**
	 * 卖冻结数量
	 */
	private Integer posiSellFrzQty;
	/**
	 * 持仓数量
	 */
	private Integer posiQty;
	/**
	 * 最新价格
	 */
	private Double lastestPrice;
	/**
	 * 成本价格
	 */
	private Double costPrice;
	/**
	 * 持仓市值
	 */
	private Double posiMarketAmt;
	/**
	 * 浮动盈亏
	 */
	private Double floatProfiltLoss;
	/**
	 * 浮动盈亏比
	 */
	private Double floatProfiltLossRatio;
	/**
	 * 总盈亏
	 */
	private Double grossProfitLoss;
	/**
	 * 总盈亏比
	 */
	private Double grossProfitLossRatio;
	
	
	public M664011ResponseRole() {
		super();
	}
	/**
	 * Parameter order follows the order in which read decodes the fields from the body.
	 */
	public M664011ResponseRole(String exchCode, String exchName,
			String secuCode, String secuName, Integer posiAvailableQty,
			Integer posiBuyFrzQty, Integer posiSellFrzQty, Integer posiQty,
			Double lastestPrice, Double costPrice, Double posiMarketAmt,
			Double floatProfiltLoss, Double floatProfiltLossRatio,
			Double grossProfitLoss, Double grossProfitLossRatio) {
		super();
		this.exchCode = exchCode;
		this.exchName = exchName;
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.posiAvailableQty = posiAvailableQty;
		this.posiBuyFrzQty = posiBuyFrzQty;
		this.posiSellFrzQty = posiSellFrzQty;
		this.posiQty = posiQty;
		this.lastestPrice = lastestPrice;
		this.costPrice = costPrice;
		this.posiMarketAmt = posiMarketAmt;
		this.floatProfiltLoss = floatProfiltLoss;
		this.floatProfiltLossRatio = floatProfiltLossRatio;
		this.grossProfitLoss = grossProfitLoss;
		this.grossProfitLossRatio = grossProfitLossRatio;
	}
	public String getExchCode() {
		return exchCode;
	}
	public void setExchCode(String exchCode) {
		this.exchCode = exchCode;
	}
	public String getExchName() {
		return exchName;
	}
	public void setExchName(String exchName) {
		this.exchName = exchName;
	}
	public String getSecuCode() {
		return secuCode;
	}
	public void setSecuCode(String secuCode) {
		this.secuCode = secuCode;
	}
	public String getSecuName() {
		return secuName;
	}
	public void setSecuName(String secuName) {
		this.secuName = secuName;
	}
	public Integer getPosiAvailableQty() {
		return posiAvailableQty;
	}
	public void setPosiAvailableQty(Integer posiAvailableQty) {
		this.posiAvailableQty = posiAvailableQty;
	}
	public Integer getPosiBuyFrzQty() {
		return posiBuyFrzQty;
	}
	public void setPosiBuyFrzQty(Integer posiBuyFrzQty) {
		this.posiBuyFrzQty = posiBuyFrzQty;
	}
	public Integer getPosiSellFrzQty() {
		return posiSellFrzQty;
	}
	public void setPosiSellFrzQty(Integer posiSellFrzQty) {
		this.posiSellFrzQty = posiSellFrzQty;
	}
	public Integer getPosiQty() {
		return posiQty;
	}
	public void setPosiQty(Integer posiQty) {
		this.posiQty = posiQty;
	}
	public Double getLastestPrice() {
		return lastestPrice;
	}
	public void setLastestPrice(Double lastestPrice) {
		this.lastestPrice = lastestPrice;
	}
	public Double getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}
	public Double getPosiMarketAmt() {
		return posiMarketAmt;
	}
	public void setPosiMarketAmt(Double posiMarketAmt) {
		this.posiMarketAmt = posiMarketAmt;
	}
	public Double getFloatProfiltLoss() {
		return floatProfiltLoss;
	}
	public void setFloatProfiltLoss(Double floatProfiltLoss) {
		this.floatProfiltLoss = floatProfiltLoss;
	}
	public Double getFloatProfiltLossRatio() {
		return floatProfiltLossRatio;
	}
	public void setFloatProfiltLossRatio(Double floatProfiltLossRatio) {
		this.floatProfiltLossRatio = floatProfiltLossRatio;
	}
	public Double getGrossProfitLoss() {
		return grossProfitLoss;
	}
	public void setGrossProfitLoss(Double grossProfitLoss) {
		this.grossProfitLoss = grossProfitLoss;
	}
	public Double getGrossProfitLossRatio() {
		return grossProfitLossRatio;
	}
	public void setGrossProfitLossRatio(Double grossProfitLossRatio) {
		this.grossProfitLossRatio = grossProfitLossRatio;
	}
	
	/**
	 * The input parameter is not read; the body bytes of result are decoded through a fresh
	 * SolvirenFstKryoObjectInput instead. result is cast to RespRecord further down to learn how
	 * many records follow.
	 */
	public Object read(FstKryoObjectInput input, RespPackage result) {
		MBaseWidthPageRole recordRole = null;
		try {
			
			ByteArrayInputStream bais = new ByteArrayInputStream(result.getBodys());

			SolvirenFstKryoObjectInput ms = new SolvirenFstKryoObjectInput(bais);
			// The three header ints must be consumed before the first record, or every record
			// field would be read from the wrong offset.
			MResponseCommonRole role = new MResponseCommonRole();

			/**
			 * 第一条写入数字为：int型 总行数和 页号 每页的行数
			 */
			role.setTotalRowSize(ms.readVInt());
			role.setPageNO(ms.readVInt());
			role.setPageRecordSize(ms.readVInt());
			
			recordRole = new MBaseWidthPageRole();
			
			// The record count comes from the package object, not from the body, and the loop
			// reads exactly that many records; a count of zero or less leaves the list empty.
			RespRecord record = (RespRecord)result;
			M664011ResponseRole data = null;
			List<M664011ResponseRole> datas = new ArrayList<M664011ResponseRole>();
			int counts = record.getSize();
			if(counts > 0 ){
				for(int i=0;i<counts;i++){
					
					// Fields must be read in exactly this order and type: exchange code, exchange
					// name, security code and security name as strings, then four quantities as
					// ints, then seven prices and amounts as doubles. Changing one shifts every
					// later field and record. With counts = 2, the second record's exchange code
					// starts right after the first record's grossProfitLossRatio double.
					data = new M664011ResponseRole();
					data.setExchCode(ms.readStringUTF());
					data.setExchName(ms.readStringUTF());
					data.setSecuCode(ms.readStringUTF());
					data.setSecuName(ms.readStringUTF());
					data.setPosiAvailableQty(ms.readVInt());
					data.setPosiBuyFrzQty(ms.readVInt());
					data.setPosiSellFrzQty(ms.readVInt());
					data.setPosiQty(ms.readVInt());
					data.setLastestPrice(ms.readVDouble());
					data.setCostPrice(ms.readVDouble());
					data.setPosiMarketAmt(ms.readVDouble());
					data.setFloatProfiltLoss(ms.readVDouble());
					data.setFloatProfiltLossRatio(ms.readVDouble());
					data.setGrossProfitLoss(ms.readVDouble());
					data.setGrossProfitLossRatio(ms.readVDouble());
					datas.add(data);
				}
			}
			// With no records the result object is an empty list, not null; null is returned only
			// when an IOException is caught.
			recordRole.setResultObject(datas); 

			
		} catch (IOException e) {
			e.printStackTrace();
			recordRole = null;
		}
		return recordRole;
	}
	
	
	/**
	 * Fields are joined by string concatenation, so boxed values that were never set print as
	 * "null".
	 */
	public String toString() {
		return "M664011ResponseRole [exchCode=" + exchCode + ", exchName="
				+ exchName + ", secuCode=" + secuCode + ", secuName="
				+ secuName + ", posiAvailableQty=" + posiAvailableQty
				+ ", posiBuyFrzQty=" + posiBuyFrzQty + ", posiSellFrzQty="
				+ posiSellFrzQty + ", posiQty=" + posiQty + ", lastestPrice="
				+ lastestPrice + ", costPrice=" + costPrice + ", posiMarketAmt="
				+ posiMarketAmt + ", floatProfiltLoss=" + floatProfiltLoss
				+ ", floatProfiltLossRatio=" + floatProfiltLossRatio
				+ ", grossProfitLoss=" + grossProfitLoss
				+ ", grossProfitLossRatio=" + grossProfitLossRatio + "]";
	}
	
}
