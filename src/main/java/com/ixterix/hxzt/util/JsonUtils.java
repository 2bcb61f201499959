/*
 * Parses a JSON string into a PushMessage in one static call to fastjson's JSON.parseObject.
 */
package com.ixterix.hxzt.util;

import com.alibaba.fastjson.JSON;
import com.ixterix.hxzt.bean.common.PushMessage;

/**
 * @description json数据转换工具类
 * 
 */
public class JsonUtils {

	private static final String TAG = "JsonUtils";

	/**
	 * 使用FastJson将json数据转换成单值对象实例
	 * 
	 * @param str json字符串
	 * @return 推送消息对象
	 */
	public static PushMessage getMessage(String str) {

		PushMessage message = JSON.parseObject(str, PushMessage.class);

		return message;
	}
}
