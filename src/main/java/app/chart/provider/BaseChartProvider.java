package app.chart.provider;

import e0.e_2;

/** Base interface for chart data providers
 * 图表数据提供者的基接口
 */
public interface BaseChartProvider {

    float getYChartMax();
    float getYChartMin();

    int getMaxVisibleCount();

    float getMaxHighlightDistance();

    /**
     * Sub-interfaces may override this with a narrower return type, as ChartDataProvider does.
     */
    e_2 getData();
}
