package com.ixterix.hxzt.constants;

import com.ixterix.hxzt.app.AppContext;

public class NGTConstants {
	
    public static final int SCALE1 = 1;    // 除法保留的小数位数
    public static final int SCALE2 = 2;
    public static final int SCALE3 = 3;
    public static final String REGEX_CLN = "\u0001";
    public static final String REGEX_ROW = "\u0002";
    public static final int SUCCESS_CODE = 0; //成功的code
    public static final int ERROR_CODE = -1; //不成功的code
    public static final String QUOTATION_IP="203.0.113.94";
    public static final String QUOTATION_PORT="22688"; //行情服务
    public static final String EXCHANGE_IP = "";  
    public static final String EXCHANGE_PORT = ""; //交易服务
    public enum NetState {
		NET_NO, NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
	}
    
    //用于调试的真假脸切换开关
    public static final Boolean S_DEBUG = false;
    
    public enum OrderQueryFlagCode {   // 请求查询委托单的类型
    	ALL("0"),   // 全部
    	WITHDRAW("4");	    // 可以撤销的
    	private String value;
    	private OrderQueryFlagCode(String value){
    		this.value = value;
    	}
    	public String getValue(){
    		return value;
    	}
    }
    public static final String ORDER_OPERATE_TYPE_CODE = "2";   // 买卖类型，2为买卖
    
    public static final String NGTFILE_PATH = AppContext.getInstance().SDCard+"/"+"NGT";
    
    public static final int PAGE_SIZE = 10;
    
    public static final String DEGUG_IP = "10.5.32.62";
    public static final String DEGUG_PORT = "8866";
    public static final String DATABASE_CREATETIME = "20180612";
    
    public static String getIp(){
    	if (S_DEBUG) {
			return DEGUG_IP;
		} else {
			return "";
		}
    }
    
    public static String getProt(){
    	if (S_DEBUG) {
			return DEGUG_PORT;
		} else {
			return "";
		}
    }
}
