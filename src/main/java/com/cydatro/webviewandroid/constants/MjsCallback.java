package com.cydatro.webviewandroid.constants;

import android.webkit.WebView;

import com.cydatro.webviewandroid.MjsBridge;
import com.cydatro.webviewandroid.MjsReturn;

import java.lang.ref.WeakReference;

/**
 * 回调（把结果送回页面）
 * <p>
 * Created by the bridge for one page call and handed to module methods whose last parameter is
 * an MjsCallback. Each apply runs {@link Constants#JSPMAIN_CALLBACK}(callbackId, result) in the
 * page, result being the MjsReturn JSON as a string. It may be called later, from any thread, and
 * more than once. The WebView is held weakly, because the callback can travel in a sticky
 * WebEventData; once the view is gone the answer is dropped.
 */
public class MjsCallback {
	private final WeakReference<WebView> webViewRef;
	private final String callbackId;

	public MjsCallback(WebView webView, String callbackId) {
		this.webViewRef = new WeakReference<WebView>(webView);
		this.callbackId = callbackId == null ? "" : callbackId;
	}

	/**
	 * 页面传来的回调编号，没有时为空串
	 */
	public String getCallbackId() {
		return callbackId;
	}

	/**
	 * 把 MjsReturn JSON 原样送回页面
	 * @param result MjsReturn.appleSuccess/appleFailure 的结果
	 * @return false when the WebView no longer exists
	 */
	public boolean apply(String result) {
		WebView webView = webViewRef.get();
		if (webView == null) {
			return false;
		}
		MjsBridge.execJs(webView, MjsBridge.callbackJs(callbackId, result));
		return true;
	}

	/**
	 * 成功：data 按 MjsReturn.appleSuccess 包装后送回
	 */
	public boolean success(String data) {
		return apply(MjsReturn.appleSuccess(data));
	}

	/**
	 * 失败：errorMsg 按 MjsReturn.appleFailure 包装后送回
	 */
	public boolean failure(String errorMsg) {
		return apply(MjsReturn.appleFailure(errorMsg));
	}
}
