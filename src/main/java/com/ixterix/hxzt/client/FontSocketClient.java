/*
 * Fetches a CusNetwork record from a router in a one-shot TCP exchange. send opens a new socket
 * with a 5-second connect timeout and writes a request packet. getCusNetWork must then be called
 * on the same instance: it reads a 15-byte header, reads the body whose length the header gives,
 * closes the connection and parses the body as JSON. recv and disconnect share the socket, the
 * streams and the bConnect flag. The failure paths shown return false or null rather than
 * throwing.
 */
package com.ixterix.hxzt.client;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixterix.hxzt.bean.UserInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import dalrolor.protocol.formobile.util.ByteUtils;

public class FontSocketClient {
	
	protected Socket socket = null;
	public DataOutputStream out = null;
	public DataInputStream in = null;
	private boolean bConnect = false;
	
    public String fontRouterIp = "";
	public int fontRouterPort = 0;

	public FontSocketClient(String ip, int port) {
		this.fontRouterIp = ip;
		this.fontRouterPort = port;

	}
	
	public Boolean send(UserInfo mUserInfo){
		try{
		
			// Drops any earlier connection so each call starts a new exchange.
			disconnect();
			socket = new Socket();
			InetSocketAddress scoketAddress = new InetSocketAddress(fontRouterIp, fontRouterPort);
			socket.connect(scoketAddress, 5000);
			
			out = new DataOutputStream(socket.getOutputStream());  
            in = new DataInputStream(socket.getInputStream());
            bConnect = true;
            TxPacket txPacket = new TxPacket("999");

			byte []data = txPacket.toByteData();
			out.write(data);
			out.flush();

		}catch(IOException e){
			e.printStackTrace();
			// If connect itself failed, bConnect is still false and disconnect would skip the
			// socket, so it is closed here instead.
			if (!bConnect && socket != null) {
				try {
					socket.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
				socket = null;
			}
			disconnect();
			return false;
		}	
		
		return true;
	}
	
	
	
	
	public CusNetwork getCusNetWork() {
		CusNetwork network = null;
		byte []recvData;
		TxPacket recvTxPacket = new TxPacket();
		
		recvData = recv(15);
		if (null == recvData)
			return network;
		
		int sDataLen = 0;
		Byte packType ;
		Byte packStatus;
		
		// Header layout: the body length is a short at offset 13, the type is byte 2 and the
		// status is byte 3. A length of 0 or less yields null.
		sDataLen = ByteUtils.getShort(recvData, 13);
		packType = 	ByteUtils.getByte(recvData,  2);
		packStatus = ByteUtils.getByte(recvData, 3);
		recvData = sDataLen <= 0 ? null : recv(sDataLen);
		// The connection is closed as soon as the body is read, so another getCusNetWork needs a
		// new send first.
		disconnect();
		
		if (null == recvData)
			return network;
		
		recvTxPacket.setbPackType(packType);
		recvTxPacket.setbPackStatus(packStatus);
		recvTxPacket.setbData(recvData);
		JSONObject json = null;
		List<CusNetwork> list = new ArrayList<CusNetwork>();
		try {
		
			JSONObject ud = new JSONObject(new String(recvData, "utf-8"));
			Log.i("fontsocketclient----", ud.toString());
			// Only code 0 with a data array is accepted, and only element 0 is used.
			if (ud.getInt("code") == 0
					&& ud.getJSONArray("data") != null) {				
				json = (JSONObject) ud.getJSONArray("data").get(0);
				
				String tradeIP =json.getString("TradeIP");
				String TradePort =json.getString("TradePort");
				
				list = JSON.parseArray(ud.getJSONArray("data").toString(),
						CusNetwork.class);
				list.get(0).setIp(tradeIP);
				list.get(0).setPort(TradePort);
						
				
				
			}
		} catch (UnsupportedEncodingException | JSONException e) {
			e.printStackTrace();
		}
		
		if(json!=null){
			System.out.println(list.get(0).toString());
			network = list.get(0);
			
		}
		
		
		return network;
	}
	
	public byte[] recv(int len){	
		if(in==null){			
			return null;
		}
		int irecv = 0;
		int i = 0;
		byte [] cmd = new byte[len];
		// read may return fewer bytes than asked for, so this loops and advances i until len bytes
		// arrive or the stream ends.
		for(; i < len; ){
			irecv = 0;
			try {
				Log.e("test", "irecv = " + irecv);
				irecv = in.read(cmd, i, len-i);
				Log.e("test", "irecv = " + irecv);
			} catch (SocketTimeoutException e) {
				disconnect();
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				disconnect();
				e.printStackTrace();
				return null;
			}	
			if(irecv == -1){
				break;
			}
			i += irecv;
		}		
		
		// If the stream ended early (for example 9 of 15 header bytes), the partial buffer is
		// discarded and null is returned.
		if(i != len){
			 disconnect();
			 cmd = null;
		}		
		return cmd;
	}
	
public void disconnect(){
	// Does nothing unless a connection is marked open. The finally block clears the flag even when
	// a close throws.
	if(bConnect){
		try{
			in.close();
			out.close();
			socket.close();	
				
			in = null;
			out = null;
			socket = null;
			
			
		}catch(IOException e){
			e.printStackTrace();	
		}
		finally{
			bConnect = false;
		}
	}
}

	
	
	
}
