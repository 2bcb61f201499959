/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.ixterix.hxzt.client.TxPacket;

/**
 * The middleware that hands out server addresses: it answers the app's "999" TxPacket with JSON
 * that names this server's trading and quotation ports on 127.0.0.1, then closes.
 */
public class Middleware extends Listener {

	Middleware(StubServer server, int port) throws IOException {
		super(server, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), "middleware");
	}

	@Override
	void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[TxPacket.CY_P_HEAD_LEN];
		in.readFully(head);
		byte[] data = new byte[((head[13] & 0xff) << 8) | (head[14] & 0xff)];
		in.readFully(data);
		String asked = new String(data, StandardCharsets.UTF_8);
		server.log("middleware: asked " + asked);
		String trade = String.valueOf(server.tradePort());
		String quote = String.valueOf(server.quotePort());
		String json = "{\"code\":0,\"data\":[{\"TradeIP\":\"127.0.0.1\",\"TradePort\":\"" + trade + "\","
				+ "\"tradeIP\":\"127.0.0.1\",\"tradePort\":\"" + trade + "\","
				+ "\"quotaIP\":\"127.0.0.1\",\"quotaPort\":\"" + quote + "\"}]}";
		TxPacket answer = new TxPacket();
		answer.setbPackType(TxPacket.CY_PT_RESULT);
		answer.setbData(json.getBytes(StandardCharsets.UTF_8));
		OutputStream out = socket.getOutputStream();
		out.write(answer.toByteData());
		out.flush();
	}
}
