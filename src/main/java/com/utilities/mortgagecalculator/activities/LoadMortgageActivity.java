/*
 * Dialog-sized screen listing loans saved through LoanDao. On creation it loads all loans once,
 * shows them, and builds a plain-text report of each loan's monthly payment, payment count, dates
 * and totals; the send button offers that report to an email app. Tapping a loan returns its
 * amount, length, rate, start date and display flag with RESULT_FIRST_USER and closes the screen.
 * The database is opened in onCreate and onResume and closed in onPause.
 */
package com.utilities.mortgagecalculator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.utilities.mortgagecalculator.R;

import app.mortgage.ui.LoanDao;
import app.mortgage.ui.SavedLoan;
import app.mortgage.ui.SavedLoanAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LoadMortgageActivity extends Activity implements AdapterView.OnItemClickListener {



    private ArrayList loans;
    private LoanDao loanDatabase;
    private ListView listView;
    private SavedLoanAdapter loanAdapter;
    private TextView emptyMessageView;
    private Button sendButton;

    /**
     * Filled once in onCreate from the loans loaded then; it is not rebuilt later.
     */
    StringBuilder report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_mortgage);

        // Stretches the window to full width while its height follows the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        report = new StringBuilder();

        emptyMessageView = findViewById(R.id.txt_load_mortgage_empty_message);
        sendButton = findViewById(R.id.id_load_mortgage_button_send);

        loanDatabase = new LoanDao(this);
        // Opened before getAllLoans, which reads through it.
        loanDatabase.open();
        listView = findViewById(R.id.id_load_loan_activity_listView_loans);
        listView.setOnItemClickListener(this);

        loans = new ArrayList();

        loans = loanDatabase.getAllLoans();
        loanAdapter = new SavedLoanAdapter(this, loans);
        listView.setAdapter(loanAdapter);

        // With no saved loans, the empty message shows and the send button hides, since there is
        // nothing to report.
        if (loans.size() > 0) {
            emptyMessageView.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }

        for(int i = 0; i < loans.size(); i++){

            String loanName = ((SavedLoan) loans.get(i)).getLabel();
            // The rate is annual, in percent: 5 gives 5/12/100 ≈ 0.0041667 per month.
            double monthlyRate = (((SavedLoan) loans.get(i)).getInterestRate() / 12) / 100;
            double numberOfPayments = (((SavedLoan) loans.get(i)).getLoanLength()) * 12;
            // Standard amortised payment P·r / (1 − (1+r)^−n); for 100000 at 5% over 30 years, r ≈
            // 0.0041667 and n = 360, giving about 536.82 a month.
            double monthlyPayment = ((SavedLoan) loans.get(i)).getAmount() * monthlyRate  / (1 - 1 / Math.pow((monthlyRate + 1), numberOfPayments));
            // With a zero rate the formula above is 0/0 and gives NaN, so the payment becomes a
            // plain split, such as 120000 / 360 = 333.33.
            if (monthlyRate == 0) monthlyPayment = ((SavedLoan) loans.get(i)).getAmount() / numberOfPayments;
            // Continuing the example, 536.82 × 360 ≈ 193255 paid in total, so about 93255 is
            // interest.
            double totalPayment = monthlyPayment * numberOfPayments;
            double totalInterest = totalPayment - ((SavedLoan) loans.get(i)).getAmount();
            double principal = ((SavedLoan) loans.get(i)).getAmount();

            Calendar cal = new GregorianCalendar();
            Date startDate = ((SavedLoan) loans.get(i)).getStartDate();
            cal.setTime(startDate);
            // The cast truncates, so a length that is not a whole number of months loses the
            // fraction; 15.55 years gives 186.6 and becomes 186.
            int paymentCount = (int) numberOfPayments;
            // The pay-off date is the start date moved forward by that many months.
            cal.add(Calendar.MONTH, paymentCount);
            Date payOffDate = cal.getTime();

            DecimalFormat df = new DecimalFormat("0.00##");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
            SimpleDateFormat monthYearFormat2 = new SimpleDateFormat("MMM/yyyy");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            //add to report
            report.append("Loan Amount: $" + String.format("%1$,.2f", ((SavedLoan) loans.get(i)).getAmount()));
            report.append("\n");

            report.append("Monthly Payment: $" + String.format("%1$,.2f", monthlyPayment));
            report.append("\n");

            report.append("Total # Of Payments: " + String.valueOf(paymentCount));
            report.append("\n");

            report.append("Start Date: " + dateFormat.format(((SavedLoan) loans.get(i)).getStartDate()));
            report.append("\n");

            report.append("Pay Off Date: " + dateFormat.format(payOffDate));
            report.append("\n");

            report.append("Total Interest Paid: $" + String.format("%1$,.2f", totalInterest));
            report.append("\n");

            report.append("Total Payment: $" + String.format("%1$,.2f", totalPayment));
            report.append("\n\n");






        }


        this.sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fixed footer is appended to the report text each time the button is tapped.
                String reportText = report.toString() + "\n\n\ngenerated by Mortgage Calculator for Android\n https://play.google.com/store/apps/details?id=com.utilities.mortgagecalculator";
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                // The type "message/rfc822" narrows the chooser to apps that handle email
                // messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mortgage Calculator");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, reportText);

                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }
        });


    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The extra keys here must match the ones AdvancedMortgageCalculatorActivity reads in
        // onActivityResult; the start date is sent as epoch milliseconds.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("LoanAmount", ((SavedLoan) loans.get(position)).getAmount());
        returnIntent.putExtra("LoanLength", ((SavedLoan) loans.get(position)).getLoanLength());//length years
        returnIntent.putExtra("Interest", ((SavedLoan) loans.get(position)).getInterestRate());//interest
        returnIntent.putExtra("StartDate", ((SavedLoan) loans.get(position)).getStartDate().getTime());
        returnIntent.putExtra("ShowByYear", ((SavedLoan) loans.get(position)).getShowByYear());
        // The caller only applies the extras with this result code.
        setResult(RESULT_FIRST_USER, returnIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closed on every pause and reopened in onResume, so the database is open only while the
        // screen is in the foreground.
        loanDatabase.close();


    }

    @Override
    public void onResume() {
        super.onResume();


        loanDatabase.open();

    }
}
