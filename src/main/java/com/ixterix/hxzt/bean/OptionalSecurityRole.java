/*
 * Maps one watch-list security to the ORMLite table OptionalSecurityRole. isHistory separates past
 * entries (true) from current ones (false). A row can be built from a SecuBasicInfoResponseRole by
 * copying its exchange, code and name. equals and hashCode compare exchangeCode, isHistory,
 * securityCode and securityName but not id. So two rows with different database ids but matching
 * values are equal.
 */
package com.ixterix.hxzt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 自选页-自选股列表-自选股
 */
@DatabaseTable(tableName = "OptionalSecurityRole")
public class OptionalSecurityRole extends MBaseRole {
	
	/**
	 * generatedId lets the database assign the id on insert; until then it holds 0.
	 */
	@DatabaseField(generatedId = true,columnName="id")
	private int id;
	//true为历史自选股；false为当前自选股。
	@DatabaseField(columnName="isHistory")
	private boolean isHistory = false;	
	//交易所代码 0
	@DatabaseField(columnName="exchangeCode")
	private String exchangeCode;	
	//证券代码 000333
	@DatabaseField(columnName="securityCode")
	private String securityCode;
	//证券名称 
	@DatabaseField(columnName="securityName")
	private String securityName;
	
	
    /**
     * ORMLite needs this no-argument constructor to build rows from query results.
     */
    public OptionalSecurityRole(){}        

	/**
	 * Copies only the three identifying fields; id stays 0 and isHistory stays false until set.
	 */
	public OptionalSecurityRole(SecuBasicInfoResponseRole role){
				
		this.exchangeCode = role.getExchangeCode();
		this.securityCode = role.getSecurityCode();
		this.securityName = role.getSecurityName();
		
	}

	//get
	public int getId() {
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

	public boolean isHistory() {
		return isHistory;
	}
	
	//set
	public void setId(int id) {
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

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((exchangeCode == null) ? 0 : exchangeCode
						.hashCode());
		// 1231 and 1237 are the same constants that Boolean.hashCode uses for true and false.
		result = prime * result + (isHistory ? 1231 : 1237);
		result = prime * result
				+ ((securityCode == null) ? 0 : securityCode.hashCode());
		result = prime * result
				+ ((securityName == null) ? 0 : securityName.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass() rather than using instanceof means a subclass instance is never
		// equal to a plain OptionalSecurityRole.
		if (getClass() != obj.getClass())
			return false;
		OptionalSecurityRole other = (OptionalSecurityRole) obj;
		if (exchangeCode == null) {
			if (other.exchangeCode != null)
				return false;
		} else if (!exchangeCode.equals(other.exchangeCode))
			return false;
		if (isHistory != other.isHistory)
			return false;
		if (securityCode == null) {
			if (other.securityCode != null)
				return false;
		} else if (!securityCode.equals(other.securityCode))
			return false;
		if (securityName == null) {
			if (other.securityName != null)
				return false;
		} else if (!securityName.equals(other.securityName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "OptionalSecurityRole [exchangeCode=" + exchangeCode
				+ ", securityCode=" + securityCode + ", securityName="
				+ securityName + "]";
	}

}
