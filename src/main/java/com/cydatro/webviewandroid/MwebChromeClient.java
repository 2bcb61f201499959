package com.cydatro.webviewandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 桥的 WebChromeClient
 * <p>
 * Page calls do not come through here: they arrive as URLs in MwebViewClient. This client only
 * shows the page's alert() in a dialog of the activity; the bridge scripts (MjsReadRun, the
 * callbacks) alert their script errors. When the activity is finishing the WebView's own handling
 * is used.
 */
public class MwebChromeClient extends WebChromeClient {
	private static final String TAG = "MwebChromeClient";
	private Activity activity;

	public MwebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		if (activity == null || activity.isFinishing()) {
			return super.onJsAlert(view, url, message, result);
		}
		try {
			new AlertDialog.Builder(activity)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.show();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "cannot show alert", e);
			return super.onJsAlert(view, url, message, result);
		}
	}
}
