// Stand-in for the chart library's x/y entry (not served by any registry): holds one point.
package e0;

public class g_2 {
    private final float x;
    private final float y;

    public g_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
