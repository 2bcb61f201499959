/*
 * Holds one trade tick for a security and decodes a response package into a list of such ticks.
 * read walks the package body one record at a time. For each record it builds a fresh instance and
 * fills it by reading fields in a fixed sequence, then wraps the whole list in an
 * MBaseWidthPageRole. The instance read is called on only acts as a decoder: its own fields are
 * neither read nor changed.
 */
package com.ixterix.hxzt.bean;

import com.ixterix.hxzt.util.NGTUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 即时分时数据
 */
public class MTickQuotationRole extends MBaseRole implements BaseRole{
	private static final long serialVersionUID = -5662846340860720152L;
	/** 交易所代码  0 **/
	private String exchangeCode;
	/** 证券代码 000333 **/
	private String securityCode;
	/** 行情日期 ,格式：yyyyMMdd **/
	private String quotationDate;
	/** 行情时间,yyyy-MM-dd HH:mm:ss:SSS **/
	private String quotationTime;
	/** 本笔成交量;请特别注意，是本笔，而非累计 **/
	private Long tickMatchQty;	
	/** 本笔成交价;请特别注意，是本笔，而非当日价 **/
	private Double tickMatchPrice;	
	/** 本笔成交金额;请特别注意，是本笔，而非累计 **/
	private Double tickMatchAmt;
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
	public Long getTickMatchQty() {
		return tickMatchQty;
	}
	public void setTickMatchQty(Long tickMatchQty) {
		this.tickMatchQty = tickMatchQty;
	}
	public Double getTickMatchPrice() {
		return tickMatchPrice;
	}
	public void setTickMatchPrice(Double tickMatchPrice) {
		this.tickMatchPrice = tickMatchPrice;
	}
	public Double getTickMatchAmt() {
		return tickMatchAmt;
	}
	public void setTickMatchAmt(Double tickMatchAmt) {
		this.tickMatchAmt = tickMatchAmt;
	}
	
	public MTickQuotationRole(){}
	/**
	 * Stores each argument as given with no checks; the boxed numeric parameters may be null.
	 */
	public MTickQuotationRole(String exchangeCode, String securityCode,
			String quotationDate, String quotationTime, Long tickMatchQty,
			Double tickMatchPrice, Double tickMatchAmt) {
		super();
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.quotationDate = quotationDate;
		this.quotationTime = quotationTime;
		this.tickMatchQty = tickMatchQty;
		this.tickMatchPrice = tickMatchPrice;
		this.tickMatchAmt = tickMatchAmt;
	}
	@Override
	public String toString() {
		return "MTickQuotationRole [exchangeCode=" + exchangeCode
				+ ", securityCode=" + securityCode + ", quotationDate="
				+ quotationDate + ", quotationTime=" + quotationTime
				+ ", tickMatchQty=" + tickMatchQty + ", tickMatchPrice="
				+ tickMatchPrice + ", tickMatchAmt=" + tickMatchAmt + "]";
	}
	
	
	/**
	 * Decodes from result.getBodys() with a SolvirenFstKryoObjectInput of its own; the fi argument is
	 * never read. Returns an MBaseWidthPageRole whose result object is the list of ticks.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		// Starts as null so that a failed decode returns null to the caller rather than a
		// half-filled page.
		MBaseWidthPageRole pageRole=null;
		try {
             // Reads only the body bytes of the package, not its header.
             ByteArrayInputStream in  = new ByteArrayInputStream(result.getBodys());
			 SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			 pageRole = new MBaseWidthPageRole();
			// The cast requires result to be a RespRecord; any other RespPackage throws
			// ClassCastException, which this method does not catch.
			RespRecord rs = (RespRecord) result;
			List<MTickQuotationRole> lists=new ArrayList<MTickQuotationRole>();
			// A size of zero or less skips the loop and yields a page holding an empty list, not
			// null.
			int size = rs.getSize();	
			if (size > 0) {
				// Each pass consumes exactly one record. The reads below must stay in wire order,
				// because moving or dropping one shifts every later field of this and all
				// following records.
				for (int i = 0; i < size; i++) {
					 MTickQuotationRole role=new MTickQuotationRole();
					 // record body length, not needed
					 input.readMShort();
					 role.setQuotationDate(input.readMString(11));
					 // The raw time text is passed through NGTUtils.getSimpleTime, so the stored
					 // quotationTime is whatever that returns, not the bytes as received.
					 role.setQuotationTime(NGTUtils.getSimpleTime(input.readMString(13)));
					 role.setExchangeCode(input.readMString(5));
					 role.setSecurityCode(input.readMString(40));
					 // One byte between the security code and the quantity is read and discarded,
					 // which keeps the following numeric reads aligned.
					 input.readMByte();
					 role.setTickMatchQty(input.readMLong());
					 role.setTickMatchPrice(input.readMDouble());
					 role.setTickMatchAmt(input.readMDouble());
					 lists.add(role);
				}
			}
			// The list is attached even when empty, so callers get an empty result rather than a
			// missing one.
			pageRole.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException part way through discards every tick already decoded; the caller sees
			// null, not a partial list.
			pageRole=null;
		}
		return pageRole;
	}
	
	
	
	

}
