// Stand-in for the chart library's x/y chart data (not served by any registry): holds data sets and their x/y bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BarLineScatterCandleBubbleData extends ChartData {
    private final List<DataSet> sets;
    private float xMin, xMax, yMin, yMax;

    protected BarLineScatterCandleBubbleData(DataSet... sets) {
        this.sets = new ArrayList<>(Arrays.asList(sets));
        notifyDataChanged();
    }

    public int getDataSetCount() { return sets.size(); }

    public DataSet getDataSetByIndex(int index) { return sets.get(index); }

    /** Recomputes the x and y bounds from the entries (all 0 when there are none). */
    public void notifyDataChanged() {
        xMin = yMin = Float.POSITIVE_INFINITY;
        xMax = yMax = Float.NEGATIVE_INFINITY;
        for (DataSet set : sets) {
            for (Entry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        // With no entries all bounds become 0, while the library leaves them at the extreme float
        // values.
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0f;
    }

    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
}
