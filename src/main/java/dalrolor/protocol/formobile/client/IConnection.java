/*
 * Contract for a client connection that connects, sends raw bytes, reads one framed
 * header-plus-body message, parses response bodies into result or record packages, and builds
 * request frames. TcpConnect implements it over a socket.
 */
package dalrolor.protocol.formobile.client;

import java.io.IOException;

import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;

public interface IConnection {
	public boolean connect();
	public void disconnect();
	public int send(byte[] data, int len);
	public int send(byte[] data);
	public int send(String data);
	public void setTimeout(int millions);
	public boolean isConnect();
	public SolvirenHeadRole read();
	public byte[] recv(int len);
	public int recv(byte[] data,int len);
	public RespRecord getResultList(byte[] bodys)throws IOException;
	public RespResult getResult(byte[] bodys)throws IOException;
	public byte[] createReqPack(int funNum,int reqNum,byte[] bodys)throws Exception;
}
