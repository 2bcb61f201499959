/*
 * Stand-in server for this app: it replaces the trading server, the middleware that hands out
 * server addresses, and the quotation server, none of which can be had here. It answers the
 * app's requests from its own state in memory, seeded from the data files in stubs/server/data.
 * It sends no SMS: codes it makes are written to its log. Loopback only.
 *
 * Start: java stubserver.StubServer [tradePort quotePort middlewarePort] (0 or none: free ports).
 * Run this way, the market's clock brings a new tick every 3 seconds; tests move it with nextTick.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	public final State state = new State(this);
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	private final Map<Integer, QuoteServer.QuoteHandler> quoteHandlers = new HashMap<Integer, QuoteServer.QuoteHandler>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private TradeServer trade;
	private QuoteServer quote;
	private Middleware middleware;

	public StubServer() throws IOException {
		state.load();
		AccountHandlers.register(this);
		SystemHandlers.register(this);
		WalletHandlers.register(this);
		MessageHandlers.register(this);
		MiscHandlers.register(this);
		PlanHandlers.registerMyPlans(this);
		TradeHandlers.register(this);
		QuoteHandlers.register(this);
		PlanHandlers.register(this);
	}

	public void on(int func, Handler handler) {
		handlers.put(func, handler);
	}

	public void onQuote(int func, QuoteServer.QuoteHandler handler) {
		quoteHandlers.put(func, handler);
	}

	public StubServer start(int tradePort, int quotePort, int middlewarePort) throws IOException {
		trade = new TradeServer(this, tradePort);
		quote = new QuoteServer(this, quotePort);
		middleware = new Middleware(this, middlewarePort);
		trade.start();
		quote.start();
		middleware.start();
		log("listening: trade " + tradePort() + ", quote " + quotePort() + ", middleware " + middlewarePort());
		return this;
	}

	public void stop() {
		trade.shutdown();
		quote.shutdown();
		middleware.shutdown();
	}

	public int tradePort() {
		return trade.port();
	}

	public int quotePort() {
		return quote.port();
	}

	public int middlewarePort() {
		return middleware.port();
	}

	public QuoteServer quoteServer() {
		return quote;
	}

	public void log(String line) {
		log.add(line);
		System.out.println("[stub-server] " + line);
	}

	/** What the server has written to its log so far. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	/** The packs answering one trading request. */
	byte[] answer(int func, long reqnum, byte[] payload) throws IOException {
		Handler h = handlers.get(func);
		try {
			if (h == null) {
				throw new ServerError(9999, "不支持的请求:" + func);
			}
			Response resp = new Response();
			synchronized (state) {
				h.handle(new Request(state, func, reqnum, payload), resp);
			}
			log(func + " ok");
			return Frames.packs(Frames.result(func, reqnum, 0, resp.message),
					Frames.record(Frames.RECORD, func, reqnum, resp.size, resp.body()));
		} catch (ServerError e) {
			log(func + " refused: " + e.code + " " + e.getMessage());
			return Frames.packs(Frames.result(func, reqnum, e.code, e.getMessage()));
		} catch (Exception e) {
			log(func + " failed: " + e);
			return Frames.packs(Frames.result(func, reqnum, 9998, "请求数据有误"));
		}
	}

	/** The packs answering one quotation request. */
	byte[] quote(QuoteServer.Connection conn, int func, long reqnum, String request) throws IOException {
		QuoteServer.QuoteHandler h = quoteHandlers.get(func);
		try {
			if (h == null) {
				throw new ServerError(-1, "不支持的行情请求:" + func);
			}
			return h.answer(conn, func, reqnum, request);
		} catch (ServerError e) {
			log(func + " refused: " + e.getMessage());
			return Frames.packs(Frames.result(func, reqnum, -1, e.getMessage()));
		} catch (Exception e) {
			log(func + " failed: " + e);
			return Frames.packs(Frames.result(func, reqnum, -1, "行情数据有误"));
		}
	}

	public static void main(String[] args) throws Exception {
		int t = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		int q = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		int m = args.length > 2 ? Integer.parseInt(args[2]) : 0;
		new StubServer().start(t, q, m).state.market.runClock(3000);
		Thread.currentThread().join();
	}
}
