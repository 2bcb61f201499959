/*
 * Activity where the back key steps back through the web view's history, falling to default
 * handling when the view is null or has no page to return to.
 */
package com.cydatro.webviewandroid.activitys;

import android.app.Activity;
import android.view.KeyEvent;

import com.cydatro.webviewandroid.widgets.MwebView;

public class WebActivity extends Activity {
	private MwebView webview;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		if((keyCode==KeyEvent.KEYCODE_BACK) && webview != null && webview.canGoBack() ){
			webview.goBack();
        }else{
        	flag=super.onKeyDown(keyCode, event);
        }
		return flag;
		
	}
}
