// Stand-in for the chart library's value-to-pixel transformer (not served by any registry): one per axis; transforms nothing.
package com.github.mikephil.charting.utils;

/**
 * Unlike the library's transformer, this maps nothing to pixels.
 */
public class Transformer {
}
