// Stand-in for the chart library's pie data set (not served by any registry): holds slices, label and settings; draws nothing.
package e0;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    private final List<n_2> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace, selectionShift;

    public m_2(List<n_2> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void r0(List<Integer> colors) { this.colors = new ArrayList<>(colors); }
    public void A0(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void z0(float selectionShift) { this.selectionShift = selectionShift; }
}
