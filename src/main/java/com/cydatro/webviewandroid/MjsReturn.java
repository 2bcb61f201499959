/*
 * Wraps a success flag and a raw string into a JSON response string. When the string parses as a
 * JSON object, its message, data array and optional groups are copied into the response; otherwise
 * the raw string is returned as data.
 */
package com.cydatro.webviewandroid;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.cydatro.webviewandroid.constants.Constants;

public class MjsReturn{
	private String msg;
	private boolean success;
	private String data;
	public MjsReturn(boolean success,String data){
		this.success=success;
		this.data=data;
	}
	public String toString(){
		// The true flag keeps insertion order, so the code key comes first in the output.
		JSONObject res=new JSONObject(true);
		try {
			if(success){
				res.put("code", Constants.RESPONSE_SUCCESS);
			}else{
				res.put("code", Constants.RESPONSE_FAILURE);
			}
			try {
				JSONObject jsonData=JSONObject.parseObject(data,Feature.OrderedField);
				msg=jsonData.getString("message");
				res.put("data", jsonData.getJSONArray("data"));
				if(jsonData.getJSONObject("groups")!=null){
					res.put("groups",jsonData.getJSONObject("groups"));
				}
				// A payload with no message key leaves msg null, so this call throws and the catch
				// puts the raw string as data, keeping keys already added.
				if(!msg.equals("ok")){
					res.put("message",msg);
					res.put("success","0");
				}else{
					res.put("message","请求成功");
					res.put("success","1");
				}
			} catch (Exception e) {
				// 非JSON数据时原样返回
				res.put("data", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res.toJSONString();
	}
	public static String appleSuccess(String data){
		return new MjsReturn(true,data).toString();
	}
	public static String appleFailure(String errorMsg){
		return new MjsReturn(false,errorMsg).toString();
	}
	
}
