/*
 * Draws two charts for a mortgage already computed and held in static fields of
 * AdvancedMortgageCalculatorActivity: a pie of lifetime totals and a line chart with one point per
 * schedule row for each of five series. onCreateView reads the payment count and periodic payment
 * to set axis limits, and it picks the monthly or biweekly row list before it calls
 * setupLineChart, which reads scheduleRows. The pie is configured and filled first, then the line
 * chart and its axes. The same method also loads a banner ad and makes a button open a web page.
 */
package app.mortgage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class PaymentChartFragment extends BaseFragment {
    private PieChart pieChart;
    private LineChart lineChart;
    private Button helocRateButton;

    /**
     * Copied from paymentCount and used as the fixed upper end of the x axis. Points run from x =
     * 0, so the last row of a 360-row schedule lands at 359.
     */
    private double xAxisMax;
    /**
     * Copied from periodicPayment and rounded up to a multiple of 100 to set the top of the left
     * axis.
     */
    private double yAxisMax;


    private String[] legendLabels = {"Interest", "Principal"};
    /**
     * Starts empty. onCreateView replaces it with a reference to one of the activity's own lists,
     * so both share one list object. With an empty list, setupLineChart builds five series that
     * have no points.
     */
    private ArrayList<MortgageRecord> scheduleRows = new ArrayList<>();

    /**
     * Builds the pie from static totals held on AdvancedMortgageCalculatorActivity. Each double is
     * narrowed to float, and the slice count is four, or five when totalExtraPayments is positive.
     */
    private void setupPieChart(int xstart, float gstart) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry((float)AdvancedMortgageCalculatorActivity.totalInterest, "Interest"));
        entries.add(new PieEntry((float)AdvancedMortgageCalculatorActivity.totalPrincipal, "Principal"));

        // A zero or negative totalExtraPayments adds no slice, so no empty wedge or legend row appears
        // for it.
        if (AdvancedMortgageCalculatorActivity.totalExtraPayments > 0) {
            entries.add(new PieEntry((float)AdvancedMortgageCalculatorActivity.totalExtraPayments, "Extra Payment"));
        }
        entries.add(new PieEntry((float)AdvancedMortgageCalculatorActivity.totalOtherCosts, "Tax, Insurance, PMI & Fees"));
        // Down payment is homePrice minus loanAmount, subtracted in double and then narrowed. For
        // example, 300000 - 240000 gives a 60000 slice.
        entries.add(new PieEntry((float)(AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount), "Down Payment"));

        PieDataSet dataSet = new PieDataSet(entries, "Total Payments");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Add colors to the dataset
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours go to slices in list order: every entry of ColorTemplate.COLORFUL_COLORS first,
        // then ColorTemplate.getHoloBlue() appended last.
        for (int color: ColorTemplate.COLORFUL_COLORS) {
            colors.add(color);
        }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // Set the data to the pieChart
        ChartData data = new PieData(dataSet);
        // Works together with setUsePercentValues(true) in onCreateView, so each label shows the
        // slice's share of the total. For example, 60000 out of a 600000 total is drawn as 10.0
        // with a percent sign.
        data.setValueFormatter(new PercentFormatter()); // value formatter
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // Refresh the chart
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private void setupLineChart(int xstart, float gstart) {
        ArrayList<Entry> interestEntries = new ArrayList<>();
        ArrayList<Entry> principalEntries = new ArrayList<>();
        ArrayList<Entry> extraEntries = new ArrayList<>();
        ArrayList<Entry> taxEntries = new ArrayList<>();
        ArrayList<Entry> paymentEntries = new ArrayList<>();


        // Add entries to the datasets
        int counter = 1;
        // The x value is counter - 1, so the first row sits at x = 0 and the third at x = 2. Each
        // amount is a String parsed with Double.parseDouble. A null field throws
        // NullPointerException and a non-numeric one throws NumberFormatException, and either one
        // stops the chart setup.
        for (MortgageRecord row : scheduleRows) {
            interestEntries.add(new Entry(counter - 1, (float)Double.parseDouble(row.getInterest())));
            principalEntries.add(new Entry(counter - 1, (float) Double.parseDouble(row.getPrincipal())));
            extraEntries.add(new Entry(counter - 1, (float) Double.parseDouble(row.getExtra())));
            taxEntries.add(new Entry(counter - 1, (float) Double.parseDouble(row.getOtherCosts())));
            paymentEntries.add(new Entry(counter - 1, (float) Double.parseDouble(row.getPayment())));
            counter++;
        }

        // When the chart already holds data, the new points go into the existing sets by index 0
        // to 4, which matches the argument order of the LineData built below. This branch expects
        // all five sets to be present.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet interestDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            LineDataSet principalDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            LineDataSet extraDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(2);
            LineDataSet taxDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(3);
            LineDataSet paymentDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(4);
            interestDataSet.setValues(interestEntries);
            principalDataSet.setValues(principalEntries);
            extraDataSet.setValues(extraEntries);
            taxDataSet.setValues(taxEntries);
            paymentDataSet.setValues(paymentEntries);
            // The data is told first, so it recomputes its min and max values. The chart is told
            // afterwards, so it recomputes its axes from those values.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet interestDataSet = new LineDataSet(interestEntries, "Interest");
            // Interest is the only series on the LEFT axis, and that axis gets its range from
            // yAxisMax. The other four series use the RIGHT axis.
            interestDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            interestDataSet.setColor(Color.RED);
            interestDataSet.setDrawCircles(false);
            interestDataSet.setLineWidth(2f);
            interestDataSet.setFillAlpha(65);
            interestDataSet.setFillColor(ColorTemplate.getHoloBlue());
            interestDataSet.setHighLightColor(Color.rgb(244,117,117));
            interestDataSet.setDrawCircleHole(false);

            LineDataSet principalDataSet = new LineDataSet(principalEntries, "Principal");
            principalDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            principalDataSet.setColor(ColorTemplate.getHoloBlue());
            principalDataSet.setLineWidth(2f);
            principalDataSet.setDrawCircles(false);
            principalDataSet.setFillAlpha(65);
            principalDataSet.setFillColor(Color.RED);
            principalDataSet.setDrawCircleHole(false);
            principalDataSet.setHighLightColor(Color.rgb(244,117,117));
            LineDataSet extraDataSet = new LineDataSet(extraEntries, "Extra");
            extraDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            extraDataSet.setColor(Color.MAGENTA);
            extraDataSet.setDrawCircles(false);
            extraDataSet.setLineWidth(2f);
            extraDataSet.setFillAlpha(65);
            extraDataSet.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            extraDataSet.setDrawCircleHole(false);
            extraDataSet.setHighLightColor(Color.rgb(244,117,117));
            LineDataSet taxDataSet = new LineDataSet(taxEntries, "Tax,Ins.,PMI&Fees");
            taxDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            taxDataSet.setColor(Color.GREEN);
            taxDataSet.setDrawCircles(false);
            taxDataSet.setLineWidth(2f);
            taxDataSet.setFillAlpha(65);
            taxDataSet.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            taxDataSet.setDrawCircleHole(false);
            taxDataSet.setHighLightColor(Color.rgb(244,117,117));
            LineDataSet paymentDataSet = new LineDataSet(paymentEntries, "Payment");
            paymentDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            paymentDataSet.setColor(Color.YELLOW);
            paymentDataSet.setDrawCircles(false);
            paymentDataSet.setLineWidth(2f);
            paymentDataSet.setFillAlpha(65);
            paymentDataSet.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            paymentDataSet.setDrawCircleHole(false);
            paymentDataSet.setHighLightColor(Color.rgb(244,117,117));
            // The argument order fixes the dataset indices that the reuse branch above reads back.
            ChartData lineData = new LineData(interestDataSet, principalDataSet, extraDataSet, taxDataSet, paymentDataSet);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            lineChart.setData(lineData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pieandlinechart, container, false);

        // load ad
        AdView adView = view.findViewById(R.id.adView);
        // Builds a default request and loads it into the AdView from the inflated layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Both limits are read before any chart is built, because the axis setup below uses them.
        xAxisMax = AdvancedMortgageCalculatorActivity.paymentCount;
        yAxisMax = AdvancedMortgageCalculatorActivity.periodicPayment;

        // Any value other than "monthly", in any letter case, selects biweeklyRows. A null
        // paymentFrequency throws NullPointerException here.
        if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            scheduleRows = AdvancedMortgageCalculatorActivity.monthlyRows;
        } else {
            scheduleRows = AdvancedMortgageCalculatorActivity.biweeklyRows;
        }

        helocRateButton = view.findViewById(R.id.helocRateButton);

        helocRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Hands a fixed page address to whichever app handles ACTION_VIEW.
            Intent helocRateButtonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://loan-tools.example/heloc-rate"));
            PaymentChartFragment.this.startActivity(helocRateButtonIntent);
            }
        });

        // 设置饼图
        pieChart = view.findViewById(R.id.pieChart);
        // Set before setupPieChart so the PercentFormatter added there receives percentage values
        // instead of raw amounts.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        setupPieChart(2, 100f);
        // Animates the slices vertically over 1400 ms, after the data is in place.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend pieLegend = pieChart.getLegend();
        pieLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        pieLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        pieLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        pieLegend.setDrawInside(false);
        pieLegend.setXEntrySpace(7f);
        pieLegend.setYEntrySpace(0f);
        pieLegend.setYOffset(0f);

        pieLegend.setTextColor(Color.WHITE);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        // 设置饼图 END

        lineChart = view.findViewById(R.id.chart);
        lineChart.getDescription().setEnabled(false);
        // Must come after scheduleRows has been chosen, otherwise it would plot the empty default
        // list.
        setupLineChart(20, 30f);
        // Animates the lines from left to right over 2500 ms.
        lineChart.animateX(2500);

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(false);
        // Fixes the x range to 0 through paymentCount, whatever points are present.
        xAxis.setAxisMaximum((float)xAxisMax);
        xAxis.setAxisMinimum(0f);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        int scale = 100;
        // Rounds up to the next multiple of 100: for example, 1234.56 / 100 = 12.3456, the ceiling
        // is 13, and 13 * 100 = 1300. An exact 1200 stays at 1200. The int cast drops the fraction
        // before the value is widened to float.
        leftAxis.setAxisMaximum((int) Math.ceil(yAxisMax / scale) * scale);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        // With granularity on, axis labels keep at least the default step of 1 between them, so
        // zooming cannot produce duplicate labels.
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(Color.WHITE);
        // Remove numbers on right side
        YAxis rightAxis = lineChart.getAxisRight();
        // Disabling the right axis hides its labels and axis line.
        rightAxis.setEnabled(false);


        return view;
    }

}
