/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The securities and indexes of the data files with their price history. The last day bar of each
 * is today's; the dates are counted back from today over working days.
 */
public class Market {

	/** One day bar. */
	public static class Bar {
		public String date;
		public double open, close, high, low;
		public long volume;

		public double amount() {
			return volume * (open + close) / 2;
		}
	}

	/** A security or an index. */
	public static class Security {
		public String exch, code, name, changed, index;
		public double priceUnit = 0.01;
		public boolean isIndex;
		public final List<Bar> bars = new ArrayList<Bar>();

		public String key() {
			return exch + "\u0001" + code;
		}

		public Bar today() {
			return bars.get(bars.size() - 1);
		}

		public double prevClose() {
			return bars.size() > 1 ? bars.get(bars.size() - 2).close : today().open;
		}

		public double lastPrice() {
			return today().close;
		}
	}

	public final Map<String, Security> securities = new LinkedHashMap<String, Security>();
	public final Map<String, Security> indexes = new LinkedHashMap<String, Security>();

	void load() throws IOException {
		for (String[] f : State.rows("securities.txt")) {
			Security s = new Security();
			s.exch = f[0];
			s.code = f[1];
			s.name = f[2];
			s.priceUnit = Double.parseDouble(f[3]);
			s.changed = f[4];
			s.index = f[5];
			securities.put(s.key(), s);
		}
		for (String[] f : State.rows("indexes.txt")) {
			Security s = new Security();
			s.exch = f[0];
			s.code = f[1];
			s.name = f[2];
			s.isIndex = true;
			indexes.put(s.key(), s);
		}
		List<String[]> rows = State.rows("daybars.txt");
		int days = 0;
		for (String[] f : rows) {
			days = Math.max(days, Integer.parseInt(f[2]) + 1);
		}
		String[] dates = tradingDates(days);
		for (String[] f : rows) {
			Security s = find(f[0], f[1]);
			Bar b = new Bar();
			b.date = dates[Integer.parseInt(f[2])];
			b.open = Double.parseDouble(f[3]);
			b.close = Double.parseDouble(f[4]);
			b.high = Double.parseDouble(f[5]);
			b.low = Double.parseDouble(f[6]);
			b.volume = Long.parseLong(f[7]);
			s.bars.add(b);
		}
	}

	/** The last n working days up to today, oldest first, as yyyy-MM-dd. */
	static String[] tradingDates(int n) {
		String[] dates = new String[n];
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = n - 1; i >= 0; i--) {
			while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				c.add(Calendar.DAY_OF_MONTH, -1);
			}
			dates[i] = f.format(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return dates;
	}

	/** A security or, failing that, an index. */
	public Security find(String exch, String code) {
		Security s = securities.get(exch + "\u0001" + code);
		return s != null ? s : indexes.get(exch + "\u0001" + code);
	}

	/** A security by its code alone (the trading requests may leave the exchange out). */
	public Security byCode(String code) {
		for (Security s : securities.values()) {
			if (s.code.equals(code)) {
				return s;
			}
		}
		return null;
	}
}
