package com.cydatro.webviewandroid;

/**
 * Every setter returns MjsInterface, so configuration calls can be chained.
 */
public interface MjsInterface {
	public static final String DEFAULT_PROTOCOL="Cydatro";
	/**
	 * 设置协议前缀
	 * @param protocol
	 */
	public abstract MjsInterface setProtocol(String protocol);
	/**
	 * 注册模块
	 * @param modules
	 */
	public abstract MjsInterface registerModule(Class<? extends MjsModule>...modules);
	/**
	 * 注册请求执行类
	 * @param methodRuns
	 */
	public abstract MjsInterface registerMethodRun(Class<? extends MjsMethodRun>...methodRuns);
	/**
	 * 设置JS准备完成回调函数名称
	 * @param funcName
	 */
	public abstract MjsInterface setLoadReadyFuncName(String funcName);

}
