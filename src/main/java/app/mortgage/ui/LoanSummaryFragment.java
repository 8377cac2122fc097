package app.mortgage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Shows the loan's totals and dates as text. It uses the same formula as LoanChartFragment, so the
 * two must change together.
 */
public class LoanSummaryFragment extends BaseFragment {

    private TextView loanAmountView;
    private TextView monthlyPaymentView;
    private TextView loanTermView;
    private TextView endDateView;
    private TextView startDateView;
    private TextView totalInterestView;
    private TextView totalPaidView;
    private Button helocButton;
    private Button refinanceButton;

    /**
     * Redraws the mortgage summary whenever this tab becomes visible.
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // updateSummary writes to views assigned in onCreateView, so it waits for the view; onCreateView
        // runs it too.
        if (isVisibleToUser && getView() != null) {
            updateSummary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateSummary() {

        double monthlyRate = MortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        double numberOfPayments = MortgageCalculatorActivity.loanLength * 12.0;
        double x = Math.pow((1 + monthlyRate), numberOfPayments);
        // With 200,000, 0.005 and 360 payments the monthly payment is about 1,199.10.
        double monthlyPayment = MortgageCalculatorActivity.loanAmount * monthlyRate / (1 - 1 / x);
        if (monthlyRate == 0) monthlyPayment = MortgageCalculatorActivity.loanAmount / numberOfPayments;

        double totalPaid = monthlyPayment * numberOfPayments;
        // For that example about 431,676 is paid in total, 231,676 of it interest.
        double interestPaid = totalPaid - MortgageCalculatorActivity.loanAmount;

        // compute the end date of the loan
        Calendar cal = new GregorianCalendar();
        cal.setTime(MortgageCalculatorActivity.startDate);
        // The cast drops any fractional month. Adding months keeps the day of the month, or clamps
        // it to the month's last day, so Jan 31 plus one month gives Feb 28 or 29.
        cal.add(Calendar.MONTH, (int) numberOfPayments);
        Date endDate = cal.getTime();

        DecimalFormat df = new DecimalFormat("0.00##");

        DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat formatterShort = new SimpleDateFormat("MMM/yyyy");
        SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy");

        loanAmountView.setText("$" + String.format("%1$,.2f", (MortgageCalculatorActivity.loanAmount)));
        monthlyPaymentView.setText("$" + String.format("%1$,.2f", (monthlyPayment)));
        // This shows the number of payments, so a loanLength of 30 appears as 360.
        loanTermView.setText(String.valueOf((int) numberOfPayments));
        startDateView.setText(String.valueOf((sdf.format(MortgageCalculatorActivity.startDate))));
        endDateView.setText((sdf.format(endDate)));
        totalInterestView.setText("$" + String.format("%1$,.2f", (interestPaid)));
        totalPaidView.setText("$" + String.format("%1$,.2f", (totalPaid)));
    }

    /**
     * Inflates the layout, wires the buttons, fills in the summary and loads the ad.
     *
     * @param inflater           Used to inflate the view
     * @param container          Reference to the parent container this view is held in
     * @param savedInstanceState Previously saved state, if any
     * @return view  the inflated view
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        /* inflate will take R.lay... and inflates all the views defined inside that xml. */
        View view = inflater.inflate(R.layout.fragment_loan_summary_layout, container, false);

        j1.a_2.a(this.getActivity());

        // find views in app
        loanAmountView = view.findViewById(R.id.amountView);
        monthlyPaymentView = view.findViewById(R.id.monthlyPaymentView);
        loanTermView = view.findViewById(R.id.loanTermView);
        endDateView = view.findViewById(R.id.endLoanDateView);
        startDateView = view.findViewById(R.id.startEndDateView);
        totalInterestView = view.findViewById(R.id.totalInterestView);
        totalPaidView = view.findViewById(R.id.totalPaidView);

        helocButton = view.findViewById(R.id.helocButton);

        helocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://rates.example/heloc-rate"));
                startActivity(browserIntent);
            }
        });

        refinanceButton = view.findViewById(R.id.refinanceButton);

        refinanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://rates.example/refinance-rate"));
                startActivity(browserIntent);
            }
        });

        // This must follow the view lookups above, because updateSummary writes into those fields.
        updateSummary();

        // look up the ad view in the layout
        AdView adView = view.findViewById(R.id.adView);

        // create an ad request and load the ad
        adView.loadAd(new AdRequest.Builder().build());

        return view;
    }
}
