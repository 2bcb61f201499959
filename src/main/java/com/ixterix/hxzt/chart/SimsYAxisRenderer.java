/*
 * Y-axis renderer that can colour labels by their position and shift them off their gridlines.
 * setYLablesOffset toggles the shift that drawYLabels applies on each draw.
 */
package com.ixterix.hxzt.chart;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.util.NGTUtils;

@TargetApi(Build.VERSION_CODES.M)
public class SimsYAxisRenderer extends YAxisRenderer
{
    /**
     * When true, the first label moves up and every other label moves down by half the text
     * height.
     */
    private boolean mYLablesOffsetEnabled = false;

    public SimsYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans)
    {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset)
    {
        int yoffset = 0;
        if (mYLablesOffsetEnabled)
        {
            Paint.FontMetrics fontMetrics = mAxisLabelPaint.getFontMetrics();
            // Half the text height plus 2, by integer division: top -20 and descent 5 give (25 +
            // 2) / 2 = 13 px.
            yoffset = ((int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
        }
        final int count = mYAxis.mEntryCount;
        for (int i = 0; i < mYAxis.mEntryCount; i++)
        {
            String text = mYAxis.getFormattedLabel(i);
            // Colours apply only with an odd entry count. With five labels, indices 0 and 1 are
            // green, 2 uses the label colour, and 3 and 4 are red. With an even count the paint
            // keeps its current colour.
            if (count % 2 == 1)
            {
                if (i < 2)
                {
                    mAxisLabelPaint.setColor(NGTUtils.getColor(R.color.stock_green));
                }
                else if (i == 2)
                {
                    mAxisLabelPaint.setColor(NGTUtils.getColor(R.color.text_lable));
                }
                else
                {
                    mAxisLabelPaint.setColor(NGTUtils.getColor(R.color.red));
                }
            }
            // With the top entry disabled, the last label is never drawn, although its colour has
            // already been set.
            if ((!mYAxis.isDrawTopYLabelEntryEnabled()) && (i >= mYAxis.mEntryCount - 1))
            {
                break;
            }
            // positions holds x,y pairs, so i * 2 + 1 is the y of entry i; entry 0 is shifted up
            // and the rest down.
            if (i == 0)
            {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset - yoffset, mAxisLabelPaint);
            }
            else
            {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset + yoffset, mAxisLabelPaint);
            }
        }
    }

    public void setYLablesOffset(boolean yLablesOffsetEnabled)
    {
        mYLablesOffsetEnabled = yLablesOffsetEnabled;
    }
}
