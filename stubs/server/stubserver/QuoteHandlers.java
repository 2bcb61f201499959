/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectOutPut;

/** Quotations: the depth (five levels) of a security, queried (9450) or subscribed (9418/9419). */
class QuoteHandlers {

	static void register(StubServer s) {
		s.onQuote(9450, (conn, func, reqnum, request) -> depth(s.state, func, reqnum, keys(request)));
		s.onQuote(9418, (conn, func, reqnum, request) -> {
			conn.subscribed(9418).addAll(keys(request));
			return depth(s.state, func, reqnum, keys(request));
		});
		// 9419 ends the subscription; nothing answers it
		s.onQuote(9419, (conn, func, reqnum, request) -> {
			conn.subscribed(9418).removeAll(keys(request));
			return null;
		});
	}

	/** The "EXCH␁CODE" keys of a request "EXCH␁CODE␂EXCH␁CODE␂…". */
	static List<String> keys(String request) {
		List<String> keys = new ArrayList<String>();
		for (String k : request.split("\u0002")) {
			if (k.contains("\u0001")) {
				keys.add(k);
			}
		}
		return keys;
	}

	/** MDepthQuotationResponseRole rows (552 bytes each) of the securities known. */
	static byte[] depth(State state, int func, long reqnum, List<String> keys) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		SolvirenFstKryoObjectOutPut o = new SolvirenFstKryoObjectOutPut(b);
		int n = 0;
		synchronized (state) {
			for (String key : keys) {
				Market.Security sec = state.market.securities.get(key);
				if (sec == null) {
					continue;
				}
				Market.Bar bar = sec.today();
				double last = sec.lastPrice();
				o.writeMShort((short) 552);
				o.writeMString(bar.date, 11);
				o.writeMString("15:00:00.000", 13);
				o.writeMString(sec.exch, 5);
				o.writeMString(sec.code, 40);
				o.writeMString("", 8);
				o.writeMByte((byte) 0);
				for (double v : new double[] { 0, 0, sec.prevClose(), 0, 0, bar.open, bar.high, bar.low, last, 0, 0,
						last, 0, PlanAccount.upperLimit(sec), PlanAccount.lowerLimit(sec), 0 }) {
					o.writeMDouble(v);
				}
				o.writeMLong(bar.volume);
				o.writeMLong(bar.volume / 1000);
				o.writeMDouble(bar.amount());
				// bids from the last price down, asks from one tick above it up
				for (int i = 1; i <= 10; i++) {
					boolean shown = i <= 5;
					o.writeMDouble(shown ? PlanAccount.round(last - sec.priceUnit * (i - 1)) : 0);
					o.writeMLong(shown ? (bar.volume / 2000 / i + 1) * 100 : 0);
					o.writeMDouble(shown ? PlanAccount.round(last + sec.priceUnit * i) : 0);
					o.writeMLong(shown ? (bar.volume / 2500 / i + 1) * 100 : 0);
				}
				n++;
			}
		}
		o.close();
		return Frames.packs(Frames.result(func, reqnum, 0, "成功"),
				Frames.record(Frames.END_RECORD, func, reqnum, n, b.toByteArray()));
	}
}
