/*
 * Runs the full-screen chart screen the way a user reaches it: a security is saved to the watch
 * list, its detail screen is opened, and its minute chart is tapped. The tests then check what
 * ChartDetailActivity shows against the market of the StubServer that AppDriver.startServer
 * returns. Quotes and chart data reach the screens after they open, so every check first waits
 * with idleUntil on what the views show.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.chart.SimsCombinedChart;
import com.ixterix.hxzt.chart.SimsLineChart;
import com.ixterix.hxzt.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.Market;
import stubserver.StubServer;

/** A chart of the detail screen opened full screen: minutes and trades, day candles, live price. */
@RunWith(RobolectricTestRunner.class)
public class ChartDetailTest {
	/**
	 * Set in setUp and stopped in tearDown; the tests read and move its market through
	 * server.state.market.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The watched 万科A's detail page, then a tap on its minute chart. */
	private static ChartDetailActivity openFullScreen() {
		QuotationDriver.watch("XSHE", "000002", "万科A");
		QuotationDetailActivity detail = QuotationDriver.detail(AppDriver.main());
		SimsLineChart minutes = detail.findViewById(R.id.lineChart_minutes);
		// The tap waits until the minute chart has data, so the click lands on a filled chart.
		idleUntil(() -> minutes.getData() != null);
		minutes.performClick();
		ChartDetailActivity full = AppDriver.next(detail, ChartDetailActivity.class);
		return full;
	}

	@Test
	public void tappingTheMinuteChartOpensItFullScreen() {
		ChartDetailActivity full = openFullScreen();
		Market.Security wk = server.state.market.find("XSHE", "000002");
		assertEquals("000002", text(full, R.id.tv_security_code));
		assertEquals(String.format("%.2f", wk.lastPrice()), text(full, R.id.tv_lastest_price));
		SimsLineChart fullMinutes = full.findViewById(R.id.lineChart_minutes);
		ListView trades = full.findViewById(R.id.lv_deal_list);
		// Waits for both the minute data and a trade list of 30 rows.
		idleUntil(() -> fullMinutes.getData() != null && trades.getCount() == 30);
		// 120 entries are the morning session's minutes.
		assertEquals(120, fullMinutes.getData().getDataSetByIndex(0).getEntryCount());

		// The day-K button shows the daily combined chart, which loads on its own, hence the
		// second wait.
		full.findViewById(R.id.rb_chart_rik).performClick();
		SimsCombinedChart daily = full.findViewById(R.id.combinedChart_daily_detail);
		idleUntil(() -> daily.getData() != null);
		assertEquals(wk.bars.size(), daily.getData().getCandleData().getDataSetByIndex(0).getEntryCount());

		// the detail screen below passes the pushed quotes on
		double before = wk.lastPrice();
		// One nextTick can leave the price unchanged, so ticks are taken until it differs;
		// otherwise the next wait could pass on the old price.
		while (wk.lastPrice() == before) {
			server.state.market.nextTick();
		}
		idleUntil(() -> String.format("%.2f", wk.lastPrice()).equals(text(full, R.id.tv_lastest_price)));

		full.findViewById(R.id.iv_chart_close).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void dayCandlesKeepTodayAfterOlderDaysAreLoaded() throws Exception {
		// a year of days: the chart loads the last six months, and older ones when dragged back
		Market.Security wk = server.state.market.find("XSHE", "000002");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Starts from the oldest bar's date and steps back one calendar day at a time, weekends
		// included.
		c.setTime(day.parse(wk.bars.get(0).date));
		for (int i = 0; i < 300; i++) {
			c.add(Calendar.DATE, -1);
			Market.Bar b = new Market.Bar();
			b.date = day.format(c.getTime());
			// Flat bars at the oldest bar's open and volume, added only to lengthen the history.
			b.open = b.close = b.high = b.low = wk.bars.get(0).open;
			b.volume = wk.bars.get(0).volume;
			// Inserting at 0 keeps the bars oldest first, so after 300 steps bars.get(0) is 300
			// days before the old first bar.
			wk.bars.add(0, b);
		}
		ChartDetailActivity full = openFullScreen();
		full.findViewById(R.id.rb_chart_rik).performClick();
		SimsCombinedChart daily = full.findViewById(R.id.combinedChart_daily_detail);
		idleUntil(() -> daily.getData() != null);

		// drag right to older days until they have come, then left back to the newest
		DBHelper db = DBHelper.getHelper(full);
		// The oldest day stored in the app's database; an earlier date appearing there shows that
		// older days were loaded.
		String first = db.getAllDailyQuotation("000002", "XSHE").get(0).getQuotationDate();
		OnChartGestureListener drag = daily.getOnChartGestureListener();
		float w = daily.getViewPortHandler().getChartWidth();
		// The chart's gesture listener is called directly with built events, not through touch
		// dispatch.
		drag.onChartGestureStart(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), ChartTouchListener.ChartGesture.NONE);
		drag.onChartTranslate(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, 0, 0), w / 2, 0);
		// yyyy-MM-dd strings compare in date order, so a negative compareTo means an older day has
		// arrived.
		idleUntil(() -> db.getAllDailyQuotation("000002", "XSHE").get(0).getQuotationDate().compareTo(first) < 0);
		drag.onChartTranslate(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -10 * w, 0, 0), -10 * w, 0);
		CandleDataSet candles = daily.getData().getCandleData().getDataSetByIndex(0);
		// After a drag of ten widths back to the newest end, the last candle must still carry the
		// market's newest bar date.
		assertEquals(wk.bars.get(wk.bars.size() - 1).date, candles.getEntryForIndex(candles.getEntryCount() - 1).getData());
	}
}
