/*
 * Keyboard view that draws the standard keys, then repaints the first key labelled as a buy, sell
 * or confirm key. That key is red with white text when trading is allowed and white with black
 * text otherwise; KeyboardUtil switches the state through setCanTrade.
 */
package com.ixterix.hxzt.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.NGTUtils;

import java.util.List;

public class SimsKeyboardView extends KeyboardView {
	private boolean canTrade = false;
	private Paint mPaint;

	public SimsKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SimsKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		changeBackground(canvas);
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Uses a fixed 60-pixel text size, independent of the keyboard's own key text size.
		mPaint.setTextSize(60);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAlpha(255);
		mPaint.setTypeface(Typeface.DEFAULT);
	}

	private void changeBackground(Canvas canvas) {
		Drawable keyBackground;
		Keyboard keyboard = getKeyboard();
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			CharSequence label = key.label;
			// Only the first key with one of these labels is repainted, because of the break
			// below.
			if (label != null
					&& (label.toString().equals("买入") || label.toString().equals("卖出") || label.toString().equals("确定"))) {
				if (canTrade) {
					keyBackground = getResources().getDrawable(R.drawable.square_red_bg);
					mPaint.setColor(NGTUtils.getColor(R.color.white));
				} else {
					keyBackground = getResources().getDrawable(R.drawable.square_white_bg);
					mPaint.setColor(NGTUtils.getColor(R.color.black));
				}
				int width = key.width;
				int height = key.height;
				keyBackground.setBounds(key.x, key.y, key.x + width, key.y + height);
				keyBackground.draw(canvas);
				// The label is centred horizontally, while the text baseline rather than the glyph
				// centre sits at the key's vertical midpoint.
				canvas.drawText(label.toString(), key.x + width / 2, key.y + height / 2, mPaint);
				break;
			}
		}
	}

	public void setCanTrade(boolean canTrade) {
		this.canTrade = canTrade;
		// invalidate schedules onDraw, so the new colours appear on the next frame.
		invalidate();
	}

}
