// Stand-in for the chart library's pie data (not served by any registry): holds one pie data set.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
    private final PieDataSet set;

    public PieData(PieDataSet set) { this.set = set; }
}
