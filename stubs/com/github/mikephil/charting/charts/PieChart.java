// Stand-in for the chart library's pie chart view (not served by any registry): holds its data and settings; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private ChartData data;
    private Highlight[] highlighted;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private int animationMillis, entryLabelColor = 0xFFFFFFFF;
    private EasingOption easing;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(ChartData data) { this.data = data; }
    public ChartData getData() { return data; }
    public ComponentBase getDescription() { return description; }
    public Legend getLegend() { return legend; }
    /**
     * The value is only stored here; the library then shows the values as percentages of their
     * total.
     */
    public void setUsePercentValues(boolean usePercentValues) { this.usePercentValues = usePercentValues; }

    /** Extra offsets: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[] { left, top, right, bottom };
    }

    /** Highlights these values; null clears the highlight. */
    public void highlightValues(Highlight[] highlighted) { this.highlighted = highlighted; }

    /** Animates (in a real chart) along y over the given time with the given easing. */
    public void animateY(int millis, EasingOption easing) {
        animationMillis = millis;
        this.easing = easing;
    }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }
}
