/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the candles of a CombinedData, then its lines on top.
 */
public class CombinedChartRenderer extends DataRenderer {

    /** Space left on each side of a candle body, as a fraction of one x step. */
    private static final float BODY_SPACE = 0.1f;

    protected CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Candles are always drawn first and lines over them; in the library the order follows the
     * chart's draw order, whose default draws lines before candles, and data is scaled by the
     * animator's phases, which this stub never reads.
     */
    @Override
    public void drawData(Canvas c) {
        CombinedData data = mChart.getData();
        if (data == null) {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        CandleData candleData = data.getCandleData();
        if (candleData != null) {
            for (CandleDataSet set : candleData.getDataSets()) {
                drawCandles(c, set, trans);
            }
        }
        LineData lineData = data.getLineData();
        if (lineData != null) {
            for (ILineDataSet set : lineData.getDataSets()) {
                LineChartRenderer.drawLineSet(c, set, trans, mRenderPaint);
            }
        }
    }

    private void drawCandles(Canvas c, CandleDataSet set, Transformer trans) {
        float shadowWidth = Utils.convertDpToPixel(set.getShadowWidth());
        // Every entry is drawn, with no limit to the visible x range as the library applies.
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            int color;
            Paint.Style style;
            if (e.getClose() > e.getOpen()) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else if (e.getClose() < e.getOpen()) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            float x = e.getXIndex();
            float[] shadow = new float[]{ x, e.getHigh(), x, e.getLow() };
            float[] body = new float[]{ x - 0.5f + BODY_SPACE, e.getOpen(), x + 0.5f - BODY_SPACE, e.getClose() };
            trans.pointValuesToPixel(shadow);
            trans.pointValuesToPixel(body);

            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(shadowWidth);
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor());
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            mRenderPaint.setColor(color);
            mRenderPaint.setStrokeWidth(1f);
            if (body[1] == body[3]) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null || indices == null) {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        for (Highlight h : indices) {
            if (h == null) {
                continue;
            }
            IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) {
                continue;
            }
            boolean horizontal = true;
            if (set instanceof CandleDataSet) {
                horizontal = ((CandleDataSet) set).isHorizontalHighlightIndicatorEnabled();
            } else if (set instanceof ILineDataSet) {
                horizontal = ((ILineDataSet) set).isHorizontalHighlightIndicatorEnabled();
            }
            float y = e instanceof CandleEntry ? ((CandleEntry) e).getClose() : e.getVal();
            float[] pts = new float[]{ e.getXIndex(), y };
            trans.pointValuesToPixel(pts);
            drawHighlightLines(c, pts[0], pts[1], horizontal, set.getHighLightColor());
        }
    }
}
