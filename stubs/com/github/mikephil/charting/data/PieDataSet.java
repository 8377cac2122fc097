// Stand-in for the chart library's pie data set (not served by any registry): holds slices, label and settings; draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace, selectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }
    /**
     * Unlike the library, this is not limited to 0-20 dp.
     */
    public void setSliceSpace(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void setSelectionShift(float selectionShift) { this.selectionShift = selectionShift; }
}
