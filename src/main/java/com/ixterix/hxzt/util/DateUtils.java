package com.ixterix.hxzt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class DateUtils {

	private DateUtils() {
	}

	/**
	 * 按格式把字符串转为日期，例如 ("20170305", "yyyyMMdd")。
	 * Returns null when the text is null or does not match the pattern.
	 */
	public static Date stringToDate(String dateStr, String pattern) {
		if (dateStr == null || pattern == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按格式把日期转为字符串，例如 "yyyy.MM.dd" 得到 "2017.03.05"。
	 * A null date gives an empty string.
	 */
	public static String dateToString(Date date, String pattern) {
		if (date == null || pattern == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

}
