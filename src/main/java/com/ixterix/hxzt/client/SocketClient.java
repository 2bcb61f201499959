/*
 * Wraps a TcpConnect to send framed requests and decode the replies. A caller builds a body with
 * packData or packRoles and sends it through sendData, which adds the request header and connects
 * on demand. It then reads one reply with getData or getDataList and turns it into a ResultPackage
 * with an UnpackResult overload. Reads block on the socket, so each send is followed by the
 * matching read. getInstance shares one client built from the app's connection config, while Init
 * makes separate ones.
 */
package com.ixterix.hxzt.client;

import android.util.Log;

import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class SocketClient {
	/**调试标签*/
	private String tag = "SocketClient";
	private SocketClient(String remoteAddress,String remotePort) {
		tcpConnect = new TcpConnect(remoteAddress, remotePort);
	}
	/**
	 * The holder class builds the shared client on the first call, using the ip and port that
	 * AppContext holds at that moment.
	 */
	public static SocketClient getInstance() {
		return SocketClientInner.instance;
	}

	/**
	 * Each call makes a new client with its own TcpConnect, apart from the instance that
	 * getInstance returns.
	 */
	public static SocketClient Init() {
		return new SocketClient(AppContext.getInstance().getConnectConfigIp(), AppContext.getInstance().getConnectConfigProt());
	}

	public static SocketClient Init(String ip, String port) {
		return new SocketClient(ip, port);
	}

	public TcpConnect tcpConnect = null;

	private static class SocketClientInner {
		private static SocketClient instance = SocketClient.Init();
	}

	/**
	 * Only the socket is closed, so the same client can be used again because the next send
	 * connects anew.
	 */
	public void close() {
		if (tcpConnect != null) {
			tcpConnect.disconnect();
		}
	}

	/**
	 * 发送请求包
	 * @param data 请求包
	 * @return ture 成功  false 失败
	 */
	public Boolean sendData(byte[] data) {
		// 如果未链接，则先进行链接
		if (tcpConnect == null)	Init();
		// connect() runs on every send and returns at once when already connected. The result
		// says whether both connect and send succeeded.
		if (tcpConnect != null && tcpConnect.connect()) {
			// send returns the written length, or -1 once its retries are used up.
			return tcpConnect.send(data) >= 0;
		} else {
			tcpConnect.disconnect();
			return false;
		}

	}

	/**
	 * 发送请求包
	 * 
	 * @param funNum
	 *            功能号
	 * @param reqNum
	 *            请求号
	 * @param obj_data
	 *            请求数据列表
	 * @return ture 成功  false 失败
	 * @throws IOException
	 *             异常
	 */
	public Boolean sendData(int funNum, int reqNum, Object... obj_data) throws IOException {
		// packData serializes the values in argument order, then createReqPack wraps them with the
		// function and request numbers.
		return sendData(tcpConnect.createReqPack(funNum, reqNum, packData(obj_data)));
	}

	/***
	 * 发送请求包
	 * 
	 * @param funNum
	 *            功能号
	 * @param reqNum
	 *            请求号
	 * @param data
	 *            数据包体
	 * @return ture 成功  false 失败
	 * @throws IOException
	 *             异常
	 */
	public Boolean sendData(int funNum, int reqNum, byte[] data) throws IOException {
		return sendData(tcpConnect.createReqPack(funNum, reqNum, data));
	}

	/**
	 * 获取返回数据
	 * 
	 * @return
	 */
	public RespResult getData() {

		try {
			// read blocks until a full header and body arrive or the socket times out, and a
			// heartbeat packet is treated as no reply.
			SolvirenHeadRole mh = tcpConnect.read();
			if (mh == null || mh.getFuncNum() == SolvirenBizUtil.func_heart)
				return null;
			byte[] bodys = mh.getBody();
			try {
				// Decoding errors here and read errors below are printed and give null, so null
				// covers no data, a heartbeat and a failure alike.
				return tcpConnect.getResult(bodys);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取结果数据列表
	 * 
	 * @return
	 */
	public MRespRecord getDataList() {

		MRespRecord resp = null;
		try {
			SolvirenHeadRole mh = tcpConnect.read();
			if (mh == null || mh.getFuncNum() == SolvirenBizUtil.func_heart)
				return null;
			byte[] bodys = mh.getBody();
			// getResultList sets the record's code and message from the result packet, or code -1
			// when none came, so resp is null only for an empty pack count or an exception.
			resp = tcpConnect.getResultList(bodys);
			if (resp != null)
				System.out.println(resp.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * （返回对象,用于解不带类的包体）
	 * 解包接口数据
	 * @param result 返回请求结果
	 * @return 返回解析结果
	 * @throws IOException
	 */
	public ResultPackage UnpackResult(RespResult result) throws IOException {
		ResultPackage data = new ResultPackage();
		data.setReqnum(result.getReqfunnum());
		// The body starts with a variable-length return code followed by a UTF message, and a
		// missing body is reported as code -1 with no message.
		byte[] b = result.getBodys();
		if (null != b) {
			ByteArrayInputStream in = new ByteArrayInputStream(
					result.getBodys());
			FstKryoObjectInput fi = new FstKryoObjectInput(in);
			data.setReturnCode(fi.readVInt());
			data.setMessage(fi.readStringUTF());
			printLog(data);
		}else{
			data.setReturnCode(-1);
		}
		return data;

	}

	/**
	 * （返回对象,引入对象，用于解带类的包体）
	 * 解包请支付接口数据
	 * @param result 返回请求结果
	 * @param obj 
	 * @return _result 返回解析结果
	 * @throws IOException
	 */ 
	public ResultPackage UnpackResult(RespResult result, MBaseRole obj) throws IOException {
		ResultPackage data = new ResultPackage();
		data.setReqnum(result.getReqfunnum());

		byte[] b = result.getBodys();
		if (null != b) {
			// Prints every byte of the body to standard output as decimal numbers on one line.
			for(byte c : b ){
				System.out.print(c);
			}
		}
		System.out.println();
		if (null != b) {
			ByteArrayInputStream in = new ByteArrayInputStream(
					result.getBodys());
			FstKryoObjectInput fi = new FstKryoObjectInput(in);
			data.setReturnCode(fi.readVInt());
			data.setMessage(fi.readStringUTF());
			printLog(data);
			// The role reads the rest of the stream only on code 0; otherwise the result object
			// stays unset.
			if (data.getReturnCode() == 0L) {
				data.setResultObject(obj.read(fi));
			}

		}else{
			data.setReturnCode(-1);
		}
		return data;

	}

	/**
	 * 解包接口数据
	 * 
	 * @param result
	 * @param obj
	 * @return
	 * @throws IOException
	 */
	public ResultPackage UnpackResult(MRespRecord result, MBaseRole obj) throws IOException {
		ResultPackage data = new ResultPackage();
		data.setReqnum(result.getReqfunnum());
		// Code and message come from the record as getResultList set them, and the body is not
		// read for them here.
		data.setReturnCode(result.getReturnCode());
		data.setMessage(result.getMessage());
		printLog(data);
		byte[] b = result.getBodys();
		if (null != b) {
			ByteArrayInputStream in = new ByteArrayInputStream(
					result.getBodys());
			FstKryoObjectInput fi = new FstKryoObjectInput(in);
			if (data.getReturnCode() == 0L) {
				data.setResultObject(obj.read(fi, result));
			}
		}

		return data;

	}

	/**
	 * 日志记录
	 */
	private void printLog(ResultPackage _result) {
		if (_result != null){
			Log.e(
					"TcpConnect",
					"code=" + _result.getReturnCode() + "\n message="
							+ _result.getMessage());
		}
	}

	public static byte[] packData(Object... objs) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		// Each value is written with an encoding chosen by its type, so the argument order is the
		// field order in the body; a value of any other type, or null, writes nothing.
		for (Object field : objs) {
			if (field instanceof String)
				out.writeStringUTF(String.valueOf(field));
			else if (field instanceof Float)
				out.writeVFloat((Float) field);
			else if (field instanceof Double)
				out.writeVDouble((Double) field);
			else if (field instanceof Long)
				out.writeVLong((Long) field);
			else if (field instanceof Integer)
				out.writeVInt((Integer) field);
			else if (field instanceof Short)
				out.writeShort(((Short) field).shortValue());

		}
		out.close();
		os.close();
		return os.toByteArray();
	}

	public static byte[] packRoles(BaseRole... queryTaskRole) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			for (BaseRole field : queryTaskRole) {
				// Each role's serialized bytes are appended in argument order, and an IOException
				// is printed and gives null.
				out.write(field.write());
			}
			out.close();
			os.close();
			return os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


}
