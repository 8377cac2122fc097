// Stand-in for the chart library's axis base (not served by any registry): holds the range and grid settings.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private float maximum, minimum;
    private boolean drawGridLines = true, granularityEnabled;

    /**
     * Both setters only store the bound, while the library also fixes the axis range to it.
     */
    public void setAxisMaximum(float maximum) { this.maximum = maximum; }
    public void setAxisMinimum(float minimum) { this.minimum = minimum; }
    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public void setGranularityEnabled(boolean granularityEnabled) { this.granularityEnabled = granularityEnabled; }
}
