/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * The trading server: any number of connections, any number of requests on each, one answer
 * frame per request in order. Success is [result, record], an error is [result] alone.
 */
public class TradeServer extends Listener {

	TradeServer(StubServer server, int port) throws IOException {
		super(server, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), "trade");
	}

	@Override
	void serve(Socket socket) throws IOException {
		socket.setSoTimeout(120000);
		InputStream in = new BufferedInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		SolvirenHeadRole head;
		while ((head = Frames.read(in)) != null) {
			if (SolvirenBizUtil.isHeart(head)) {
				continue;
			}
			FstKryoObjectInput fi = new FstKryoObjectInput(new ByteArrayInputStream(head.getBody()));
			fi.readVInt();
			fi.readByte();
			ReqPackage req = SolvirenUtil.reqDecoder(fi);
			byte[] answer = server.answer((int) req.getReqfunnum(), req.getReqnum(), req.getBody());
			Frames.write(out, head.getFuncNum(), head.getRequestNum(), answer);
		}
	}
}
