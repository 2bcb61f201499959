/*
 * Static registry mapping an activity protocol name, such as main, to a replacement Activity
 * class; resign stores it and the lookups read it.
 */
package com.cydatro.webviewandroid.constants;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MwebResignClasses {
	/**
	 * A later resign for the same name overwrites the earlier class; getResignClass returns null
	 * for unregistered names.
	 */
	private static Map<String,Class<? extends Activity>> resignClass=new HashMap<>();
	/**
	 * 重新定义注册类
	 * @param actName 被重新定义的Activity协议eg:main
	 * @param actClass 目标Activity
	 */
	public static void resign(String actName,Class<? extends Activity> actClass){
		resignClass.put(actName, actClass);
	}
	public static boolean isResigned(String actName){
		return resignClass.containsKey(actName);
	}
	public static Class<? extends Activity> getResignClass(String actName){
		return resignClass.get(actName);
	}
	
}
