/*
 * Draws the volume chart of SimsBarChart. drawData fills one rectangle per entry, mapping value
 * space to pixels through the left-axis transformer in barRect, and drawHighlighted draws a
 * full-height vertical line at each highlighted x index. Both read data from the chart at draw
 * time. mBarRect is shared scratch space, so a rect returned by barRect is valid only until the
 * next call.
 */
package com.ixterix.hxzt.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 成交量柱状图渲染：每根柱子的颜色取自 BarEntry.getData()（数据工具类放入的红/绿/灰色值），
 * 没有颜色时用数据集颜色。高亮画成一条穿过柱子中心的竖线。
 */
public class SimsBarChartRenderer extends DataRenderer
{
    private final SimsBarChart mChart;
    /**
     * Reused for every bar to avoid one allocation per bar per frame.
     */
    private final RectF mBarRect = new RectF();

    public SimsBarChartRenderer(SimsBarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c)
    {
        BarData data = mChart.getData();
        // Nothing is drawn until the chart has data.
        if (data == null)
        {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        // Only the colour changes per bar, so the fill style is set once per pass.
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets())
        {
            for (int i = 0; i < set.getEntryCount(); i++)
            {
                BarEntry entry = set.getEntryForIndex(i);
                Object color = entry.getData();
                // Only an Integer in the entry's data is taken as a colour; null or any other type
                // falls back to the data set colour.
                mRenderPaint.setColor(color instanceof Integer ? (Integer) color : set.getColor());
                c.drawRect(barRect(trans, entry, set.getBarSpace()), mRenderPaint);
            }
        }
    }

    /**
     * Pixel rect of one bar: from 0 to its value, centred on its x index, narrowed by the bar
     * space. Example: bar space 0.2 leaves a bar 0.8 of one x step wide.
     */
    private RectF barRect(Transformer trans, BarEntry entry, float barSpace)
    {
        // Example: x index 5 with bar space 0.2 gives half 0.4, so the bar runs from 4.6 to 5.4
        // before mapping to pixels.
        float half = (1f - barSpace) / 2f;
        float[] pts = new float[]{ entry.getXIndex() - half, entry.getVal(), entry.getXIndex() + half, 0f };
        trans.pointValuesToPixel(pts);
        // Pixel y grows downward and a value may be negative, so min and max put the top and
        // bottom edges in order whichever side of zero the bar lies.
        mBarRect.set(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]));
        return mBarRect;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices)
    {
        BarData data = mChart.getData();
        // No highlights, or no data, means no line.
        if (data == null || indices == null)
        {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        for (Highlight h : indices)
        {
            // SimsBarChart.setHighlightValue(null) leaves a null element
            if (h == null)
            {
                continue;
            }
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            // Data sets with highlighting turned off get no line.
            if (set == null || !set.isHighlightEnabled())
            {
                continue;
            }
            // 十字线的竖线：与上方K线/分时图的高亮对齐，没有柱子的位置也画
            float[] pts = new float[]{ h.getXIndex(), 0f };
            trans.pointValuesToPixel(pts);
            // A line whose x falls outside the content width is skipped, for example after
            // scrolling.
            if (!mViewPortHandler.isInBoundsX(pts[0]))
            {
                continue;
            }
            mHighlightPaint.setColor(set.getHighLightColor());
            // Alpha is set after the colour because setColor also replaces the paint's alpha.
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            // The line spans the whole content height, whatever the bar's height.
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
