/*
 * Pop-up number pad that writes key presses straight into an EditText's text at the cursor. The
 * key listener reads mEditText at press time, and show can replace it, so one window can serve
 * several fields. The two negative key codes either delete the character before the cursor or
 * close the pad and notify the confirm listener; any other code is inserted as a single character.
 */
package com.ixterix.hxzt.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixterix.hxzt.R;

/**
 * 底部弹出的数字键盘:输入到给定的输入框,确定键关闭键盘并通知监听者
 */
public class KeyboardNGTPopuWindow extends PopupWindow {
	/**
	 * These values must equal the codes given to the delete and confirm keys in the numberkbd
	 * keyboard XML.
	 */
	public static final int CodeDelete = -5;
	public static final int CodeConfirm = -4;

	private EditText mEditText;
	private final OnConfirmListener mListener;

	/**
	 * 确定键的监听
	 */
	public interface OnConfirmListener {
		void onConfirmClick();
	}

	public KeyboardNGTPopuWindow(Activity act, EditText editText, OnConfirmListener listener) {
		super(View.inflate(act, R.layout.popup_keyboard_ngt, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mEditText = editText;
		this.mListener = listener;
		KeyboardView keyboardView = (KeyboardView) getContentView().findViewById(R.id.kv_ngt_number);
		keyboardView.setKeyboard(new Keyboard(act, R.xml.numberkbd));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable editable = mEditText.getText();
				// getSelectionStart is -1 when the field has no cursor. Delete then does nothing,
				// and insert falls back to position 0.
				int start = mEditText.getSelectionStart();
				if (primaryCode == CodeDelete) {
					if (editable.length() > 0 && start > 0) {
						// Removes the single character before the cursor; for example, text 123
						// with the cursor at 2 becomes 13.
						editable.delete(start - 1, start);
					}
				} else if (primaryCode == CodeConfirm) {
					// The pad is dismissed before the callback runs, so the listener already sees
					// it closed.
					dismiss();
					if (mListener != null) {
						mListener.onConfirmClick();
					}
				} else {
					// The key code is taken as a character code; for example, code 49 inserts '1'.
					editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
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
			public void swipeLeft() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeUp() {
			}
		});
		setOutsideTouchable(true);
	}

	/**
	 * 在屏幕底部显示,输入到给定的输入框
	 */
	public void show(EditText editText) {
		this.mEditText = editText;
		// Calling show while the pad is visible only redirects input to the new field.
		if (!isShowing()) {
			showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
		}
	}
}
