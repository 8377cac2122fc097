// Stand-in for the chart library's x axis (not served by any registry): holds its settings; draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private boolean drawAxisLine = true;

    public void setDrawAxisLine(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }
}
