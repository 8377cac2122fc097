// Stand-in for the chart library's chart data (not served by any registry): holds the value text settings.
package e0;

import f0.g_2;

public abstract class e_2 {
    private g_2 formatter;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public void t(g_2 formatter) { this.formatter = formatter; }
    public void u(int textColor) { this.textColor = textColor; }
    public void v(float textSize) { this.textSize = textSize; }
}
