package com.ixterix.hxzt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * NumberPicker with a larger text size. The size is applied to the picker's input field as it is
 * added during inflation, before NumberPicker copies it to the paint of the selector wheel.
 */
public class NumberPickerSizeEx extends NumberPicker {
	/**
	 * 文字大小(sp)
	 */
	private static final float TEXT_SIZE_SP = 18f;

	public NumberPickerSizeEx(Context context) {
		super(context);
	}

	public NumberPickerSizeEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		updateView(child);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		updateView(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		updateView(child);
	}

	private void updateView(View view) {
		if (view instanceof EditText) {
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		}
	}
}
