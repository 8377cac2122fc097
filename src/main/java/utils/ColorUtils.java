/*
 * Stateless static helpers that scale the RGB channels of a parsed colour string.
 */
package utils;

import android.graphics.Color;

/**
 * Colour helpers for the themed screens.
 */
public class ColorUtils {

    /**
     * Parses the colour and multiplies its red, green and blue by the factor, each capped at 255;
     * alpha is kept. "#336699" at 0.5 gives 0xFF19334C.
     */
    public static int adjustBrightness(String color, double factor) {
        int c = Color.parseColor(color);
        return Color.argb(Color.alpha(c), scale(Color.red(c), factor), scale(Color.green(c), factor), scale(Color.blue(c), factor));
    }

    private static int scale(int channel, double factor) {
        // The cast truncates toward zero: 0x33 (51) × 0.5 = 25.5 becomes 25 (0x19). Factors above
        // 1 brighten a channel but clip at 255.
        return Math.min((int) (channel * factor), 255);
    }
}
