/*
 * Static helpers for a trading client: they format prices, amounts, percentages and dates, derive
 * daily limit prices by rounding to the price tick, and turn a clock time into a minute offset
 * across the night, morning and afternoon sessions of a QuotationPeriodTimeRole. Several amount
 * and price helpers format through scaleDouble, which rounds half-up with BigDecimal. The session
 * arithmetic goes through getMinutesQty, which reads HHmm strings and shifts hours before 5 by a
 * day so a night session that crosses midnight stays in order. Navigation gates read login state
 * from the AppContext singleton and open LoginActivity or a real-name dialog instead of the target
 * screen. Network helpers build a request role, hand it to Api together with a Handler, and act on
 * the ResultPackage in handleMessage; the rest covers bitmap encoding, keyboard hiding and
 * permission checks.
 */
package com.ixterix.hxzt.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.app.NetworkChangeReceiver;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MDepthQuotationResponseRole;
import com.ixterix.hxzt.bean.MSecurityTableResponseRole;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.M665010RequestRole;
import com.ixterix.hxzt.bean.common.M665010ResponseRole;
import com.ixterix.hxzt.bean.common.M671005ResponseRole;
import com.ixterix.hxzt.bean.common.M672000RequestRole;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.ui.LoginActivity;
import com.ixterix.hxzt.ui.RealNameActivity;
import com.ixterix.hxzt.widget.DialogPromptEx1;
import com.ixterix.hxzt.widget.PartColorTextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalrolor.protocol.formobile.client.ResultPackage;

public class NGTUtils {
	/**
	 * isStock compares against the first two of these codes only, so the remaining four codes
	 * never count as stock exchanges there.
	 */
	public static final String EXCHANGE_XSHG = "XSHG";// 上海证券交易所
	public static final String EXCHANGE_XSHE = "XSHE";
	public static final String EXCHANGE_CCFX = "CCFX";
	public static final String EXCHANGE_XDCE = "XDCE";
	public static final String EXCHANGE_XZCE = "XZCE";
	public static final String EXCHANGE_XSGE = "XSGE";

	/**
	 * Removes every hyphen, so a yyyy-MM-dd string becomes yyyyMMdd; null or empty input gives an
	 * empty string rather than null.
	 */
	public static String getSimpleDate(String data) {
		String simpleData = "";
		if (!TextUtils.isEmpty(data)) {
			simpleData = data.replace("-", "");
		}

		return simpleData;
	}

	/**
	 * 检查网络是否可用
	 *
	 * @return
	 */
	public static boolean checkNetwork() {
		// Only the NET_NO state counts as offline; any other state the receiver reports is treated
		// as connected.
		if (NetworkChangeReceiver.isConnected(AppContext.getInstance()) == NGTConstants.NetState.NET_NO) {
			return false;
		}
		return true;
	}

	// 计算涨停价
	public static String calcIncreasePrice(
			MDepthQuotationResponseRole mDepthQuotationResponseRole,
			SecuBasicInfoResponseRole mSecurityRole) {
		// The limit-up price is the previous close raised by the increase fraction, then rounded
		// to the nearest price tick; e.g. close 10.00, fraction 0.1, tick 0.01 gives 11.0, then
		// 11.005 / 0.01 floored to 1100, times 0.01, is 11.00 before scaleDouble formats it to the
		// security's scale.
		double zhangtingPrice = mDepthQuotationResponseRole.getPrevClosePrice()
				* (1 + mSecurityRole.getPriceIncreasePctValue());

		Double priceUnitValue = mSecurityRole.getPriceUnitValue();

		// Adding half a tick before flooring the tick count makes this round half-up to a whole
		// tick rather than always down.
		zhangtingPrice += priceUnitValue / 2;
		zhangtingPrice = Math.floor(zhangtingPrice / priceUnitValue);
		zhangtingPrice = zhangtingPrice * priceUnitValue;

		return scaleDouble(zhangtingPrice, mSecurityRole.getScale());
	}

	// 计算跌停价
	public static String calcDropPrice(
			MDepthQuotationResponseRole mDepthQuotationResponseRole,
			SecuBasicInfoResponseRole mSecurityRole) {
		// Same tick rounding as calcIncreasePrice but lowered by the drop fraction; close 10.00
		// with fraction 0.1 and tick 0.01 yields 9.00.
		double dietingPrice = mDepthQuotationResponseRole.getPrevClosePrice()
				* (1 - mSecurityRole.getPriceDropPctValue());

		Double priceUnitValue = mSecurityRole.getPriceUnitValue();

		dietingPrice += priceUnitValue / 2;
		dietingPrice = Math.floor(dietingPrice / priceUnitValue);
		dietingPrice = dietingPrice * priceUnitValue;

		return scaleDouble(dietingPrice, mSecurityRole.getScale());
	}

	/**
	 * True only for a non-empty string made solely of ASCII digits; signs, decimal points and
	 * spaces all give false, and null gives false rather than throwing.
	 */
	public static boolean isNumeric(String str) {
		boolean bIsNum = false;
		if (str != null && !str.equals("")) {
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				bIsNum = true;
			}
		}
		return bIsNum;

	}

	/**
	 * Formats with thousands grouping and exactly two decimals after half-up rounding, e.g.
	 * 1234567.891 becomes 1,234,567.89; null or NaN give an empty string, while an infinite value
	 * makes the BigDecimal constructor throw NumberFormatException.
	 */
	public static String getNumKb(Double number) {
		String finalStr = "";
		if (number != null && !number.isNaN()) {
			BigDecimal big = new BigDecimal(number);
			DecimalFormat df = new DecimalFormat("###,##0.00");
			finalStr = df.format(big.setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		return finalStr;
	}

	/**
	 * The pattern has no fraction digits, so the output is a grouped integer such as 1,234,567; a
	 * null Long throws NullPointerException on unboxing.
	 */
	public static String getNumKb(Long number) {
		BigDecimal big = new BigDecimal(number);
		DecimalFormat df = new DecimalFormat("###,##0");
		return df.format(big.setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Empty input gives an empty string; otherwise the text must parse as a BigDecimal or
	 * NumberFormatException is thrown, and null throws on isEmpty. Example: 1234.5 becomes
	 * 1,234.50.
	 */
	public static String getNumKb(String number1) {
		String finalStr = "";
		if (number1.isEmpty()) {
			finalStr = "";
		} else {
			BigDecimal big = new BigDecimal(number1);
			DecimalFormat df = new DecimalFormat("###,##0.00");
			finalStr = df.format(big.setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		return finalStr;
	}

	/**
	 * B 已确认 1 委托初始 2 撤单初始 3 无效委托 4 全部成交 5 全部撤单 6 部撤部成 7 部成 8 部成待撤 9 部撤 A 待撤 C 已发 获取委托状态
	 * 
	 * @param value
	 * @return
	 */
	public static String getOrderStatusText(String value) {
		// A null code makes the string switch throw NullPointerException; codes outside the listed
		// set, including lowercase letters, keep the unknown text.
		String text = "未知";
		switch (value) {
		case "1":
			text = "委托初始";
			break;
		case "2":
			text = "撤单初始";
			break;
		case "3":
			text = "无效委托";
			break;
		case "4":
			text = "全部成交";
			break;
		case "5":
			text = "全部撤单";
			break;
		case "6":
			text = "部撤部成";
			break;
		case "7":
			text = "部成";
			break;
		case "8":
			text = "部成待撤";
			break;
		case "9":
			text = "部撤";
			break;
		case "A":
			text = "待撤";
			break;
		case "B":
			text = "已确认";
			break;
		case "C":
			text = "已发";
			break;
		default:
			break;
		}

		return text;
	}

	// 获取string中的资源
	public static String getStrResource(int resId) {
		// Resolves through the application context singleton, so it works without an Activity but
		// uses the application's configuration.
		return AppContext.getInstance().getResources().getString(resId);
	}

	/**
	 * The ParsePosition overload never throws ParseException: it returns null when nothing parses,
	 * and trailing characters after a parsed prefix are ignored. Parsing uses the default locale
	 * and time zone.
	 */
	public static Date str2Date(String str, String formate) {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat(formate);
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = format.parse(str, pos);
		return strtodate;
	}

	@SuppressLint("SimpleDateFormat")
	public static String parseDate(Date date, String formate) {
		String dateString = "";
		SimpleDateFormat formatter = new SimpleDateFormat(formate);
		dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * Empty input is treated as 0 and a negative scale as 0; rounding is half-up, so 3.145 at
	 * scale 2 gives 3.15. Non-numeric text throws NumberFormatException.
	 */
	public static String scaleFloat(String str, int scale) {
		String tempStr = str;
		if (str.isEmpty()) {
			tempStr = "0";
		}
		BigDecimal big = new BigDecimal(tempStr);
		if (scale < 0) {
			scale = 0;
		}
		big = big.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return big + "";
	}

	/**
	 * 判断交易所代码是否为 股票代码
	 * 
	 * @param exchangeCode
	 * @return
	 */
	public static boolean isStock(String exchangeCode) {
		// A null code throws NullPointerException; the match is exact and case-sensitive.
		boolean isStock = false;
		if (exchangeCode.equals(EXCHANGE_XSHG)
				|| exchangeCode.equals(EXCHANGE_XSHE)) {
			isStock = true;
		}
		return isStock;

	}

	/**
	 * 根据精度获得相应的和数字格式
	 * 
	 * @param scale
	 * @param d
	 * @return
	 */
	public static String getDecimalFormatByScale(int scale, float d) {
		// Scales 0 to 4 get that many fixed decimals and any other scale falls back to two.
		// DecimalFormat rounds half-even by default, so 2.5f at scale 0 gives 2.
		DecimalFormat df = null;
		switch (scale) {
		case 0:
			df = new DecimalFormat("#0");
			break;
		case 1:
			df = new DecimalFormat("#0.0");
			break;
		case 2:
			df = new DecimalFormat("#0.00");
			break;
		case 3:
			df = new DecimalFormat("#0.000");
			break;
		case 4:
			df = new DecimalFormat("#0.0000");
			break;
		default:
			df = new DecimalFormat("#0.00");
			break;

		}
		return df.format(d);
	}

	/**
	 * 根据时间得到时间所占分钟数量 10:01到 10:02为一分钟
	 * 
	 * @param quotationPeriodTimeRole
	 *            交易时段
	 * @param time
	 *            当前时间
	 * @return
	 */
	public static int parseTimeToInt(
			QuotationPeriodTimeRole quotationPeriodTimeRole, String time) {
		// Worked cases: without a night session, morning begin 0930 and time 10:01 give 601 - 570
		// = 31; with afternoon begin 1300 and a 121-minute morning, 13:05 gives 121 + 785 - 780 =
		// 126.
		int value = 0;
		// The time must contain ':' followed by at least two minute digits, or substring throws.
		// Only the hour picks the session: above 16 is night, and so is 0 to 4 when there is a
		// night session; 9 to 11 is morning, 13 to 15 is afternoon. Other hours return 0.
		int indexFlag = time.indexOf(":");
		int hour = Integer.valueOf(time.substring(0, indexFlag));
		int minute = Integer.valueOf(time.substring(indexFlag + 1,
				indexFlag + 3));

		int minuteQty = hour * 60 + minute;

		if (hour > 16 || (hour < 5 && quotationPeriodTimeRole.haveNightTime())) {// 处理夜里
			String timeNightBegin = String.valueOf(quotationPeriodTimeRole
					.getTimeNightBegin());
			// Times after midnight get 1440 added, matching the day shift getMinutesQty applies to
			// hours below 5; night begin 2100 and time 01:30 give 90 + 1440 - 1260 = 270.
			value = (hour < 5 ? minuteQty + 1440 : minuteQty)
					- getMinutesQty(timeNightBegin);
		} else if (hour > 8 && hour < 12) {// 处理上午
			String timeMorningBegin = String
					.valueOf(quotationPeriodTimeRole.getTimeMorningBegin());
			if (quotationPeriodTimeRole.haveNightTime()) {
				// With a night session the morning offsets start after the whole inclusive night
				// count, so the first morning minute follows the last night minute.
				value = getNightMinutesQty(quotationPeriodTimeRole)
						+ minuteQty - getMinutesQty(timeMorningBegin);
			} else {
				value = minuteQty - getMinutesQty(timeMorningBegin);
			}

		} else if (hour > 12 && hour < 16) {// 处理下午
			String timeAfternoonBegin = String
					.valueOf(quotationPeriodTimeRole.getTimeAfternoonBegin());
			if (quotationPeriodTimeRole.haveNightTime()) {
				// Afternoon offsets are stacked after the night and morning counts, giving one
				// continuous minute index over the trading day.
				value = getNightMinutesQty(quotationPeriodTimeRole)
						+ getMorningMinutesQty(quotationPeriodTimeRole)
						+ minuteQty - getMinutesQty(timeAfternoonBegin);
			} else {
				value = getMorningMinutesQty(quotationPeriodTimeRole)
						+ minuteQty - getMinutesQty(timeAfternoonBegin);
			}

		}

		return value;
	}

	/**
	 * NaN maps to 0 and a negative scale to 0; null throws on isNaN. The half-up result is
	 * narrowed to float, so it may not be exactly representable.
	 */
	public static Float scaleDoubleToFloat(Double number, int scale) {
		Float finalNumber;
		if (number.isNaN()) {
			finalNumber = 0f;
		} else {
			BigDecimal big = new BigDecimal(number);
			if (scale < 0) {
				scale = 0;
			}
			finalNumber = big.setScale(scale, BigDecimal.ROUND_HALF_UP)
					.floatValue();
		}
		return finalNumber;
	}

	/**
	 * Concatenates every ASCII letter in order and drops everything else, e.g. ab12c becomes abc;
	 * null throws.
	 */
	public static String patternSplitString(String s) {
		String content = "";
		Pattern p = Pattern.compile("[A-Za-z]");
		Matcher m = p.matcher(s);
		while (m.find()) {
			content += m.group();
		}

		return content;
	}

	/**
	 * 获得状态栏的高度
	 *
	 * @param activity
	 * @return
	 */
	public static int getStatusBarHeight(Activity activity) {
		// 75 pixels is the fallback when the reflection below fails; otherwise the internal
		// status_bar_height resource id is read and turned into pixels through the activity's
		// resources.
		int sbar = 75;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			sbar = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/**
	 * Cuts at the first dot, so 10:01:02.500 becomes 10:01:02; null, empty and dot-free strings
	 * come back unchanged.
	 */
	public static String getSimpleTime(String time) {

		if (!TextUtils.isEmpty(time)) {
			int indexFlag = time.indexOf(".");
			if (indexFlag >= 0) {
				time = time.substring(0, indexFlag);
			}
		}

		return time;
	}

	/**
	 * 获取简化的金额，超过一万以“万”为单位，超过一亿以“亿”为单位
	 * 
	 * @param amt
	 * @param scale
	 * @return
	 */
	public static String getSimpleAmt(Double amt, int scale) {
		// Amounts from ten thousand up are divided and suffixed: 123456 at scale 2 gives 12.35万
		// and 250000000 gives 2.50亿. Negative amounts never reach either branch and are printed in
		// full; null yields --.
		if (amt == null) {
			return "--";
		}
		String simpleAmt = "";
		if (amt >= 10000 && amt < 100000000) {
			simpleAmt = scaleDouble(amt / 10000, scale) + "万";
		} else if (amt >= 100000000) {
			simpleAmt = scaleDouble(amt / 100000000, scale) + "亿";
		} else {
			simpleAmt = scaleDouble(amt, scale);

		}

		return simpleAmt;
	}

	/**
	 * 获取简化的金额，超过一万时按万计算，不带单位
	 * 
	 * @param amt
	 * @return
	 */
	public static String getSimpleAmtTo(Double amt, int scale) {
		// Like getSimpleAmt but with one tier and no unit text, so 123456 at scale 2 gives 12.35
		// and the caller must show the unit itself.
		if (amt == null) {
			return "--";
		}
		String simpleAmt = "";
		if (amt >= 10000) {
			simpleAmt = scaleDouble(amt / 10000, scale);
		} else {

			simpleAmt = scaleDouble(amt, scale);

		}

		return simpleAmt;
	}

	/**
	 * On KitKat and later the status bar becomes translucent and content draws beneath it, so the
	 * title view is padded down by the status bar height. setPadding replaces any existing left,
	 * right and bottom padding with zero.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void initAfterSetContentView(Activity ctx,
			View titleViewGroup) {
		if (ctx != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				ctx.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			if (titleViewGroup != null) {
				// 让View不与系统状态栏重叠，否则界面不好看
				int tvHeight = getStatusBarHeight(ctx);
				titleViewGroup.setPadding(0, tvHeight, 0, 0);
			}
		}
	}

	/**
	 * PNG is lossless, so the quality value of 100 is ignored by the encoder; a null bitmap gives
	 * null.
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		byte[] bytes = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * An empty array gives null and a null array throws; bytes BitmapFactory cannot decode also
	 * give null.
	 */
	public static Bitmap byteToBitmap(byte[] bytes) {
		if (bytes.length != 0) {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}

	/**
	 *
	 * @param type
	 *            月年日 type 为true 生成yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getSimpleData(boolean type) {
		// Formats the current time in the default time zone, with or without the time of day.
		SimpleDateFormat formatter = null;
		if (type) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}

		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		return time;
	}

	/**
	 * @param data
	 * @return
	 */
	public static String getOrderData(String data) {
		// Parses with the hyphenated pattern and re-formats the same fields without hyphens; a
		// ParseException is swallowed, so unparsable input is returned unchanged.
		SimpleDateFormat DateFormat1 = new SimpleDateFormat("yyyyHHdd");
		SimpleDateFormat DateFormat2 = new SimpleDateFormat("yyyy-HH-dd");

		try {
			data = DateFormat1.format(DateFormat2.parse(data));
		} catch (ParseException e) {
		}
		return data;
	}

	/**
	 * 判断用户输入的密码是否符合要求。
	 *
	 * @return 1为不是6-10位的字母或数字 0为符合要求
	 */
	public static final int isRightPwd(Activity ctx, String rawPwd) {
		// The anchored pattern accepts only 6 to 10 ASCII letters or digits, so any symbol, space
		// or non-ASCII character yields 1; null input throws.
		Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,10}$");
		Matcher m = p.matcher(rawPwd);
		if (m.matches() == false) {
			return 1;
		}
		p = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).*$");
		m = p.matcher(rawPwd);
		return 0;
	}

	/**
	 * 判断是否是汉字
	 *
	 * @param c
	 * @return
	 */
	public static boolean isChinese(char c) {
		// Tests only the basic CJK Unified Ideographs range from U+4E00 to U+9FBB; ideographs in
		// extension blocks return false.
		return c >= 0x4E00 && c <= 0x9FBB;
	}

	/**
	 * 获取颜色
	 * 
	 * @param colorValue
	 * @return
	 */
	public static int getColor(int colorValue) {
		return AppContext.getInstance().getResources().getColor(colorValue);
	}

	/**
	 * Only positive values get a leading plus; negatives already carry a minus and zero stays
	 * bare. A null number throws on the comparison after scaleDouble returns an empty string.
	 */
	public static String getSymbolNumber(Double number, int scale) {
		String number1 = scaleDouble(number, scale);
		if (number > 0) {
			number1 = "+" + number1;
		}
		return number1;
	}

	/**
	 * A zero previous close yields -- instead of dividing by zero; e.g. close 10 and latest 10.5
	 * at scale 2 give rate 0.05, formatted 5.00% and prefixed to +5.00%. A null previous close
	 * throws on unboxing.
	 */
	public static String getUpDownMarginWithSymbol(Double preClose,
			Double latestPrice, int scale) {
		String margin = "";
		if (preClose == 0) {
			margin = "--";
		} else {
			Double cha = latestPrice - preClose;
			Double rate = cha / preClose;

			margin = formatPercent(rate, scale);
			if (rate > 0) {
				margin = "+" + margin;
			}
		}

		return margin;

	}

	/**
	 * The percent instance multiplies by 100 and follows the default locale, and both fraction
	 * limits equal scale, so 0.01234 at scale 2 gives 1.23%.
	 */
	public static String formatPercent(Double number, int scale) {
		NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(scale);
		percentFormat.setMinimumFractionDigits(scale);
		return percentFormat.format(number);
	}

	/**
	 * 安装.apk
	 *
	 * @param file
	 */
	protected static void installApk(File file) {
		// FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from the application
		// context rather than from an Activity.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		AppContext.getInstance().startActivity(intent);
	}

	/**
	 * Null or NaN give an empty string and a negative scale becomes 0. new BigDecimal(double)
	 * keeps the exact binary value, so 2.675 at scale 2 rounds half-up to 2.67 because it is
	 * stored slightly below 2.675; an infinite value throws NumberFormatException.
	 */
	public static String scaleDouble(Double number, int scale) {
		String finalStr = "";
		if (number != null && !number.isNaN()) {
			BigDecimal big = new BigDecimal(number);
			if (scale < 0) {
				scale = 0;
			}
			finalStr = big.setScale(scale, BigDecimal.ROUND_HALF_UP) + "";
		}
		return finalStr;
	}

	public static void downLoadAPK(String fileId, Activity mAct) {
	}

	/**
	 * 按数量单位换算深度行情的委托数量
	 *
	 * @return
	 */
	public static MDepthQuotationResponseRole setDepthToWithUnit(
			MDepthQuotationResponseRole depthRole, Double unitValue) {
		// Returns a new role and leaves the source untouched; a null unit is treated as 1. Prices
		// and the previous close are copied as is, and each quantity is divided by the unit and
		// truncated toward zero, so 1550 with unit 100 becomes 15. Fields not listed below are not
		// carried over.
		if (unitValue == null) {
			unitValue = 1.0;
		}

		MDepthQuotationResponseRole newRole = new MDepthQuotationResponseRole();
		// 设置买方的委托价格
		newRole.setPutOnePrice(depthRole.getPutOnePrice());
		newRole.setPutTwoPrice(depthRole.getPutTwoPrice());
		newRole.setPutThreePrice(depthRole.getPutThreePrice());
		newRole.setPutFourPrice(depthRole.getPutFourPrice());
		newRole.setPutFivePrice(depthRole.getPutFivePrice());
		// 设置卖方的委托价格
		newRole.setCallOnePrice(depthRole.getCallOnePrice());
		newRole.setCallTwoPrice(depthRole.getCallTwoPrice());
		newRole.setCallThreePrice(depthRole.getCallThreePrice());
		newRole.setCallFourPrice(depthRole.getCallFourPrice());
		newRole.setCallFivePrice(depthRole.getCallFivePrice());

		// 设置买方五档的委托数量
		Long tempLong = (long) (depthRole.getPutOneQty() / unitValue);
		newRole.setPutOneQty(tempLong);
		tempLong = (long) (depthRole.getPutTwoQty() / unitValue);
		newRole.setPutTwoQty(tempLong);
		tempLong = (long) (depthRole.getPutThreeQty() / unitValue);
		newRole.setPutThreeQty(tempLong);
		tempLong = (long) (depthRole.getPutFourQty() / unitValue);
		newRole.setPutFourQty(tempLong);
		tempLong = (long) (depthRole.getPutFiveQty() / unitValue);
		newRole.setPutFiveQty(tempLong);
		// 设置卖方五档的委托数量
		tempLong = (long) (depthRole.getCallOneQty() / unitValue);
		newRole.setCallOneQty(tempLong);
		tempLong = (long) (depthRole.getCallTwoQty() / unitValue);
		newRole.setCallTwoQty(tempLong);
		tempLong = (long) (depthRole.getCallThreeQty() / unitValue);
		newRole.setCallThreeQty(tempLong);
		tempLong = (long) (depthRole.getCallFourQty() / unitValue);
		newRole.setCallFourQty(tempLong);
		tempLong = (long) (depthRole.getCallFiveQty() / unitValue);
		newRole.setCallFiveQty(tempLong);

		newRole.setPrevClosePrice(depthRole.getPrevClosePrice());
		return newRole;
	}

	/**
	 * Expects at least four characters, the first two the hour and the next two the minute. Hours
	 * below 5 are pushed into the next day, so 2100 gives 1260 while 0230 gives 150 + 1440 = 1590.
	 */
	private static int getMinutesQty(String time) {
		int hour = Integer.valueOf(time.substring(0, 2));
		int minute = Integer.valueOf(time.substring(2, 4));
		int minuteQty;
		if (hour < 5) {
			minuteQty = hour * 60 + 1440 + minute;
		} else {
			minuteQty = hour * 60 + minute;
		}

		return minuteQty;
	}

	/**
	 * The count is inclusive of both ends; a night from 2100 to 0230 gives 1590 - 1260 + 1 = 331
	 * minutes.
	 */
	public static int getNightMinutesQty(
			QuotationPeriodTimeRole quotationPeriodTimeRole) {

		String timeNightBegin = String.valueOf(quotationPeriodTimeRole
				.getTimeNightBegin());
		String timeNightEnd = String.valueOf(quotationPeriodTimeRole
				.getTimeNightEnd());

		return getMinutesQty(timeNightEnd) - getMinutesQty(timeNightBegin) + 1;
	}

	/**
	 * Inclusive count as for the night session; 0930 to 1130 gives 690 - 570 + 1 = 121.
	 */
	public static int getMorningMinutesQty(
			QuotationPeriodTimeRole quotationPeriodTimeRole) {

		String timeMorningBegin = String.valueOf(quotationPeriodTimeRole
				.getTimeMorningBegin());
		String timeMorningEnd = String.valueOf(quotationPeriodTimeRole
				.getTimeMorningEnd());

		return getMinutesQty(timeMorningEnd)
				- getMinutesQty(timeMorningBegin) + 1;
	}

	/**
	 * 1300 to 1500 gives 900 - 780 + 1 = 121, so the last afternoon offset from parseTimeToInt is
	 * one less than the running total.
	 */
	public static int getAfternoonMinutesQty(
			QuotationPeriodTimeRole quotationPeriodTimeRole) {

		String timeAfternoonBegin = String.valueOf(quotationPeriodTimeRole
				.getTimeAfternoonBegin());
		String timeAfternoonEnd = String.valueOf(quotationPeriodTimeRole
				.getTimeAfternoonEnd());

		return getMinutesQty(timeAfternoonEnd)
				- getMinutesQty(timeAfternoonBegin) + 1;
	}

	/**
	 * 计算涨跌幅，不带“+”符号
	 *
	 * @param preClose
	 * @param latestPrice
	 * @param scale
	 *
	 * @return "--"或百分比
	 */
	public static String getUpDownMargin(Double preClose, Double latestPrice,
			int scale) {

		// Same rate and zero-close rule as getUpDownMarginWithSymbol, but a positive rate gets no
		// plus sign; a null previous close throws on unboxing.
		String margin = "";
		if (preClose == 0) {
			margin = "--";
		} else {
			Double cha = latestPrice - preClose;
			Double rate = cha / preClose;

			margin = formatPercent(rate, scale);
		}

		return margin;

	}

	/**
	 * Total of the inclusive session counts; with morning 0930 to 1130 and afternoon 1300 to 1500
	 * it is 121 + 121 = 242, one more than the offset parseTimeToInt gives at 15:00.
	 */
	public static int parseMinutesQty(
			QuotationPeriodTimeRole quotationPeriodTimeRole) {
		int time;
		if (quotationPeriodTimeRole.haveNightTime()) {
			time = getNightMinutesQty(quotationPeriodTimeRole)
					+ getMorningMinutesQty(quotationPeriodTimeRole)
					+ getAfternoonMinutesQty(quotationPeriodTimeRole);
		} else {
			time = getMorningMinutesQty(quotationPeriodTimeRole)
					+ getAfternoonMinutesQty(quotationPeriodTimeRole);
		}
		return time;
	}

	/**
	 * 根据证券对象，生成股票信息对象
	 */

	public static SecuBasicInfoResponseRole SecurityToSecu(
			MSecurityTableResponseRole tableResponseRole) {
		// Only the unit, limit-percentage, multiplier and identity fields come from the table
		// role; the other constructor arguments are fixed empty strings, a short of 0 and 0.0
		// doubles.
		SecuBasicInfoResponseRole secuBasicInfoResponseRole = new SecuBasicInfoResponseRole(
				Short.parseShort("0"), tableResponseRole.getExchangeCode(),
				tableResponseRole.getSecurityCode(),
				tableResponseRole.getSecurityName(), "",
				tableResponseRole.getSecurityTradeTypeCode(), "", 0.0,
				tableResponseRole.getPriceUnitValue(),
				tableResponseRole.getPriceUnitName(),
				tableResponseRole.getQtyUnitFactorCode(),
				tableResponseRole.getQtyUnitFactorValue(),
				tableResponseRole.getQtyUnitValue(),
				tableResponseRole.getQtyUnitName(),
				tableResponseRole.getOpenQtyUnitValue(),
				tableResponseRole.getCloseQtyUnitValue(),
				tableResponseRole.getPriceIncreasePctValue(),
				tableResponseRole.getPriceDropPctValue(), "", "", "", 0.0, 0.0,
				tableResponseRole.getContractMultiplierValue());

		return secuBasicInfoResponseRole;
	}

	public static Bitmap getBitmapFormUri(Activity ac, Uri uri)
			throws FileNotFoundException, IOException {
		// The first pass sets inJustDecodeBounds, so it reads only the dimensions and allocates no
		// pixels; the stream is consumed by it and must be reopened for the real decode.
		InputStream input = ac.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		int originalWidth = onlyBoundsOptions.outWidth;
		int originalHeight = onlyBoundsOptions.outHeight;
		if ((originalWidth == -1) || (originalHeight == -1))
			return null;
		float hh = 80f;// 这里设置高度为80f
		float ww = 48f;// 这里设置宽度为48f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The sample size comes from the longer side against a 48-wide or 80-high target; a 960 by
		// 640 image gives 960 / 48 = 20, while a square image matches neither branch and stays at
		// 1.
		if (originalWidth > originalHeight && originalWidth > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (originalWidth / ww);
		} else if (originalWidth < originalHeight && originalHeight > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (originalHeight / hh);
		}
		if (be <= 0)
			be = 1;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = be;// 设置缩放比例
		bitmapOptions.inDither = true;// optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		input = ac.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return compressImage(bitmap);

	}

	/**
	 * Compresses to JPEG at quality 50, then repeats while the output exceeds 100 KB by integer
	 * division; the first pass inside the loop uses 50 again, then 40, 30 and so on. Pixel
	 * dimensions are unchanged, only the encoded quality drops before decoding back to a Bitmap.
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 以50的质量压缩
		int options = 50;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos
				.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        return BitmapFactory
                .decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * Encodes lossless PNG bytes with Base64.DEFAULT, which inserts line breaks into the output;
     * convertStringToIcon decodes the same flags.
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appicon, Base64.DEFAULT);

    }
	/**
	 * The default NumberFormat follows the locale and keeps at most three fraction digits, so
	 * 1234.5678 becomes 1234.568 before scaleFloat rounds it half-up to 1234.57.
	 */
	public static String formatDouble(Double number ){
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return scaleFloat(nf.format(number), 2);
	}

	@SuppressWarnings("finally")
	public static Bitmap convertStringToIcon(String st) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			return null;
		} finally {
			return bitmap;
		}
	}

	/**
	 * 判断是否登录，已登录则跳转页面
	 *
	 * @param activity
	 * @param startActivity
	 *            请填写要跳转的目标页面
	 *
	 */

	public static <T> void startActivityLogin(Activity activity,
			Class<T> startActivity) {
		// Being logged in is judged only by a non-null reserve parameter role on AppContext;
		// otherwise the login screen opens with a toast.
		if (AppContext.getInstance().getReserveParameterRole() != null) {
			activity.startActivity(new Intent(activity, startActivity));

		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			UiTools.showToast("请先登录");
		}

	}

	/**
	 * 判断是否 实名认证成功
	 *
	 * @param activity
	 *
	 */

	public static boolean isRealName(Activity activity) {

		// Assumes a login response role with a non-null customer status exists whenever the
		// reserve role does, or this check throws. False is returned both when the user is not
		// logged in and when not verified.
		if (AppContext.getInstance().getReserveParameterRole() != null) {
			// 认证状态为1表示已实名认证

			if (AppContext.getInstance().getmUserLoginResponseRole()
					.getCustStatus().equals("1")) {
				return true;
			}
			showRealNameDialog(activity);
            UiTools.showToast("请先实名认证");

		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			UiTools.showToast("请先登录");
		}

		return false;
	}
	/**
	 * Uses the same login test as the other gates, with no navigation and no toast.
	 */
	public static boolean isLogin(Activity activity) {

		return AppContext.getInstance().getReserveParameterRole() != null;
	}

	/**
	 * 判断是否实名认证 以及 实名认证 成功后 跳转页面
	 * 请填写要跳转的目标页面
	 */

	public static <T> void startActivityRealName(Activity activity,
			Class<T> startActivity) {
		// Applies the same two checks as isRealName, but on success starts the target activity
		// instead of returning a flag.
		if (AppContext.getInstance().getReserveParameterRole() != null) {
			// 认证状态为1表示已实名认证

			if (AppContext.getInstance().getmUserLoginResponseRole()
					.getCustStatus().equals("1")) {
				activity.startActivity(new Intent(activity, startActivity));
			} else {
				showRealNameDialog(activity);
				UiTools.showToast("请先实名认证");
			}
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			UiTools.showToast("请先登录");
		}
	}

	public static void showRealNameDialog(final Activity activity) {
		// activity and the dialog are final so the click listener can reach them; confirming opens
		// the real-name screen first and then dismisses the dialog.
		final DialogPromptEx1 dialogPromptEx1 = new DialogPromptEx1(activity,
				false, null, R.drawable.picture_cry, "您还未实名认证！", null, "马上去实名认证吧~");
		dialogPromptEx1.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,
						RealNameActivity.class));
				dialogPromptEx1.dismiss();
			}
		});
		dialogPromptEx1.show();
	}

	/**
	 * 检查输入的金额，以“.”开头时补为“0.”并保留两位小数
	 *
	 * @param str
	 *            输入的字符串
	 * @return 处理后的字符串
	 */
	public static String checkMoney(String str) {
		// Only input with a leading dot is rewritten: .5 becomes 0.5 and .123 becomes 0.12. Other
		// input is returned unchanged and null becomes an empty string.
		if (str != null && !str.equals("")) {
			if (str.substring(0, 1).equals(".")) {
				String tmp = str.substring(1);
				if (tmp.length() > 2) {
					tmp = tmp.substring(0, 2);
				}
				if (tmp.length() > 2) {
					tmp = tmp.substring(0, 2);
				}
				str = "0." + tmp;
			}

		} else {
			str = "";
		}
		return str;
	}

	/**
	 * 隐藏输入键盘
	 *
	 */
	public static void hideIputKeyboard(Context context) {
		// The context must be an Activity or this cast throws ClassCastException; the work is
		// posted to the UI thread, and nothing happens when no view has focus.
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager mInputKeyBoard = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (activity.getCurrentFocus() != null) {
					mInputKeyBoard.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(), 0);
					activity.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
			}
		});

	}

	/**
	 * 检测权限是否打开
	 *
	 * @param contexts
	 *            context
	 * @param op_mute
	 *            查询的选项
	 * @return 低于API 19返回-1；API 19到22返回AppOps的检查结果；
	 *         API 23及以上判断电话权限：0、已经打开；1、还未打开
	 */

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int checkOp(Activity contexts, int op_mute) {
		// Below API 19 the result is -1. From 19 to 22 the hidden AppOpsManager.checkOp is called
		// by reflection with op_mute, and any reflection failure falls through to -1. From 23 on
		// op_mute is ignored and only the phone-call permission is checked.
		int result = -1;
		int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT >= 19) {
			if (SDK_INT < 23) {
				try {
					AppOpsManager appOpsManager = (AppOpsManager) contexts.getSystemService("appops");
					Method method = AppOpsManager.class.getMethod("checkOp",
							int.class, int.class, String.class);
					Object invokeResult = method.invoke(appOpsManager, op_mute,
							Binder.getCallingUid(), contexts.getPackageName());
					int mode = ((Integer) invokeResult).intValue();
					return mode;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				System.out.println("s申请情况"
						+ (PackageManager.PERMISSION_DENIED == ContextCompat
								.checkSelfPermission(contexts,
										"android.permission.CALL_PHONE")));
                if (PackageManager.PERMISSION_DENIED == ContextCompat
                        .checkSelfPermission(contexts,
                                "android.permission.CALL_PHONE")) {
                    Log.i("TAG", "电话没权限");
                    return 1;
                }
                Log.i("TAG", "电话有权限");
                return 0;
            }
        }
        return result;


	}

	/**
	 * CheckUpdate calls needUpdate when the returned description is 1 and canUpdate when it is 0;
	 * other values and failed requests call neither. Both receive the description string itself.
	 */
	public interface CheckUpdataCallBack {

		void canUpdate(String str);

		void needUpdate(String str);
	}

	/**
	 * 获取佣金统计并显示
	 *
	 * @param position
	 *            1 投资盈亏，2 操盘盈利，3 佣金
	 */
	public static void getCommissionStatics(final TextView textView,
			final int position) {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a thread that has one, and handleMessage runs there. Positions 2 and 3 cast textView to
		// PartColorTextView and throw ClassCastException for a plain TextView; other positions are
		// ignored.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				String mstr = result.getMessage();
				if (msg.what == 0) {
                    MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
                            .getResultObject();
                    M671005ResponseRole responseRole = (M671005ResponseRole) mBaseWidthPageRole
                            .getResultObject();

                    switch (position) {
                        case 1://投资盈亏
                            textView.setText(NGTUtils.getNumKb(responseRole
                                    .getInvestProfitLoss()) + "元");
                            break;
                        case 2://操盘盈利

                            String strOp = "平台操盘手已累计赚取"
                                    + NGTUtils.getNumKb(responseRole.getPlanProfitLoss()) + "元盈利";
                            ((PartColorTextView) textView)
                                    .setPartText(
                                            strOp,
                                            NGTUtils.getNumKb(responseRole.getPlanProfitLoss()),
                                            NGTUtils.getColor(R.color.gray_return),
                                            NGTUtils.getColor(R.color.orange_focus));
                            break;
                        case 3://佣金
                            String str = "平台累计为邀请人赚取" + NGTUtils.getNumKb(responseRole.getTotalCommission()) + "元佣金";
                            ((PartColorTextView) textView)
                                    .setPartText(
                                            str,
                                            NGTUtils.getNumKb(responseRole.getTotalCommission()),
                                            NGTUtils.getColor(R.color.gray_return),
                                            NGTUtils.getColor(R.color.orange_focus));
                            break;
                        default:
                            break;
                    }
                } else {
                    // A non-zero what means the request failed, and the server message is shown as
                    // a toast instead.
                    UiTools.showToast(mstr);
                }
            }
		};
		// Request code 671005 is sent with a newly built ReserveParameterRole whose fields are not
		// set here; the result comes back to the handler above.
		ReserveParameterRole mReserveParameterRole = new ReserveParameterRole();
		Api.requestWithRole(671005, new M671005ResponseRole(), handler,
				mReserveParameterRole);

	}

	/**
	 * Strings longer than four characters keep their first three and last four characters around
	 * four asterisks, e.g. ABCDEFGHIJ becomes ABC****GHIJ; shorter strings are returned unchanged.
	 */
	public static String hideCustCode(String custCode) {
		if(custCode.length()>4){
			StringBuffer s =new StringBuffer();
			s.append(custCode.substring(0,3));
			s.append("****");
			s.append(custCode.substring(custCode.length() - 4));
			custCode = s.toString();
		}
		return custCode;
	}

	/**
	 * 请求是否需要更新
	 */
	public static void CheckUpdate(final CheckUpdataCallBack callback) {
		M665010RequestRole request = new M665010RequestRole("04"); // 系统参数类型代码

		// Bound to the calling thread's Looper like the handler in getCommissionStatics; a failed
		// request is ignored, and a null description throws on equals.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage) msg.obj;
				result.getMessage();
				if (msg.what == 0) {
					MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) result
							.getResultObject();
					M665010ResponseRole responseRole = (M665010ResponseRole) mBaseWidthPageRole
							.getResultObject();
					Log.e("更新判断",responseRole.toString());
					if(responseRole.getParamDescription().equals("1")){
						callback.needUpdate(responseRole.getParamDescription());
					}else if(responseRole.getParamDescription().equals("0") ){
						callback.canUpdate(responseRole.getParamDescription());
					}
				}
			}
		};
		Log.e("NGTUtils",request.toString());
		Api.requestWithRole(665010, new M665010ResponseRole(), handler, request);
	}

	/**
	 * 上传文件，成功后删除
	 */
	public static void updateFile(Activity context){

		final File file;
		List<File> list = NGTUtils.getFile(context);
		String content = null;
		// Only the first listed file is sent per call; File.listFiles gives no guaranteed order,
		// so which file goes first is not fixed.
		if (list.size() > 0) {
			file = list.get(0);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The stream is read fully before closing, and the whole text becomes the request
			// body.
			content = getString(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			M672000RequestRole request = new M672000RequestRole(content);
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResultPackage result = (ResultPackage) msg.obj;
					result.getMessage();
					// Success here is judged by the ResultPackage return code rather than
					// msg.what; the file is deleted only on success, so a failed upload leaves it
					// for a later call.
					if (result.getReturnCode() == 0) {
						file.delete();
					}
				}
			};
			Api.requestWithRoleForResult(672000, handler, request);
		}
	}

	/**
	 * 获取目录下的 txt 文件
	 * @param context
	 * @return
	 */
	public static List<File> getFile(Activity context){
		// Non-recursive: only plain files directly in NGTFILE_PATH whose trimmed name ends with
		// .txt in any case are kept. A missing directory or I/O error makes listFiles return null
		// and the list stays empty.
		List<File> list = new ArrayList<>();
		File file = new File(NGTConstants.NGTFILE_PATH);
		File[] subFile = file.listFiles();
		if(subFile != null){
            for (int i = 0; i < subFile.length; i++) {
                if (!subFile[i].isDirectory()) {
                    File file1 = subFile[i];
                    String fileName = file1.getName();
                    if (fileName.toLowerCase().trim().endsWith(".txt")) {
                        list.add(file1);
                    }
                }
            }
        }
		return list;
	}

	/**
	 * Each line is followed by a newline, so CR LF endings become LF and a final newline is added
	 * even if absent. The stream is not closed here, and an IOException mid-read returns whatever
	 * was read so far.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	// 申请SD卡权限所需引用的权限，这里是危险权限；
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	/**
	 * 申请SD卡读写权限
	 * @param activity
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Only the write permission is checked, but both storage permissions are requested; the
		// request is asynchronous and this method returns before the user answers.
		int permission = ActivityCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE");
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// 没有写的权限，去申请写的权限，会弹出对话框
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * 判断SD卡读写权限
	 * @param activity
	 */
	public static boolean checkFilePermissions(final Activity activity){
		// Only the write permission is tested; the read permission is not consulted.
		int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
		if (permission != PackageManager.PERMISSION_GRANTED) {
			return false;
		}else {
			return true;
		}
	}

	/**
	 * 添加输入资金时检验开头不能为0
	 * @param input
	 */
	public static void checkZero(EditText input){
		// Strips one leading zero when the text starts with two zeros or with a zero followed by
		// another character: 05 becomes 5 and 007 becomes 07. Text shorter than two characters is
		// left alone, and the cursor is moved to the end after any change.
		String str = input.getText().toString();
		if(input.getText().toString().length() >=2){
			if(str.substring(0,2).equals("00")){
				input.setText(str.substring(1));
				input.setSelection(input.getText().toString().length());
			}else if(str.substring(0,1).equals("0") && !str.substring(1,2).equals("0")){
				input.setText(str.substring(1));
				input.setSelection(input.getText().toString().length());
			}
		}
	}

}
