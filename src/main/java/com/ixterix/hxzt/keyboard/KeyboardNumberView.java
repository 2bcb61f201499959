/*
 * Keyboard view that draws every key itself and never calls the parent's drawing. It reads the
 * parent's private text sizes and key background by reflection, then paints each key according to
 * its first code. Icon keys get a white cell with the icon centred. One special code gets a red
 * cell with white text. Digit and point codes use the key text size, and all other text keys use
 * the label text size, both over the shared background.
 */
package com.ixterix.hxzt.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.List;

public class KeyboardNumberView extends KeyboardView {
	private static final String TAG = "KeyboardNumberView";

	public KeyboardNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public KeyboardNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private Context context;

	@Override
	public void onDraw(Canvas canvas) {
		Drawable mKeyBackground = null;
		List<Keyboard.Key> keys = getKeyboard().getKeys();
		int mKeyTextSize = 0;
		int mLabelTextSize = 0;
		// The sizes and background are private in KeyboardView, so they are read by reflection. A
		// failed lookup leaves that field, and any read after it, at 0; a missing background is white.
		try {
			Field field = KeyboardView.class.getDeclaredField("mKeyTextSize");
			field.setAccessible(true);
			mKeyTextSize = (Integer) field.get(this);

			field = KeyboardView.class.getDeclaredField("mLabelTextSize");
			field.setAccessible(true);
			mLabelTextSize = (Integer) field.get(this);

			field = KeyboardView.class.getDeclaredField("mKeyBackground");
			field.setAccessible(true);
			mKeyBackground = (Drawable) field.get(this);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (mKeyBackground == null) {// 控制按键背景
			mKeyBackground = new ColorDrawable(Color.WHITE);
		}

		// Because onDraw does not call the parent, keys appear only as drawn here, one rectangle
		// per key at its x, y, width and height.
		for (Keyboard.Key keyObj : keys) {
			if (keyObj.icon == null) {
				int key = keyObj.codes[0];
				// Code 10003 gets a solid red cell with white text at the key text size, ignoring
				// the shared background.
				if (key == 10003) {// 背景控制
					ColorDrawable colorDrawable = new ColorDrawable(Color.RED);
					colorDrawable.setBounds(keyObj.x, keyObj.y, keyObj.x + keyObj.width, keyObj.y + keyObj.height);
					colorDrawable.draw(canvas);
					Paint paint = new Paint();
					paint.setTextSize(mKeyTextSize);
					paint.setColor(Color.WHITE);
					drawText(canvas, keyObj, paint);//绘制字体
				} else if ((key >= 48 && key <= 57) || key == 46 || key == 10002) {// 数字控制
					mKeyBackground.setBounds(keyObj.x, keyObj.y, keyObj.x + keyObj.width,
							keyObj.y + keyObj.height);
					mKeyBackground.draw(canvas);
					Paint paint = new Paint();
					paint.setTextSize(mKeyTextSize);
					paint.setColor(Color.parseColor("#4D4D4D"));
					drawText(canvas, keyObj, paint);
				} else {
					// Remaining text keys use the label text size, which stays 0 if the reflection
					// lookup failed before reaching it.
					mKeyBackground.setBounds(keyObj.x, keyObj.y, keyObj.x + keyObj.width,
							keyObj.y + keyObj.height);
					mKeyBackground.draw(canvas);
					Paint paint = new Paint();
					paint.setTextSize(mLabelTextSize);
					paint.setColor(Color.parseColor("#4D4D4D"));
					drawText(canvas, keyObj, paint);
				}
			} else {//绘制图片icon
				ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
				colorDrawable.setBounds(keyObj.x, keyObj.y, keyObj.x + keyObj.width, keyObj.y + keyObj.height);
				colorDrawable.draw(canvas);
				Drawable keyBackground = keyObj.icon;
				// Centres the icon at its intrinsic size: a 100-pixel-wide key with a
				// 40-pixel-wide icon places the icon 30 pixels in from keyObj.x.
				keyObj.icon.setBounds(keyObj.x + (keyObj.width - keyObj.icon.getIntrinsicWidth()) / 2,
						keyObj.y + (keyObj.height - keyObj.icon.getIntrinsicHeight()) / 2,
						keyObj.x + (keyObj.width - keyObj.icon.getIntrinsicWidth()) / 2
								+ keyObj.icon.getIntrinsicWidth(),
						keyObj.y + (keyObj.height - keyObj.icon.getIntrinsicHeight()) / 2
								+ keyObj.icon.getIntrinsicHeight());
				keyBackground.draw(canvas);
			}
		}
	}

	/**
	 * Draws a key's label centred horizontally; a key with no label draws nothing, and any
	 * exception is printed and swallowed so one key cannot stop the drawing pass.
	 */
	private void drawText(Canvas canvas, Keyboard.Key keyObj, Paint paint) {
		try {
			Rect bounds = new Rect();
			if (keyObj.label != null) {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setAntiAlias(true);
				paint.setTypeface(Typeface.DEFAULT);
				paint.getTextBounds(keyObj.label.toString(), 0, keyObj.label.toString().length(), bounds);
				// The baseline sits half the text height below the key's middle, which centres the
				// glyphs vertically: a key at y 0 and height 80 with 30-pixel-high text puts the
				// baseline at 55.
				canvas.drawText(keyObj.label.toString(), keyObj.x + (keyObj.width / 2),
						(keyObj.y + keyObj.height / 2) + bounds.height() / 2, paint);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
