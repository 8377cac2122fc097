// Stand-in for the chart library's pie entry (not served by any registry): holds a value and its label.
package e0;

public class n_2 {
    private final float value;
    private final String label;

    public n_2(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
