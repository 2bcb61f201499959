/*
 * String constants shared by the bridge; the response codes 0 and -1 are what MjsReturn writes
 * under its code key.
 */
package com.cydatro.webviewandroid.constants;

public class Constants {
	public static final String PROTOCOL="_____CYDATRO";
	public static final String JSPMAIN="HOO";
	public static final String JSPMAIN_CALLBACK="window.fohooMessageQueueCallbackFetch";
	/**
	 * 响应码 含义：成功
	 */
	public static final String RESPONSE_SUCCESS="0";
	/**
	 * 响应码 含义：失败
	 */
	public static final String RESPONSE_FAILURE="-1";

	
	public static final String JSReadFun="onJsReady";
	
	
}
