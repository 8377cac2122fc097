package app.chart.provider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/** Provider for charts that have an x range and per-axis transformers.
 * 具有X轴范围和坐标轴转换器的图表数据提供者
 */
public interface ChartDataProvider extends BaseChartProvider{

    /**
     * Returns the transformer for the given axis dependency.
     *
     * 返回指定坐标轴对应的转换器。
     */
    Transformer getTransformer(YAxis.AxisDependency axis);

    /**
     * Narrows the inherited getData return type, so BarLineScatterCandleBubbleData must be a subtype of ChartData.
     */
    BarLineScatterCandleBubbleData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
