/*
 * Looks up trade and quotation server addresses from a middleware server. init stores the
 * UserInfo, wraps the caller's handler in getTradeInfoHandler, then setUserInfo queries on a
 * background thread and posts what 1 with a CusNetwork, or -1. On success the handler rewrites the
 * user's network, caches the addresses in AppContext and sends 0 to the caller. On failure it
 * sends -1 with a message. Because the fields are static, init must set cusUser and the handler
 * before setUserInfo runs.
 */
package com.ixterix.hxzt.api;

import android.os.Handler;
import android.os.Message;

import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.UserInfo;
import com.ixterix.hxzt.client.CusNetwork;
import com.ixterix.hxzt.client.FontSocketClient;
import com.ixterix.hxzt.constants.NGTConstants;

/**
 * 带Font的命令
 */
public class FontCommands {

	private static UserInfo cusUser = null;
	private static Handler getTradeInfoHandler = null;
	private static FontSocketClient fontSocketClient = null;

	/**
	 * 在后台线程中向中间件获取交易服务器地址，结果交给 getTradeInfoHandler 处理
	 */
	public static void setUserInfo() {
		// Android does not allow network I/O on the main thread, so the lookup runs on a new
		// thread.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				
				String nstr[] = null;
				if (NGTConstants.S_DEBUG) {
					nstr = cusUser.getNetworkTest().split(":");
				} else {
					nstr = cusUser.getNetwork().split(":");
				}
				String socketHost = nstr[0];
				int socketPort = Integer.valueOf(nstr[1]);
				System.out.println(socketHost + ":" +socketPort);
				fontSocketClient = new FontSocketClient(socketHost, socketPort);
				if (fontSocketClient.send(cusUser)) {
					CusNetwork cusNetWork = fontSocketClient.getCusNetWork();
					// Success needs non-empty trade IP and port; the quotation address is cached
					// later without being checked.
					if (cusNetWork != null && !cusNetWork.getTradeIP().isEmpty() && !cusNetWork.getTradePort().isEmpty()) {
						msg.what = 1;
						msg.obj = cusNetWork;
					} else {
						msg.what = -1;
					}
				} else {
					msg.what = -1;
				}
				getTradeInfoHandler.sendMessage(msg);
			}
		}.start();
	}

	public static void init(UserInfo u, Handler handle) {
		cusUser = u;
		initTradeInfoHandler(handle);
		setUserInfo();
	}

	public static void initTradeInfoHandler(Handler handle) {
		if (getTradeInfoHandler != null) {
			getTradeInfoHandler = null;
		}
		// Bound to the Looper of the thread that called init, so the caching and the reply to
		// handle run there and not on the lookup thread.
		getTradeInfoHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what != -1) {
					CusNetwork cusNetWork = (CusNetwork) msg.obj;
					// Replaces the middleware address in cusUser with the trade server's
					// "ip:port".
					cusUser.setNetwork(cusNetWork.getTradeIP() + ":"
							+ cusNetWork.getTradePort());
					// 缓存来自中间件的配置信息
					AppContext.getInstance().saveConnectConfigIp(cusNetWork.getTradeIP());
					AppContext.getInstance().saveConnectConfigProt(cusNetWork.getTradePort());
					AppContext.getInstance().saveConnectConfigQuotationIp(cusNetWork.getQuotaIP());
					AppContext.getInstance().saveConnectConfigQuotationProt(cusNetWork.getQuotaPort());
					AppContext.getInstance().setNetWork(cusNetWork);
					AppContext.getInstance().saveCusNetwork(cusNetWork);
					handle.sendEmptyMessage(0);
				} else {
					Message _msg = new Message();
					_msg.what = -1;
					_msg.obj = "获取服务器地址失败,请检查网络或者联系系统管理员";
					handle.sendMessage(_msg);
				}
			}
		};
	}
}
