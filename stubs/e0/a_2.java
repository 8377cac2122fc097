// Stand-in for the chart library's x/y chart data (not served by any registry): holds data sets and their x/y bounds.
package e0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class a_2 extends e_2 {
    private final List<f_2> sets;
    private float xMin, xMax, yMin, yMax;

    protected a_2(f_2... sets) {
        this.sets = new ArrayList<>(Arrays.asList(sets));
        s();
    }

    /** Number of data sets. */
    public int f() { return sets.size(); }

    public f_2 e(int index) { return sets.get(index); }

    /** Recomputes the x and y bounds from the entries (all 0 when there are none). */
    public void s() {
        xMin = yMin = Float.POSITIVE_INFINITY;
        xMax = yMax = Float.NEGATIVE_INFINITY;
        for (f_2 set : sets) {
            for (g_2 entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0f;
    }

    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
}
