// Stand-in for the chart library's pie chart view (not served by any registry): holds its data and settings; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c0.b_2.c_2;
import d0.b_2;
import e0.e_2;
import e0.n_2;

public class PieChart extends View {
    private final b_2 description = new b_2();
    private final d0.e_2 legend = new d0.e_2();
    private e_2 data;
    private n_2[] highlighted;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private int animationMillis, entryLabelColor = 0xFFFFFFFF;
    private c_2 easing;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(e_2 data) { this.data = data; }
    public e_2 getData() { return data; }
    public b_2 getDescription() { return description; }
    public d0.e_2 getLegend() { return legend; }
    public void setUsePercentValues(boolean usePercentValues) { this.usePercentValues = usePercentValues; }

    /** Extra offsets: left, top, right, bottom. */
    public void q(float left, float top, float right, float bottom) {
        extraOffsets = new float[] { left, top, right, bottom };
    }

    /** Highlights these slices; null clears the highlight. */
    public void k(n_2[] highlighted) { this.highlighted = highlighted; }

    /** Animates (in a real chart) over the given time with the given easing. */
    public void c(int millis, c_2 easing) {
        animationMillis = millis;
        this.easing = easing;
    }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }
}
