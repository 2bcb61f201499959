/*
 * Runs one request/response exchange on the shared MThreadPool and reports the outcome to an
 * Android Handler. Each taskDo variant builds request bytes (packed roles, a single role or a
 * heartbeat), sends them through SocketClient tagged with taskId and reads the reply. A reply goes
 * to handleMsg for unpacking only if its number matches taskId. Every run that completes sends one
 * Message: what is 0 only when the unpacked return code is 0, and otherwise -1, with a
 * ResultPackage holding an error or server message.
 */
package com.ixterix.hxzt.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.app.NetworkChangeReceiver;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.util.NGTUtils;

import java.io.IOException;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.role.biz.RespResult;

public class NGTTask {
	
	private static final String TAG = "SimsTask";
	/**
	 * The target object for UnpackResult. When it is null, the single-reply path uses the overload
	 * without it, and the list path keeps the default package.
	 */
	public MBaseRole resultObj = null;
	private Thread curThread = null;
	private int taskId;

	public NGTTask(int taskid) {
		this.taskId = taskid;
	}

	public NGTTask(int taskid, MBaseRole resultObj) {
		this.taskId = taskid;
		this.resultObj = resultObj;
	}

	public MBaseRole getResultObj() {
		return resultObj;
	}

	public void setResultObj(MBaseRole resultObj) {
		this.resultObj = resultObj;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public Boolean checkNetwork() {
		// Any state other than NET_NO counts as connected. This is a local check only and says
		// nothing about whether the server can be reached.
		return NetworkChangeReceiver.isConnected(AppContext.getInstance()) != NGTConstants.NetState.NET_NO;
	}

	public void taskDoWidthRoles(final SocketClient client,
			final android.os.Handler handler, final BaseRole ... roles) {
		// Captured when the task is submitted, so a later setResultObj does not affect a task
		// already queued.
		final MBaseRole resultObj = getResultObj();
		MThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {				
				// Starts as a failure carrying the connectErr text and is replaced only on a
				// matching reply. A failed send, a null reply, a mismatched number or an
				// IOException all reach the handler as what -1.
				Message msg = new Message();
				msg.what = -1;
				ResultPackage result = new ResultPackage();
				result.setMessage(NGTUtils.getStrResource(R.string.connectErr));
				msg.obj = result;
				if (checkNetwork()) {
					byte[] senddata = SocketClient.packRoles(roles);;					
					if (senddata != null) {
						try {
							if (client.sendData(taskId, taskId, senddata)) {
								RespResult data = client.getData();
								// Matched on reqfunnum. A reply for another function number is
								// dropped, and the default error is sent.
								if (data != null	&& data.getReqfunnum() == taskId) {
									msg = handleMsg(client, msg, data, result, resultObj);
								}
							}
						} catch (IOException e) {
							Log.d(TAG, String.valueOf(e.getMessage()));
						}
					}
				} else {
					// With no network, the text becomes networkConnErr. msg.obj already points to
					// this same result object.
					result.setMessage(NGTUtils.getStrResource(R.string.networkConnErr));
				}
				handler.sendMessage(msg);
			}
		});	
	}
	
	public void taskDoWidthRolesList(final SocketClient client,
			final android.os.Handler handler, final BaseRole ... roles) {
		final MBaseRole resultObj = getResultObj();
		MThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {				
				Message msg = new Message();
				msg.what = -1;
				ResultPackage result = new ResultPackage();
				result.setMessage(NGTUtils.getStrResource(R.string.connectErr));
				msg.obj = result;
				if (checkNetwork()) {
					byte[] senddata = SocketClient.packRoles(roles);;					
					if (senddata != null) {
						try {
							if (client.sendData(taskId, taskId, senddata)) {
								// List replies are matched on reqnum rather than reqfunnum.
								MRespRecord data = client.getDataList();
								if(data!=null){
									System.out.println("reqnum = " + data.getReqnum() + "|reqfunnum = " + data.getReqfunnum());
									if (data != null	&& data.getReqnum() == taskId) {
										msg = handleMsg(client, msg, data, result, resultObj);
									}else{
										// A mismatched reqnum forwards the server's message and
										// return code, with what still -1.
										result.setMessage(data.getMessage());
										result.setReturnCode(data.getReturnCode());
									}
								}
							}
						} catch (IOException e) {
							Log.d(TAG, String.valueOf(e.getMessage()));
						}
					}
				} else {
					result.setMessage(NGTUtils.getStrResource(R.string.networkConnErr));
				}
				handler.sendMessage(msg);
			}
		});	
	}
	public void taskDo(final SocketClient client,
			final android.os.Handler handler, final BaseRole role) {
		final MBaseRole resultObj = getResultObj();
		MThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {				
				Message msg = new Message();
				msg.what = -1;
				ResultPackage result = new ResultPackage();
				result.setMessage(NGTUtils.getStrResource(R.string.connectErr));
				msg.obj = result;
				if (checkNetwork()) {
					// This variant serializes its single role with role.write() instead of
					// packRoles.
					byte[] senddata = role.write();					
					if (senddata != null) {
						try {
							if (client.sendData(taskId, taskId, senddata)) {
								RespResult data = client.getData();
								if (data != null	&& data.getReqfunnum() == taskId) {
									msg = handleMsg(client, msg, data, result, resultObj);
								}
							}
						} catch (IOException e) {
							Log.d(TAG, String.valueOf(e.getMessage()));
						}
					}
				} else {
					result.setMessage(NGTUtils.getStrResource(R.string.networkConnErr));
				}
				handler.sendMessage(msg);
			}
		});	

	}

	public void taskDo(final SocketClient client,
			final android.os.Handler handler) {
		final MBaseRole resultObj = getResultObj();
		MThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = -1;
				ResultPackage result = new ResultPackage();
				result.setMessage(NGTUtils.getStrResource(R.string.connectErr));
				msg.obj = result;
				
				if (checkNetwork()) {
					byte[] senddata = SolvirenBizUtil.getHeartBytes();
							
					if (senddata != null) {
						try {
							if (client.sendData(taskId, taskId, senddata)) {
								RespResult data = client.getData();
								// The heartbeat reply is matched on reqnum, while the role-based
								// single-reply variants match on reqfunnum.
								if (data != null	&& data.getReqnum() == taskId) {
									msg = handleMsg(client, msg, data, result, resultObj);
								}
							}
						} catch (IOException e) {
							Log.d(TAG, String.valueOf(e.getMessage()));
						}
					}
				} else {
					result.setMessage(NGTUtils.getStrResource(R.string.networkConnErr));
				}
				
				handler.sendMessage(msg);
			}
		});
	}

	public void start() {
		if (curThread != null)
			curThread.start();
	}

	/**
	 * A nonzero return code keeps msg.what as passed in (-1 from every caller here) but swaps in
	 * the unpacked package, so its message reaches the handler.
	 */
	public static Message handleMsg(SocketClient client, Message msg,
			RespResult data, ResultPackage result, MBaseRole resultObj)
			throws IOException {
		ResultPackage rp;
		if (data != null) {
			if (resultObj != null) {
				rp = client.UnpackResult(data, resultObj);
			} else {
				rp = client.UnpackResult(data);
			}
			if (rp.getReturnCode() == 0) {
				msg.what = 0;
				msg.obj = rp;
			} else {
				msg.obj = rp;
			}
		} else {
			
			msg.what = -1;
			msg.obj = result;
		}
		return msg;
	}
	
	/**
	 * Unlike the single-reply overload, this one does not unpack when resultObj is null, so the
	 * caller's default package with its connectErr text is tested and sent. When data is null, the
	 * message becomes loaderr.
	 */
	public static Message handleMsg(SocketClient client, Message msg,
			MRespRecord data, ResultPackage result, MBaseRole resultObj)
			throws IOException {
		if (data != null) {
			if (resultObj != null) {
				result = client.UnpackResult(data, resultObj);
			} 
			if (result.getReturnCode() == 0) {
				msg.what = 0;
				msg.obj = result;
			} else {
				msg.obj = result;
			}
		} else {
			
			msg.what = -1;
			result.setMessage(NGTUtils.getStrResource(R.string.loaderr));
			msg.obj = result;
		}
		return msg;
	}
}
