package app.chart.provider;

import com.github.mikephil.charting.data.ChartData;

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
    ChartData getData();
}
