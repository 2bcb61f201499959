/*
 * Holds a user profile: display name, two text statistics, a follower count, two flags, a
 * completion percentage and two float balances. It also carries login credentials and two endpoint
 * strings. Both constructors fill every field, the no-arg one entirely with fixed literals.
 */
package com.ixterix.hxzt.bean;

public class UserInfo extends Base{

	/**
	 * Serialization version id, used when instances are written or read with Java serialization.
	 */
	private static final long serialVersionUID = -7998354596691735502L;
	/**
	 * 牛人名字
	 */
	private String name;
	/**
	 * 派牛指数
	 */
	private String niuzhi;
	/**
	 * 历史收益
	 */
	private String historyReturn;
	/**
	 * 跟派数量
	 */
	private String fans;
	/**
	 * 是否为派牛
	 */
	private boolean identify;
	/**
	 * 是否已关注
	 */
	private boolean hasFocus;
	/**
	 * 信息完善百分比
	 */
	private int infoCompleteValue;
	/**
	 * 账户余额
	 */
	private float remainingSum;
	/**
	 * 保证金账户
	 */
	private float withdrawAccount;
	/**
	 * 登陆帐号
	 */
	private String username;
	/**
	 * 登陆密码
	 */
	private String password;
	//正式环境ip
	private String network;
	//测试环境ip
	private String networkTest;


	/**
	 * Every field receives a fixed literal value; username and password start as empty strings
	 * until their setters are called.
	 */
	public UserInfo() {
		super();
		this.name = "李明";
		this.niuzhi = "99";
		this.historyReturn = "16.5%";
		this.fans = "235";
		this.identify = true;
		this.hasFocus = false;
		this.infoCompleteValue = 33;
		this.remainingSum = 9657.32f;
		this.withdrawAccount = 433.25f;
		this.username = "";
		this.password = "";
		// Endpoints are stored as "host:port" text; the same literals are repeated in the other
		// constructor, so both must be changed together.
		this.network = "203.0.113.10:24936";
		this.networkTest = "203.0.113.11:27972";
	}

	/**
	 * Profile fields come from the caller, while credentials start empty and both endpoint strings
	 * get the same fixed literals as the no-arg constructor.
	 */
	public UserInfo(String name, String niuzhi, String historyReturn,
			String fans, boolean identify, boolean hasFocus,
			int infoCompleteValue, float remainingSum, float withdrawAccount) {
		super();
		this.name = name;
		this.niuzhi = niuzhi;
		this.historyReturn = historyReturn;
		this.fans = fans;
		this.identify = identify;
		this.hasFocus = hasFocus;
		this.infoCompleteValue = infoCompleteValue;
		this.remainingSum = remainingSum;
		this.withdrawAccount = withdrawAccount;
		this.username = "";
		this.password = "";
		this.network = "203.0.113.10:24936";
		this.networkTest = "203.0.113.11:27972";
	}

	public String getNetworkTest() {
		return networkTest;
	}

	public void setNetworkTest(String networkTest) {
		this.networkTest = networkTest;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNiuzhi() {
		return niuzhi;
	}

	public void setNiuzhi(String niuzhi) {
		this.niuzhi = niuzhi;
	}

	public String getHistoryReturn() {
		return historyReturn;
	}

	public void setHistoryReturn(String historyReturn) {
		this.historyReturn = historyReturn;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public boolean isIdentify() {
		return identify;
	}

	public void setIdentify(boolean identify) {
		this.identify = identify;
	}

	public boolean isHasFocus() {
		return hasFocus;
	}

	public void setHasFocus(boolean hasFocus) {
		this.hasFocus = hasFocus;
	}

	public int getInfoCompleteValue() {
		return infoCompleteValue;
	}

	public void setInfoCompleteValue(int infoCompleteValue) {
		this.infoCompleteValue = infoCompleteValue;
	}

	public float getRemainingSum() {
		return remainingSum;
	}

	public void setRemainingSum(float remainingSum) {
		this.remainingSum = remainingSum;
	}

	public float getWithdrawAccount() {
		return withdrawAccount;
	}

	public void setWithdrawAccount(float withdrawAccount) {
		this.withdrawAccount = withdrawAccount;
	}

	

}
