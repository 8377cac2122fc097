// Stand-in for the chart library's x axis (not served by any registry): holds its settings; draws nothing.
package d0;

public class g_2 extends f_2 {
    private boolean drawAxisLine = true;

    public void G(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }
}
