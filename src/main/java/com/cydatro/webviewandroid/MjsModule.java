package com.cydatro.webviewandroid;

/**
 * 模块接口
 *
 */
public interface MjsModule {
	/**
	 * 得到模块名称
	 * @return
	 */
	public abstract String getModuleName();
}
