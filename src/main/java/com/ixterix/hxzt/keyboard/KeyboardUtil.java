/*
 * Base class for the in-app trading keyboards. It owns one SimsKeyboardView from the host activity
 * plus stock-code, letter, price and quantity layouts, and picks the layout according to which
 * registered field gains focus. Subclasses fill in the price and quantity layouts and the key
 * handler. The register methods suppress the system input for each field and hook focus, click and
 * text listeners, while the text watchers and checkRefreshKey keep the canTrade flag in step with
 * the trade key drawn by the view. A chinese flag redirects showKeyboard to the system input
 * method for the code field.
 */
package com.ixterix.hxzt.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.NumberSpinner;
import com.ixterix.hxzt.widget.PriceSpinner;

public class KeyboardUtil {
	public interface TradeListener {
		public void deal();
	}

	/**
	 * The layout must hold a SimsKeyboardView under the given id, since the constructor casts the
	 * found view.
	 */
	protected SimsKeyboardView mKeyboardView;
	protected NumberSpinner mNumberSpinner;
	protected PriceSpinner mPriceSpinner;
	protected EditText inputText;
	protected Activity mHostActivity;
	protected KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener;
	/**
	 * mPriceK and mQtyK stay null in this class; subclass constructors assign them.
	 */
	protected Keyboard mNumK, mLetterK, mPriceK, mQtyK;

	protected TradeListener mTradeListener;

	/**
	 * True while the stock-code layout is showing, so a switch key knows to move to the letter
	 * layout.
	 */
	protected boolean isnum = true;
	/**
	 * Mirrors what the trade key shows: the text watchers and checkRefreshKey change it together
	 * with setCanTrade, and the subclass key handlers call the trade listener only while it is
	 * true.
	 */
	protected boolean canTrade = false;
	protected boolean hasStock = false;
	/**
	 * While true, showKeyboard opens the system input on inputText instead of the custom keyboard;
	 * the code field clears it when it loses focus.
	 */
	protected boolean chinese = false;

	public KeyboardUtil(Activity host, int viewid) {
		mHostActivity = host;
		mKeyboardView = (SimsKeyboardView) mHostActivity.findViewById(viewid);
		mNumK = new Keyboard(host.getApplicationContext(), R.xml.stockkbd);
		mLetterK = new Keyboard(host.getApplicationContext(), R.xml.qwerty);
		// Turns off the key preview pop-up for every layout shown in this view.
		mKeyboardView.setPreviewEnabled(false);
	}

	public void setPriceKeyboard() {
		// The comparison is by reference, so the keyboard is shown here only when the layout
		// actually changes; a tap on an already focused field shows it through the click listener
		// instead.
		if (mKeyboardView.getKeyboard() != mPriceK) {
			mKeyboardView.setKeyboard(mPriceK);
			showKeyboard();
		}
	}

	public void setQtyKeyboard() {
		if (mKeyboardView.getKeyboard() != mQtyK) {
			mKeyboardView.setKeyboard(mQtyK);
			showKeyboard();
		}
	}

	public void setStockCodeKeyboard() {
		if (mKeyboardView.getKeyboard() != mNumK) {
			mKeyboardView.setKeyboard(mNumK);
			showKeyboard();
		}
	}

	public void registerNumberSpinner(NumberSpinner numberSpinner) {
		mNumberSpinner = numberSpinner;
		// Keeps the system keyboard from opening over the custom one when this spinner is focused.
		mNumberSpinner.hideSoftInputMethod(mHostActivity);
		mNumberSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setQtyKeyboard();
				}
			}
		});
		mNumberSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});
		// Reads mPriceSpinner, so registerPriceSpinner must come first. An empty quantity disables
		// trading, and trading turns on only with a quantity, a price and hasStock.
		mNumberSpinner.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				String price = mPriceSpinner.getText().toString();
				if (TextUtils.isEmpty(input) && canTrade) {
					mKeyboardView.setCanTrade(false);
					canTrade = false;
				} else if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(price) && !canTrade && hasStock) {
					mKeyboardView.setCanTrade(true);
					canTrade = true;
				}
			}
		});
	}

	public void registerPriceSpinner(PriceSpinner priceSpinner) {
		mPriceSpinner = priceSpinner;
		mPriceSpinner.hideSoftInputMethod(mHostActivity);
		mPriceSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setPriceKeyboard();
				}
			}
		});
		mPriceSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});
		mPriceSpinner.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				if (!TextUtils.isEmpty(input)) {
					String num = mNumberSpinner.getText().toString();
					if (TextUtils.isEmpty(num)) {

					}
				}
			}
		});
		// Applies the same enable rule as the quantity watcher from the price side; it reads
		// mNumberSpinner whenever the price changes, so the quantity spinner must be registered
		// before any price is entered.
		mPriceSpinner.addTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				String price = mNumberSpinner.getText().toString();
				//判断按钮的状态：按可点击和不可点击两种
				if (TextUtils.isEmpty(input) && canTrade) {
					mKeyboardView.setCanTrade(false);
					canTrade = false;
				} else if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(price) && !canTrade && hasStock) {
					mKeyboardView.setCanTrade(true);
					canTrade = true;
				}
			}
		});
	}

	public void registerEditText(EditText edittext) {
		inputText = edittext;
		UiTools.hideSoftInputMethod(mHostActivity, edittext);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setStockCodeKeyboard();
				} else {
					// Leaving the code field ends system-input mode, so the next focused field
					// gets the custom keyboard again.
					chinese = false;
				}
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});

	}

	public void showKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		// In system-input mode the custom keyboard is hidden and the system keyboard is opened on
		// inputText, which registerEditText must have set.
		if (!chinese) {
			mKeyboardView.setVisibility(View.VISIBLE);
		} else {
			hideKeyboard();
			UiTools.showSoftInputMethod(inputText);
		}
	}

	public void hideKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			// INVISIBLE rather than GONE keeps the keyboard's space in the layout.
			mKeyboardView.setVisibility(View.INVISIBLE);
		}
	}

	public TradeListener getTradeListener() {
		return mTradeListener;
	}

	public void setTradeListener(TradeListener tradeListener) {
		this.mTradeListener = tradeListener;
	}

	public void setHasStock(boolean hasStock) {
		this.hasStock = hasStock;
	}

	/**
	 * Re-evaluates the trade key when stock availability changes. With stock it enables trading
	 * only if both quantity and price are filled; without stock it disables trading. Both spinners
	 * must be registered first.
	 */
	public void checkRefreshKey(boolean hasStock) {
		this.hasStock = hasStock;
		if (hasStock) {
			if (!canTrade && !TextUtils.isEmpty(mNumberSpinner.getText().toString())
					&& !TextUtils.isEmpty(mPriceSpinner.getText().toString())) {
				mKeyboardView.setCanTrade(true);
				canTrade = true;
			}
		} else {
			if (canTrade) {
				mKeyboardView.setCanTrade(false);
				canTrade = false;
			}
		}
	}

	public void initializeKeyboardView(TradeListener tradeListener) {
		// Starts with the trade key drawn as disabled and reattaches the subclass's key handler
		// before storing the listener.
		mKeyboardView.setCanTrade(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		setTradeListener(tradeListener);
	}
}
