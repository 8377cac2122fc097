// Stand-in for the chart library's animation easings (not served by any registry): names the easing passed to animations.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {}

    public enum EasingOption { EaseInOutQuad }
}
