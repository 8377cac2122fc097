// Stand-in for the chart library's colour helpers (not served by any registry): a palette and an alpha helper.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** A palette of colours (ARGB). */
    public static final int[] COLORFUL_COLORS = { 0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8 };

    private ColorTemplate() {}

    /** A light blue. */
    public static int getHoloBlue() { return 0xFF33B5E5; }

    /** The colour with its alpha replaced (0-255). */
    public static int colorWithAlpha(int color, int alpha) { return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24); }
}
