/*
 * Builds a horizontal row in code: an IP EditText, a colon TextView and a port EditText. setText
 * fills both fields, and the getters return each field's text trimmed of surrounding spaces.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Address input made of an IP field and a port field, separated by a colon.
 */
public class IPEditText extends LinearLayout {
	private EditText etIp;
	private EditText etPort;

	public IPEditText(Context context) {
		this(context, null);
	}

	public IPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// IP输入框：只能输入数字和点
		etIp = new EditText(context);
		etIp.setSingleLine(true);
		etIp.setHint("IP地址");
		etIp.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The key listener accepts only digits and dots. The 15-character cap is the length of the
		// longest dotted address, such as 255.255.255.255.
		etIp.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
		etIp.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		// Width 0 with weight 3, against the port's weight 1, splits the width left over after the
		// colon 3:1 between the two fields.
		addView(etIp, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));

		TextView tvColon = new TextView(context);
		tvColon.setText(":");
		addView(tvColon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 端口输入框：最多5位数字
		etPort = new EditText(context);
		etPort.setSingleLine(true);
		etPort.setHint("端口");
		etPort.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Five digits are enough for the largest port number, 65535.
		etPort.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		addView(etPort, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	/**
	 * 设置IP和端口
	 */
	public void setText(String ip, String port) {
		etIp.setText(ip);
		etPort.setText(port);
	}

	public String getIpText() {
		return etIp.getText().toString().trim();
	}

	public String getProtText() {
		return etPort.getText().toString().trim();
	}
}
