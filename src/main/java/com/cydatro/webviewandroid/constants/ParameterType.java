package com.cydatro.webviewandroid.constants;

import android.app.Activity;
import android.webkit.WebView;

import com.cydatro.webviewandroid.utils.MjsUtils;

/**
 * 模块方法参数类型
 * <p>
 * A module method is exposed to the page when its parameter list is one of the eight shapes
 * below. The parameters always come in the order Activity, WebView, String (the "data" argument
 * of the bridge URL), MjsCallback; Activity and WebView are optional, String is required and
 * MjsCallback marks a method that answers the page itself. The first digit of a code is the
 * number of parameters.
 * <ul>
 * <li>11 (String)</li>
 * <li>21 (String, MjsCallback)</li>
 * <li>22 (Activity, String)</li>
 * <li>23 (WebView, String)</li>
 * <li>31 (Activity, String, MjsCallback)</li>
 * <li>32 (WebView, String, MjsCallback)</li>
 * <li>33 (Activity, WebView, String)</li>
 * <li>41 (Activity, WebView, String, MjsCallback)</li>
 * </ul>
 * An Activity or WebView parameter may also be declared as a subclass; the call then works only
 * when the actual activity or view is an instance of it. Any other list gives NONE.
 */
public class ParameterType {
	/**
	 * 不支持的参数列表
	 */
	public static final int NONE = 0;
	public static final int STRING = 11;
	public static final int STRING_CALLBACK = 21;
	public static final int ACT_STRING = 22;
	public static final int WEB_STRING = 23;
	public static final int ACT_STRING_CALLBACK = 31;
	public static final int WEB_STRING_CALLBACK = 32;
	public static final int ACT_WEB_STRING = 33;
	public static final int ACT_WEB_STRING_CALLBACK = 41;

	private static final char ACT = 'A';
	private static final char WEB = 'W';
	private static final char STR = 'S';
	private static final char CALLBACK = 'C';

	/**
	 * 得到参数列表对应的类型码
	 * @param parameterTypes 方法的参数类型
	 * @return 类型码，不支持时为 NONE
	 */
	public static int getParameterType(Class<?>[] parameterTypes) {
		if (parameterTypes == null) {
			return NONE;
		}
		StringBuilder shape = new StringBuilder();
		for (Class<?> type : parameterTypes) {
			char c = kindOf(type);
			if (c == 0) {
				return NONE;
			}
			shape.append(c);
		}
		String s = shape.toString();
		if ("S".equals(s)) {
			return STRING;
		} else if ("SC".equals(s)) {
			return STRING_CALLBACK;
		} else if ("AS".equals(s)) {
			return ACT_STRING;
		} else if ("WS".equals(s)) {
			return WEB_STRING;
		} else if ("ASC".equals(s)) {
			return ACT_STRING_CALLBACK;
		} else if ("WSC".equals(s)) {
			return WEB_STRING_CALLBACK;
		} else if ("AWS".equals(s)) {
			return ACT_WEB_STRING;
		} else if ("AWSC".equals(s)) {
			return ACT_WEB_STRING_CALLBACK;
		}
		return NONE;
	}

	/**
	 * Whether a parameter list of this code ends with an MjsCallback.
	 */
	public static boolean hasCallback(int parameterType) {
		return parameterType == STRING_CALLBACK || parameterType == ACT_STRING_CALLBACK
				|| parameterType == WEB_STRING_CALLBACK || parameterType == ACT_WEB_STRING_CALLBACK;
	}

	private static char kindOf(Class<?> type) {
		if (type == String.class) {
			return STR;
		} else if (type == MjsCallback.class) {
			return CALLBACK;
		} else if (MjsUtils.classIsRelative(type, Activity.class)) {
			return ACT;
		} else if (MjsUtils.classIsRelative(type, WebView.class)) {
			return WEB;
		}
		return 0;
	}
}
