package com.cydatro.webviewandroid;

import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import com.cydatro.webviewandroid.constants.Constants;

/**
 * 桥入口
 * <p>
 * getConfig() gives the shared configuration. execJs runs a script in a page: with
 * evaluateJavascript from API 19, before that with loadUrl("javascript:..."); calls from other
 * threads are posted to the view.
 */
public class MjsBridge {

	public static MjsInterface getConfig() {
		return MjsInterfaceImpl.getInstance();
	}

	/**
	 * 在页面中执行JS
	 */
	public static void execJs(final WebView webView, final String js) {
		if (webView == null || js == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runJs(webView, js);
		} else {
			webView.post(new Runnable() {
				@Override
				public void run() {
					runJs(webView, js);
				}
			});
		}
	}

	private static void runJs(WebView webView, String js) {
		if (Build.VERSION.SDK_INT >= 19) {
			webView.evaluateJavascript(js, null);
		} else {
			webView.loadUrl("javascript:" + js);
		}
	}

	/**
	 * 回调页面的JS：Constants.JSPMAIN_CALLBACK(callbackId, result), both as string literals.
	 * Nothing runs when the page has no such function; script errors are alerted.
	 */
	public static String callbackJs(String callbackId, String result) {
		String func = Constants.JSPMAIN_CALLBACK;
		return "try{if(typeof(" + func + ") === 'function'){" + func + "(" + quote(callbackId) + ","
				+ quote(result) + ")}}catch(e){alert(e)};";
	}

	/**
	 * A single-quoted JavaScript string literal for s (null becomes an empty string).
	 */
	public static String quote(String s) {
		if (s == null) {
			return "''";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		sb.append('\'');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\'':
					sb.append("\\'");
					break;
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '%':
					// loadUrl("javascript:...") would percent-decode it
					sb.append("\\u0025");
					break;
				case '<':
					// keeps "</script>" and "<!--" out of the script text
					sb.append("\\u003c");
					break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('\'');
		return sb.toString();
	}
}
