/*
 * Replaces the label placement of the Y axis. Labels are drawn from the bottom index upwards at
 * positions from the base renderer: the first is raised by its descent and the last is lowered by
 * its ascent, and any between use the base offset.
 */
package com.ixterix.hxzt.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 成交量图的 Y 轴：标签（通常只有最小值和最大值）都画在内容区域以内，
 * 最下面的标签上移到底线之上，最上面的标签下移到顶线之下。
 */
public class SimsBarYAxisRenderer extends YAxisRenderer
{
    public SimsBarYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans)
    {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset)
    {
        Paint.FontMetrics fontMetrics = mAxisLabelPaint.getFontMetrics();
        // mEntryCount is how many labels the axis computed; positions holds an x,y pair for each.
        final int count = mYAxis.mEntryCount;
        for (int i = 0; i < count; i++)
        {
            // Skips the top label when drawing of the top entry is disabled.
            if ((!mYAxis.isDrawTopYLabelEntryEnabled()) && (i >= count - 1))
            {
                break;
            }
            String text = mYAxis.getFormattedLabel(i);
            // positions holds x,y pairs, so the y of label i is at index i*2+1.
            float y = positions[i * 2 + 1];
            // count > 1 keeps a single label at index 0 on the bottom rule. Ascent is negative, so
            // subtracting it moves the top label's baseline down by the text height above the
            // baseline.
            if (count > 1 && i == count - 1)
            {
                // 顶部标签：文字顶端贴着顶线
                y = y - fontMetrics.ascent;
            }
            else if (i == 0)
            {
                // 底部标签：文字底端贴着底线
                y = y - fontMetrics.descent;
            }
            else
            {
                // Labels between top and bottom use the offset the base renderer supplies.
                y = y + offset;
            }
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }
}
