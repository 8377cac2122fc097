// Stand-in for the chart library's x/y data set (not served by any registry): holds entries and label.
package e0;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final List<g_2> entries = new ArrayList<>();
    private final String label;

    public f_2(List<g_2> entries, String label) {
        this.entries.addAll(entries);
        this.label = label;
    }

    public List<g_2> getEntries() { return entries; }

    /** Replaces the entries. */
    public void w0(List<g_2> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
    }
}
