// Stand-in for the chart library's y axis (not served by any registry): holds its settings; draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Which y axis a data set is plotted against. */
    public enum AxisDependency { LEFT, RIGHT }
}
