/*
 * Sends requests two ways: trade transactions go through a SocketClient run by an NGTTask, and
 * quotation requests and subscriptions go through the NettyClient singleton's quotation client
 * with a data listener. The shared static client is created when the class loads. It is rebuilt by
 * getClientIP's handler after FontCommands reports a middleware address, and by login,
 * queryBankCard and requestWithRoleForResult when connectClose finds more than 10 seconds since
 * the previous such call. requestWithRole and requestWithoutRole build a fresh SocketClient on
 * every call. Each quotation method sends its transaction number with a request number from a new
 * ReqnumDescription, then sets, adds or removes the listener.
 */
package com.ixterix.hxzt.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MDailyQuotationRequestRole;
import com.ixterix.hxzt.bean.MQuotationRequestRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.SecuBasicInfoRequestRole;
import com.ixterix.hxzt.bean.UserInfo;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M661017ResponseRole;
import com.ixterix.hxzt.bean.common.M661020RequestRole;
import com.ixterix.hxzt.bean.common.M661021RequestRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.client.NGTTask;
import com.ixterix.hxzt.client.SocketClient;
import com.ixterix.hxzt.client.netty.NettyClient;
import com.ixterix.hxzt.util.UiTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.description.ReqnumDescription;
import dalrolor.protocol.formobile.nettty.NClientImpl;

public class Api {
	
	/**
	 * Shared connection used by login, queryBankCard and requestWithRoleForResult; it is
	 * reassigned both by those methods and by the handler created in getClientIP.
	 */
	private static SocketClient client;
	
	/**
	 * Holds the "yyyy-MM-dd HH:mm:ss" time of the latest connectClose call. It is updated on
	 * every call.
	 */
	private static String SendMsgTime;
	
	static{
		// Runs once when Api is first loaded, so the shared client exists before any request
		// method runs.
		client = SocketClient.Init();
	}
	
	public static SocketClient getClient() {
		return client;
	}
	
	/**
	 * 获取中间件通知客户端,重新初始化套接字连接
	 */
	public static void getClientIP(){
		// A Handler built with no Looper argument binds to the calling thread's Looper, so
		// getClientIP must be called from a thread that has one, such as the main thread.
		Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// FontCommands sends 0 only after it has cached the trade address, so the new
				// client is built after that address is stored; its -1 failure message is ignored
				// here.
				if(msg.what == 0){
					System.out.println("获取中间件返回重置连接服务器");
					// 重新初始化套接字连接
					client = SocketClient.Init();
				}
				
			}
			
		};
		// A new UserInfo is passed on every call, so the address queried is the default one that
		// UserInfo carries, unless a middleware address has been set.
		UserInfo userInfo = new UserInfo();
		if (AppContext.getInstance().getConnectMiddleware() != null) {
			userInfo.setNetwork(AppContext.getInstance().getConnectMiddleware());
		}
		// Stores userInfo, installs FontCommands' own result handler, then starts the background
		// middleware lookup that ends by messaging the handler above.
		FontCommands.init(userInfo,handler);
	}
	
	/**
	 * 用户登录（661002）
	 * @param user 用户或账号登录信息
	 * @param handler 结果返回，处理回调
	 * @return
	 */
	public static NGTTask login(ReserveParameterRole user,Handler handler){
		// connectClose also records the current time, so every call here resets the 10-second
		// window whether or not the client is rebuilt.
		if(connectClose()){
			client = SocketClient.Init();
		}
		NGTTask task = new NGTTask(661002, new M661002ResponseRole());
		task.taskDoWidthRolesList(client,handler, user);
		return task;
	}
	
	/**
	 * 查询账号绑定的银行卡列表(661017)
	 * @param handler 返回处理结果 和角色
	 * @return
	 */
	public static NGTTask queryBankCard(Handler handler){
		if(connectClose()){
			client = SocketClient.Init();
		}
		NGTTask task = new NGTTask(661017, new M661017ResponseRole());
		// Sends the login role stored in AppContext as the request role.
		task.taskDoWidthRolesList(client, handler,AppContext.getInstance().getReserveParameterRole());
		return task;
	}
	
	/**
	 *  每次调用都获取新的套接字连接发送交易
	 * @param section 交易代码
	 * @param res　返回与交易代码相关联的返回角色
	 * @param handler 接收处理返回数据的 handler
	 * @param reqsList  这里指的是最终发送给服务器的角色/请求资料
	 * @return
	 */
	public static NGTTask requestWithRole(int section,MBaseRole res,Handler handler, MBaseRole...reqsList){
		// This local client shadows the static field, so the shared client is neither used nor
		// replaced by this call.
		SocketClient client = SocketClient.Init();
		NGTTask task = new NGTTask(section, res);
		task.taskDoWidthRolesList(client, handler, reqsList);
		return task;
	}
	
	/**
	 *  发送一些只需返回结果，不需要返回对象集合的交易
	 * @param section 交易代码
	 * @param handler　处理返回数据交易 handle
	 * @param req　最终是指发送给服务器的角色/请求角色
	 * @return
	 */
	public static NGTTask requestWithRoleForResult(int section,Handler handler,MBaseRole req){
		if(connectClose()){
			client = SocketClient.Init();
		}
		// Uses the constructor without a response role and taskDo with a single request role,
		// since only the result is wanted.
		NGTTask task = new NGTTask(section);
		task.taskDo(client, handler, req);
		return task;
	}
	
	/**
	 *  封装了缺省登陆角色 发送交易方法
	 * @param section
	 * @param res 响应角色
	 * @param handler
	 * @return
	 */
	public static NGTTask requestWithoutRole(int section,MBaseRole res,Handler handler){
		SocketClient client = SocketClient.Init();
		NGTTask task = new NGTTask(section, res);
		// A new, empty ReserveParameterRole is sent as the default request role.
		task.taskDoWidthRolesList(client, handler, new ReserveParameterRole());
		return task;
	}
	
	/**
	 * 判断两次请求中间是否超过10S
	 * @return
	 */
	private static boolean connectClose() {
		// The first call records the time and returns false. Later calls compare the current time
		// against the previously recorded time and then record the current time.
		boolean res = false;
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (SendMsgTime != null) {
			// Example: previous call 10:00:00, now 10:00:11 gives 11 > 10 and returns true; now
			// 10:00:10 gives 10, which is not greater, and returns false. Both times are cut to
			// whole seconds by the format.
			res = Api.compareConnect(formatter.format(date), SendMsgTime);
		}
		SendMsgTime = formatter.format(date);
		return res;
	}
	
	/**
	 * 获取指定时间 与当前时间 与否超过10S 超过返回TRUE,否则FALSE
	 * 
	 * @param date 日期格式，为“yyyy-MM-dd HH:mm:ss”格式
	 * @return
	 */
	public static boolean compareConnect(String tday, String date){
		// Returns true only when tday is more than 10 whole seconds after date; if date is later
		// the difference is negative and the result is false.
		boolean bool = false;
		long l = 0;
		long day=10; 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = formatter.parse(date);
			Date today = formatter.parse(tday);
			l = today.getTime() - d.getTime();
			// Integer division drops the milliseconds, though strings in this format already hold
			// whole seconds.
			long day1 = l / (1000);
			if (day1 > day) {
				bool = true;
			}
		} catch (ParseException e) {
			// A string not in "yyyy-MM-dd HH:mm:ss" form is logged and the method returns false.
			e.printStackTrace();
		}
		return bool;
	}
	
	/**
	 * Toggles following the account code: shows a toast if no one is logged in or the code is the
	 * user's own, sends 661020 when the label contains "+", and sends 661021 otherwise. On success
	 * mHandler gets what 0 (followed) or 1 (unfollowed) with the TextView as obj; on failure the
	 * server message is shown. When isRequest is true nothing is sent.
	 */
	public static void requestFollow(String code, Handler mHandler,TextView textView,boolean isRequest,Activity activity) {
		
		if (AppContext.getInstance().getReserveParameterRole() == null) {
			UiTools.showToast("请先登录");
		} else {
			if (AppContext.getInstance().getReserveParameterRole().getCustCode().equals(code)) {
				UiTools.showToast("您不能关注您自己");
			} else {
				// msg1 is captured by both result handlers; carrying the TextView lets mHandler
				// update the same label.
				final Message msg1 = new Message();
				msg1.obj = textView;
				if (textView.getText().toString().contains("+")) {
					
					M661020RequestRole request = new M661020RequestRole(code);
					Handler handler = new Handler() {
						@Override
						public void handleMessage(android.os.Message msg) {
							// what 0 marks success; the ResultPackage message is shown only on
							// failure.
							ResultPackage result = (ResultPackage) msg.obj;
							String mstr = result.getMessage();
							if (msg.what == 0) {
								msg1.what = 0;
								mHandler.sendMessage(msg1);
							} else {
								UiTools.showToast(mstr);
							}
						};
					};
					// When isRequest is true the handler is built but never used, because no
					// request is sent.
					if (!isRequest) {
						// Goes through requestWithRole, so each follow or unfollow opens its own
						// socket connection.
						Api.requestWithRole(661020, new ResultMsgRole(), handler, request);
					}
				} else {
					M661021RequestRole request = new M661021RequestRole(code);
					Handler handler = new Handler() {
						@Override
						public void handleMessage(android.os.Message msg) {
							ResultPackage result = (ResultPackage) msg.obj;
							String mstr = result.getMessage();
							if (msg.what == 0) {
								msg1.what = 1;
								mHandler.sendMessage(msg1);
							} else {
								UiTools.showToast(mstr);
							}
						};
					};
					if (!isRequest) {
						Api.requestWithRole(661021, new ResultMsgRole(), handler, request);
					}
				}
			}
		}
	}
	
	/**
	 * Sends transaction 665007 with a security basic-info role, then sets the listener that
	 * receives the reply.
	 */
	public static void queryMSecurityTableResponseRole(SecuBasicInfoRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener){
		// A new ReqnumDescription on each call supplies this request's number through
		// getOrderReqnum.
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(665007,req.getOrderReqnum(), quotationRole);
		// The listener is attached after the send; the query methods here use
		// setDataReceiveListener, while the daily, depth, minute and tick subscriptions and
		// getBecuBasic use addDataReceiveListener.
		NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 查询指数总体行情
	 * @param quotationRole
	 * @param listener
	 */
	public static void queryIndexQuotation(MQuotationRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener) {
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9466, req.getOrderReqnum(), quotationRole);
		NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 查询指数行情详情
	 * @param quotationRole
	 * @param listener
	 */
	public static void queryIndexQuotationDetail(MQuotationRequestRole quotationRole,
			NClientImpl.OnDataReceiveListener listener) {
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9467, req.getOrderReqnum(), quotationRole);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);		
	}
	
	/**
	 * 行情请求（9450 深度报盘）
	 * @param quotationRole 请求深度行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void queryMDepthQuotationResponseRole(MQuotationRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9450, req.getOrderReqnum(), quotationRole);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 行情请求（9451 初级报盘）
	 * @param role 请求初级行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void queryMPrimaryQuotationResponseRole(MQuotationRequestRole role, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9451,req.getOrderReqnum(),role);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 行情请求（9461 日K线报盘）
	 * @param quotationRole 请求K线行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void queryMDailyQuotationResponseRole(MDailyQuotationRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9461, req.getOrderReqnum(), quotationRole);
        // Adds rather than sets the listener, unlike the other one-shot queries.
        NettyClient.getInstance().getQuotationClient().addDataReceiveListener(listener);
	}
	
	/**
	 * 行情请求（9454 TICK行情）
	 * @param quotationRole 请求TICK行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void queryMTickQuotationResponseRole(MQuotationRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9454, req.getOrderReqnum(), quotationRole);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 行情请求（9453 分时行情）
	 * @param quotationRole 请求分时行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void queryMMinuteQuotationResponseRole(MQuotationRequestRole quotationRole,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9453, req.getOrderReqnum(), quotationRole);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	/**
	 * 行情(9410 初级)
	 * @param role 请求初级行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void subscribePrimaryQuotation(MQuotationRequestRole role,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9410, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().setDataReceiveListener(listener);
	}
	
	
	/**
	 * 9411 pairs with 9410 from subscribePrimaryQuotation, and the listener passed in is removed
	 * from the quotation client.
	 */
	public static void unsubscribePrimaryQuotation(MQuotationRequestRole role,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9411, req.getOrderReqnum(),role);
        NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(listener);
	}
	
	/**
	 * 行情(9418 深度行情)
	 * @param role 请求深度行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void subscribeDepthQuotation(MQuotationRequestRole role ,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9418, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().addDataReceiveListener(listener);
	}
	
	
	/**
	 * 9419 pairs with 9418 from subscribeDepthQuotation; pass the same listener instance so the
	 * one added there is the one removed.
	 */
	public static void unsubscribeDepthQuotation(MQuotationRequestRole role ,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9419, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(listener);
	}
	
	
	/**
	 * 行情(9414 分时)
	 * @param role 请求分时行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void subscribeMinuteQuotation(MQuotationRequestRole role,NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9414, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().addDataReceiveListener(listener);
	}
	
	/**
	 * 行情(9416 TICK行情)
	 * @param role 请求TICK行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void subscribeTickQuotation(MQuotationRequestRole role, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9416, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().addDataReceiveListener(listener);
	}
	
	 /**
     * 取消跳动报盘(9417)
     * @param role 取消的角色
     * @param listener
     */
    public static void unsubscribeTickQuotation(MQuotationRequestRole role,NClientImpl.OnDataReceiveListener listener)
    {
    	// 9417 pairs with 9416 from subscribeTickQuotation, and the given listener is removed
    	// after the send.
    	ReqnumDescription req = new ReqnumDescription();
    	NettyClient.getInstance().sendQuotationData(9417, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(listener);
    }
	
	/**
	 * 取消行情(9415 分时)
	 * @param role 请求分时行情角色
	 * @param listener 返回数据处理回调接口
	 */
	public static void unsubscribeMinuteQuotation(MQuotationRequestRole role, NClientImpl.OnDataReceiveListener listener){
		// 9415 pairs with 9414 from subscribeMinuteQuotation, and the given listener is removed
		// after the send.
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9415, req.getOrderReqnum(), role);
        NettyClient.getInstance().getQuotationClient().removeDataReceiveListener(listener);
	}
	
	/**
	 * Sends 9470 with the same request role type as queryMSecurityTableResponseRole, but adds the
	 * listener instead of setting it.
	 */
	public static void getBecuBasic(SecuBasicInfoRequestRole quotationRole, NClientImpl.OnDataReceiveListener listener){
		ReqnumDescription req = new ReqnumDescription();
		NettyClient.getInstance().sendQuotationData(9470,req.getOrderReqnum(), quotationRole);
        NettyClient.getInstance().getQuotationClient().addDataReceiveListener(listener);
	}

}
