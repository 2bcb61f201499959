/*
 * drawLabels and renderGridLines both read the same SparseArray, whose keys are x indices
 * converted to pixels through mTrans. Labels are shifted to stay within the content edges, and
 * grid lines are drawn only at keys that fall inside the content width. When the array is null,
 * both fall back to the base renderer.
 */
package com.ixterix.hxzt.chart;

import android.graphics.Canvas;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X 轴渲染：按 SimsXAxis 的 SparseArray 标签（x 下标 -> 文字）绘制，首尾标签不超出内容区域。
 * 没有设置标签时按默认方式绘制。
 */
public class SimsXAxisReader extends XAxisRenderer
{
    /**
     * Used only to check whether the chart has data.
     */
    private final BarLineChartBase<?> mChart;

    public SimsXAxisReader(ViewPortHandler viewPortHandler, SimsXAxis xAxis, Transformer trans, BarLineChartBase<?> chart)
    {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float pos)
    {
        SparseArray<String> labels = ((SimsXAxis) mXAxis).getXLabels();
        if (labels == null)
        {
            super.drawLabels(c, pos);
            return;
        }
        // 没有数据时不画标签
        if (mChart.getData() == null)
        {
            return;
        }
        // One array is reused for every label; the y slot is filled but only the x result is used.
        float[] position = new float[2];
        for (int i = 0; i < labels.size(); i++)
        {
            String label = labels.valueAt(i);
            // A null label is skipped here, though renderGridLines still draws a line at its key.
            if (label == null)
            {
                continue;
            }
            position[0] = labels.keyAt(i);
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            // Paint is centre-aligned: a label that would stick out is pushed back inside the
            // content, so the first one starts at the left edge and the last one ends at the right.
            float halfWidth = mAxisLabelPaint.measureText(label) / 2f;
            float x = position[0];
            // Example: content left 20, label 40 px wide and centred at 30, so 30 - 20 = 10 is
            // past the edge and x moves to 20 + 20 = 40.
            if (x - halfWidth < mViewPortHandler.contentLeft())
            {
                x = mViewPortHandler.contentLeft() + halfWidth;
            }
            else if (x + halfWidth > mViewPortHandler.contentRight())
            {
                x = mViewPortHandler.contentRight() - halfWidth;
            }
            // pos is the baseline y supplied by the base renderer.
            c.drawText(label, x, pos, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c)
    {
        SparseArray<String> labels = ((SimsXAxis) mXAxis).getXLabels();
        if (labels == null)
        {
            super.renderGridLines(c);
            return;
        }
        // In this labelled path, lines are drawn only when both the axis and its grid lines are
        // enabled.
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled())
        {
            return;
        }
        // 竖线只画在有标签的位置
        mGridPaint.setColor(mXAxis.getGridColor());
        float[] position = new float[2];
        for (int i = 0; i < labels.size(); i++)
        {
            position[0] = labels.keyAt(i);
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            // Keys scrolled outside the content width get no line.
            if (mViewPortHandler.isInBoundsX(position[0]))
            {
                c.drawLine(position[0], mViewPortHandler.contentTop(), position[0], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }
}
