/*
 * A TCP client that opens a socket with a read timeout, sends bytes under one lock and reads
 * framed messages under another. A message is read as the fixed-length header first, then bodyLen
 * body bytes. A response body starts with a variable-length package count, and each package starts
 * with a type byte before SolvirenUtil decodes it. Failed reads disconnect and return null or -1,
 * so connect must be called again before more I/O.
 */
package dalrolor.protocol.formobile.client;

import android.util.Log;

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
import dalrolor.protocol.formobile.description.ProtocolDescription;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class TcpConnect implements IConnection {
	/**
	 * Set only after both buffered streams open; connect returns at once while it is true.
	 */
	private boolean bConnect = false;
	private Socket socket = null;
	private String remoteAddress;
	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public String getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(String remotePort) {
		this.remotePort = remotePort;
	}

	private String remotePort;
	private int timeout = 30000;
	private BufferedInputStream bin = null;
	private BufferedOutputStream bout = null;

	public TcpConnect() {
	}

	public TcpConnect(String remoteAddress,String remotePort) {
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
	}

	/**
	 * sendBlock serializes writes. object keeps each header and its body together within one read
	 * call.
	 */
	private Object sendBlock = new Object();
	private Object object = new Object();

	/**
	 * Counts write failures across calls and is not reset on success; the fourth failure stops
	 * retrying.
	 */
	private int connCount = 0;

	public int getTimeout() {
		return timeout;
	}

	/**
	 * A non-numeric port or a failed socket both return false. A positive timeout (default 30000
	 * ms) makes reads throw SocketTimeoutException, and setTimeout only affects later connects.
	 */
	@Override
	public boolean connect() {
		if(bConnect) {
			return bConnect;
		}
		
		try {
			socket = new Socket(remoteAddress, Integer.valueOf(remotePort));
			if(timeout > 0) {
				socket.setSoTimeout(timeout);
			}
		} catch (Exception e) {
			bConnect = false;
			return bConnect;
		}
		
		try {
			bin = new BufferedInputStream(socket.getInputStream());
			bout = new BufferedOutputStream(socket.getOutputStream());
			bConnect = true;
		} catch (Exception e) {
			// If the streams cannot be opened, the socket is closed so no half-open connection
			// remains.
			try {
				socket.close();
				socket = null;
			} catch (IOException e2) {
			}
			bConnect = false;
			return bConnect;
		}
		
		return bConnect;
	}

	/**
	 * bout is closed only when bin is non-null, and the fields are cleared only if every close
	 * succeeds. bConnect is always reset in the finally block.
	 */
	@Override
	public void disconnect() {
		if(!bConnect && socket == null) {
			return;
		}
		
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
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			bConnect = false;
		}
	}

	/**
	 * On IOException it disconnects, reconnects and resends recursively. If the reconnect fails,
	 * bout is null and the nested call returns -1. For example, three failures followed by a
	 * success return len, while a fourth failure disconnects, resets the count and returns -1.
	 */
	@Override
	public int send(byte[] data, int len) {
		synchronized (sendBlock) {
			if (bout == null) {
				len = -1;
			} else {
				try {
					bout.write(data, 0, len);
					bout.flush();
				} catch (IOException e) {
					connCount++;
					if (connCount >= 4) {
						disconnect();
						connCount = 0;
						len = -1;
					} else {
						disconnect();
						connect();
						len = send(data, len);
					}
				}
			}

			return len;
		}
	}

	@Override
	public int send(byte[] data) {
		return send(data, data.length);
	}
	/**
	 * getBytes uses the platform default charset.
	 */
	@Override
	public int send(String data) {
		byte[] bData = data.getBytes();
		return send(bData, bData.length);
	}

	/**
	 * Returns null if the header cannot be fully received. A negative bodyLen disconnects, and a
	 * bodyLen of 0 returns the header with no body, as for a heartbeat. The body is returned as
	 * received; SolvirenBizUtil.decoderHeadBody applies its zlib and decryption flags.
	 */
	@Override
	public SolvirenHeadRole read() {
		
		synchronized (object) {
			byte[] data = recv(SolvirenUtil.header_length);
			
			SolvirenHeadRole header = null;
			if (data == null) {
				header = null;
			} else {
				header = SolvirenUtil.toSolvirenHeader(data);
				
				if(header.getBodyLen() < 0){
					disconnect();
					header = null;
				}else if(header.getBodyLen() != 0){
					byte[] bodys = this.recv(header.getBodyLen());
					if (bodys == null) {
						header = null;
					} else {
						header.setBody(bodys);
					}
				}
			}
			
			return header;
		}
	}
	
	/**
	 * A package count below 1 gives null. Otherwise it skips the type byte and decodes only the
	 * first package as a result.
	 */
	@Override
	public RespResult getResult(byte[] bodys)throws IOException{
		ByteArrayInputStream in = new ByteArrayInputStream(bodys);
		FstKryoObjectInput fi = new FstKryoObjectInput(in);
		int packsize = fi.readVInt();
		if(packsize < 1){
			return  null;
		}else{
			fi.readByte();
			RespResult result = SolvirenUtil.respResultDecoder(fi);
			fi.close();
			in.close();
			return result;
		}
	}
	
	/**
	 * The first package is always decoded as a result. For a failure code, the message comes from
	 * unpackResult or falls back to the default text. For a success code with count 2 or more, the
	 * second package is decoded as a record and replaces mrecord. With count 1 and success, only
	 * the return code is set.
	 */
	@Override
	public MRespRecord getResultList(byte[] bodys)throws IOException{
		ByteArrayInputStream in = new ByteArrayInputStream(bodys);
		FstKryoObjectInput fi = new FstKryoObjectInput(in);
		MRespRecord mrecord = new MRespRecord();
		int packsize = fi.readVInt();
		if(packsize < 1){
			mrecord = null;
		}else{
			fi.readByte();
			RespResult result = SolvirenUtil.respResultDecoder(fi);
			mrecord.setReturnCode(result.getReturnCode());
			if(result.getReturnCode() != SimsProtocolConts.successCode){
				ResultPackage _result =  this.unpackResult(result);
				if(_result != null){
					mrecord.setMessage(_result.getMessage());
				}else{
					mrecord.setMessage(SimsProtocolConts.errorMsg);
				}
				printLog(_result);
			}else{
				if(packsize >= 2){
					fi.readByte();
					mrecord = new MRespRecord(SolvirenUtil.respRecordDecoder(fi));
					fi.close();
					in.close();
				}
			}
		}
		return mrecord;
	}
	//将结果包转换
	public ResultPackage unpackResult(RespResult result)throws IOException{
		// The result body holds a variable-length int code followed by a UTF string; a null body
		// gives null.
		byte[] b = result.getBodys();
		ResultPackage data = null;
		if(b == null){
			data = null;
		}else{
			data = new ResultPackage();
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			FstKryoObjectInput fi = new FstKryoObjectInput(in);
			data.setReturnCode(fi.readVInt());
			data.setMessage(fi.readStringUTF());
		}
		return data;
	}
	/**
	 * Walks packSize packages. A result package clears the list before adding itself, so a result
	 * discards any records read before it; for example, types 0xA3 then 0xA1 leave only the
	 * result. Types 163 and 164 each append a record.
	 */
	public Object getHqData(byte[] bodys)throws IOException{
		List<Object> object = new ArrayList<Object>();
		ByteArrayInputStream in = new ByteArrayInputStream(bodys);
		FstKryoObjectInput fi = new FstKryoObjectInput(in);
		int packSize = fi.readVInt();
		for(int i=0;i<packSize;i++){
			int packType = fi.readByte() & 0xFF;
			if( (packType | 0x80) == 161){
				object.clear();
				RespResult rs = this.getRespResult(fi);
				ResultPackage _result = new ResultPackage();
				_result.setReturnCode(rs.getReturnCode());
				if(rs.getReturnCode() != SimsProtocolConts.successCode){
					_result.setMessage("code:"+rs.getReturnCode()+","+SimsProtocolConts.errorMsgHq);
				}
				printLog(_result);
				object.add(_result);
			}else if((packType | 0x80) == 163
					||(packType | 0x80) == 164){
				object.add(this.getMRespRecord(fi));
			}
		}
		fi.close();
		in.close();
		
		return object;
	}
	private void printLog(ResultPackage _result){
		if(_result != null){
			Log.e("TcpConnect", "服务端返回消息：code="+_result.getReturnCode()+"\n message="+_result.getMessage());
		}
	}
	public RespResult getRespResult(FstKryoObjectInput fi)throws IOException{
		return SolvirenUtil.respResultDecoder(fi);
	}
	public MRespRecord getMRespRecord(FstKryoObjectInput fi)throws IOException{
		MRespRecord mrecord = new MRespRecord();
		mrecord = new MRespRecord(SolvirenUtil.respRecordDecoder(fi));
		return mrecord;
	}
	/**
	 * Builds one request package with status 31 and version 1, prefixed by count 1, in the field
	 * order of reqEncode. The header repeats funNum and reqNum, and its bodyLen is set from the
	 * encoded body before encodeHead adds the pack mark.
	 */
	@Override
	public byte[] createReqPack(int funNum, int reqNum, byte[] bodys) throws IOException {
		SolvirenHeadRole hd = new SolvirenHeadRole();
		hd.setPackMarks(ProtocolDescription.packMark);
		hd.setFuncNum(funNum);
		hd.setRequestNum(reqNum);
		//业务包头
		ReqPackage reqPackage = new ReqPackage();
		reqPackage.setReqfunnum(Long.valueOf(funNum));
		reqPackage.setReqnum(Long.valueOf(reqNum));
		reqPackage.setReqversion(1);
		reqPackage.setStatus((byte)31);
		reqPackage.setBodyLength(bodys.length);
		reqPackage.setBody(bodys);
		ByteArrayOutputStream os  = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(os);
		out.writeVInt(1);// 包的数量
		out.writeByte(reqPackage.getStatus());
		out.writeVLong(reqPackage.getReqfunnum());
		out.writeVInt(reqPackage.getReqversion());
		out.writeVLong(reqPackage.getReqnum());
		out.writeVInt(reqPackage.getBodyLength());
		out.write(reqPackage.getBody());
		
		out.close();
		os.close();
		//加入主体信息
		hd.setBody(os.toByteArray());
		hd.setBodyLen(hd.getBody().length);
		//头部编码
		byte[] reqData = SolvirenBizUtil.encodeHead(hd);
		return reqData;
	}
	/**
	 * Reads in chunks of at most 8192 bytes until len bytes arrive, so 20000 bytes take at least
	 * three reads. A negative len, any exception, or end of stream before len disconnects and
	 * returns null. A len of 0 returns an empty array.
	 */
	@Override
	public byte[] recv(int len) {
		if (bin == null) {
			return null;
		}
		if (len < 0) {
			disconnect();
			return null;
		}
		int read = 0, irecv = 0;
		byte[] buf = new byte[Math.min(len, 8192)];
		ByteArrayOutputStream cmdOut = new ByteArrayOutputStream(Math.min(len, 8192));

		while (read < len) {
			try {
				irecv = bin.read(buf, 0, Math.min(buf.length, len - read));
			} catch (SocketTimeoutException e) {
				disconnect();
				return null;
			} catch (IOException e) {
				disconnect();
				return null;
			}

			if (irecv == -1) {
				break;
			}

			cmdOut.write(buf, 0, irecv);
			read += irecv;
		}

		if (read != len) {
			disconnect();
			return null;
		}

		return cmdOut.toByteArray();
	}
	/**
	 * Fills data from index 0. A timeout returns 0 without disconnecting and leaves any partial
	 * data in place. Any other IOException or a short read disconnects and returns -1.
	 */
	@Override
	public int recv(byte[] data,int len) {
		if (bin == null) {
			len = -1;
		} else {
			int read = 0, irecv = 0;

			while (read < len) {
				try {
					irecv = bin.read(data, read, len - read);
				} catch (SocketTimeoutException e) {
					len = 0;
					return len;
				} catch (IOException e) {
					disconnect();
					len = -1;
					return len;
				}

				if (irecv == -1) {
					break;
				}

				read += irecv;
			}

			if (read != len) {
				disconnect();
				len = -1;
			}
		}

		return len;
	}
	@Override
	public void setTimeout(int millions) {
		timeout = millions;
	}
	@Override
	public boolean isConnect() {
		return bConnect;
	}
}
