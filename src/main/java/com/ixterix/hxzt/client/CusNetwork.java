/*
 * Holds one set of server endpoints as a record persisted with ORMLite: a primary ip/port pair
 * plus numbered trade, quota, newQuota and upgrade slots, each made of an address, a port and a
 * name. Every field is a plain string that starts as an empty address and a port of "0", so an
 * unset slot reads as null only if a caller assigns null. FontSocketClient builds instances from a
 * JSON array with fastjson. It then overwrites ip and port of the first entry with that entry's
 * TradeIP and TradePort.
 */
package com.ixterix.hxzt.client;

import com.j256.ormlite.field.DatabaseField;
import com.ixterix.hxzt.bean.Base;

public class CusNetwork extends Base {
	private static final long serialVersionUID = -1369091508793008816L;
	/**
	 * ORMLite fills this in when the row is created, so it stays 0 on an instance that has not
	 * been stored yet.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	/**
	 * Primary endpoint. The two-argument constructor sets only this pair and leaves every other
	 * slot at its default.
	 */
	@DatabaseField
	public String ip = "";
	/**
	 * Ports are kept as text, so a caller must parse them (for example "0" becomes 0) before
	 * opening a socket. A non-numeric value fails only at that point.
	 */
	@DatabaseField
	public String port = "0";
	
	
	/**
	 * Trade slot one. The 2 and 3 variants below repeat the same address/port/name layout, and
	 * nothing here requires a name to go with a non-empty address.
	 */
	@DatabaseField
	public String tradeIP = "";
	@DatabaseField
	public String tradePort = "0";
	@DatabaseField
	public String tradeName = "";
	
	
	@DatabaseField
	public String tradeIP2 = "";
	@DatabaseField
	public String tradePort2 = "0";
	@DatabaseField
	public String tradeName2 = "";

	
	@DatabaseField
	public String tradeIP3 = "";
	@DatabaseField
	public String tradePort3 = "0";
	@DatabaseField
	public String tradeName3 = "";

	
	
	/**
	 * The quota slots follow the same three-field pattern in three numbered copies.
	 */
	@DatabaseField
	public String quotaIP = "";
	@DatabaseField
	public String quotaPort = "0";
	@DatabaseField
	public String quotaName = "";
	
	
	
	@DatabaseField
	public String quotaIP2 = "";
	@DatabaseField
	public String quotaPort2 = "0";
	@DatabaseField
	public String quotaName2 = "";
	
	
	@DatabaseField
	public String quotaIP3 = "";
	@DatabaseField
	public String quotaPort3 = "0";
	@DatabaseField
	public String quotaName3 = "";
	
	/**
	 * The newQuota slots are a separate group from quota, and neither group is derived from the
	 * other.
	 */
	@DatabaseField
	public String newQuotaIP = "";
	@DatabaseField
	public String newQuotaPort = "0";
	@DatabaseField
	public String newQuotaName = "";
	
	
	@DatabaseField
	public String newQuotaIP2 = "";
	@DatabaseField
	public String newQuotaPort2 = "0";
	@DatabaseField
	public String newQuotaName2 = "";
	
	
	@DatabaseField
	public String newQuotaIP3 = "";
	@DatabaseField
	public String newQuotaPort3 = "0";
	@DatabaseField
	public String newQuotaName3 = "";
	
	/**
	 * Upgrade has only two slots, while the other groups have three, so there is no upgradeIP3.
	 */
	@DatabaseField
	public String upgradeIP = "";
	@DatabaseField
	public String upgradePort = "0";
	@DatabaseField
	public String upgradeName = "";
	
	
	@DatabaseField
	public String upgradeIP2 = "";
	@DatabaseField
	public String upgradePort2 = "0";
	@DatabaseField
	public String upgradeName2 = "";


	/**
	 * ORMLite and fastjson need this no-arg constructor to create an instance before filling its
	 * fields, so keep it when adding other constructors.
	 */
	public CusNetwork() {

	}

	/**
	 * The id stays 0 until the record is stored, and all named slots keep their empty or "0"
	 * defaults.
	 */
	public CusNetwork(String ip, String port) {
		this.ip = ip;
		this.port = port;
	}


	/**
	 * The accessors below read and write fields with no validation. The fields are also public, so
	 * code can bypass them, and any check added here would not cover direct field access.
	 */
	public String getTradeIP() {
		return tradeIP;
	}

	public void setTradeIP(String tradeIP) {
		this.tradeIP = tradeIP;
	}

	public String getTradePort() {
		return tradePort;
	}

	public void setTradePort(String tradePort) {
		this.tradePort = tradePort;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getTradeIP2() {
		return tradeIP2;
	}

	public void setTradeIP2(String tradeIP2) {
		this.tradeIP2 = tradeIP2;
	}

	public String getTradePort2() {
		return tradePort2;
	}

	public void setTradePort2(String tradePort2) {
		this.tradePort2 = tradePort2;
	}

	public String getTradeName2() {
		return tradeName2;
	}

	public void setTradeName2(String tradeName2) {
		this.tradeName2 = tradeName2;
	}

	public String getTradeIP3() {
		return tradeIP3;
	}

	public void setTradeIP3(String tradeIP3) {
		this.tradeIP3 = tradeIP3;
	}

	public String getTradePort3() {
		return tradePort3;
	}

	public void setTradePort3(String tradePort3) {
		this.tradePort3 = tradePort3;
	}

	public String getTradeName3() {
		return tradeName3;
	}

	public void setTradeName3(String tradeName3) {
		this.tradeName3 = tradeName3;
	}

	public String getQuotaIP() {
		return quotaIP;
	}

	public void setQuotaIP(String quotaIP) {
		this.quotaIP = quotaIP;
	}

	public String getQuotaPort() {
		return quotaPort;
	}

	public void setQuotaPort(String quotaPort) {
		this.quotaPort = quotaPort;
	}

	public String getQuotaName() {
		return quotaName;
	}

	public void setQuotaName(String quotaName) {
		this.quotaName = quotaName;
	}

	public String getQuotaIP2() {
		return quotaIP2;
	}

	public void setQuotaIP2(String quotaIP2) {
		this.quotaIP2 = quotaIP2;
	}

	public String getQuotaPort2() {
		return quotaPort2;
	}

	public void setQuotaPort2(String quotaPort2) {
		this.quotaPort2 = quotaPort2;
	}

	public String getQuotaName2() {
		return quotaName2;
	}

	public void setQuotaName2(String quotaName2) {
		this.quotaName2 = quotaName2;
	}

	public String getQuotaIP3() {
		return quotaIP3;
	}

	public void setQuotaIP3(String quotaIP3) {
		this.quotaIP3 = quotaIP3;
	}

	public String getQuotaPort3() {
		return quotaPort3;
	}

	public void setQuotaPort3(String quotaPort3) {
		this.quotaPort3 = quotaPort3;
	}

	public String getQuotaName3() {
		return quotaName3;
	}

	public void setQuotaName3(String quotaName3) {
		this.quotaName3 = quotaName3;
	}
	
	
	public String getNewQuotaIP() {
		return newQuotaIP;
	}

	public void setNewQuotaIP(String newQuotaIP) {
		this.newQuotaIP = newQuotaIP;
	}

	public String getNewQuotaPort() {
		return newQuotaPort;
	}

	public void setNewQuotaPort(String newQuotaPort) {
		this.newQuotaPort = newQuotaPort;
	}

	public String getNewQuotaName() {
		return newQuotaName;
	}

	public void setNewQuotaName(String newQuotaName) {
		this.newQuotaName = newQuotaName;
	}

	public String getNewQuotaIP2() {
		return newQuotaIP2;
	}

	public void setNewQuotaIP2(String newQuotaIP2) {
		this.newQuotaIP2 = newQuotaIP2;
	}

	public String getNewQuotaPort2() {
		return newQuotaPort2;
	}

	public void setNewQuotaPort2(String newQuotaPort2) {
		this.newQuotaPort2 = newQuotaPort2;
	}

	public String getNewQuotaName2() {
		return newQuotaName2;
	}

	public void setNewQuotaName2(String newQuotaName2) {
		this.newQuotaName2 = newQuotaName2;
	}

	public String getNewQuotaIP3() {
		return newQuotaIP3;
	}

	public void setNewQuotaIP3(String newQuotaIP3) {
		this.newQuotaIP3 = newQuotaIP3;
	}

	public String getNewQuotaPort3() {
		return newQuotaPort3;
	}

	public void setNewQuotaPort3(String newQuotaPort3) {
		this.newQuotaPort3 = newQuotaPort3;
	}

	public String getNewQuotaName3() {
		return newQuotaName3;
	}

	public void setNewQuotaName3(String newQuotaName3) {
		this.newQuotaName3 = newQuotaName3;
	}

	public String getUpgradeIP() {
		return upgradeIP;
	}

	public void setUpgradeIP(String upgradeIP) {
		this.upgradeIP = upgradeIP;
	}

	public String getUpgradePort() {
		return upgradePort;
	}

	public void setUpgradePort(String upgradePort) {
		this.upgradePort = upgradePort;
	}

	public String getUpgradeName() {
		return upgradeName;
	}

	public void setUpgradeName(String upgradeName) {
		this.upgradeName = upgradeName;
	}

	public String getUpgradeIP2() {
		return upgradeIP2;
	}

	public void setUpgradeIP2(String upgradeIP2) {
		this.upgradeIP2 = upgradeIP2;
	}

	public String getUpgradePort2() {
		return upgradePort2;
	}

	public void setUpgradePort2(String upgradePort2) {
		this.upgradePort2 = upgradePort2;
	}

	public String getUpgradeName2() {
		return upgradeName2;
	}

	public void setUpgradeName2(String upgradeName2) {
		this.upgradeName2 = upgradeName2;
	}

	/**
	 * Overwrites the generated key. ORMLite identifies the row by this value on update and delete.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * For a record from getCusNetWork, ip and port hold the first data entry's TradeIP and
	 * TradePort, not values from keys of their own.
	 */
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
    
	/**
	 * Built by hand in declaration order, so it must be extended when a field is added.
	 * getCusNetWork prints the downloaded record with it.
	 */
	@Override
	public String toString() {	
		return "CusNetwork [id=" + id + ", ip=" + ip + ", port=" + port
				+ ", tradeIP=" + tradeIP + ", tradePort=" + tradePort
				+ ", tradeName=" + tradeName + ", tradeIP2=" + tradeIP2
				+ ", tradePort2=" + tradePort2 + ", tradeName2=" + tradeName2
				+ ", tradeIP3=" + tradeIP3 + ", tradePort3=" + tradePort3
				+ ", tradeName3=" + tradeName3 + ", quotaIP=" + quotaIP
				+ ", quotaPort=" + quotaPort + ", quotaName=" + quotaName
				+ ", quotaIP2=" + quotaIP2 + ", quotaPort2=" + quotaPort2
				+ ", quotaName2=" + quotaName2 + ", quotaIP3=" + quotaIP3
				+ ", quotaPort3=" + quotaPort3 + ", quotaName3=" + quotaName3
				+ ", newQuotaIP=" + newQuotaIP + ", newQuotaPort="
				+ newQuotaPort + ", newQuotaName=" + newQuotaName
				+ ", newQuotaIP2=" + newQuotaIP2 + ", newQuotaPort2="
				+ newQuotaPort2 + ", newQuotaName2=" + newQuotaName2
				+ ", newQuotaIP3=" + newQuotaIP3 + ", newQuotaPort3="
				+ newQuotaPort3 + ", newQuotaName3=" + newQuotaName3
				+ ", upgradeIP=" + upgradeIP + ", upgradePort=" + upgradePort
				+ ", upgradeName=" + upgradeName + ", upgradeIP2=" + upgradeIP2
				+ ", upgradePort2=" + upgradePort2 + ", upgradeName2="
				+ upgradeName2 + "]";
	}	


}
