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
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The securities and indexes of the data files with their price history. The last day bar of each
 * is today's so far: the market opens with the morning session traded as a line of ticks that
 * make up that bar. The clock (nextTick) brings the afternoon's ticks due one by one, and today's
 * bar holds what has come due. The dates are counted back from today over working days.
 */
public class Market {

	/** The session: 09:30-11:30 and 13:00-15:00, 240 minutes. */
	public static final int MINUTES = 240;
	/** One trade every 20 seconds. */
	public static final int TICKS_PER_MINUTE = 3;

	/** Ticks that have come due, the same for every security: the market opens with the morning done. */
	public int due = MINUTES / 2 * TICKS_PER_MINUTE;
	/** Called after each tick of the clock. */
	public final List<Runnable> onTick = new CopyOnWriteArrayList<Runnable>();

	/** One trade of today's session. */
	public static class Tick {
		/** its minute in the session, 0-239 */
		public int minute;
		/** HH:mm:ss.SSS */
		public String time;
		public double price;
		public long qty;
	}

	/** One minute of the session, with the day's volume and turnover up to its end. */
	public static class Minute {
		public String time;
		public double open, close, high, low, totalAmount;
		public long totalQty;
	}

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

		/** The day's trades, open to close; the first due of them have happened. */
		public final List<Tick> ticks = new ArrayList<Tick>();
		public int due;
		/** Today's turnover so far. */
		public double amount;

		public Tick lastTick() {
			return ticks.get(due - 1);
		}

		/** The minutes whose trades have all come due. */
		public List<Minute> minutes() {
			List<Minute> list = new ArrayList<Minute>();
			long qty = 0;
			double amt = 0;
			for (int i = 0; i < due / TICKS_PER_MINUTE * TICKS_PER_MINUTE; i++) {
				Tick t = ticks.get(i);
				Minute m = list.isEmpty() ? null : list.get(list.size() - 1);
				if (i % TICKS_PER_MINUTE == 0) {
					m = new Minute();
					m.time = t.time.substring(0, 5) + ":00.000";
					m.open = m.high = m.low = t.price;
					list.add(m);
				}
				qty += t.qty;
				amt += t.qty * t.price;
				m.close = t.price;
				m.high = Math.max(m.high, t.price);
				m.low = Math.min(m.low, t.price);
				m.totalQty = qty;
				m.totalAmount = amt;
			}
			return list;
		}

		/** Price limits: 10% around the previous close. */
		public double upperLimit() {
			return round(prevClose() * 1.1, priceUnit);
		}

		public double lowerLimit() {
			return round(prevClose() * 0.9, priceUnit);
		}

		/** Bid price of level 1-5 (an index has no book: 0): the first at the last price, then a price unit apart. */
		public double bid(int level) {
			return isIndex ? 0 : round(lastPrice() - (level - 1) * priceUnit, priceUnit);
		}

		public double ask(int level) {
			return isIndex ? 0 : round(lastPrice() + level * priceUnit, priceUnit);
		}

		/** Shares waiting at a level, changing with each trade. */
		public long bidQty(int level) {
			return isIndex ? 0 : 100L * (1 + new Random(key().hashCode() * 31L + due * 10 + level).nextInt(300));
		}

		public long askQty(int level) {
			return isIndex ? 0 : 100L * (1 + new Random(key().hashCode() * 37L + due * 10 + level).nextInt(300));
		}

		/** Brings the next trade due and adds it to today's bar. */
		void trade() {
			Tick t = ticks.get(due++);
			Bar b = today();
			b.close = t.price;
			b.high = Math.max(b.high, t.price);
			b.low = Math.min(b.low, t.price);
			b.volume += t.qty;
			amount += t.qty * t.price;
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
		for (Security s : all()) {
			openDay(s);
		}
	}

	/** Securities and indexes. */
	public List<Security> all() {
		List<Security> all = new ArrayList<Security>(securities.values());
		all.addAll(indexes.values());
		return all;
	}

	/**
	 * Lays out today's ticks. Those that have come due make up today's bar as the data file gives it
	 * (open first, close last, through its high and low, its volume); the rest of the session walks
	 * on from the close within the price limits.
	 */
	void openDay(Security s) {
		Bar plan = s.today();
		int n = MINUTES * TICKS_PER_MINUTE, m = due;
		Random r = new Random(s.key().hashCode());
		boolean up = plan.close >= plan.open;
		int[] at = { 0, m / 10 + r.nextInt(m * 3 / 10), m / 2 + r.nextInt(m * 2 / 5), m - 1 };
		double[] val = { plan.open, up ? plan.low : plan.high, up ? plan.high : plan.low, plan.close };
		double swing = (plan.high - plan.low) / 4;
		double[] price = new double[n];
		for (int k = 0; k < 3; k++) {
			int len = at[k + 1] - at[k];
			double[] walk = new double[len + 1];
			for (int i = 1; i <= len; i++) {
				walk[i] = walk[i - 1] + r.nextGaussian();
			}
			for (int i = 0; i <= len; i++) {
				double f = (double) i / len;
				// a random walk pinned to the anchors at both ends
				double p = val[k] + (val[k + 1] - val[k]) * f + (walk[i] - f * walk[len]) * swing / Math.sqrt(len);
				price[at[k] + i] = round(Math.max(plan.low, Math.min(plan.high, p)), s.priceUnit);
			}
		}
		double step = (plan.high - plan.low) / Math.sqrt(m) / 2;
		for (int i = m; i < n; i++) {
			double p = price[i - 1] + r.nextGaussian() * step;
			price[i] = round(Math.max(s.lowerLimit(), Math.min(s.upperLimit(), p)), s.priceUnit);
		}
		// volume in lots of 100 shares, more at the open and the close; the bar's volume over the ticks due
		double[] weight = new double[n];
		double total = 0;
		for (int i = 0; i < n; i++) {
			double x = (double) i / n - 0.5;
			weight[i] = (1 + 8 * x * x) * (0.5 + r.nextDouble());
			total += i < m ? weight[i] : 0;
		}
		long lots = plan.volume / 100, before = 0;
		double cum = 0;
		for (int i = 0; i < n; i++) {
			Tick t = new Tick();
			t.minute = i / TICKS_PER_MINUTE;
			int clock = t.minute < MINUTES / 2 ? 9 * 60 + 30 + t.minute : 13 * 60 + t.minute - MINUTES / 2;
			t.time = String.format("%02d:%02d:%02d.000", clock / 60, clock % 60, i % TICKS_PER_MINUTE * 20);
			t.price = price[i];
			if (i < m) {
				cum += weight[i];
				long upTo = Math.round(lots * cum / total);
				t.qty = (upTo - before) * 100;
				before = upTo;
			} else {
				t.qty = Math.round(lots * weight[i] / total) * 100;
			}
			s.ticks.add(t);
		}
		Bar live = new Bar();
		live.date = plan.date;
		live.open = live.close = live.high = live.low = plan.open;
		s.bars.set(s.bars.size() - 1, live);
		while (s.due < due) {
			s.trade();
		}
	}

	/** Moves the market to its next tick; false once the session is over. */
	public synchronized boolean nextTick() {
		if (due >= MINUTES * TICKS_PER_MINUTE) {
			return false;
		}
		due++;
		for (Security s : all()) {
			s.trade();
		}
		for (Runnable r : onTick) {
			r.run();
		}
		return true;
	}

	/** Runs the clock on its own: one tick every given milliseconds until the close. */
	public void runClock(final long millis) {
		Thread t = new Thread("market-clock") {
			@Override
			public void run() {
				try {
					do {
						Thread.sleep(millis);
					} while (nextTick());
				} catch (InterruptedException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** A price rounded to the price unit. */
	static double round(double price, double unit) {
		return Math.round(Math.round(price / unit) * unit * 10000) / 10000.0;
	}

	/** Today and the n - 1 working days before it, oldest first, as yyyy-MM-dd. */
	static String[] tradingDates(int n) {
		String[] dates = new String[n];
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = n - 1; i >= 0; i--) {
			// today trades whatever the weekday
			while (i < n - 1 && (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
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
