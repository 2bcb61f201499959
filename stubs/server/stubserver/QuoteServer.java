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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * The quotation server: the same frame as trading, queries answered with the header's function
 * number, and subscriptions kept per connection so that updates can be pushed to them.
 */
public class QuoteServer extends Listener {

	/** Answers one quotation function: returns the packs of the answer frame, or null for none. */
	public interface QuoteHandler {
		byte[] answer(Connection conn, int func, long reqnum, String request) throws Exception;
	}

	/** One open connection of the app and what it subscribed to. */
	public class Connection {
		private final OutputStream out;
		/** subscription function number to the "EXCH␁CODE" keys subscribed */
		public final Map<Integer, Set<String>> subscriptions = new ConcurrentHashMap<Integer, Set<String>>();

		Connection(OutputStream out) {
			this.out = out;
		}

		public Set<String> subscribed(int func) {
			Set<String> keys = subscriptions.get(func);
			if (keys == null) {
				keys = new CopyOnWriteArraySet<String>();
				subscriptions.put(func, keys);
			}
			return keys;
		}

		/** Sends a frame that the app did not ask for (a pushed update). */
		public synchronized void push(int func, byte[] packs) throws IOException {
			Frames.write(out, func, 0, packs);
		}

		synchronized void reply(int func, int requestNum, byte[] packs) throws IOException {
			Frames.write(out, func, requestNum, packs);
		}
	}

	public final Set<Connection> connections = new CopyOnWriteArraySet<Connection>();

	/**
	 * A network's way before a request is answered: the app sends a quotation request first and
	 * only then registers the listener for its answer (Api), which a loopback answer can overtake.
	 */
	static void answerDelay() {
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	QuoteServer(StubServer server, int port) throws IOException {
		super(server, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), "quote");
	}

	@Override
	void serve(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		Connection conn = new Connection(socket.getOutputStream());
		connections.add(conn);
		try {
			SolvirenHeadRole head;
			while ((head = Frames.read(in)) != null) {
				if (SolvirenBizUtil.isHeart(head)) {
					continue;
				}
				FstKryoObjectInput fi = new FstKryoObjectInput(new ByteArrayInputStream(head.getBody()));
				fi.readVInt();
				fi.readByte();
				ReqPackage req = SolvirenUtil.reqDecoder(fi);
				int func = (int) req.getReqfunnum();
				String request = new String(req.getBody(), "UTF-8");
				answerDelay();
				byte[] packs = server.quote(conn, func, req.getReqnum(), request);
				if (packs != null) {
					conn.reply(head.getFuncNum(), head.getRequestNum(), packs);
				}
			}
		} finally {
			connections.remove(conn);
		}
	}
}
