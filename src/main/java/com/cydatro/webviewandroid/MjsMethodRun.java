package com.cydatro.webviewandroid;

/**
 * 请求执行接口（得到请求）
 *
 */
public interface MjsMethodRun {
	/**
	 * 执行JS
	 * @return
	 */
	public abstract String execJs();
}
