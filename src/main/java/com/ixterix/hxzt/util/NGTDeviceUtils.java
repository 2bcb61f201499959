/*
 * Static helpers that query Android system services: the app's version name, SIM readiness, hiding
 * the soft keyboard, the Wi-Fi MAC and IPv4 address, and a device identifier string built from
 * these. Methods without a Context parameter use the AppContext singleton.
 */
package com.ixterix.hxzt.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixterix.hxzt.app.AppContext;

/**
 * 设备工具类
 */
public class NGTDeviceUtils {

  /**
   * 获取应用的版本
   */
  public static String getVersion(Context context) {
    // If the package name is not found, the empty string is returned as the version.
    String version = "";
    try {
      PackageManager pManager = context.getPackageManager();
      PackageInfo info = pManager.getPackageInfo(context.getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * 获取应用的版本
   */
  public static String getVersion() {
    Context context = AppContext.getInstance();
    return getVersion(context);
  }

  /**
   * 获取Sim状态,Sim卡就绪时返回true
   */
  public static boolean hasSim(Context context) {
    boolean status = false;
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Only SIM_STATE_READY yields true; absent, unknown and every other state return false.
    switch (telephonyManager.getSimState()) {
      case TelephonyManager.SIM_STATE_READY:
        status = true;
        break;
      case TelephonyManager.SIM_STATE_ABSENT:
        break;
      case TelephonyManager.SIM_STATE_UNKNOWN:
        break;
      default:
        break;
    }
    return status;
  }

  /**
   * 隐藏虚拟键盘
   */
  public static void hideSoftKeyboard(View view) {

    // A null view is ignored; otherwise the keyboard is hidden for the view's window with no
    // flags.
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

  }

  /**
   * 获取当前手机MAC地址
   */
  public static String getLocalMacAddress() {
    WifiManager wifi = (WifiManager) AppContext.getInstance().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    String mac = info.getMacAddress();
    return mac;
  }

  /**
   * 获取手机的 IP 地址，获取失败返回"-1"
   */
  public static String getLocalIpAddress() {

    // Any exception while reading the Wi-Fi info leaves "-1" as the result.
    String s = "-1";
    try {
      WifiManager wifiManager = (WifiManager) AppContext.getInstance().getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      int i = wifiInfo.getIpAddress();
      s = getIp(i);
    } catch (Exception e) {
    }

    return s;
  }

  /**
   * 把整型IP转换为点分形式（低字节在前）
   */
  public static String getIp(int i) {

    StringBuilder sb = new StringBuilder();
    // The first octet sits in the lowest byte, so bytes are read from low to high; for example,
    // 0x0100A8C0 becomes 192.168.0.1.
    sb.append(i & 0xFF).append(".");
    sb.append(i >> 8 & 0xFF).append(".");
    sb.append(i >> 16 & 0xFF).append(".");
    sb.append(i >> 24 & 0xFF);
    return sb.toString();

  }

  /**
   * 组成设备标识 UID，格式：
   * 手机型号,mac地址,IP地址,BV=系统版本|IMEI=手机编号
   */
  public static String getAppUid() {
    AppContext ctx = AppContext.getInstance();
    String uid = "";
    // Commas in the model are replaced with '-' so that commas only separate fields. A null MAC is
    // written as -1.
    uid += Build.MODEL.replaceAll(",", "-");// 手机型号
    uid += "," + (getLocalMacAddress() != null ? getLocalMacAddress() : "-1");// 手机mac地址，-1表示未获取到
    uid += "," + getLocalIpAddress();
    uid += ",BV=" + Build.VERSION.RELEASE; // 系统版本
    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    // If reading the device ID throws, for example for lack of permission, the field reads unknow
    // instead.
    try {
      uid += "|IMEI=" + tm.getDeviceId(); // 手机IMEI
    } catch (Exception e) {
      uid += "|IMEI=unknow"; // 手机IMEI
    }
    return uid;
  }
}
