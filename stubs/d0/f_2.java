// Stand-in for the chart library's axis base (not served by any registry): holds the range and grid settings.
package d0;

public class f_2 extends b_2 {
    private float maximum, minimum;
    private boolean drawGridLines = true;

    public void E(float maximum) { this.maximum = maximum; }
    public void F(float minimum) { this.minimum = minimum; }
    public void H(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
}
