/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectOutPut;

/**
 * Quotations: indexes and their constituents, quotes with a five-level book, today's minute and
 * tick lines, day bars; subscriptions get a snapshot at once and an update on every tick of the
 * market's clock. Requests are text: rows split by ␂, fields by ␁.
 */
class QuoteHandlers {
	/** Rows of one kind, each written at its fixed width. */
	interface RowWriter<T> {
		void write(SolvirenFstKryoObjectOutPut o, T row) throws IOException;
	}

	static void register(final StubServer s) {
		final Market market = s.state.market;
		// 9466 the indexes
		s.onQuote(9466, (conn, func, reqnum, request) -> answer(func, reqnum,
				new ArrayList<Market.Security>(market.indexes.values()), QuoteHandlers::indexRow));
		// 9467 an index's constituents, a page at a time: indexCode␁page␁count␂ per index
		s.onQuote(9467, (conn, func, reqnum, request) -> {
			List<Market.Security> rows = new ArrayList<Market.Security>();
			for (String[] f : rows(request)) {
				List<Market.Security> all = new ArrayList<Market.Security>();
				for (Market.Security sec : market.securities.values()) {
					if (sec.index.equals(f[0])) {
						all.add(sec);
					}
				}
				int count = Integer.parseInt(f[2]);
				int from = Math.min(all.size(), (Integer.parseInt(f[1]) - 1) * count);
				rows.addAll(all.subList(from, Math.min(all.size(), from + count)));
			}
			return answer(func, reqnum, rows, QuoteHandlers::detailRow);
		});
		// 9451 quotes, 9450 quotes with the book
		s.onQuote(9451, (conn, func, reqnum, request) -> {
			synchronized (market) {
				return answer(func, reqnum, find(market, request), QuoteHandlers::primaryRow);
			}
		});
		s.onQuote(9450, (conn, func, reqnum, request) -> {
			synchronized (market) {
				return answer(func, reqnum, find(market, request), QuoteHandlers::depthRow);
			}
		});
		// 9453 today's minutes; the app draws them once the last pack (0x24) is in
		s.onQuote(9453, (conn, func, reqnum, request) -> {
			Market.Security sec = one(market, request);
			synchronized (market) {
				return answer(func, reqnum, minuteRows(sec, sec.minutes()), QuoteHandlers::minuteRow);
			}
		});
		// 9454 today's ticks: EXCH␁CODE␁from (-1 the latest)␁count␂, oldest first
		s.onQuote(9454, (conn, func, reqnum, request) -> {
			String[] f = rows(request).get(0);
			Market.Security sec = one(market, request);
			synchronized (market) {
				int from = Integer.parseInt(f[2]), count = Integer.parseInt(f[3]);
				from = from < 0 ? Math.max(0, sec.due - count) : Math.min(from, sec.due);
				List<Object[]> rows = new ArrayList<Object[]>();
				for (int i = from; i < Math.min(sec.due, from + count); i++) {
					rows.add(new Object[] { sec, sec.ticks.get(i) });
				}
				return answer(func, reqnum, rows, QuoteHandlers::tickRow);
			}
		});
		// 9461 day bars: EXCH␁CODE␁begin␁end␁ (yyyy-MM-dd, both included)
		s.onQuote(9461, (conn, func, reqnum, request) -> {
			String[] f = request.split("\u0001");
			Market.Security sec = one(market, request);
			List<Market.Bar> bars = new ArrayList<Market.Bar>();
			synchronized (market) {
				for (Market.Bar b : sec.bars) {
					if (b.date.compareTo(f[2]) >= 0 && b.date.compareTo(f[3]) <= 0) {
						bars.add(b);
					}
				}
				return answer(func, reqnum, bars, QuoteHandlers::dayRow);
			}
		});
		// subscriptions: a snapshot of what is newly subscribed, then an update on every tick
		s.onQuote(9410, (conn, func, reqnum, request) -> subscribe(conn, func, reqnum, request, market));
		s.onQuote(9418, (conn, func, reqnum, request) -> subscribe(conn, func, reqnum, request, market));
		s.onQuote(9414, (conn, func, reqnum, request) -> subscribe(conn, func, reqnum, request, market));
		s.onQuote(9416, (conn, func, reqnum, request) -> subscribe(conn, func, reqnum, request, market));
		for (int unsub : new int[] { 9411, 9419, 9415, 9417 }) {
			s.onQuote(unsub, (conn, func, reqnum, request) -> {
				for (Market.Security sec : find(market, request)) {
					conn.subscribed(func - 1).remove(sec.key());
				}
				return null;
			});
		}
		market.onTick.add(() -> push(s, market));
	}

	/**
	 * Adds the securities of the request to the connection's subscription and sends their current
	 * state at once, ahead of any update of a later tick.
	 */
	static byte[] subscribe(QuoteServer.Connection conn, int func, long reqnum, String request, Market market) throws IOException {
		synchronized (market) {
			synchronized (conn) {
				List<Market.Security> added = new ArrayList<Market.Security>();
				for (Market.Security sec : find(market, request)) {
					if (conn.subscribed(func).add(sec.key())) {
						added.add(sec);
					}
				}
				byte[] update = update(func, reqnum, added, false);
				if (update != null) {
					conn.push(func, update);
				}
				return null;
			}
		}
	}

	/** Sends each connection the update of what it subscribed to after a tick. */
	static void push(StubServer s, Market market) {
		for (QuoteServer.Connection conn : s.quoteServer().connections) {
			for (int func : new int[] { 9410, 9418, 9414, 9416 }) {
				List<Market.Security> secs = new ArrayList<Market.Security>();
				for (Market.Security sec : market.all()) {
					if (conn.subscribed(func).contains(sec.key())) {
						secs.add(sec);
					}
				}
				try {
					byte[] packs = update(func, 0, secs, true);
					if (packs != null) {
						conn.push(func, packs);
					}
				} catch (IOException e) {
					// the app has gone; its connection is closed by its own thread
				}
			}
		}
	}

	/**
	 * The packs of one subscription's update: quotes (9410), quotes with the book (9418), the
	 * minute last completed (9414, after a tick only when it completed one), the last trade (9416).
	 */
	static byte[] update(int func, long reqnum, List<Market.Security> secs, boolean ticked) throws IOException {
		if (secs.isEmpty()) {
			return null;
		}
		switch (func) {
		case 9410:
			return answer(func, reqnum, secs, QuoteHandlers::primaryRow);
		case 9418:
			return answer(func, reqnum, secs, QuoteHandlers::depthRow);
		case 9414:
			List<Object[]> minutes = new ArrayList<Object[]>();
			for (Market.Security sec : secs) {
				List<Market.Minute> all = sec.minutes();
				if (!all.isEmpty() && (!ticked || sec.due % Market.TICKS_PER_MINUTE == 0)) {
					minutes.addAll(minuteRows(sec, all.subList(all.size() - 1, all.size())));
				}
			}
			return minutes.isEmpty() ? null : answer(func, reqnum, minutes, QuoteHandlers::minuteRow);
		default:
			List<Object[]> ticks = new ArrayList<Object[]>();
			for (Market.Security sec : secs) {
				ticks.add(new Object[] { sec, sec.lastTick() });
			}
			return answer(func, reqnum, ticks, QuoteHandlers::tickRow);
		}
	}

	/** The result pack and one last record pack holding the rows. */
	static <T> byte[] answer(long func, long reqnum, List<T> rows, RowWriter<T> writer) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		SolvirenFstKryoObjectOutPut o = new SolvirenFstKryoObjectOutPut(b);
		for (T row : rows) {
			writer.write(o, row);
		}
		o.close();
		return Frames.packs(Frames.result(func, reqnum, 0, "成功"),
				Frames.record(Frames.END_RECORD, func, reqnum, rows.size(), b.toByteArray()));
	}

	/** The request's rows, each split into its fields. */
	static List<String[]> rows(String request) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String row : request.split("\u0002")) {
			if (!row.isEmpty()) {
				rows.add(row.split("\u0001"));
			}
		}
		return rows;
	}

	/**
	 * The known securities and indexes of EXCH␁CODE␂ rows, in the order asked. The watch list
	 * sends its rows without the separators (EXCHCODEEXCHCODE...), and an empty request asks for
	 * the indexes.
	 */
	static List<Market.Security> find(Market market, String request) {
		List<Market.Security> list = new ArrayList<Market.Security>();
		if (request.isEmpty()) {
			list.addAll(market.indexes.values());
			return list;
		}
		List<String[]> rows = rows(request);
		if (request.indexOf('\u0001') < 0) {
			rows.clear();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("([A-Z]{4})(\\d{6})").matcher(request);
			while (m.find()) {
				rows.add(new String[] { m.group(1), m.group(2) });
			}
		}
		for (String[] f : rows) {
			Market.Security sec = f.length > 1 ? market.find(f[0], f[1]) : null;
			if (sec != null) {
				list.add(sec);
			}
		}
		return list;
	}

	/** The one security the request names. */
	static Market.Security one(Market market, String request) throws ServerError {
		String[] f = request.split("[\u0001\u0002]");
		Market.Security sec = f.length > 1 ? market.find(f[0], f[1]) : null;
		if (sec == null) {
			throw new ServerError(-1, "无此证券行情");
		}
		return sec;
	}

	static List<Object[]> minuteRows(Market.Security sec, List<Market.Minute> minutes) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Market.Minute m : minutes) {
			rows.add(new Object[] { sec, m });
		}
		return rows;
	}

	/** IndexQuotation, 56 bytes. */
	static void indexRow(SolvirenFstKryoObjectOutPut o, Market.Security sec) throws IOException {
		o.writeMShort((short) 56);
		o.writeMString(sec.code, 8);
		o.writeMString(sec.name, 40);
		o.writeMByte(new byte[6]);
	}

	/** IndexQuotationDetail, 96 bytes. */
	static void detailRow(SolvirenFstKryoObjectOutPut o, Market.Security sec) throws IOException {
		o.writeMShort((short) 96);
		o.writeMString(sec.exch, 5);
		o.writeMString(sec.code, 40);
		o.writeMString(sec.name, 40);
		o.writeMString(sec.index, 8);
		o.writeMByte((byte) 0);
	}

	/** MPrimaryQuotationResponseRole, 264 bytes. */
	static void primaryRow(SolvirenFstKryoObjectOutPut o, Market.Security sec) throws IOException {
		quote(o, sec, (short) 264);
	}

	/** MDepthQuotationResponseRole, 552 bytes: the quote, then levels two to ten of the book (five are kept). */
	static void depthRow(SolvirenFstKryoObjectOutPut o, Market.Security sec) throws IOException {
		quote(o, sec, (short) 552);
		for (int level = 2; level <= 10; level++) {
			o.writeMDouble(level <= 5 ? sec.bid(level) : 0);
			o.writeMLong(level <= 5 ? sec.bidQty(level) : 0);
			o.writeMDouble(level <= 5 ? sec.ask(level) : 0);
			o.writeMLong(level <= 5 ? sec.askQty(level) : 0);
		}
	}

	static void quote(SolvirenFstKryoObjectOutPut o, Market.Security sec, short length) throws IOException {
		Market.Bar day = sec.today();
		o.writeMShort(length);
		o.writeMString(day.date, 11);
		o.writeMString(sec.lastTick().time, 13);
		o.writeMString(sec.exch, 5);
		o.writeMString(sec.code, 40);
		o.writeMString("0", 8);
		o.writeMByte((byte) 0);
		double[] prices = { 0, 0, sec.prevClose(), 0, 0, day.open, day.high, day.low, day.close, 0, 0, day.close, 0,
				sec.isIndex ? 0 : sec.upperLimit(), sec.isIndex ? 0 : sec.lowerLimit(), 0 };
		for (double p : prices) {
			o.writeMDouble(p);
		}
		o.writeMLong(day.volume);
		o.writeMLong(sec.due);
		o.writeMDouble(sec.amount);
		o.writeMDouble(sec.bid(1));
		o.writeMLong(sec.bidQty(1));
		o.writeMDouble(sec.ask(1));
		o.writeMLong(sec.askQty(1));
	}

	/** MMinuteQuotationResponseRole, 120 bytes. */
	static void minuteRow(SolvirenFstKryoObjectOutPut o, Object[] row) throws IOException {
		Market.Security sec = (Market.Security) row[0];
		Market.Minute m = (Market.Minute) row[1];
		o.writeMShort((short) 120);
		o.writeMString(sec.today().date, 11);
		o.writeMString(m.time, 13);
		o.writeMString(sec.exch, 5);
		o.writeMString(sec.code, 40);
		o.writeMByte((byte) 0);
		o.writeMDouble(m.open);
		o.writeMDouble(m.close);
		o.writeMDouble(m.high);
		o.writeMDouble(m.low);
		o.writeMLong(m.totalQty);
		o.writeMDouble(m.totalAmount);
	}

	/** MTickQuotationRole, 96 bytes. */
	static void tickRow(SolvirenFstKryoObjectOutPut o, Object[] row) throws IOException {
		Market.Security sec = (Market.Security) row[0];
		Market.Tick t = (Market.Tick) row[1];
		o.writeMShort((short) 96);
		o.writeMString(sec.today().date, 11);
		o.writeMString(t.time, 13);
		o.writeMString(sec.exch, 5);
		o.writeMString(sec.code, 40);
		o.writeMByte((byte) 0);
		o.writeMLong(t.qty);
		o.writeMDouble(t.price);
		o.writeMDouble(t.qty * t.price);
	}

	/** MDailyQuotationResponseRole, 64 bytes. */
	static void dayRow(SolvirenFstKryoObjectOutPut o, Market.Bar b) throws IOException {
		o.writeMShort((short) 64);
		o.writeMString(b.date, 11);
		o.writeMByte(new byte[3]);
		o.writeMDouble(b.open);
		o.writeMDouble(b.close);
		o.writeMDouble(b.high);
		o.writeMDouble(b.low);
		o.writeMLong(b.volume);
		o.writeMDouble(b.amount());
	}
}
