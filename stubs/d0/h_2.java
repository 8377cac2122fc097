// Stand-in for the chart library's y axis (not served by any registry): holds its settings; draws nothing.
package d0;

public class h_2 extends f_2 {
    /** Which y axis a data set is plotted against. */
    public enum a_2 { LEFT, RIGHT }

    private boolean drawZeroLine;

    public void I(boolean drawZeroLine) { this.drawZeroLine = drawZeroLine; }
}
