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
import ads.AdRequests;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;

import e0.m_2;
import e0.n_2;

import java.util.ArrayList;

public class PaymentChartFragment extends BaseFragment {
    private PieChart pieChart;
    private LineChart lineChart;
    private Button helocRateButton;

    private double xAxisMax;
    private double yAxisMax;


    private String[] legendLabels = {"Interest", "Principal"};
    private ArrayList<MortgageRecord> scheduleRows = new ArrayList<>();

    /**
     * Builds the pie from static totals held on AdvancedMortgageCalculatorActivity. Each double is
     * narrowed to float, and the slice count is four, or five when refinanceCosts is positive.
     */
    private void setupPieChart(int xstart, float gstart) {

        ArrayList<n_2> entries = new ArrayList<>();

        entries.add(new n_2((float)AdvancedMortgageCalculatorActivity.closingCosts, "Interest"));
        entries.add(new n_2((float)AdvancedMortgageCalculatorActivity.hoaFees, "Principal"));

        // A zero or negative refinanceCosts adds no slice, so no empty wedge or legend row appears
        // for it.
        if (AdvancedMortgageCalculatorActivity.refinanceCosts > 0) {
            entries.add(new n_2((float)AdvancedMortgageCalculatorActivity.refinanceCosts, "Extra Payment"));
        }
        entries.add(new n_2((float)AdvancedMortgageCalculatorActivity.otherCosts, "Tax, Insurance, PMI & Fees"));
        // Down payment is derived as homePrice minus loanAmount, e.g. 300000 - 240000 gives a
        // 60000 slice.
        entries.add(new n_2((float)(AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount), "Down Payment"));

        m_2 dataSet = new m_2(entries, "Total Payments");
        dataSet.A0(3f);
        dataSet.z0(5f);

        // Add colors to the dataset
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours go to slices in list order: every entry of l0.a_2.d first, then l0.a_2.b()
        // appended last.
        for (int color: l0.a_2.d) {
            colors.add(color);
        }
        colors.add(l0.a_2.b());
        dataSet.r0(colors);

        // Set the data to the pieChart
        e0.e_2 data = new e0.l_2(dataSet);
        data.t(new f0.g_2()); // value formatter
        data.v(11f);
        data.u(Color.WHITE);
        pieChart.setData(data);

        // Refresh the chart
        pieChart.k(null);
        pieChart.invalidate();
    }

    /**
     * Builds one entry per schedule row for each of five series, with x equal to the row index
     * starting at 0.
     */
    private void setupLineChart(int xstart, float gstart) {
        ArrayList<e0.g_2> interestEntries = new ArrayList<>();
        ArrayList<e0.g_2> principalEntries = new ArrayList<>();
        ArrayList<e0.g_2> extraEntries = new ArrayList<>();
        ArrayList<e0.g_2> taxEntries = new ArrayList<>();
        ArrayList<e0.g_2> paymentEntries = new ArrayList<>();


        // Add entries to the datasets
        int counter = 1;
        // Each getter must return a plain decimal string. Double.parseDouble throws
        // NumberFormatException on text like "1,234.50" and NullPointerException on null, which
        // aborts the whole chart setup.
        for (MortgageRecord myTableData : scheduleRows) {
            interestEntries.add(new e0.g_2(counter - 1, (float)Double.parseDouble(myTableData.getLoanAmount())));
            principalEntries.add(new e0.g_2(counter - 1, (float) Double.parseDouble(myTableData.getNotes())));
            extraEntries.add(new e0.g_2(counter - 1, (float) Double.parseDouble(myTableData.getName())));
            taxEntries.add(new e0.g_2(counter - 1, (float) Double.parseDouble(myTableData.getStartDate())));
            paymentEntries.add(new e0.g_2(counter - 1, (float) Double.parseDouble(myTableData.getMonthlyPayment())));
            counter++;
        }

        // When the chart already holds line data, the sets are fetched by index 0 to 4. This order
        // must match the constructor order in the else branch.
        if (lineChart.getData() != null &&
                ((e0.h_2) lineChart.getData()).f() > 0) {
            e0.i_2 interestDataSet = (e0.i_2) ((e0.h_2) lineChart.getData()).e(0);
            e0.i_2 principalDataSet = (e0.i_2) ((e0.h_2) lineChart.getData()).e(1);
            e0.i_2 extraDataSet = (e0.i_2) ((e0.h_2) lineChart.getData()).e(2);
            e0.i_2 taxDataSet = (e0.i_2) ((e0.h_2) lineChart.getData()).e(3);
            e0.i_2 paymentDataSet = (e0.i_2) ((e0.h_2) lineChart.getData()).e(4);
            interestDataSet.w0(interestEntries);
            principalDataSet.w0(principalEntries);
            extraDataSet.w0(extraEntries);
            taxDataSet.w0(taxEntries);
            paymentDataSet.w0(paymentEntries);
            ((e0.h_2) lineChart.getData()).s();
            lineChart.p();
        } else {
            // Only interest is plotted against the left axis, whose maximum comes from yAxisMax;
            // the other four series use the right axis.
            e0.i_2 interestDataSet = new e0.i_2(interestEntries, "Interest");
            interestDataSet.p0(d0.h_2.a_2.LEFT);
            interestDataSet.q0(Color.RED);
            interestDataSet.D0(false);
            interestDataSet.B0(2f);
            interestDataSet.z0(65);
            interestDataSet.A0(l0.a_2.b());
            interestDataSet.y0(Color.rgb(244,117,117));
            interestDataSet.C0(false);

            e0.i_2 principalDataSet = new e0.i_2(principalEntries, "Principal");
            principalDataSet.p0(d0.h_2.a_2.RIGHT);
            principalDataSet.q0(l0.a_2.b());
            principalDataSet.B0(2f);
            principalDataSet.D0(false);
            principalDataSet.z0(65);
            principalDataSet.A0(Color.RED);
            principalDataSet.C0(false);
            principalDataSet.y0(Color.rgb(244,117,117));
            e0.i_2 extraDataSet = new e0.i_2(extraEntries, "Extra");
            extraDataSet.p0(d0.h_2.a_2.RIGHT);
            extraDataSet.q0(Color.MAGENTA);
            extraDataSet.D0(false);
            extraDataSet.B0(2f);
            extraDataSet.z0(65);
            extraDataSet.A0(l0.a_2.a(Color.YELLOW, 200));
            extraDataSet.C0(false);
            extraDataSet.y0(Color.rgb(244,117,117));
            e0.i_2 taxDataSet = new e0.i_2(taxEntries, "Tax,Ins.,PMI&Fees");
            taxDataSet.p0(d0.h_2.a_2.RIGHT);
            taxDataSet.q0(Color.GREEN);
            taxDataSet.D0(false);
            taxDataSet.B0(2f);
            taxDataSet.z0(65);
            taxDataSet.A0(l0.a_2.a(Color.YELLOW, 200));
            taxDataSet.C0(false);
            taxDataSet.y0(Color.rgb(244,117,117));
            e0.i_2 paymentDataSet = new e0.i_2(paymentEntries, "Payment");
            paymentDataSet.p0(d0.h_2.a_2.RIGHT);
            paymentDataSet.q0(Color.YELLOW);
            paymentDataSet.D0(false);
            paymentDataSet.B0(2f);
            paymentDataSet.z0(65);
            paymentDataSet.A0(l0.a_2.a(Color.YELLOW, 200));
            paymentDataSet.C0(false);
            paymentDataSet.y0(Color.rgb(244,117,117));
            e0.e_2 lineData = new e0.h_2(interestDataSet, principalDataSet, extraDataSet, taxDataSet, paymentDataSet);
            lineData.u(Color.WHITE);
            lineData.v(9f);
            lineChart.setData(lineData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pieandlinechart, container, false);

        // load ad
        AdView adView = view.findViewById(R.id.adView);
        AdRequests adRequest = new AdRequests.AdRequestBuilder().build();
        adView.b(adRequest);

        // Both limits are read once from the activity's static fields, each time the view is
        // created.
        xAxisMax = AdvancedMortgageCalculatorActivity.selectedTab;
        yAxisMax = AdvancedMortgageCalculatorActivity.extraPaymentTotal;

        // Any value other than "monthly", in any letter case, selects detailItems. A null
        // paymentFrequency throws NullPointerException here.
        if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            // The field refers to the activity's own list, not a copy, so rows added there later
            // show on the next chart build.
            scheduleRows = AdvancedMortgageCalculatorActivity.loanResults;
        } else {
            scheduleRows = AdvancedMortgageCalculatorActivity.detailItems;
        }

        helocRateButton = view.findViewById(R.id.helocRateButton);

        helocRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent helocRateButtonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://loan-tools.example/heloc-rate"));
            PaymentChartFragment.this.startActivity(helocRateButtonIntent);
            }
        });

        // 设置饼图
        pieChart = view.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().g(false);
        pieChart.q(5, 10, 5, 5);
        setupPieChart(2, 100f);
        pieChart.c(1400, c0.b_2.c_2.EaseInOutQuad);
        d0.e_2 pieLegend = pieChart.getLegend();
        pieLegend.M(d0.e_2.g_2.CENTER);
        pieLegend.K(d0.e_2.d_2.RIGHT);
        pieLegend.L(d0.e_2.e_3.VERTICAL);
        pieLegend.H(false);
        pieLegend.N(7f);
        pieLegend.O(0f);
        pieLegend.j(0f);

        pieLegend.h(Color.WHITE);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        // 设置饼图 END

        lineChart = view.findViewById(R.id.chart);
        lineChart.getDescription().g(false);
        setupLineChart(20, 30f);
        lineChart.b(2500);

        d0.e_2 legend = lineChart.getLegend();
        legend.J(d0.e_2.c_2.LINE);
        legend.M(d0.e_2.g_2.BOTTOM);
        legend.K(d0.e_2.d_2.LEFT);
        legend.L(d0.e_2.e_3.HORIZONTAL);
        legend.H(false);

        d0.g_2 xAxis = lineChart.getXAxis();
        xAxis.i(11f);
        xAxis.h(Color.WHITE);
        xAxis.H(false);

        xAxis.G(false);
        xAxis.E((float)xAxisMax);
        xAxis.F(0f);

        d0.h_2 leftAxis = lineChart.getAxisLeft();

        leftAxis.h(l0.a_2.b());
        int scale = 100;
        // Rounds the left-axis maximum up to a multiple of 100. For example, 1234.5 gives
        // ceil(12.345) = 13, so 1300; 0 gives 0, the same as the minimum set below; -50 gives 0.
        leftAxis.E((int) Math.ceil(yAxisMax / scale) * scale);

        leftAxis.F(0f);
        leftAxis.H(true);
        leftAxis.I(true);
        leftAxis.h(Color.WHITE);
        // Remove numbers on right side
        d0.h_2 rightAxis = lineChart.getAxisRight();
        rightAxis.g(false);


        return view;
    }

}
