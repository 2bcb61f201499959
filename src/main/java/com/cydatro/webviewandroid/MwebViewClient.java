package com.cydatro.webviewandroid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.cydatro.webviewandroid.constants.MjsCallback;
import com.cydatro.webviewandroid.widgets.MwebView;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

/**
 * 桥的 WebViewClient
 * <p>
 * A page calls a module by loading (location.href or an iframe src)
 * <pre>
 *   &lt;protocol&gt;://&lt;module&gt;/&lt;method&gt;?data=&lt;encodeURIComponent(data)&gt;&amp;callbackId=&lt;id&gt;
 * </pre>
 * e.g. _____CYDATRO://Ui/openAct?data=%7B%22actName%22%3A%22main%22%7D&amp;callbackId=7. The
 * protocol is compared ignoring case, and it is also found after a '/', because a prefix that is
 * not a valid URL scheme (such as "_____CYDATRO") reaches the client resolved against the page
 * address. Both query parameters are optional ("callback" is accepted for "callbackId"); data
 * defaults to "".
 * <p>
 * The call runs on the UI thread with the activity, the WebView, data and an MjsCallback for the
 * id. A method without an MjsCallback parameter is answered at once with what it returns: a
 * returned MjsReturn JSON as it is, another string or object wrapped by MjsReturn.appleSuccess,
 * void as appleSuccess(""). A method with an MjsCallback answers only when it calls it. Unknown
 * module or method, or an exception, answers MjsReturn.appleFailure(message). See MjsCallback for
 * how the answer reaches the page.
 * <p>
 * The progress dialog shows when a page starts and is dismissed when it finishes; then the
 * registered MjsMethodRun scripts run, and last MjsReadRun calls the page's ready function.
 */
public class MwebViewClient extends WebViewClient {
	private static final String TAG = "MwebViewClient";

	private Activity activity;
	private MwebView mwebView;
	private ProgressDialog progressDialog;
	private MjsInterfaceImpl mjsInstance;

	public MwebViewClient(Activity activity, MwebView mwebView, ProgressDialog progressDialog) {
		this.activity = activity;
		this.mwebView = mwebView;
		this.progressDialog = progressDialog;
		this.mjsInstance = MjsInterfaceImpl.getInstance();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (handleBridgeUrl(view, url)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@TargetApi(24)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		if (request != null && request.getUrl() != null && handleBridgeUrl(view, request.getUrl().toString())) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, request);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progressDialog != null && activity != null && !activity.isFinishing() && !progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				Log.e(TAG, "cannot show progress dialog", e);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Log.e(TAG, "cannot dismiss progress dialog", e);
			}
		}
		WebView target = view != null ? view : mwebView;
		boolean readRunRegistered = false;
		List<Class<? extends MjsMethodRun>> runs = mjsInstance.getMethodRuns();
		for (Class<? extends MjsMethodRun> run : runs) {
			if (run == MjsReadRun.class) {
				readRunRegistered = true;
			}
			try {
				MjsBridge.execJs(target, run.getDeclaredConstructor().newInstance().execJs());
			} catch (Exception e) {
				Log.e(TAG, "cannot run " + run.getName(), e);
			}
		}
		if (!readRunRegistered) {
			MjsBridge.execJs(target, new MjsReadRun().execJs());
		}
	}

	/**
	 * 处理桥请求
	 * @return false when url is not a bridge URL (the WebView then loads it as usual)
	 */
	public boolean handleBridgeUrl(WebView view, String url) {
		String[] call = parseBridgeUrl(url, mjsInstance.getProtocol());
		if (call == null) {
			return false;
		}
		WebView target = view != null ? view : mwebView;
		String moduleName = call[0];
		String methodName = call[1];
		String data = call[2];
		MjsCallback callback = new MjsCallback(target, call[3]);
		MjsMethod mjsMethod = mjsInstance.getMethod(moduleName, methodName);
		if (mjsMethod == null) {
			Log.e(TAG, "no bridge method " + moduleName + "/" + methodName);
			callback.failure("no such method: " + moduleName + "/" + methodName);
			return true;
		}
		try {
			Object result = mjsMethod.invoke(activity, target, data, callback);
			if (!mjsMethod.isHasCallback()) {
				callback.apply(toReturnJson(result));
			}
		} catch (Throwable e) {
			Log.e(TAG, "bridge call " + moduleName + "/" + methodName + " failed", e);
			callback.failure(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return true;
	}

	/**
	 * 解析桥URL
	 * @return {module, method, data, callbackId} (module/method may be "", data and callbackId
	 *         default to ""), or null when url is not a bridge URL of protocol
	 */
	public static String[] parseBridgeUrl(String url, String protocol) {
		if (url == null || protocol == null || protocol.length() == 0) {
			return null;
		}
		String prefix = protocol.toLowerCase(Locale.US) + "://";
		int idx = url.toLowerCase(Locale.US).indexOf(prefix);
		if (idx < 0 || (idx > 0 && url.charAt(idx - 1) != '/')) {
			return null;
		}
		String rest = url.substring(idx + prefix.length());
		int hash = rest.indexOf('#');
		if (hash >= 0) {
			rest = rest.substring(0, hash);
		}
		String path = rest;
		String query = "";
		int q = rest.indexOf('?');
		if (q >= 0) {
			path = rest.substring(0, q);
			query = rest.substring(q + 1);
		}
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		String[] segments = path.split("/");
		String moduleName = segments.length > 0 ? decode(segments[0], false) : "";
		String methodName = segments.length > 1 ? decode(segments[1], false) : "";
		String data = "";
		String callbackId = "";
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? decode(pair.substring(eq + 1), true) : "";
			if ("data".equals(key)) {
				data = value;
			} else if ("callbackId".equals(key) || "callback".equals(key)) {
				callbackId = value;
			}
		}
		return new String[]{moduleName, methodName, data, callbackId};
	}

	private static String decode(String s, boolean plusIsSpace) {
		try {
			return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			// malformed escape: keep it as it came
			return s;
		}
	}

	private static String toReturnJson(Object result) {
		if (result == null) {
			return MjsReturn.appleSuccess("");
		}
		String str = String.valueOf(result);
		try {
			Object parsed = JSONObject.parse(str);
			if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("code")) {
				return str;
			}
		} catch (Exception e) {
			// not JSON
		}
		return MjsReturn.appleSuccess(str);
	}
}
