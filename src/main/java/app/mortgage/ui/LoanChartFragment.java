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
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import e0.m_2;
import e0.n_2;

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
    private double numberOfPayments;
    private double monthlyRate;
    private double totalInterest;
    private double totalPaid;
    private double monthlyPayment;
    private String[] legendLabels = { "Interest", "Principal" };

    private void drawPieChart(int notUsed, float alsoNotUsed) {

        ArrayList<n_2> entries = new ArrayList<>();
        entries.add(new n_2((float) totalInterest, "Interest"));
        // The two slices add up to totalPaid, because totalInterest is totalPaid minus this same
        // value.
        entries.add(new n_2((float) MortgageCalculatorActivity.loanAmount, "Principal"));

        m_2 dataSet = new m_2(entries, "Total Payments");
        dataSet.A0(3f);
        dataSet.z0(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : l0.a_2.d)
            colors.add(c);

        colors.add(l0.a_2.b());


        dataSet.r0(colors);


        e0.l_2 data = new e0.l_2(dataSet);
        data.t(new f0.g_2());

        data.v(11f);
        data.u(Color.WHITE);

        pieChart.setData(data);
        pieChart.k(null);

        pieChart.invalidate();
    }

    private void drawLineChart(int notUsed, float alsoNotUsed) {

        ArrayList<e0.g_2> loanBalance = new ArrayList<>();

        ArrayList<e0.g_2> paymentPrincipal = new ArrayList<>();
        ArrayList<e0.g_2> paymentTotal = new ArrayList<>();

        int i = 1;
        double amount = MortgageCalculatorActivity.loanAmount;

        // compute the amortization schedule
        Calendar cal = new GregorianCalendar();
        cal.setTime(MortgageCalculatorActivity.startDate);
        cal.add(Calendar.MONTH, (int) numberOfPayments);
        cal.getTime();

        DecimalFormat df = new DecimalFormat("0.00##");

        DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat formatterShort = new SimpleDateFormat("MMM/yyyy");
        SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy");

        // One pass per payment, with i running from 1 to numberOfPayments. Each month the interest
        // is the balance times monthlyRate, and the rest of the payment reduces the balance. For
        // example, 200,000 at 0.005 gives 1,000.00 interest, 199.10 principal and a new balance of
        // 199,800.90.
        while (i <= numberOfPayments) {

            double interestPaid = amount * monthlyRate;
            double principlePaid = monthlyPayment - interestPaid;

            MortgageRecord dto = new MortgageRecord();
            // Resetting to the start date on every pass stops the month offsets from adding up.
            // Offset i - 1 puts the first payment in the start month itself.
            cal.setTime(MortgageCalculatorActivity.startDate);
            int payment_mode = i - 1;

            amount = amount - principlePaid;           // new balance


            cal.add(Calendar.MONTH, payment_mode);

            dto.setTermYears(formatterShort.format(cal.getTime()));
            // setLoanAmount receives the interest part, setNotes the principal part and
            // setStartDate the remaining balance.
            dto.setLoanAmount("$" + String.format("%1$,.2f", interestPaid));
            dto.setNotes("$" + String.format("%1$,.2f", principlePaid));
            double monPay = interestPaid + principlePaid;
            dto.setMonthlyPayment("$" + String.format("%1$,.2f", monPay));

            // last payment: the remaining balance is shown as zero
            if (numberOfPayments == i) {
                // Floating-point rounding leaves a few cents, possibly negative, after the last
                // step. This branch is reached only when numberOfPayments is a whole number.
                dto.setStartDate("$" + String.format("%1$,.2f", 0.0));
                String.format("%1$,.2f", 0.0);
            } else {
                dto.setStartDate("$" + String.format("%1$,.2f", amount));
                String.format("%1$,.2f", amount);
            }

            // Despite its name, loanBalance collects the interest part. The x value is the
            // zero-based payment index.
            loanBalance.add(new e0.g_2((float) payment_mode, (float) interestPaid));

            paymentPrincipal.add(new e0.g_2((float) payment_mode, (float) principlePaid));

            paymentTotal.add(new e0.g_2((float) payment_mode, (float)monPay));

            i++;
        }

        // Reusing existing data assumes the three sets are in the order built below: interest,
        // principal, payment.
        if (lineChart.getData() != null && ((e0.h_2) lineChart.getData()).f() > 0) {

            e0.f_2 set1 = (e0.i_2) ((e0.h_2) lineChart.getData()).e(0);
            e0.f_2 set2 = (e0.i_2) ((e0.h_2) lineChart.getData()).e(1);
            e0.f_2 set3 = (e0.i_2) ((e0.h_2) lineChart.getData()).e(2);

            set1.w0(loanBalance);
            set2.w0(paymentPrincipal);
            set3.w0(paymentTotal);

            ((e0.h_2) lineChart.getData()).s();
            lineChart.p();

        } else {

            e0.i_2 setComp1 = new e0.i_2(loanBalance, "Interest");

            setComp1.p0(d0.h_2.a_2.LEFT);
            setComp1.q0(Color.RED);
            setComp1.D0(false);
            setComp1.B0(2f);
            setComp1.z0(65);
            setComp1.A0(l0.a_2.b());
            setComp1.y0(Color.rgb(244, 117, 117));
            setComp1.C0(false);

            e0.i_2 setComp2 = new e0.i_2(paymentPrincipal, "Principal");
            setComp2.p0(d0.h_2.a_2.RIGHT);
            setComp2.q0(l0.a_2.b());
            setComp2.B0(2f);
            setComp2.D0(false);
            setComp2.z0(65);
            setComp2.A0(Color.RED);
            setComp2.C0(false);
            setComp2.y0(Color.rgb(244, 117, 117));

            e0.i_2 paymentTotals = new e0.i_2(paymentTotal, "Payment");
            paymentTotals.p0(d0.h_2.a_2.RIGHT);
            paymentTotals.q0(Color.YELLOW);
            paymentTotals.D0(false);
            paymentTotals.B0(2f);
            paymentTotals.z0(65);
            paymentTotals.A0(l0.a_2.a(Color.YELLOW, 200));
            paymentTotals.C0(false);
            paymentTotals.y0(Color.rgb(244, 117, 117));


            e0.h_2 data = new e0.h_2(setComp1, setComp2, paymentTotals);
            data.u(Color.WHITE);
            data.v(9f);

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

        View view = inflater.inflate(R.layout.fragment_loan_charts_layout, container, false);

        // look up the ad view in the layout
        AdView adView = view.findViewById(R.id.adView);

        // create an ad request and load the ad
        adView.b(new AdRequests.AdRequestBuilder().build());

        // A yearly figure of 6 gives 0.005 per month. At 0 the formula would divide 0 by 0, so
        // the amount is split evenly over the payments instead.
        monthlyRate = MortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        numberOfPayments = MortgageCalculatorActivity.loanLength * 12.0;
        double x = Math.pow((1 + monthlyRate), numberOfPayments);
        // Level-payment formula. For example, 200,000 at 0.005 over 360 payments gives x ≈ 6.0226
        // and about 1,199.10 per month.
        monthlyPayment = MortgageCalculatorActivity.loanAmount * monthlyRate / (1 - 1 / x);
        if (monthlyRate == 0) monthlyPayment = MortgageCalculatorActivity.loanAmount / numberOfPayments;
        // That example pays about 431,676 in total, so totalInterest is about 231,676.
        totalPaid = monthlyPayment * numberOfPayments;

        totalInterest = totalPaid - MortgageCalculatorActivity.loanAmount;


        helocButton = view.findViewById(R.id.helocButton);
        helocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://rates.example/heloc-rate"));
                startActivity(browserIntent);
            }
        });


        pieChart = view.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().g(false);
        pieChart.q(5, 10, 5, 5);

        // Drawing reads totalInterest, so it has to follow the calculation above.
        drawPieChart(2, 100);

        pieChart.c(1400, c0.b_2.c_2.EaseInOutQuad);

        // modify the legend ...
        d0.e_2 l = pieChart.getLegend();
        l.M(d0.e_2.g_2.CENTER);
        l.K(d0.e_2.d_2.RIGHT);
        l.L(d0.e_2.e_3.VERTICAL);
        l.H(false);

        l.N(7f);
        l.O(0f);
        l.j(0f);
        l.h(Color.WHITE);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        // The layout id is barChart, but the view there is used as a LineChart.
        lineChart = view.findViewById(R.id.barChart);
        lineChart.getDescription().g(false);

        drawLineChart(20, 30f);


        lineChart.b(2500);

        // get the legend
        d0.e_2 legend = lineChart.getLegend();
        legend.J(d0.e_2.c_2.LINE);
        legend.M(d0.e_2.g_2.BOTTOM);
        legend.K(d0.e_2.d_2.LEFT);
        legend.L(d0.e_2.e_3.HORIZONTAL);
        legend.H(false);


        d0.g_2 xa = lineChart.getXAxis();
        xa.i(11f);
        xa.h(Color.WHITE);
        xa.H(false);
        xa.G(false);
        xa.E(((float)numberOfPayments));
        xa.F(0f);

        d0.h_2 leftAxis = lineChart.getAxisLeft();
        leftAxis.h(l0.a_2.b());
        // This is monthlyPayment rounded up to the next multiple of 100; for example, 1,199.10
        // gives 1,200. Each plotted interest or principal value stays at or below the payment
        // while the balance is positive.
        leftAxis.E(((int) Math.ceil(monthlyPayment / 100)) * 100);
        leftAxis.F(0f);
        leftAxis.H(true);
        leftAxis.I(true);
        leftAxis.h(Color.WHITE);

        lineChart.getAxisRight().g(false);

        return view;
    }
}
