/*
 * Takes the watch-list editor through a fixed sequence on five saved securities, then checks the
 * saved order. Each delete, move to the top and drag changes the rows that later steps index into.
 * After row 1 (招商银行) is deleted, row 2 is 宁德时代; once that row goes to the top, row 3 is 中国平安. The
 * order is read only after the confirmed editor is paused, since the watch list screens save on
 * pause.
 */
package com.ixterix.hxzt.ui.stock;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static com.ixterix.hxzt.ui.stock.QuotationDriver.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.widget.DragListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** Edit the watch list: select and delete, move to the top, drag; the order is saved. */
@RunWith(RobolectricTestRunner.class)
public class OptionalEditTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void userDeletesMovesToTopAndDragsAndTheOrderIsSaved() {
		QuotationDriver.watch("XSHG", "600000", "浦发银行", "XSHG", "600036", "招商银行", "XSHE", "000002", "万科A",
				"XSHE", "300750", "宁德时代", "XSHG", "601318", "中国平安");
		QuotationActivity q = QuotationDriver.open(AppDriver.main());
		// The editor opens from the quotation screen's options menu item.
		shadowOf(q).clickMenuItem(R.id.optional_edit);
		OptionalEditActivity edit = AppDriver.next(q, OptionalEditActivity.class);
		DragListView list = edit.findViewById(R.id.lv_optional_edit_list);
		TextView sum = edit.findViewById(R.id.tv_optional_sum);

		((CheckBox) row(list, 1).findViewById(R.id.cb_optional_edit_delete)).performClick();
		// The sum counts the checked rows.
		assertEquals("1", sum.getText().toString());
		edit.findViewById(R.id.tv_optional_delete).performClick();
		assertEquals("0", sum.getText().toString());
		// Five rows less the deleted one.
		assertEquals(4, list.getCount());

		// 宁德时代 to the top
		row(list, 2).findViewById(R.id.iv_optional_edit_gotop).performClick();
		assertEquals("300750", cell(list, 0, R.id.tv_optional_edit_code));

		// drag 中国平安 by its handle onto the second row
		idleUntil(() -> list.getChildCount() == 4);
		drag(list, 3, 1);
		assertEquals("601318", cell(list, 1, R.id.tv_optional_edit_code));

		((CheckBox) edit.findViewById(R.id.cb_optional_selectall)).performClick();
		assertEquals("4", sum.getText().toString());
		((CheckBox) edit.findViewById(R.id.cb_optional_selectall)).performClick();
		assertEquals("0", sum.getText().toString());

		edit.findViewById(R.id.iv_optional_confirm).performClick();
		QuotationDriver.pause(edit);
		// 宁德时代 moved to the top, 中国平安 dragged to second, and the rest kept in their earlier order.
		assertEquals(Arrays.asList("300750", "601318", "600000", "000002"), QuotationDriver.watched());
	}

	private static View row(DragListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Presses the handle of a shown row, moves the finger to another row and lets go. */
	private static void drag(DragListView list, int from, int to) {
		View handle = list.getChildAt(from).findViewById(R.id.iv_optional_edit_move);
		Rect r = new Rect();
		handle.getDrawingRect(r);
		// Moves the handle's rect into the list's coordinates, which dispatchTouchEvent on the
		// list expects.
		list.offsetDescendantRectToMyCoords(handle, r);
		View target = list.getChildAt(to);
		// The finger moves straight down from the handle's centre to the vertical middle of the
		// target row.
		float x = r.centerX(), y = r.centerY(), y2 = (target.getTop() + target.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		// All events share down time t, so they form one gesture with moves 50 ms apart.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y2, 0));
	}
}
