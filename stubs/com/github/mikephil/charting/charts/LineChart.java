// Stand-in for the chart library's line chart view (not served by any registry): holds data, axes and settings, answers provider queries from its data; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.chart.provider.LineChartProvider;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends View implements LineChartProvider {
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Transformer leftTransformer = new Transformer(), rightTransformer = new Transformer();
    private final int maxVisibleCount = 100;
    private final float maxHighlightDistance = 500f;
    private LineData data;
    private int animationMillis;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Takes line data; other chart data throws ClassCastException. */
    public void setData(ChartData data) { this.data = (LineData) data; }
    @Override public LineData getData() { return data; }
    @Override public LineData getLineData() { return data; }
    public ComponentBase getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    /** The data changed: recompute its bounds. */
    public void notifyDataSetChanged() {
        // Recomputes only the data bounds here, whereas the library also recalculates the axes and
        // offsets.
        if (data != null) data.notifyDataChanged();
    }

    /** Animates (in a real chart) along x over the given time. */
    public void animateX(int millis) { animationMillis = millis; }

    /**
     * Here these come from the data's y bounds, or 0 without data; the library reads them from the
     * axes' ranges instead.
     */
    @Override public float getYChartMin() { return data == null ? 0f : data.getYMin(); }
    @Override public float getYChartMax() { return data == null ? 0f : data.getYMax(); }
    /**
     * These are the data's x bounds, not the visible viewport as in the library.
     */
    @Override public float getLowestVisibleX() { return data == null ? 0f : data.getXMin(); }
    @Override public float getHighestVisibleX() { return data == null ? 0f : data.getXMax(); }
    @Override public int getMaxVisibleCount() { return maxVisibleCount; }
    @Override public float getMaxHighlightDistance() { return maxHighlightDistance; }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }
}
