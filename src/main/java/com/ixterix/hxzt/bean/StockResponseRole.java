/*
 * Maps a security's exchange code, security code and name to the ORMLite table
 * "StockResponseRole", keyed by id. The copy constructor fills these fields from an
 * MPrimaryQuotationResponseRole and builds id by concatenating exchange code and security code.
 */
package com.ixterix.hxzt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StockResponseRole")
public class StockResponseRole extends MBaseRole {

	/**
	 * No-arg constructor, as ORMLite needs when it loads rows.
	 */
	public StockResponseRole() {
	}

	public StockResponseRole(MPrimaryQuotationResponseRole role) {
		this.exchangeCode = role.getExchangeCode();
		this.securityCode = role.getSecurityCode();
		this.securityName = role.getSecurityName();
		// The id is computed once here; the setters below never refresh it. For example, "X" and
		// "123" give "X123", and a null part appears as the text "null".
		this.id = exchangeCode + securityCode;
	}

	public String getId() {
		return id;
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

	public void setId(String id) {
		this.id = id;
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

	// 代码
	@DatabaseField(columnName = "id", id = true)
	private String id;
	// 交易所代码
	@DatabaseField(columnName = "exchangeCode")
	private String exchangeCode;

	// 证券代码
	@DatabaseField(columnName = "securityCode")
	private String securityCode;

	// 证券名称
	@DatabaseField(columnName = "securityName")
	private String securityName;
}
