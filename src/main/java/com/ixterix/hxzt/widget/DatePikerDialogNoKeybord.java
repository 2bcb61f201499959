package com.ixterix.hxzt.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Date picker dialog whose year, month and day fields cannot be typed into, so no soft keyboard
 * comes up; the date is changed by scrolling or tapping only.
 */
public class DatePikerDialogNoKeybord extends DatePickerDialog {

	/**
	 * @param monthOfYear 0-based month, as in DatePickerDialog
	 */
	public DatePikerDialogNoKeybord(Context context, OnDateSetListener listener,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
		// 禁止子控件获取焦点，输入框无法编辑
		getDatePicker().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
}
