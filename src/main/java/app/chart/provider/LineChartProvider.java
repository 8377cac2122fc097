package app.chart.provider;

import com.github.mikephil.charting.data.LineData;

public interface LineChartProvider extends ChartDataProvider{

    /**
     * Separate from getData, which here is still declared to return BarLineScatterCandleBubbleData.
     */
    LineData getLineData();
}
