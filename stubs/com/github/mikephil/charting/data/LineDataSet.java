// Stand-in for the chart library's line data set (not served by any registry): holds entries, label and settings; draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet extends DataSet {
    private YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
    private int color, highlightColor, fillColor, fillAlpha = 85;
    private float lineWidth = 1f;
    private boolean drawCircleHole = true, drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setAxisDependency(YAxis.AxisDependency axis) { this.axis = axis; }
    public void setColor(int color) { this.color = color; }
    public void setHighLightColor(int highlightColor) { this.highlightColor = highlightColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public void setFillAlpha(int fillAlpha) { this.fillAlpha = fillAlpha; }
    /**
     * Stores the width exactly as given, unlike the chart library, whose setter limits the width
     * to a range and converts it from dp to pixels.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setDrawCircleHole(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }
    public void setDrawCircles(boolean drawCircles) { this.drawCircles = drawCircles; }
}
