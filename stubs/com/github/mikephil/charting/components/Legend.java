// Stand-in for the chart library's legend (not served by any registry): holds its settings; draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { LINE }
    public enum LegendHorizontalAlignment { LEFT, RIGHT }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    public enum LegendVerticalAlignment { BOTTOM, CENTER }

    /**
     * This starts as null here, while the library's legend starts with a square form.
     */
    private LegendForm form;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private boolean drawInside;
    private float xEntrySpace, yEntrySpace;

    public void setForm(LegendForm form) { this.form = form; }
    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) { this.verticalAlignment = verticalAlignment; }
    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
    public void setXEntrySpace(float xEntrySpace) { this.xEntrySpace = xEntrySpace; }
    public void setYEntrySpace(float yEntrySpace) { this.yEntrySpace = yEntrySpace; }
}
