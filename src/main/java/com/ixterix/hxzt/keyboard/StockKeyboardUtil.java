/*
 * Stock order-entry keyboard: takes the price and quantity layouts from resource ids supplied by
 * the caller and installs a key handler for the focused AppCompatEditText. Besides caret editing,
 * cancel and layout switching, it fills the field with a whole, half, third or quarter of the
 * position quantity set by setPosiQty. It also fires the trade listener and can hand the
 * stock-code field over to the system input method.
 */
package com.ixterix.hxzt.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.NumberSpinner;
import com.ixterix.hxzt.widget.PriceSpinner;

public class StockKeyboardUtil extends KeyboardUtil {
	/**
	 * Position size used by the fraction keys; while it is 0 those keys do nothing.
	 */
	protected double posiQty = 0;

	public StockKeyboardUtil(Activity host, int viewid,int pricexmlid,int qtyxmlid) {
		super(host, viewid);
		mPriceK = new Keyboard(host, pricexmlid);
		mQtyK = new Keyboard(host, qtyxmlid);
		initOnKeyboardActionListener();
	}

	public void initOnKeyboardActionListener() {
		mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
			public final static int CodeDelete = -5;
			public final static int CodeCancel = -3;
			public static final int CodeDeal = 55400;
			public static final int CodeThreeZero = 55200;
			public static final int CodeTwoZero = 55100;
			public static final int CodeSwitch = 55500;
			public static final int CodeSys = 55555;
			public static final int CodeAll = 55001;
			public static final int CodeHalf = 55002;
			public static final int CodeThird = 55003;
			public static final int CodeQuartern = 55004;

			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
				// Requires an exact class match, so any other focused view makes every key a
				// no-op.
				if (focusCurrent == null || focusCurrent.getClass() != AppCompatEditText.class)
					return;
				EditText edittext = (EditText) focusCurrent;
				Editable editable = edittext.getText();
				int start = edittext.getSelectionStart();
				if (primaryCode == CodeDeal) {
					if (canTrade && mTradeListener != null)
						mTradeListener.deal();
				} else if (primaryCode == CodeAll) {
					// The fraction keys divide posiQty by 1, 2, 3 or 4 and overwrite the focused
					// field with the result.
					setQuantity(edittext, 1);
				} else if (primaryCode == CodeHalf) {
					setQuantity(edittext, 2);
				} else if (primaryCode == CodeThird) {
					setQuantity(edittext, 3);
				} else if (primaryCode == CodeQuartern) {
					setQuantity(edittext, 4);
				} else if (primaryCode == CodeThreeZero) {
					editable.insert(start, "000");
				} else if (primaryCode == CodeTwoZero) {
					editable.insert(start, "00");
				} else if (primaryCode == CodeCancel) {
					hideKeyboard();
				} else if (primaryCode == CodeDelete) {
					if (editable != null && start > 0)
						editable.delete(start - 1, start);
				} else if (primaryCode == CodeSwitch) {
					if (isnum) {
						isnum = false;
						mKeyboardView.setKeyboard(mLetterK);
					} else {
						isnum = true;
						mKeyboardView.setKeyboard(mNumK);
					}
				} else if (primaryCode == CodeSys) {
					// Switches the code field to the system input. chinese must be set first so
					// that showKeyboard, which the focus listener may reach through
					// setStockCodeKeyboard, keeps the custom keyboard hidden. inputText must
					// already have been set by registerEditText.
					hideKeyboard();
					chinese = true;
					inputText.requestFocus();
					// Puts the caret at the start of the code field.
					inputText.setSelection(0);
					UiTools.showSoftInputMethod(inputText);
				} else {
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

	/**
	 * Writes posiQty divided by v, truncated toward zero, and moves the caret to the end: 1050
	 * with v 4 gives 262.5, written as "262". Nothing changes when posiQty is 0 or the field is
	 * null.
	 */
	public void setQuantity(EditText edittext, int v) {
		if (posiQty != 0 && edittext != null) {
			double value = (posiQty / ((double) v));
			int posiInt = (int) value;
			edittext.setText(posiInt + "");
			edittext.setSelection(edittext.getText().toString().length());
		}
	}

	public void setPosiQty(double qty) {
		this.posiQty = qty;
	}

	@Override
	public void registerNumberSpinner(NumberSpinner numberSpinner) {
		super.registerNumberSpinner(numberSpinner);
	}

	@Override
	public void registerPriceSpinner(PriceSpinner priceSpinner) {
		super.registerPriceSpinner(priceSpinner);
	}
}
