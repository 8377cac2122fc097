// Stand-in for the chart library's line data (not served by any registry): holds line data sets.
package com.github.mikephil.charting.data;

public class LineData extends BarLineScatterCandleBubbleData {
    public LineData(LineDataSet... sets) { super(sets); }
}
