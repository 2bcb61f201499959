package com.ixterix.hxzt.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.MProductCellCapitalResponseRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.bean.common.M661018ResponseRole;
import com.ixterix.hxzt.bean.common.M671010ResponseRole;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;
import com.ixterix.hxzt.client.CusNetwork;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.constants.NGTConstants.NetState;
import com.ixterix.hxzt.fragment.TradeFragment;
import com.ixterix.hxzt.widget.MyFragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AppContext
 * @Description: 全局应用程序类:保存登录状态、服务器地址等设置及界面间共享的数据
 */
public class AppContext extends Application {

	private static final String PREF_NAME = "ngt";
	private static final String KEY_LOGIN_TIME = "logintime";
	private static final String KEY_CONNECT_IP = "connect.ip";
	private static final String KEY_CONNECT_PORT = "connect.port";
	private static final String KEY_QUOTATION_IP = "connect.quotation.ip";
	private static final String KEY_QUOTATION_PORT = "connect.quotation.port";
	private static final String KEY_TEST_IP = "connect.test.ip";
	private static final String KEY_TEST_PORT = "connect.test.port";
	private static final String KEY_SWITCH = "connect.switch";
	private static final String KEY_MIDDLEWARE = "connect.middleware";
	private static final String KEY_NETWORK = "connect.network";
	private static final String KEY_BANK_CARD = "bankcard";

	private static AppContext instance;

	/** 外部存储根目录 */
	public String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();

	private NetState netState;
	private CusNetwork netWork;
	private boolean quickLogin;
	private ReserveParameterRole reserveParameterRole;
	private M661002ResponseRole mUserLoginResponseRole;
	private M661018ResponseRole cashAvailable;
	private M671010ResponseRole voucher;
	private M688003ResponseRole activityRole;
	private MProductCellCapitalResponseRole capitalResponseRole;
	private TradeFragment tradeFragment;
	private MyFragmentTabHost tabHost;
	private int tabIndex = -1;
	private int voucherIndex;
	private int operationIndex;
	private boolean sell;
	private String mPlanCode;
	private String mPlanName;
	private Double mPlanScale;
	/** 推送来的、尚未确认的消息 */
	private final List<String> messageList = new ArrayList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 目标版本 24 起清单里注册的网络变化广播收不到,运行时注册
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void setProperties(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public String getProperties(String key) {
		return getPreferences().getString(key, null);
	}

	public void saveLoginTime(String loginTime) {
		setProperties(KEY_LOGIN_TIME, loginTime);
	}

	// ---------- 服务器地址 ----------

	public String getConnectConfigIp() {
		return getPreferences().getString(KEY_CONNECT_IP, NGTConstants.EXCHANGE_IP);
	}

	public void saveConnectConfigIp(String ip) {
		setProperties(KEY_CONNECT_IP, ip);
	}

	public String getConnectConfigProt() {
		return getPreferences().getString(KEY_CONNECT_PORT, NGTConstants.EXCHANGE_PORT);
	}

	public void saveConnectConfigProt(String port) {
		setProperties(KEY_CONNECT_PORT, port);
	}

	public String getConnectConfigQuotationIp() {
		return getPreferences().getString(KEY_QUOTATION_IP, NGTConstants.QUOTATION_IP);
	}

	public void saveConnectConfigQuotationIp(String ip) {
		setProperties(KEY_QUOTATION_IP, ip);
	}

	public String getConnectConfigQuotatinProt() {
		return getPreferences().getString(KEY_QUOTATION_PORT, NGTConstants.QUOTATION_PORT);
	}

	public void saveConnectConfigQuotationProt(String port) {
		setProperties(KEY_QUOTATION_PORT, port);
	}

	public String getConnectTestIp() {
		return getPreferences().getString(KEY_TEST_IP, "");
	}

	public void saveConnectTestIp(String ip) {
		setProperties(KEY_TEST_IP, ip);
	}

	public String getConnectTestProt() {
		return getPreferences().getString(KEY_TEST_PORT, "");
	}

	public void saveConnectTestProt(String port) {
		setProperties(KEY_TEST_PORT, port);
	}

	/** 中间件地址("ip:端口"),未设置时为 null,用 UserInfo 默认的地址 */
	public String getConnectMiddleware() {
		return getProperties(KEY_MIDDLEWARE);
	}

	public void saveConnectMiddleware(String address) {
		setProperties(KEY_MIDDLEWARE, address);
	}

	/** 是否连接测试服务器 */
	public boolean getSwitch() {
		return getPreferences().getBoolean(KEY_SWITCH, false);
	}

	public void saveSwitch(boolean on) {
		getPreferences().edit().putBoolean(KEY_SWITCH, on).commit();
	}

	/**
	 * 当前的服务器地址组,从不为 null。未保存过时由保存的交易、行情地址组成;
	 * 打开测试开关时交易地址换成测试服务器。
	 */
	public CusNetwork getCusNetwork() {
		if (netWork == null) {
			String json = getProperties(KEY_NETWORK);
			if (json != null) {
				netWork = JSON.parseObject(json, CusNetwork.class);
			} else {
				netWork = new CusNetwork();
				netWork.setTradeIP(getConnectConfigIp());
				netWork.setTradePort(getConnectConfigProt());
				netWork.setQuotaIP(getConnectConfigQuotationIp());
				netWork.setQuotaPort(getConnectConfigQuotatinProt());
			}
		}
		if (getSwitch()) {
			CusNetwork test = JSON.parseObject(JSON.toJSONString(netWork), CusNetwork.class);
			test.setTradeIP(getConnectTestIp());
			test.setTradePort(getConnectTestProt());
			return test;
		}
		return netWork;
	}

	public void setNetWork(CusNetwork netWork) {
		this.netWork = netWork;
	}

	public void saveCusNetwork(CusNetwork netWork) {
		setProperties(KEY_NETWORK, JSON.toJSONString(netWork));
	}

	public void setNetState(NetState netState) {
		this.netState = netState;
	}

	// ---------- 登录 ----------

	public boolean isQuickLogin() {
		return quickLogin;
	}

	public void setQuickLogin(boolean quickLogin) {
		this.quickLogin = quickLogin;
	}

	public ReserveParameterRole getReserveParameterRole() {
		return reserveParameterRole;
	}

	public void setReserveParameterRole(ReserveParameterRole reserveParameterRole) {
		this.reserveParameterRole = reserveParameterRole;
	}

	public M661002ResponseRole getmUserLoginResponseRole() {
		return mUserLoginResponseRole;
	}

	public void setmUserLoginResponseRole(M661002ResponseRole mUserLoginResponseRole) {
		this.mUserLoginResponseRole = mUserLoginResponseRole;
	}

	// ---------- 资金、银行卡、体验券 ----------

	public M661018ResponseRole getCashAvailable() {
		return cashAvailable;
	}

	public void setCashAvailable(M661018ResponseRole cashAvailable) {
		this.cashAvailable = cashAvailable;
	}

	/** 上次提现用的银行卡;没有时返回空的卡(卡号为 null) */
	public M661017ResponseRole getBankCard() {
		String json = getProperties(KEY_BANK_CARD);
		return json == null ? new M661017ResponseRole() : JSON.parseObject(json, M661017ResponseRole.class);
	}

	public void saveBankCard(M661017ResponseRole bankCard) {
		setProperties(KEY_BANK_CARD, JSON.toJSONString(bankCard));
	}

	public M671010ResponseRole getVoucher() {
		return voucher;
	}

	public void setVoucher(M671010ResponseRole voucher) {
		this.voucher = voucher;
	}

	public int getVoucherIndex() {
		return voucherIndex;
	}

	public void setVoucherIndex(int voucherIndex) {
		this.voucherIndex = voucherIndex;
	}

	public M688003ResponseRole getActivityRole() {
		return activityRole;
	}

	public void setActivityRole(M688003ResponseRole activityRole) {
		this.activityRole = activityRole;
	}

	// ---------- 方案与交易 ----------

	public String getmPlanCode() {
		return mPlanCode;
	}

	public void setmPlanCode(String mPlanCode) {
		this.mPlanCode = mPlanCode;
	}

	public String getmPlanName() {
		return mPlanName;
	}

	public void setmPlanName(String mPlanName) {
		this.mPlanName = mPlanName;
	}

	public Double getmPlanScale() {
		return mPlanScale;
	}

	public void setmPlanScale(Double mPlanScale) {
		this.mPlanScale = mPlanScale;
	}

	public TradeFragment getTradeFragment() {
		return tradeFragment;
	}

	public void setTradeFragment(TradeFragment tradeFragment) {
		this.tradeFragment = tradeFragment;
	}

	public MProductCellCapitalResponseRole getCapitalResponseRole() {
		return capitalResponseRole;
	}

	public void setSell(boolean sell) {
		this.sell = sell;
	}

	// ---------- 主界面 ----------

	public void setTabHost(MyFragmentTabHost tabHost) {
		this.tabHost = tabHost;
	}

	/** 待切换到的标签,-1 表示无 */
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public int getOperationIndex() {
		return operationIndex;
	}

	public void setOperationIndex(int operationIndex) {
		this.operationIndex = operationIndex;
	}

	// ---------- 推送消息 ----------

	public List<String> getMessageList() {
		return new ArrayList<String>(messageList);
	}

	/** 是否有待显示的推送消息 */
	public boolean getMessage() {
		return !messageList.isEmpty();
	}

	public void addMessage(String message) {
		messageList.add(message);
	}

	public void removeMessage(String message) {
		messageList.remove(message);
	}
}
