// Stand-in for the chart library's legend (not served by any registry): holds its settings; draws nothing.
package d0;

public class e_2 extends b_2 {
    public enum c_2 { LINE }
    public enum d_2 { LEFT, RIGHT }
    public enum e_3 { HORIZONTAL, VERTICAL }
    public enum g_2 { BOTTOM, CENTER }

    private c_2 form;
    private d_2 horizontalAlignment = d_2.LEFT;
    private e_3 orientation = e_3.HORIZONTAL;
    private g_2 verticalAlignment = g_2.BOTTOM;
    private boolean drawInside;
    private float xEntrySpace, yEntrySpace;

    public void J(c_2 form) { this.form = form; }
    public void K(d_2 horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }
    public void L(e_3 orientation) { this.orientation = orientation; }
    public void M(g_2 verticalAlignment) { this.verticalAlignment = verticalAlignment; }
    public void H(boolean drawInside) { this.drawInside = drawInside; }
    public void N(float xEntrySpace) { this.xEntrySpace = xEntrySpace; }
    public void O(float yEntrySpace) { this.yEntrySpace = yEntrySpace; }
}
