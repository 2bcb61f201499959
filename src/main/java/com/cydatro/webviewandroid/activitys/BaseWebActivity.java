/*
 * Base activity whose closeActOnData hook returns an empty string unless overridden.
 */
package com.cydatro.webviewandroid.activitys;

import android.app.Activity;

public class BaseWebActivity extends Activity {
	public String closeActOnData(){
		return "";
	}
}
