/*
 * Robolectric tests for the futures keyboard util on the main screen's keyboard view and for the
 * number keyboard inside its popup. Key presses are fed straight to the util's action listener, so
 * no touch events are needed. The labels helper checks each layout by its key order, and the draw
 * helper lays a view out at 480 pixels wide and draws it onto a bitmap.
 */
package com.ixterix.hxzt.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The futures keyboard (on the trade tab's keyboard view) and the number keyboard view. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Joins the key labels with single spaces; trim drops only the trailing space.
	 */
	private static String labels(Keyboard k) {
		StringBuilder sb = new StringBuilder();
		for (Keyboard.Key key : k.getKeys()) {
			sb.append(key.label).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * The width is fixed at 480 and the height is left unspecified, so the view chooses its own
	 * height.
	 */
	private static void draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		// Math.max keeps the bitmap at least one pixel high, because Bitmap.createBitmap rejects a
		// zero height.
		v.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void theFuturesKeyboardTypesIntoTheFocusedFieldSwitchesAndHides() {
		MainActivity main = AppDriver.main();
		AppDriver.tab(main, 2);
		SimsKeyboardView view = (SimsKeyboardView) main.findViewById(R.id.keyboardview);
		FuturesKeyboardUtil keyboard = new FuturesKeyboardUtil(main, R.id.keyboardview);
		List<String> deals = new ArrayList<String>();
		// The callback records a call in deals, so the test can check that no key below triggers
		// it.
		keyboard.initializeKeyboardView(() -> deals.add("deal"));
		EditText code = new AppCompatEditText(main);
		((ViewGroup) main.findViewById(android.R.id.content)).addView(code);
		keyboard.registerEditText(code);
		code.requestFocus();
		// Running the main looper lets the focus change show the keyboard before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertSame(keyboard.mNumK, view.getKeyboard());

		keyboard.setQtyKeyboard();
		assertEquals("1 2 3 删除 4 5 6 隐藏 7 8 9 000 切换 0 确定", labels(view.getKeyboard()));
		// '1' '2' give "12", 55200 appends "000" for "12000", -5 (Keyboard.KEYCODE_DELETE) removes
		// one character for "1200", and '5' gives "12005".
		press(keyboard, '1', '2', 55200, -5, '5');
		assertEquals("12005", code.getText().toString());
		keyboard.setPriceKeyboard();
		assertEquals("1 2 3 删除 4 5 6 隐藏 7 8 9 . 切换 0 确定", labels(view.getKeyboard()));
		// Trading must be enabled and the view drawn before 55500 switches layouts.
		view.setCanTrade(true);
		draw(view);

		// 55500 swaps the number layout for the letter layout; pressing it again after 'A' swaps
		// back.
		press(keyboard, 55500);
		assertSame(keyboard.mLetterK, view.getKeyboard());
		press(keyboard, 'A', 55500);
		assertSame(keyboard.mNumK, view.getKeyboard());
		assertEquals("12005A", code.getText().toString());

		// 55013 and then -3 (Keyboard.KEYCODE_CANCEL) hide the view as INVISIBLE, and the deal
		// callback is still not called.
		press(keyboard, 55013, -3);
		assertEquals(0, deals.size());
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	private static void press(KeyboardUtil keyboard, int... codes) {
		for (int c : codes) {
			// Each press hands the listener its code as the only entry of the key codes array.
			keyboard.mOnKeyboardActionListener.onKey(c, new int[] { c });
		}
	}

	@Test
	public void theNumberKeyboardViewDrawsItsKeys() {
		MainActivity main = AppDriver.main();
		EditText card = new AppCompatEditText(main);
		// The popup is built around a detached EditText; its content view holds the number
		// keyboard view.
		KeyboardNGTPopuWindow popup = new KeyboardNGTPopuWindow(main, card, null);
		KeyboardNumberView view = (KeyboardNumberView) popup.getContentView().findViewById(R.id.kv_ngt_number);
		assertEquals("1 2 3 4 5 6 7 8 9 删除 0 确定", labels(view.getKeyboard()));
		draw(view);
	}
}
