package app.chart.provider;

import e0.h_2;

public interface LineChartProvider extends ChartDataProvider{

    /**
     * Separate from getData, which here is still declared to return e0.a_2.
     */
    h_2 getLineData();
}
