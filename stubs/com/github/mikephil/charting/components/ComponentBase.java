// Stand-in for the chart library's chart component, e.g. the description (not served by any registry): holds its settings.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f, yOffset = 5f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    /**
     * Unlike the library, this does not clamp the size to the 6-24 range.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
}
