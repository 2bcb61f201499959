package com.ixterix.hxzt.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.client.IConnection;
import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.client.SimsProtocolConts;
import dalrolor.protocol.formobile.description.ProtocolDescription;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * @function  交易接口实本
 */
public class TcpConnect implements IConnection{

	/**
	 * Set only once both streams exist. connect and send rely on it to skip or force a reconnect.
	 */
	private boolean bConnect = false;

	/**
	 * 接口sock类 
	 */
	private Socket socket = null;//套接字
	/**
	 * A 10 s read timeout, applied only when a socket is created in connect.
	 */
	private int timeout = 10 * 1000;

	/**
	 * 输入与输出流类
	 */
	private BufferedInputStream bin = null;
	private BufferedOutputStream bout = null;
	
	/**
	 * Sending and reading use separate locks, so a blocked read does not hold up a send.
	 */
	private Object sendBlock = new Object();//发送锁
	private Object object = new Object();
	/** 接口ip*/
	private String remoteAddress;
	/**接口端口*/
	private String remotePort;

	/**
	 * Chooses which of the three configured endpoints to use (1 to 3). It goes up on each failed
	 * socket creation, and above 3 means give up.
	 */
	private int count = 1;//连接提供的ip地址编号
	/**
	 * 标示是否是初始进行网络请求
	 */
	public boolean first = true;//初字第一次获取网络地址
	 public  TcpConnect(String remoteAddress, String remotePort) {
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
	}

	/**
	 * 获取交易提供IP地址
	 * @return
	 */
	public String getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * 设置交易提供IP地址
	 * @param remoteAddress 地址
	 */
	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	/**
	 * 接口提供端口号
	 * @return 端口号
	 */
	public String getRemotePort() {
		return remotePort;
	}

	/**
	 * 设置端口号
	 * @param remotePort 端口号
	 */
	public void setRemotePort(String remotePort) {
		this.remotePort = remotePort;
	}

	/**
	 * 获取超时时间
	 * @return 超时时间
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * 处理接口服务端连接，并在连接失败后，进行IP端口更换，实现重连
	 */
	@Override
	public boolean connect() {
		// After all three endpoints have failed, this returns false without trying and sets count
		// back to 1, so the next call starts again from the first endpoint.
		if (count > 3) {//如果接口ip大于3个废弃更换提供的网络
			count = 1;
			return false;
		}
		// Runs before the bConnect check, so the address and port are read again from AppContext
		// even when already connected.
		this.changePort();
		if (bConnect)
			return bConnect;
		try {
			socket = new Socket(remoteAddress, Integer.valueOf(remotePort)
					.intValue());
			if (timeout > 0)
				socket.setSoTimeout(timeout);
		} catch (Exception e) {
			//遇事问题处理程序
			bConnect = false;
			count++;
			// Retries on the next endpoint. Depth is at most three because count keeps rising.
			return connect();
		}

		try {
			bin = new BufferedInputStream(socket.getInputStream());
			bout = new BufferedOutputStream(
					socket.getOutputStream());
			bConnect = true;
		} catch (Exception e) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e1) {
			}
			bConnect = false;
		}
		return bConnect;
	}

	/**
	 * 更换链接
	 */
	public void changePort() {
		System.out.println("更换连接" + count);
		switch (count) {
			case 1:
				remoteAddress = AppContext.getInstance().getCusNetwork().getTradeIP();
				remotePort = AppContext.getInstance().getCusNetwork().getTradePort();
				break;
			case 2:
				remoteAddress = AppContext.getInstance().getCusNetwork().getTradeIP2();
				remotePort = AppContext.getInstance().getCusNetwork().getTradePort2();
				break;
			case 3:
				remoteAddress = AppContext.getInstance().getCusNetwork().getTradeIP3();
				remotePort = AppContext.getInstance().getCusNetwork().getTradePort3();
				break;
		}
		// On the first empty address, the client IP request is started on the main thread, whose
		// Looper takes its reply; this thread goes on with connect without waiting for it.
		if (remoteAddress.equals("") && first) {//连接失败，重新访问
			count = 1;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Api.getClientIP();
				}
			});
			first = false;
		}
	}

	/**
	 * 断开连接。设置连接标志、输入输出流等置空
	 */
	@Override
	public void disconnect() {
		// Does nothing unless connected. bout is closed only when bin is non-null.
		if (!bConnect)
			return;
		try {
			if (bin != null) {
				bin.close();
				if (bout != null) {
					bout.close();
				}
			}
			if (socket != null) {
				socket.close();
			}
			bin = null;
			bout = null;
			socket = null;
		}  catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Cleared even when closing throws, so the next connect opens a new socket.
			bConnect = false;
			// Once the third endpoint has been reached, first is set again so changePort may redo
			// the address request.
			if (count >= 3) {
				first = true;
				System.out.println("重置连接请求状态");
			}
		}
	}

	/**
	 * Counts write failures in a row. A successful write or reaching 4 resets it.
	 */
	private int connCount = 0;
	/**
	 * 写数据到接口
	 * @param data 发送的数据	
	 * @param len 数据长度
	 * @return
	 */
	public int send(byte[] data, int len) {
		// The lock is reentrant, so the resend below can take it again from the same thread.
		synchronized (sendBlock) {
			//如果bout成员变量即输出流没有被初始化,马上返回-1标识
			//发送失败
			BufferedOutputStream out = bout;
			if (out == null) {
				len = -1;
			} else {
				try {
					//写入数据，通知服务端有新业务
					out.write(data, 0, len);
					out.flush();
					connCount = 0;
				} catch (IOException e) {
					//如果抛出异常，则进行一次断线重连后尝试发送
					connCount++;
					// The fourth failure drops the connection and returns -1. Earlier ones close,
					// reconnect and resend, and the outer call returns what the inner send
					// returns.
					if (connCount >= 4) {
						disconnect();
						connCount = 0;
						len = -1;
					} else {
						disconnect();
						this.connect();
						len = this.send(data, len);
					}
				}
			}
		}
		return len;
	}

	/**
	 * 同
	 * @param data
	 * @return
	 */
	public int send(byte[] data) {
		return this.send(data, data.length);
	}

	/**
	 * 发送字符型的数据到接口
	 * @param data 字符串
	 * @return 写数据长度
	 */
	@Override
	public int send(String data) {
		// Encoded with the platform default charset.
		byte[] bData = data.getBytes();
		return this.send(bData, bData.length);
	}

	/**
	 * 此处用于阻塞等待服务端返回数据
	 * @return 从接口解析返回交易结果，即从接口返回可供APP正常使用的业务数据
	 */
	public SolvirenHeadRole read() {

		synchronized (object) {
			//读响应公共头
			byte[] data = this.recv(SolvirenUtil.header_length);
			if (data == null) {
				return null;
			}
			//解响应公共头
			SolvirenHeadRole head = SolvirenUtil.toSolvirenHeader(data);
			//根据解出的响应包头中的bodylen值，读对应长度的响应包数据
			if (head.getBodyLen() != 0) {
				byte bodys[] = this.recv(head.getBodyLen());
				// If the body read fails, bodys is null and the header is still returned with the
				// connection dropped.
				head.setBody(bodys);
			}
			return head;
		}
	}

	/**
	 * 单个结果记录返回信息
	 * 
	 * @param bodys
	 * @return
	 * @throws IOException
	 */
	public RespResult getResult(byte[] bodys) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(
				bodys);

		FstKryoObjectInput fi = new FstKryoObjectInput(in);

		// The body starts with a VInt pack count. Only the first pack is decoded, and its type
		// byte is skipped without being checked.
		int packsize = fi.readVInt();
		if (packsize < 1)
			return null;
		fi.readByte();//读出包体类型
		RespResult result = SolvirenUtil.respResultDecoder(fi);
		fi.close();
		in.close();// 关闭连接
		return result;
	}

	/**
	 * 获取结果
	 * 
	 * @param bodys
	 *            响应包体
	 * @return 返回的结果集
	 * @throws IOException
	 *             异常
	 */
	public MRespRecord getResultList(byte[] bodys) throws IOException {

		ByteArrayInputStream in = new ByteArrayInputStream(
				bodys);

		FstKryoObjectInput fi = new FstKryoObjectInput(in);
		MRespRecord mrecord = new MRespRecord();

		int packsize = fi.readVInt();
		if (packsize < 1)
			return null;
		/**
		 * 遍历接口返回对象
		 */
		ResultPackage _result = null;
		// Type 33 is an operation result and 35 is a record list. A later 35 replaces an earlier
		// one.
		for (int i = 0; i < packsize; i++) {
			byte packtype = fi.readByte();//读包类型标识

			if (packtype == 33) {//返回操作结果
				RespResult respResult = SolvirenUtil.respResultDecoder(fi);
				System.out.println("功能号" + respResult.getReqfunnum());
				_result = unpackResult(respResult);

			} else if (packtype == 35) {//返回结果列表
				mrecord = new MRespRecord(SolvirenUtil.respRecordDecoder(fi));
			}
		}
		//填充返回数据
		if (_result != null) {
			mrecord.setReturnCode(_result.getReturnCode());
			mrecord.setMessage(_result.getMessage());
		} else {
			// No result pack, or one with no body, gives code -1 and the generic error message.
			mrecord.setReturnCode(-1);
			mrecord.setMessage(SimsProtocolConts.errorMsg);
		}

		fi.close();
		in.close();// 关闭连接
		return mrecord;
	}

	public ResultPackage unpackResult(RespResult result) throws IOException {
		ResultPackage data;
		//获取返回解析数据刘
		byte[] b = result.getBodys();
		if (null == b) {
			data = null;
		} else {
			data = new ResultPackage();
			ByteArrayInputStream in = new ByteArrayInputStream(
					b);
			FstKryoObjectInput fi = new FstKryoObjectInput(in);
			data.setReturnCode(fi.readVInt());//状态码
			data.setMessage(fi.readStringUTF());//消息
		}
		return data;
	}

	public Object getHqData(byte[] bodys) throws IOException {

		List<Object> object = new ArrayList<Object>();
		ByteArrayInputStream in = new ByteArrayInputStream(
				bodys);

		FstKryoObjectInput fi = new FstKryoObjectInput(in);

		int packSize = fi.readVInt();//获取包的个数

		for (int i = 0; i < packSize; i++) {
			int packType = fi.readByte() & 0xFF;//返回包体类型
			//0xa1
			if ((packType | 0x80) == 0xa1) {
				// A result pack throws away what was collected before it, so the list starts with
				// the last result.
				object.clear();
				//获取还行结果记录
				RespResult rs = getRespResult(fi);
				////获取返回解析对象
				ResultPackage _result = new ResultPackage();
				_result.setReturnCode(rs.getReturnCode());
				// A message is set only on failure. A successful result carries none.
				if(rs.getReturnCode() != SimsProtocolConts.successCode){
					_result.setMessage("code:"+rs.getReturnCode()+","+ SimsProtocolConts.errorMsgHq);
				}
				printLog(_result);
				object.add(_result);
			} else if ((packType | 0x80) == 0xa3 || (packType | 0x80) == 0xa4) {
				//返回一般记录
				object.add(getMRespRecord(fi));
			}
		}
		fi.close();
		in.close();
		return object;
	}

	/**
	 * 日志记录
	 */
	private void printLog(ResultPackage _result) {
		if(_result != null){
			Log.e(
					"TcpConnect",
					"服务端返回消息：code="+ _result.getReturnCode()+"\n message="+_result.getMessage());
		}
	}

	/**
	 * 从接继口获取交易对象
	 * @return 解包的响应头数据
	 */
	public RespResult getRespResult(FstKryoObjectInput fi) throws IOException {

	return	SolvirenUtil.respResultDecoder(fi);//返回对象

	}

	/**
	 * 从接继口获取交易对象
	 * @return 解包的响应头数据
	 */
	public MRespRecord getMRespRecord(FstKryoObjectInput fi) throws IOException {
		MRespRecord mrecord = new MRespRecord();
		mrecord = new MRespRecord(SolvirenUtil.respRecordDecoder(fi));
		return mrecord;
	}
	/**
	 * 向接口发送创建请求包
	 * @param funNum 功能编号
	 * @param reqNum 请求编号
	 * @param bodys 请求包体
	 * @return
	 * @throws IOException
	 */
	public byte[] createReqPack(int funNum, int reqNum, byte[] bodys) throws IOException {
		//构建请求包头
		SolvirenHeadRole headReq = new SolvirenHeadRole();
		headReq.setPackMarks(ProtocolDescription.packMark);
		headReq.setFuncNum(funNum);
		headReq.setRequestNum(reqNum);//设置请求号
		ReqPackage reqPackage = new ReqPackage();

		reqPackage.setReqfunnum((long) funNum);// 功能号
		reqPackage.setReqnum((long) reqNum);//请求号
		reqPackage.setReqversion(1);//标识版本号
		/**
		 * 请求包状态标识
		 */
		reqPackage.setStatus((byte) 0x1F);

		reqPackage.setBodyLength(bodys.length);
		reqPackage.setBody(bodys);


		ByteArrayOutputStream os = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		// Body layout: VInt pack count 1, status byte, VLong function number, VInt version, VLong
		// request number, VInt body length, then the body. bodys must not be null.
		out.writeVInt(1);//设置包体
		out.writeByte(reqPackage.getStatus());
		out.writeVLong(reqPackage.getReqfunnum());
		out.writeVInt(reqPackage.getReqversion());
		out.writeVLong(reqPackage.getReqnum());
		out.writeVInt(reqPackage.getBodyLength());
		out.write(reqPackage.getBody());

		out.close();
		os.close();
		headReq.setBody(os.toByteArray());
		// The header's length must equal the encoded body, because read() takes exactly this many
		// bytes after the 23-byte header.
		headReq.setBodyLen(headReq.getBody().length);
		//返回的是整个请求包
		return SolvirenBizUtil.encodeHead(headReq);

		}

		/**
		 * 此处用于阻塞等待服务端返回数据
		 * @param len 返回结果长度
		 * @return
		 */
		public byte[] recv(int len) {
			if (bin == null)
				return null;
			// A negative length means a broken header, so the connection is dropped.
			if (len < 0) {
				disconnect();
				return null;
			}
			int recv = 0;
			int irecv = 0;
			// Reads at most 8192 bytes per call, and smaller requests allocate only len. Example:
			// 20000 takes 8192, 8192 and 3616 when each read fills.
			byte chunk[] = new byte[Math.min(len, RECV_CHUNK_SIZE)];
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
			while (recv < len) {
				try {
					irecv = bin.read(chunk, 0, Math.min(chunk.length, len - recv));
				} catch (SocketTimeoutException e) {
					disconnect();
					return null;
				} catch (IOException e) {
					disconnect();
					return null;
				}
				if (irecv == -1)
					break;
				buffer.write(chunk, 0, irecv);
				recv += irecv;
			}
			// EOF before len bytes drops the connection. len 0 returns an empty array.
			if (recv != len) {
				disconnect();
				return null;
			}
			return buffer.toByteArray();
		}

		/** 分段读取数据时每次读取的字节数 */
		private static final int RECV_CHUNK_SIZE = 8192;

		/**
		 * 从接口读取服务端返回数据
		 * @param data 接收数据的缓冲区
		 * @param len 数据长度
		 * @return
		 */
		public int recv(byte[] data, int len) {
			if (bin == null)
				return -1;
			int recv = 0;
			int irecv = 0;
			while (recv < len) {

				try {
					//阻塞读返回数据
					irecv = bin.read(data, recv, len - recv);
				} catch (SocketTimeoutException e) {
					// Unlike recv(int), a timeout before any data returns 0 and keeps the
					// connection. After partial data the connection is dropped.
					if (recv > 0) {
						disconnect();
						return -1;
					}
					return 0;
				} catch (IOException e) {
					disconnect();
					return -1;
				}
				if (irecv == -1)
					break;
				recv += irecv;
			}
			if (recv != len) {
				disconnect();
				len = -1;
			}
			return len;
		}

		@Override
		public void setTimeout(int time) {
			// Takes effect only on the next socket created by connect.
			timeout = time;
		}
		@Override
		public boolean isConnect() {
			return bConnect;
		}

}
