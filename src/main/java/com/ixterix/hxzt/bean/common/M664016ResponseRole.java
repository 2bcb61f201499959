/*
 * Decodes a paged response body into a list of thirteen-field rows, and is also the row type in
 * that list. read builds its own stream from the response body, reads a three-integer paging
 * header, then reads one row per count reported by the RespRecord and wraps the list and header in
 * an MBaseWidthPageRole. The row layout differs from M664015ResponseRole: it has no order status,
 * order quantity, order price or order amount. The two readers therefore cannot be swapped over
 * the same bytes. Each row is a new object; the receiving instance stays untouched.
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
 * 我的交易-历史委托
 * */
public class M664016ResponseRole extends MBaseRole {

	/**
	 * None of these thirteen fields has an initializer, so each is null until read or a setter
	 * assigns it; boxed getters return null rather than 0 when unset.
	 */
	private String tradeDate; // 日期
	private String tradeTime; // 时刻
	private Integer orderNO; // 合同号
	private String exchCode; // 市场代码
	private String exchName; // 市场名称
	private String secuCode; // 证券代码
	private String secuName; // 证券名称
	private String buySellFlagCode; // 买卖方向代码
	private String buySellFlagName; // 买卖方向名称
	private Double matchNetPrice; // 成交价格
	private Integer matchQty; // 成交数量
	private Double matchAmt; // 成交金额
	private Integer withDrawQty; // 撤单数量

	public M664016ResponseRole() {
		super();
	}

	/**
	 * Assigns the arguments unchecked, so nulls are kept; read fills rows through the setters
	 * rather than through this constructor.
	 */
	public M664016ResponseRole(String tradeDate, String tradeTime,
			Integer orderNO, String exchCode, String exchName, String secuCode,
			String secuName, String buySellFlagCode, String buySellFlagName,
			Double matchNetPrice, Integer matchQty, Double matchAmt,
			Integer withDrawQty) {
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
			// 解析新公共信息
			MResponseCommonRole page = new MResponseCommonRole();
			page.setTotalRowSize(input.readVInt());// 总行数
			page.setPageNO(input.readVInt());// 当前页码
			page.setPageRecordSize(input.readVInt());// 当前页记录数
			// 构造page信息
			role = new MBaseWidthPageRole();
			role.setPageRole(page);
			RespRecord rs = (RespRecord) result;
			List<M664016ResponseRole> lists = new ArrayList<M664016ResponseRole>();
			// The loop count is rs.getSize(), independent of the page-record value read from the
			// stream. A count of zero or less leaves the list empty but still attached.
			int size = rs.getSize();
			if (size > 0)
				for (int i = 0; i < size; i++) {
					M664016ResponseRole role1 = new M664016ResponseRole();
					// The read order is two strings, an int, six strings, a double, an int, a
					// double and an int. Any change shifts all following fields and rows.
					role1.setTradeDate(input.readStringUTF());
					role1.setTradeTime(input.readStringUTF());
					role1.setOrderNO(input.readVInt());
					role1.setExchCode(input.readStringUTF());
					role1.setExchName(input.readStringUTF());
					role1.setSecuCode(input.readStringUTF());
					role1.setSecuName(input.readStringUTF());
					role1.setBuySellFlagCode(input.readStringUTF());
					role1.setBuySellFlagName(input.readStringUTF());
					role1.setMatchNetPrice(input.readVDouble());
					role1.setMatchQty(input.readVInt());
					role1.setMatchAmt(input.readVDouble());
					role1.setWithDrawQty(input.readVInt());
					lists.add(role1);
				}
			// Reached only when every row parsed without an IOException; otherwise role becomes
			// null and no list is returned.
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		return role;
	}

	@Override
	public String toString() {
		// Prints each field by name, with unset ones shown as null.
		return "M664016ResponseRole [tradeDate=" + tradeDate + ", tradeTime="
				+ tradeTime + ", orderNO=" + orderNO + ", exchCode="
				+ exchCode + ", exchName=" + exchName + ", secuCode="
				+ secuCode + ", secuName=" + secuName + ", buySellFlagCode="
				+ buySellFlagCode + ", buySellFlagName=" + buySellFlagName
				+ ", matchNetPrice=" + matchNetPrice + ", matchQty=" + matchQty
				+ ", matchAmt=" + matchAmt + ", withDrawQty=" + withDrawQty
				+ "]";
	}

}
