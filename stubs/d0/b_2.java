// Stand-in for the chart library's chart component, e.g. the description (not served by any registry): holds its settings.
package d0;

public class b_2 {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f, yOffset = 5f;

    public void g(boolean enabled) { this.enabled = enabled; }
    public void h(int textColor) { this.textColor = textColor; }
    public void i(float textSize) { this.textSize = textSize; }
    public void j(float yOffset) { this.yOffset = yOffset; }
}
