/*
 * Draws a filled circle centred in the view's padded area, its diameter the smaller of the inner
 * width and height, white until setColor or changeColor sets another colour.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small round dot filling the view's size, used as a page indicator.
 */
public class DotView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DotView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	/**
	 * 设置圆点颜色
	 */
	public void setColor(int color) {
		// Does not invalidate, so the new colour only shows at the next redraw; changeColor
		// redraws at once.
		paint.setColor(color);
	}

	/**
	 * 改变圆点颜色并重绘
	 */
	public void changeColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 40x30 inner area gives radius 15, so the circle fills the height and is
		// centred with 5 px spare on each side.
		float radius = Math.min(w, h) / 2f;
		canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
	}
}
