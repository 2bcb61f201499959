/*
 * Futures order-entry keyboard: builds the price and quantity layouts from fixed XML resources and
 * installs a key handler that edits whichever plain AppCompatEditText has focus in the host
 * activity. Each key does one of four things: edits text at the caret, hides the keyboard, toggles
 * between the base class's stock-code and letter layouts, or fires the trade listener while
 * trading is enabled.
 */
package com.ixterix.hxzt.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.ixterix.hxzt.R;

public class FuturesKeyboardUtil extends KeyboardUtil {
	/**
	 * The base constructor leaves the price and quantity layouts unset, so they are built here
	 * before the key handler is attached.
	 */
	public FuturesKeyboardUtil(Activity host, int viewid) {
		super(host, viewid);
		mPriceK = new Keyboard(host, R.xml.pricekbd);
		mQtyK = new Keyboard(host, R.xml.qtykbd);
		initOnKeyboardActionListener();
	}

	private void initOnKeyboardActionListener() {
		mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
			public final static int CodeDelete = -5;
			public final static int CodeCancel = -3;
			public static final int CodeConfirm = 55013;
			public static final int CodeThreeZero = 55200;
			public static final int CodeSwitch = 55500;

			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
				// Only a view whose class is exactly AppCompatEditText is edited; a subclass or
				// any other focused view makes every key a no-op.
				if (focusCurrent == null || focusCurrent.getClass() != AppCompatEditText.class)
					return;
				EditText edittext = (EditText) focusCurrent;
				Editable editable = edittext.getText();
				int start = edittext.getSelectionStart();
				if (primaryCode == CodeCancel) {
					hideKeyboard();
				} else if (primaryCode == CodeDelete) {
					// Removes the one character before the caret; at position 0 nothing happens.
					if (editable != null && start > 0)
						editable.delete(start - 1, start);
				} else if (primaryCode == CodeSwitch) {
					// isnum records which of the two base layouts is showing, so repeated presses
					// alternate between letters and numbers.
					if (isnum) {
						isnum = false;
						mKeyboardView.setKeyboard(mLetterK);
					} else {
						isnum = true;
						mKeyboardView.setKeyboard(mNumK);
					}
				} else if (primaryCode == CodeThreeZero) {
					editable.insert(start, "000");
				}  else if (primaryCode == CodeConfirm) {
					if (canTrade && mTradeListener != null)
						mTradeListener.deal();
				} else {
					// Any other code is inserted as its character at the caret, e.g. code 49
					// inserts "1".
					String string = Character.toString((char) primaryCode);
					editable.insert(start, string);
				}
			}

			@Override
			public void onPress(int primaryCode) {
			}

			@Override
			public void onRelease(int primaryCode) {
			}

			@Override
			public void onText(CharSequence text) {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeUp() {
			}
		};

		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	}

}
