// Stand-in for the chart library's line chart view (not served by any registry): holds data, axes and settings, answers provider queries from its data; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.chart.provider.LineChartProvider;
import d0.b_2;
import d0.g_2;
import e0.e_2;
import e0.h_2;
import l0.f_2;

public class LineChart extends View implements LineChartProvider {
    private final b_2 description = new b_2();
    private final d0.e_2 legend = new d0.e_2();
    private final g_2 xAxis = new g_2();
    private final d0.h_2 axisLeft = new d0.h_2(), axisRight = new d0.h_2();
    private final f_2 leftTransformer = new f_2(), rightTransformer = new f_2();
    private final int maxVisibleCount = 100;
    private final float maxHighlightDistance = 500f;
    private h_2 data;
    private int animationMillis;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Takes line data (e0.h_2); other chart data throws ClassCastException. */
    public void setData(e_2 data) { this.data = (h_2) data; }
    @Override public h_2 getData() { return data; }
    @Override public h_2 getLineData() { return data; }
    public b_2 getDescription() { return description; }
    public d0.e_2 getLegend() { return legend; }
    public g_2 getXAxis() { return xAxis; }
    public d0.h_2 getAxisLeft() { return axisLeft; }
    public d0.h_2 getAxisRight() { return axisRight; }

    /** The data changed: recompute its bounds. */
    public void p() {
        if (data != null) data.s();
    }

    /** Animates (in a real chart) along x over the given time. */
    public void b(int millis) { animationMillis = millis; }

    @Override public float getYChartMin() { return data == null ? 0f : data.getYMin(); }
    @Override public float getYChartMax() { return data == null ? 0f : data.getYMax(); }
    @Override public float getLowestVisibleX() { return data == null ? 0f : data.getXMin(); }
    @Override public float getHighestVisibleX() { return data == null ? 0f : data.getXMax(); }
    @Override public int getMaxVisibleCount() { return maxVisibleCount; }
    @Override public float getMaxHighlightDistance() { return maxHighlightDistance; }

    @Override
    public f_2 getTransformer(d0.h_2.a_2 axis) {
        return axis == d0.h_2.a_2.LEFT ? leftTransformer : rightTransformer;
    }
}
