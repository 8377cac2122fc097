// Stand-in for the chart library's percent value formatter (not served by any registry): writes a value as "12.3 %".
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
    public String format(float value) { return String.format("%.1f %%", value); }
}
