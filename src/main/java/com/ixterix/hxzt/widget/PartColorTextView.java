package com.ixterix.hxzt.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can show one part of its text in another colour.
 */
public class PartColorTextView extends TextView {

	public PartColorTextView(Context context) {
		super(context);
	}

	public PartColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows text in color and the first occurrence of part in partColor. When part is not found
	 * the whole text is shown in color.
	 */
	public void setPartText(String text, String part, int color, int partColor) {
		setTextColor(color);
		SpannableString spannable = new SpannableString(text);
		int start = part == null || part.length() == 0 ? -1 : text.indexOf(part);
		if (start >= 0) {
			spannable.setSpan(new ForegroundColorSpan(partColor), start, start + part.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(spannable);
	}
}
