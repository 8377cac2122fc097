// Stand-in for the chart library's highlight (not served by any registry): one highlighted value; holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
