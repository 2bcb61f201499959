/*
 * Sizes itself from its text and padding in onMeasure, then paints a filled box and centred white
 * text in onDraw. draw(canvas, x, y) moves the canvas so that box lands at the given point. The
 * entry and highlight are only stored for callers to read back; drawing uses just the text from
 * setData.
 */
package com.ixterix.hxzt.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * 分时图高亮时画在内容区左侧的价格标签：一个填充的小方框，中间是两位小数的价格。
 * SimsLineChart.drawMarkers 先 setData、refreshContent，再 measure、layout，最后 draw(canvas, x, y)。
 */
public class SimsMarkerView extends View
{
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint();
    private final DecimalFormat mFormat = new DecimalFormat("0.00");
    /**
     * Space in pixels on each side of the text, 2dp.
     */
    private float mPadding;
    /**
     * Empty until setData, so the measured box is then only padding.
     */
    private String mText = "";
    private Entry mEntry;
    private Highlight mHighlight;

    public SimsMarkerView(Context context) {this(context, null);}

    public SimsMarkerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // dp reads display metrics from resources, so sizes are set after super has attached the
        // context.
        mPadding = dp(2f);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(10f));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.rgb(65, 129, 164));
    }

    private float dp(float value)
    {
        // Example: 10dp at density 2.0 gives 20 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 设置要显示的价格，例如 10.5 显示为 "10.50" */
    public void setData(float value)
    {
        // Only the text changes here; the caller must measure and lay out again for a new width to
        // take effect.
        mText = mFormat.format(value);
    }

    public String getText() {return mText;}

    /** Keeps the highlighted entry and highlight; the text comes from setData. */
    public void refreshContent(Entry e, Highlight highlight)
    {
        mEntry = e;
        mHighlight = highlight;
    }

    public Entry getEntry() {return mEntry;}

    public Highlight getHighlight() {return mHighlight;}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Example: text 30 px wide with 3 px padding gives 30 + 2*3 = 36, rounded up to whole
        // pixels.
        int width = (int) Math.ceil(mTextPaint.measureText(mText) + 2 * mPadding);
        int height = (int) Math.ceil(fm.descent - fm.ascent + 2 * mPadding);
        // resolveSize lets the measure specs cap or replace the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // 文字在方框内垂直居中
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
    }

    /** 把标签画在 (posX, posY)，即方框左上角的位置 */
    public void draw(Canvas canvas, float posX, float posY)
    {
        canvas.save();
        // Translating lets onDraw paint at (0,0); save and restore leave the chart canvas as it
        // was.
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restore();
    }
}
