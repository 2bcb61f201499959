/*
 * Draws the view's drawable as a circular, center-cropped picture. onDraw gets a bitmap from
 * getBitmap, then fills a circle using a BitmapShader whose matrix scales the bitmap to cover the
 * circle and centers it. A BitmapDrawable's own bitmap is used directly. Any other drawable is
 * drawn once into an offscreen bitmap, which is kept in cachedDrawable and cachedBitmap until a
 * different drawable object is set.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image center-cropped into the largest circle that fits inside the
 * padding.
 */
public class RoundImageView extends ImageView {
	/**
	 * Reused across draws; only its shader is replaced on each one.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix shaderMatrix = new Matrix();
	/** 非BitmapDrawable时转换出的位图及其来源 */
	private Drawable cachedDrawable;
	/**
	 * Bitmap drawn from cachedDrawable; getBitmap sets the two together.
	 */
	private Bitmap cachedBitmap;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		// With no drawable or an empty bitmap, the plain ImageView drawing is used.
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// If the padding leaves no content area, nothing is drawn.
		if (w <= 0 || h <= 0) {
			return;
		}
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// 缩放位图铺满圆形并居中
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		// Example: a 200x100 content area gives radius 50. A 400x200 bitmap then gets scale
		// max(100/400, 100/200) = 0.5, so both sides reach the 100-pixel diameter and the circle
		// cuts off the overflow.
		shaderMatrix.setScale(scale, scale);
		// Moves the scaled bitmap so its center lands on (cx, cy).
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	/**
	 * Returns the drawable's bitmap, drawing other drawables once into a bitmap; null when there
	 * is nothing to draw.
	 */
	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 ? null : bitmap;
		}
		// The cache is keyed on the drawable object itself, so it is redrawn only when getDrawable
		// returns another object.
		if (drawable == cachedDrawable && cachedBitmap != null) {
			return cachedBitmap;
		}
		// A drawable with no intrinsic size takes the view's size, which is still 0 before layout;
		// in that case null is returned.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 画完恢复ImageView设置的边界
		Rect bounds = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
		cachedDrawable = drawable;
		cachedBitmap = bitmap;
		return bitmap;
	}
}
