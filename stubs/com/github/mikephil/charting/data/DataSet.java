// Stand-in for the chart library's x/y data set (not served by any registry): holds entries and label.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    private final List<Entry> entries = new ArrayList<>();
    private final String label;

    public DataSet(List<Entry> entries, String label) {
        // A null list throws here, while the library uses an empty list.
        this.entries.addAll(entries);
        this.label = label;
    }

    public List<Entry> getValues() { return entries; }

    /** Replaces the entries. */
    public void setValues(List<Entry> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
    }
}
