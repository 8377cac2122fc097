package app.chart.provider;

import d0.h_2;

import l0.f_2;

/** Provider for charts that have an x range and per-axis transformers.
 * 具有X轴范围和坐标轴转换器的图表数据提供者
 */
public interface ChartDataProvider extends BaseChartProvider{

    /**
     * Returns the transformer for the given axis dependency.
     *
     * 返回指定坐标轴对应的转换器。
     */
    f_2 getTransformer(h_2.a_2 axis);

    /**
     * Narrows the inherited getData return type, so e0.a_2 must be a subtype of e0.e_2.
     */
    e0.a_2 getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
