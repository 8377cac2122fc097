// Stand-in for the chart library's line data (not served by any registry): holds line data sets.
package e0;

public class h_2 extends a_2 {
    public h_2(i_2... sets) { super(sets); }
}
