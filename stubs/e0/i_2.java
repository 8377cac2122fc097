// Stand-in for the chart library's line data set (not served by any registry): holds entries, label and settings; draws nothing.
package e0;

import java.util.List;

public class i_2 extends f_2 {
    private d0.h_2.a_2 axis = d0.h_2.a_2.LEFT;
    private int color, highlightColor, fillColor, fillAlpha = 85;
    private float lineWidth = 1f;
    private boolean drawCircleHole = true, drawCircles = true;

    public i_2(List<g_2> entries, String label) { super(entries, label); }

    public void p0(d0.h_2.a_2 axis) { this.axis = axis; }
    public void q0(int color) { this.color = color; }
    public void y0(int highlightColor) { this.highlightColor = highlightColor; }
    public void A0(int fillColor) { this.fillColor = fillColor; }
    public void z0(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public void B0(float lineWidth) { this.lineWidth = lineWidth; }
    public void C0(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }
    public void D0(boolean drawCircles) { this.drawCircles = drawCircles; }
}
