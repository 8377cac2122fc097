// Stand-in for the chart library's animation easings (not served by any registry): names the easing passed to animations.
package c0;

public final class b_2 {
    private b_2() {}

    public enum c_2 { EaseInOutQuad }
}
