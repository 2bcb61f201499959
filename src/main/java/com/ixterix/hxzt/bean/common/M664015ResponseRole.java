/*
 * Decodes the body of a paged response into a list of rows, and also serves as the row type held
 * in that list. read wraps the response body bytes in a new stream and reads a three-integer
 * paging header into an MResponseCommonRole. It then reads as many rows as the RespRecord reports,
 * each with its fields in a fixed order, and returns the header and the rows together inside an
 * MBaseWidthPageRole. The instance read is called on is never filled; every row is a fresh object.
 * Because the stream has no markers between fields, the read order must match the byte layout
 * exactly.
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
 * 我的交易-当日委托
 * */
public class M664015ResponseRole extends MBaseRole {

	/**
	 * None of these seventeen fields has an initializer, so after the no-arg constructor each one
	 * is null until read or a setter fills it. For the boxed numbers, getters return null rather
	 * than 0.
	 */
	private String tradeDate;// 发生日期
	private String tradeTime;// 发生时刻
	private Integer orderNO;// 合同号
	private String exchCode;// 交易市场代码
	private String exchName;// 交易市场名称
	private String secuCode;// 证券代码
	private String secuName;// 证券名称
	private String buySellFlagCode;// 买卖方向代码
	private String buySellFlagName;// 买卖方向名称
	private String orderStatusName;// 委托状态
	private Integer orderQty;// 委托数量
	private Double orderNetPrice;// 委托单价
	private Double orderAmt;  // 委托金额
	private Double matchNetPrice; // 成交单价
	private Integer matchQty; // 成交数量
	private Double matchAmt;  // 成交金额
	private Integer withDrawQty; // 已撤数量

	public M664015ResponseRole() {
		super();
	}

	/**
	 * Stores each argument as given, without checks, so a null passed in stays null; read does not
	 * call this constructor and uses the setters instead.
	 */
	public M664015ResponseRole(String tradeDate, String tradeTime,
			Integer orderNO, String exchCode, String exchName, String secuCode,
			String secuName, String buySellFlagCode, String buySellFlagName,
			String orderStatusName, Integer orderQty, Double orderNetPrice,
			Double orderAmt, Double matchNetPrice, Integer matchQty,
			Double matchAmt, Integer withDrawQty) {
		super();
		this.tradeDate = tradeDate;
		this.tradeTime = tradeTime;
		this.orderNO = orderNO;
		this.exchCode = exchCode;
		this.exchName = exchName;
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.buySellFlagCode = buySellFlagCode;
		this.buySellFlagName = buySellFlagName;
		this.orderStatusName = orderStatusName;
		this.orderQty = orderQty;
		this.orderNetPrice = orderNetPrice;
		this.orderAmt = orderAmt;
		this.matchNetPrice = matchNetPrice;
		this.matchQty = matchQty;
		this.matchAmt = matchAmt;
		this.withDrawQty = withDrawQty;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public Integer getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(Integer orderNO) {
		this.orderNO = orderNO;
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

	public String getBuySellFlagCode() {
		return buySellFlagCode;
	}

	public void setBuySellFlagCode(String buySellFlagCode) {
		this.buySellFlagCode = buySellFlagCode;
	}

	public String getBuySellFlagName() {
		return buySellFlagName;
	}

	public void setBuySellFlagName(String buySellFlagName) {
		this.buySellFlagName = buySellFlagName;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public Integer getOrderQty() {
		return orderQty;
	}

	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
	}

	public Double getOrderNetPrice() {
		return orderNetPrice;
	}

	public void setOrderNetPrice(Double orderNetPrice) {
		this.orderNetPrice = orderNetPrice;
	}

	public Double getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(Double orderAmt) {
		this.orderAmt = orderAmt;
	}

	public Double getMatchNetPrice() {
		return matchNetPrice;
	}

	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}

	public Integer getMatchQty() {
		return matchQty;
	}

	public void setMatchQty(Integer matchQty) {
		this.matchQty = matchQty;
	}

	public Double getMatchAmt() {
		return matchAmt;
	}

	public void setMatchAmt(Double matchAmt) {
		this.matchAmt = matchAmt;
	}

	public Integer getWithDrawQty() {
		return withDrawQty;
	}

	public void setWithDrawQty(Integer withDrawQty) {
		this.withDrawQty = withDrawQty;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(
					result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MResponseCommonRole page = new MResponseCommonRole();
			// The header is three variable-length ints in this order. For example, an encoded 25,
			// 2, 10 sets totalRowSize 25, pageNO 2 and pageRecordSize 10.
			page.setTotalRowSize(input.readVInt());
			page.setPageNO(input.readVInt());
			page.setPageRecordSize(input.readVInt());

			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			RespRecord rs = (RespRecord) result;
			List<M664015ResponseRole> lists = new ArrayList<M664015ResponseRole>();
			// The row count comes from rs.getSize(), not from the page-record value read above; if
			// the two differ, getSize decides. A size of zero or less yields an empty list, not
			// null.
			int size = rs.getSize();
			if (size > 0)
				for (int i = 0; i < size; i++) {
					M664015ResponseRole role1 = new M664015ResponseRole();
					// The read order is two strings, an int, seven strings, an int, three doubles,
					// an int, a double and an int. Adding, removing or moving one read shifts
					// every later field and every later row.
					role1.setTradeDate(input.readStringUTF());
					role1.setTradeTime(input.readStringUTF());
					role1.setOrderNO(input.readVInt());
					role1.setExchCode(input.readStringUTF());
					role1.setExchName(input.readStringUTF());
					role1.setSecuCode(input.readStringUTF());
					role1.setSecuName(input.readStringUTF());
					role1.setBuySellFlagCode(input.readStringUTF());
					role1.setBuySellFlagName(input.readStringUTF());
					role1.setOrderStatusName(input.readStringUTF());
					role1.setOrderQty(input.readVInt());
					role1.setOrderNetPrice(input.readVDouble());
					role1.setOrderAmt(input.readVDouble());
					role1.setMatchNetPrice(input.readVDouble());
					role1.setMatchQty(input.readVInt());
					role1.setMatchAmt(input.readVDouble());
					role1.setWithDrawQty(input.readVInt());
					lists.add(role1);
				}
			// The list is attached only after every row has parsed, so a failure partway through
			// leaves nothing attached and the method returns null.
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		// Prints every field by name; unset fields appear as the text null.
		return "M664015ResponseRole [tradeDate=" + tradeDate + ", tradeTime="
				+ tradeTime + ", orderNO=" + orderNO + ", exchCode="
				+ exchCode + ", exchName=" + exchName + ", secuCode="
				+ secuCode + ", secuName=" + secuName + ", buySellFlagCode="
				+ buySellFlagCode + ", buySellFlagName=" + buySellFlagName
				+ ", orderStatusName=" + orderStatusName + ", orderQty="
				+ orderQty + ", orderNetPrice=" + orderNetPrice + ", orderAmt="
				+ orderAmt + ", matchNetPrice=" + matchNetPrice
				+ ", matchQty=" + matchQty + ", matchAmt=" + matchAmt
				+ ", withDrawQty=" + withDrawQty + "]";
	}
	
	
}
