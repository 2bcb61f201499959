/*
 * Classifies the active network into a NetState whenever a connectivity broadcast arrives, and
 * stores it in the app-wide AppContext. If there is no network it shows a 3.5-second toast. It
 * then passes the same state to every registered NetEventHandle in list order, so handlers run
 * after the global state is already updated. isConnected does all the classification and is public
 * and static, so other code can query the state without a broadcast. The handler list is a shared
 * static field; the receiver only reads it.
 */
package com.ixterix.hxzt.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperToast;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.constants.NGTConstants.NetState;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NetworkChangeReceiver
 * @Description: 网络状态广播类
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	private static final String TAG = "NetworkChangeReceiver";

	/**
	 * Static registry shared by every receiver instance. Handlers must not add to or remove from
	 * it while they are being notified, because the for-each loop in onReceive would then throw
	 * ConcurrentModificationException.
	 */
	public static List<NetEventHandle> ehList = new ArrayList<NetworkChangeReceiver.NetEventHandle>();

	@Override
	public void onReceive(Context context, Intent intent) {

		NetState netCode = isConnected(context);
		// 设置全局变量中的网络状态
		AppContext.getInstance().setNetState(netCode);
		// Only NET_NO raises the toast; NET_UNKNOWN means connected but unclassified, and it shows
		// nothing.
		if (netCode == NetState.NET_NO) {
			// 创建SuperToast对象
			SuperToast superToast = new SuperToast(context);
			// 设置SuperToast显示时间
			superToast.setDuration(3500);
			// 设置SuperToast显示文本
			superToast.setText(NGTUtils.getStrResource(R.string.networkConnErr));
			// 显示SuperToast
			superToast.show();
		}

		for (NetEventHandle e : ehList) {
			e.netState(netCode);
		}

	}

	// 接口，对网络状态改变时的监听接口
	public static interface NetEventHandle {
		public void netState(NetState netState);
	}

	/**
	 * 
	 * @description 获取网络状态
	 * @param context
	 * @return
	 */
	public static NetState isConnected(Context context) {
		// NET_NO is kept both when there is no active network (null) and when the active network
		// is neither connected nor connecting.
		NetState stateCode = NGTConstants.NetState.NET_NO;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null && ni.isConnectedOrConnecting()) {
			// 判断当前网络是否已经连接
			switch (ni.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				// Mobile subtypes are bucketed by generation: LTE gives NET_4G, HSPAP gives NET_3G
				// and EDGE gives NET_2G. Any subtype not listed here falls to NET_UNKNOWN.
				switch (ni.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_LTE:
					stateCode = NetState.NET_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3G
				case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
				case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信
				case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					stateCode = NetState.NET_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS: // 移动
				case TelephonyManager.NETWORK_TYPE_EDGE: // 2g
				case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					stateCode = NetState.NET_2G;
					break;
				default:
					stateCode = NetState.NET_UNKNOWN;
					break;
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				stateCode = NetState.NET_WIFI;
				break;
			// Transports other than mobile and wifi give NET_UNKNOWN. Callers still see that as
			// connected, because it is not NET_NO.
			default:
				stateCode = NetState.NET_UNKNOWN;
				break;
			}

		}
		Log.e(TAG, "当前网络状态netCode=" + stateCode.name());
		return stateCode;
	}

}
