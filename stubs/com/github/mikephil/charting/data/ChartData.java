// Stand-in for the chart library's chart data (not served by any registry): holds the value text settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public abstract class ChartData {
    private PercentFormatter formatter;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    /**
     * These only store the setting, while the library applies each one to every data set.
     */
    public void setValueFormatter(PercentFormatter formatter) { this.formatter = formatter; }
    public void setValueTextColor(int textColor) { this.textColor = textColor; }
    public void setValueTextSize(float textSize) { this.textSize = textSize; }
}
