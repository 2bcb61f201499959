/*
 * Checks a watched security's detail screen against the StubServer's market. It covers the quote
 * fields, the order book, the minute line with its average line, the trade list, and the day, week
 * and month candles with their moving averages. The first test waits until the app has subscribed
 * to the security under two functions, then moves the market a whole minute, so the pushed minute,
 * trades and price can be seen arriving. The week and month expectations are built by group from
 * the same day bars the daily chart is checked against. The last test reads the session table that
 * gives the minute axis.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.stock.QuotationDriver.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.chart.SimsLineChart;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.XmlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Market;
import stubserver.StubServer;

/** A stock's detail: today's quote, the book, minute line and trades as they come, day, week and month K-lines. */
@RunWith(RobolectricTestRunner.class)
public class QuotationDetailTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String price(double p) {
		return String.format("%.2f", p);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static IDataSet<?> line(SimsLineChart chart, int set) {
		// Returns null until the chart has data, so idleUntil conditions can call it before
		// loading.
		return chart.getData() == null ? null : chart.getData().getDataSetByIndex(set);
	}

	@Test
	public void detailShowsQuoteBookMinutesAndTradesAndFollowsTheMarket() {
		QuotationDriver.watch("XSHG", "600000", "浦发银行");
		QuotationDetailActivity detail = QuotationDriver.detail(AppDriver.main());
		Market.Security pf = server.state.market.find("XSHG", "600000");
		SimsLineChart minutes = detail.findViewById(R.id.lineChart_minutes);
		ListView trades = detail.findViewById(R.id.lv_deal_list);
		idleUntil(() -> line(minutes, 0) != null && trades.getCount() == 30);
		assertEquals(price(pf.lastPrice()), text(detail, R.id.jrhq_now));
		assertEquals(price(pf.prevClose()), text(detail, R.id.jrhq_zs));
		// the morning's 120 minutes on a 242-minute day (09:30-11:30, 13:00-15:00)
		List<Market.Minute> day = pf.minutes();
		// 242 x positions, the session table's minute count, of which the morning fills 120.
		assertEquals(242, minutes.getData().getXValCount());
		assertEquals(120, line(minutes, 0).getEntryCount());
		// Entry 119 is the morning's last minute (11:29 maps to 119), and its value is that
		// minute's close.
		assertEquals((float) day.get(119).close, ((Entry) line(minutes, 0).getEntryForIndex(119)).getVal(), 0.001);
		// The second set is the average price, cumulative amount over cumulative quantity; its
		// tolerance is wider than the close's.
		float average = (float) (day.get(119).totalAmount / day.get(119).totalQty);
		assertEquals(average, ((Entry) line(minutes, 1).getEntryForIndex(119)).getVal(), 0.006);
		// the last trades, the book
		assertEquals(price(pf.lastTick().price), QuotationDriver.cell(trades, 29, R.id.tv_pankou_price));
		// The book lives on the quote tab, which must be shown first.
		detail.findViewById(R.id.rb_chart_hq).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.hqwidget_chart).getVisibility());
		assertEquals(price(pf.bid(1)), text(detail, R.id.tv_buy_one_price));
		assertEquals(price(pf.ask(5)), text(detail, R.id.tv_sell_five_price));

		// the afternoon opens: its first minute, its trades and the new price come in
		idleUntil(() -> subscribed(server, 9414, "XSHG", "600000") && subscribed(server, 9416, "XSHG", "600000"));
		// TICKS_PER_MINUTE ticks take the market through one whole minute, the afternoon's first.
		for (int i = 0; i < Market.TICKS_PER_MINUTE; i++) {
			server.state.market.nextTick();
		}
		// the trade list keeps the latest 30
		idleUntil(() -> QuotationDriver.cell(trades, 29, R.id.tv_pankou_time).equals("13:00")
				&& price(pf.lastPrice()).equals(text(detail, R.id.jrhq_now)));
		// Still 30 rows: the new trades push older ones out.
		assertEquals(30, trades.getCount());
		assertEquals(price(pf.lastTick().price), QuotationDriver.cell(trades, 29, R.id.tv_pankou_price));
		// The newest point must reach x 121, where 13:00 sits after the midday gap.
		idleUntil(() -> ((Entry) line(minutes, 0).getEntryForIndex(line(minutes, 0).getEntryCount() - 1)).getXIndex() == 121);
		// Minute 120 in the market's list is the afternoon's first, drawn at x 121.
		assertEquals((float) pf.minutes().get(120).close,
				((Entry) line(minutes, 0).getEntryForIndex(line(minutes, 0).getEntryCount() - 1)).getVal(), 0.001);
		assertEquals(price(pf.bid(1)), text(detail, R.id.tv_buy_one_price));

		// "买入" closes the screen for the order
		detail.findViewById(R.id.btn_quotation_buy).performClick();
		assertTrue(detail.isFinishing());
		// The buy button finishes the screen with ORDER_RESULTCODE as its result.
		assertEquals(QuotationDetailActivity.ORDER_RESULTCODE, shadowOf(detail).getResultCode());
	}

	/** Day candles are the days with today's so far; week and month candles group them; MA5 to MA30 average the closes. */
	@Test
	public void kLinesGroupDaysIntoWeeksAndMonthsWithMovingAverages() {
		QuotationDriver.watch("XSHG", "600036", "招商银行");
		QuotationDetailActivity detail = QuotationDriver.detail(AppDriver.main());
		Market.Security zs = server.state.market.find("XSHG", "600036");
		idleUntil(() -> line(detail.findViewById(R.id.lineChart_minutes), 0) != null);

		detail.findViewById(R.id.rb_chart_rik).performClick();
		SimsCombinedChart daily = detail.findViewById(R.id.combinedChart_daily);
		idleUntil(() -> daily.getData() != null);
		assertCandles(zs.bars, candles(daily));
		LineData ma = daily.getData().getLineData();
		// Both counts agree with 60 bars and one point per full window: 60 - 5 + 1 = 56 and 60 -
		// 30 + 1 = 31.
		assertEquals(56, ma.getDataSetByIndex(0).getEntryCount());
		assertEquals(31, ma.getDataSetByIndex(3).getEntryCount());
		// Pairs of data-set index and window length: sets 0 to 3 are MA5, MA10, MA20 and MA30.
		for (int[] n : new int[][] { { 0, 5 }, { 1, 10 }, { 2, 20 }, { 3, 30 } }) {
			double sum = 0;
			for (int i = 0; i < n[1]; i++) {
				// Sums the closes of the newest n bars to check each average's last point.
				sum += zs.bars.get(zs.bars.size() - 1 - i).close;
			}
			IDataSet<?> set = ma.getDataSetByIndex(n[0]);
			// The expected mean is rounded to two decimals; e.g. a mean of 35.456 gives
			// Math.round(3545.6) / 100f = 35.46.
			assertEquals(Math.round(sum / n[1] * 100) / 100f, ((Entry) set.getEntryForIndex(set.getEntryCount() - 1)).getVal(), 0.001);
		}

		detail.findViewById(R.id.rb_chart_zhouk).performClick();
		SimsCombinedChart weekly = detail.findViewById(R.id.combinedChart_week);
		idleUntil(() -> weekly.getData() != null);
		// Weekly candles are expected to equal the day bars grouped by WEEK_OF_YEAR.
		assertCandles(group(zs.bars, Calendar.WEEK_OF_YEAR), candles(weekly));

		detail.findViewById(R.id.rb_chart_yuek).performClick();
		SimsCombinedChart monthly = detail.findViewById(R.id.combinedChart_month);
		idleUntil(() -> monthly.getData() != null);
		assertCandles(group(zs.bars, Calendar.MONTH), candles(monthly));
	}

	/** The session table: 09:30-11:30 and 13:00-15:00 for stocks and indexes, one x position a minute. */
	@Test
	public void tradingSessionTableGivesTheMinuteAxis() {
		// The session table entry keyed "*" is the one read here.
		QuotationPeriodTimeRole session = XmlUtil.parseQuotationTimeXml(AppContext.getInstance()).get("*");
		assertEquals(242, NGTUtils.parseMinutesQty(session));
		assertEquals(0, NGTUtils.parseTimeToInt(session, "09:30"));
		assertEquals(119, NGTUtils.parseTimeToInt(session, "11:29"));
		assertEquals(121, NGTUtils.parseTimeToInt(session, "13:00"));
		assertEquals(241, NGTUtils.parseTimeToInt(session, "15:00"));
		// Label keys: 121 joins the morning's close and the afternoon's open, and 242, equal to
		// the minute count, marks the day's end.
		assertEquals("11:30/13:00", session.getSparseArray().get(121));
		assertEquals("15:00", session.getSparseArray().get(242));
	}

	private static List<CandleEntry> candles(SimsCombinedChart chart) {
		List<CandleEntry> list = new ArrayList<CandleEntry>();
		IDataSet<?> set = chart.getData().getCandleData().getDataSetByIndex(0);
		for (int i = 0; i < set.getEntryCount(); i++) {
			list.add((CandleEntry) set.getEntryForIndex(i));
		}
		return list;
	}

	private static void assertCandles(List<Market.Bar> bars, List<CandleEntry> candles) {
		// The counts must match before each candle's date and prices are compared in order.
		assertEquals(bars.size(), candles.size());
		for (int i = 0; i < bars.size(); i++) {
			Market.Bar b = bars.get(i);
			CandleEntry c = candles.get(i);
			// A candle's data holds its bar's date string.
			assertEquals(b.date, c.getData());
			assertEquals((float) b.open, c.getOpen(), 0.001);
			assertEquals((float) b.close, c.getClose(), 0.001);
			assertEquals((float) b.high, c.getHigh(), 0.001);
			assertEquals((float) b.low, c.getLow(), 0.001);
		}
	}

	/** Runs of days in the same week (or month) as one bar dated by its last day. */
	private static List<Market.Bar> group(List<Market.Bar> days, int field) {
		List<Market.Bar> groups = new ArrayList<Market.Bar>();
		Calendar c = Calendar.getInstance();
		int current = -1;
		for (Market.Bar d : days) {
			try {
				// Calendar.getInstance uses the default locale and time zone, so week boundaries
				// follow that locale's first day of the week.
				c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(d.date));
			} catch (java.text.ParseException e) {
				throw new AssertionError(e);
			}
			Market.Bar g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
			// A group starts on the first day and whenever the field differs from the previous
			// day's; e.g. days in weeks 10, 10, 11 give two bars.
			if (g == null || c.get(field) != current) {
				current = c.get(field);
				// Open, high and low start from the group's first day.
				g = new Market.Bar();
				g.open = d.open;
				g.high = d.high;
				g.low = d.low;
				groups.add(g);
			}
			// Each day overwrites date and close, so a group ends dated and closed at its last
			// day, while high and low widen over all its days.
			g.date = d.date;
			g.close = d.close;
			g.high = Math.max(g.high, d.high);
			g.low = Math.min(g.low, d.low);
		}
		return groups;
	}
}
