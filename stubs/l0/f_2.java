// Stand-in for the chart library's value-to-pixel transformer (not served by any registry): one per axis; transforms nothing.
package l0;

public class f_2 {
}
