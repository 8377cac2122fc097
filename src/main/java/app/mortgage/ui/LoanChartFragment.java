/*
 * Computes the monthly payment, total paid and total interest from the static loan inputs on
 * MortgageCalculatorActivity, then draws them as a pie of interest against principal and a line
 * chart of per-payment interest, principal and payment. onCreateView does the arithmetic first and
 * stores the results in fields. Only after that does it call drawPieChart and drawLineChart, each
 * right after the chart view it uses has been looked up. drawLineChart rebuilds the amortization
 * schedule month by month from the running balance. The layout also holds an ad and a button that
 * opens a rate page in the browser.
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
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Draws two charts for the loan: a pie of total interest against the value read from
 * MortgageCalculatorActivity.loanAmount, and a line chart with one point per monthly payment. Both draw
 * methods read fields that onCreateView computes before calling them.
 */
public class LoanChartFragment extends BaseFragment {

    private PieChart pieChart;
    private LineChart lineChart;
    private Button helocButton;
    /**
     * Set to loanLength times 12, so a 2.5-year loan gives 30; it stays a double and is compared
     * against the int loop counter in drawLineChart.
     */
    private double numberOfPayments;
    private double monthlyRate;
    private double totalInterest;
    private double totalPaid;
    private double monthlyPayment;
    private String[] legendLabels = { "Interest", "Principal" };

    /**
     * Builds a two-slice data set from totalInterest and the loan amount. Because onCreateView
     * turns on percent values, the labels show each slice's share of total paid: for 100,000 at
     * 0.005 over 360 payments, total paid is about 215,838, so interest shows about 53.7% and
     * principal 46.3%.
     */
    private void drawPieChart(int notUsed, float alsoNotUsed) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((float) totalInterest, "Interest"));
        entries.add(new PieEntry((float) MortgageCalculatorActivity.loanAmount, "Principal"));

        PieDataSet dataSet = new PieDataSet(entries, "Total Payments");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Only two entries exist, so only the first two colors of this list are drawn; the later
        // ones and the holo blue would apply only to further slices.
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());


        dataSet.setColors(colors);


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        // Passing null clears any highlighted slice, so no slice appears selected after the data
        // is replaced.
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Walks the amortization schedule once, collecting one interest, principal and payment point
     * per payment, then either refreshes the chart's existing three data sets or creates them.
     */
    private void drawLineChart(int notUsed, float alsoNotUsed) {

        ArrayList<Entry> interestEntries = new ArrayList<>();

        ArrayList<Entry> principalEntries = new ArrayList<>();
        ArrayList<Entry> paymentEntries = new ArrayList<>();

        int i = 1;
        // The running balance starts at the full loan amount and loses each month's principal.
        double balance = MortgageCalculatorActivity.loanAmount;

        // compute the amortization schedule
        Calendar cal = new GregorianCalendar();
        cal.setTime(MortgageCalculatorActivity.startDate);
        cal.add(Calendar.MONTH, (int) numberOfPayments);
        cal.getTime();

        DecimalFormat df = new DecimalFormat("0.00##");

        DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat formatterShort = new SimpleDateFormat("MMM/yyyy");
        SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy");

        // Runs once per whole payment, with i counting from 1 and paymentIndex from 0. If
        // numberOfPayments is not whole, for example 30.5, the loop stops at 30 and the
        // last-payment branch below is not taken.
        while (i <= numberOfPayments) {

            // Interest is charged on the balance before this month's principal is removed. With
            // 100,000 at 0.005 the first payment splits into 500 interest and 99.55 principal out
            // of 599.55, and each later month shifts more toward principal.
            double interestPaid = balance * monthlyRate;
            double principalPaid = monthlyPayment - interestPaid;

            MortgageRecord row = new MortgageRecord();
            // cal is reset to the start date on every pass and then moved paymentIndex months. The
            // first row is therefore labeled with the start month itself, and offsets never pile
            // up across passes.
            cal.setTime(MortgageCalculatorActivity.startDate);
            int paymentIndex = i - 1;

            balance = balance - principalPaid;           // new balance


            cal.add(Calendar.MONTH, paymentIndex);

            row.setLabel(formatterShort.format(cal.getTime()));
            row.setInterest("$" + String.format("%1$,.2f", interestPaid));
            row.setPrincipal("$" + String.format("%1$,.2f", principalPaid));
            // Interest plus principal equals monthlyPayment up to floating-point rounding, so the
            // payment line is flat.
            double paymentAmount = interestPaid + principalPaid;
            row.setPayment("$" + String.format("%1$,.2f", paymentAmount));

            // last payment: the remaining balance is shown as zero
            if (numberOfPayments == i) {
                // Repeated floating-point subtraction can leave a tiny nonzero or negative balance
                // after the final payment; printing 0.0 hides it.
                row.setBalance("$" + String.format("%1$,.2f", 0.0));
                String.format("%1$,.2f", 0.0);
            } else {
                row.setBalance("$" + String.format("%1$,.2f", balance));
                String.format("%1$,.2f", balance);
            }

            // The x value is the zero-based payment index.
            interestEntries.add(new Entry(paymentIndex, (float) interestPaid));

            principalEntries.add(new Entry(paymentIndex, (float) principalPaid));

            paymentEntries.add(new Entry(paymentIndex, (float)paymentAmount));

            i++;
        }

        // When the chart already holds data, the sets are updated in place by index 0, 1 and 2.
        // This relies on the interest, principal, payment order used when the LineData is built
        // below.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet) lineChart.getData().getDataSetByIndex(2);

            set1.setValues(interestEntries);
            set2.setValues(principalEntries);
            set3.setValues(paymentEntries);

            lineChart.getData().notifyDataChanged();
            // Both calls are needed: the first makes the data recompute its min and max, the
            // second makes the chart recompute its axes before the next draw.
            lineChart.notifyDataSetChanged();

        } else {

            LineDataSet interestSet = new LineDataSet(interestEntries, "Interest");

            // Interest is plotted against the left axis, principal and payment against the right
            // one, which onCreateView disables so its labels are not drawn.
            interestSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            interestSet.setColor(Color.RED);
            interestSet.setDrawCircles(false);
            interestSet.setLineWidth(2f);
            interestSet.setFillAlpha(65);
            interestSet.setFillColor(ColorTemplate.getHoloBlue());
            interestSet.setHighLightColor(Color.rgb(244, 117, 117));
            interestSet.setDrawCircleHole(false);

            LineDataSet principalSet = new LineDataSet(principalEntries, "Principal");
            principalSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            principalSet.setColor(ColorTemplate.getHoloBlue());
            principalSet.setLineWidth(2f);
            principalSet.setDrawCircles(false);
            principalSet.setFillAlpha(65);
            principalSet.setFillColor(Color.RED);
            principalSet.setDrawCircleHole(false);
            principalSet.setHighLightColor(Color.rgb(244, 117, 117));

            LineDataSet paymentSet = new LineDataSet(paymentEntries, "Payment");
            paymentSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            paymentSet.setColor(Color.YELLOW);
            paymentSet.setDrawCircles(false);
            paymentSet.setLineWidth(2f);
            paymentSet.setFillAlpha(65);
            paymentSet.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            paymentSet.setDrawCircleHole(false);
            paymentSet.setHighLightColor(Color.rgb(244, 117, 117));


            // This argument order fixes the indexes that the update branch above reads back.
            LineData data = new LineData(interestSet, principalSet, paymentSet);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            lineChart.setData(data);
        }
    }

    /**
     * Inflates the layout, loads the ad, computes the loan figures and draws both charts.
     *
     * @param inflater           Used to inflate the view
     * @param container          Reference to the parent container this view is held in
     * @param savedInstanceState Previously saved state, if any
     * @return view  the inflated view
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_loan_charts_layout, container, false);

        // look up the ad view in the layout
        AdView adView = view.findViewById(R.id.adView);

        // create an ad request and load the ad
        adView.loadAd(new AdRequest.Builder().build());

        // A yearly figure of 6 gives 0.005 per month. At 0 the formula would divide 0 by 0, so
        // the amount is split evenly over the payments instead.
        monthlyRate = MortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        numberOfPayments = MortgageCalculatorActivity.loanLength * 12.0;
        double x = Math.pow((1 + monthlyRate), numberOfPayments);
        // This is the standard annuity formula. For 100,000 at 0.005 per month over 360 payments,
        // x is about 6.0226 and 1 - 1/x about 0.83396, so the payment is 500 / 0.83396 ≈ 599.55.
        monthlyPayment = MortgageCalculatorActivity.loanAmount * monthlyRate / (1 - 1 / x);
        if (monthlyRate == 0) monthlyPayment = MortgageCalculatorActivity.loanAmount / numberOfPayments;
        totalPaid = monthlyPayment * numberOfPayments;

        // With the figures above, 599.55 × 360 ≈ 215,838 paid in total, of which about 115,838 is
        // interest.
        totalInterest = totalPaid - MortgageCalculatorActivity.loanAmount;


        helocButton = view.findViewById(R.id.helocButton);
        // Opens the rate page through an ACTION_VIEW intent, so whatever app handles web links
        // shows it.
        helocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://rates.example/heloc-rate"));
                startActivity(browserIntent);
            }
        });


        pieChart = view.findViewById(R.id.pieChart);
        // Must be on for the pie's PercentFormatter labels to show shares rather than raw amounts.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        // Called only after totalInterest is computed and pieChart is assigned; earlier the field
        // would still be 0 and the view null.
        drawPieChart(2, 100);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // modify the legend ...
        Legend pieLegend = pieChart.getLegend();
        pieLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        pieLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        pieLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        pieLegend.setDrawInside(false);

        pieLegend.setXEntrySpace(7f);
        pieLegend.setYEntrySpace(0f);
        pieLegend.setYOffset(0f);
        pieLegend.setTextColor(Color.WHITE);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        // The view with id barChart is used as this LineChart, and it must be assigned before
        // drawLineChart runs.
        lineChart = view.findViewById(R.id.barChart);
        lineChart.getDescription().setEnabled(false);

        drawLineChart(20, 30f);


        lineChart.animateX(2500);

        // get the legend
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
        // Entries run from 0 to numberOfPayments - 1, so this range leaves one empty slot after
        // the last point.
        xAxis.setAxisMaximum(((float)numberOfPayments));
        xAxis.setAxisMinimum(0f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // Rounds the monthly payment up to the next 100 so the flat payment line sits below the
        // top: 599.55 gives ceil(5.9955) = 6, so the maximum is 600.
        leftAxis.setAxisMaximum(((int) Math.ceil(monthlyPayment / 100)) * 100);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(Color.WHITE);

        // Only the left axis is drawn, even though principal and payment depend on the right one.
        lineChart.getAxisRight().setEnabled(false);

        return view;
    }
}
