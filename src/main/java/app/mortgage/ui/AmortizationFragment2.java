/*
 * Builds a mortgage amortization schedule from the loan values held in static fields of
 * MortgageCalculatorActivity (loanAmount, loanLength, interestRate, startDate, showByYear) and
 * shows it as a list with one row per month or one row per calendar year. updateSchedule computes
 * the fixed monthly payment and walks every payment period. As it goes, it fills the row list and
 * writes a plain-text copy of the summary and table into shareText, then installs a new adapter.
 * The year and month radio buttons set showByYear and call updateSchedule again. The email, print,
 * PDF and share actions send that text or open web pages, adding a query string that
 * buildQueryString builds from the same static values. updateSchedule uses titleView, listView and
 * emailButton, so it can only run after onCreateView has found those views.
 */
package app.mortgage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AmortizationFragment2 extends BaseFragment {
    private TextView titleView;
    /**
     * Holds MortgageRecord items and is also the backing list of the adapter. updateSchedule
     * clears and refills it on every call.
     */
    private ArrayList rows = new ArrayList();
    private ListView listView;
    private AmortizationAdapter adapter;
    private Button emailButton;
    private Button printButton;
    private Button savePdfButton;
    private Button shareButton;

    /**
     * Plain-text summary and table from the latest updateSchedule call. The email handlers read it
     * when they are clicked, not when they are created.
     */
    private String shareText;
    private RadioButton yearRadio;
    private RadioButton monthRadio;

    /**
     * Base addresses, set in onCreateView. Each action appends buildQueryString to one of them
     * when clicked.
     */
    private String webUrl;
    private String printUrl;
    private String savePdfUrl;
    private String amortizationUrl;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Only the ui_email item does anything here. It sends the current shareText plus a web
        // link, the same way the email button does.
        switch( item.getItemId() ) {
            case R.id.ui_email:
                String emailText = shareText + " \n\n Web Version:\n " + webUrl + buildQueryString();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type limits the chooser to apps that handle mail. If no app
                // handles it, the catch below shows a toast instead of crashing.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mortgage Calculator");
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                }
                catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("lifecyle","onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_amortization_2, container, false);
        listView = v.findViewById(R.id.listView1);
        titleView = v.findViewById(R.id.title_view);

        emailButton = v.findViewById(R.id.email_button);
        printButton = v.findViewById(R.id.print_button);
        savePdfButton = v.findViewById(R.id.save_pdf_button);
        shareButton = v.findViewById(R.id.share_button);

        // These four addresses differ only in the page they name. The loan values always come from
        // buildQueryString.
        webUrl = "https://loan-tools.example/simple-loan.php";
        printUrl = "https://loan-tools.example/print-simple-loan.php";
        savePdfUrl = "https://loan-tools.example/save-pdf-simple-loan.php";
        amortizationUrl = "https://loan-tools.example/simple-loan-amortization.php";

        yearRadio = v.findViewById(R.id.year_radio);
        // Between them, the two listeners keep showByYear equal to yearRadio's checked state. Each callback
        // rebuilds the schedule.
        yearRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                   MortgageCalculatorActivity.showByYear = true;
                } else {
                   MortgageCalculatorActivity.showByYear = false;
                }
                updateSchedule();
            }
        });
        // This listener mirrors yearRadio: a checked month button means showByYear is false.
        monthRadio = v.findViewById(R.id.month_radio);
        monthRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MortgageCalculatorActivity.showByYear = false;
                } else {
                    MortgageCalculatorActivity.showByYear = true;
                }
                updateSchedule();
            }
        });


        printButton = v.findViewById(R.id.print_button);
        printButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Opens the print page in whatever app handles an
                                               // https ACTION_VIEW, normally a browser.
                                               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl + buildQueryString()));
                                               startActivity(intent);
                                           }
                                       }
        );

        savePdfButton = v.findViewById(R.id.save_pdf_button);
        savePdfButton.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(savePdfUrl + buildQueryString()));
                                           startActivity(intent);
                                       }
                                   }
        );

        // Unlike email, sharing sends only a link to the amortization page with the query string,
        // not the table text.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textMessage = "Follow the link below to see mortgage amortization schedule \n\n" + amortizationUrl + buildQueryString();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Mortgage Amortization");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        // Builds the first schedule. It must come after every findViewById above, because
        // updateSchedule writes to titleView and listView and sets the emailButton listener.
        updateSchedule();

        // Loads a banner ad into the adView in the layout with a default request.
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return v;
    }

    /**
     * Gives "?ma=..&t=..&sm=..&sy=..&i=..&as=year|month". The start month has no leading zero
     * ("M") and the year has four digits. "as" follows monthRadio directly, not showByYear. Values are
     * joined without URL encoding.
     */
    public String buildQueryString(){
        // Falls back to "year" whenever monthRadio is not checked, including when neither button
        // is checked.
        String asQuery = "year";
        if( monthRadio.isChecked() ){
            asQuery = "month";
        }
        String queryString = "?ma=" + MortgageCalculatorActivity.loanAmount + "&t=" + MortgageCalculatorActivity.loanLength + "&sm=" + DateFormat.format("M", MortgageCalculatorActivity.startDate) + "&sy=" + DateFormat.format("yyyy", MortgageCalculatorActivity.startDate) + "&i=" + MortgageCalculatorActivity.interestRate + "&as=" + asQuery;
        return queryString;
    }

    /**
     * Rebuilds rows and shareText from scratch, shows them through a new adapter and rebinds the
     * email button. In month mode there is one row per payment. In year mode there is one row per
     * December payment plus one for the final payment.
     */
    public void updateSchedule() {
        // Clearing first makes each call replace the schedule rather than append to it.
        rows.clear();
        shareText = "";

        // Calculate monthly payments
        double monthlyPayment = 0;
        // interestRate is read as an annual percentage: 6 gives 0.005 per month. At a 0% rate the formula
        // below would divide 0 by 0, so the amount is split evenly over the payments.
        double monthlyRate = MortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        double balance = MortgageCalculatorActivity.loanAmount;
        // loanLength is taken as years, so 30 gives 360 payments.
        double totalNumberOfPayments = MortgageCalculatorActivity.loanLength * 12.0;

        // Based on the amortization formula
        monthlyPayment = balance * monthlyRate / (1 - 1 / Math.pow(1 + monthlyRate, totalNumberOfPayments));
        if (monthlyRate == 0) monthlyPayment = balance / totalNumberOfPayments;
        // Worked example: 200,000 at 6% for 30 years gives a rate of 0.005 and 1.005^360 ≈ 6.0226,
        // so the payment is 1000 / (1 − 1/6.0226) ≈ 1,199.10. The total is then ≈ 431,676, and
        // interest ≈ 231,676.
        double totalPayment = totalNumberOfPayments * monthlyPayment;
        double totalInterest = totalPayment - balance;

        // Payoff date
        Calendar payoffCalendar = new GregorianCalendar();
        payoffCalendar.setTime(MortgageCalculatorActivity.startDate);
        // Adds n months to the start date. Payment p falls p−1 months after the start, so this
        // date is one month past the last payment's date.
        payoffCalendar.add(Calendar.MONTH, (int) totalNumberOfPayments);
        Date payoffDate = payoffCalendar.getTime();

        DecimalFormat f = new DecimalFormat("0.00##");
        // Full dates are used in the summary, "MMM/yyyy" for month labels and "yyyy" for year
        // labels. All three use the default locale.
        SimpleDateFormat sdf_full = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat sdf_month = new SimpleDateFormat("MMM/yyyy");
        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

        // 1. Loan Amount, Monthly Payment, Total # Of Payments, Start Date, Payoff Date, Total Interest Paid
        shareText = shareText + "Loan Amount: " + "$" + String.format("%1$,.2f", MortgageCalculatorActivity.loanAmount) + "\n";
        shareText = shareText + "Monthly Payment: " + "$" + String.format("%1$,.2f", monthlyPayment) + "\n";
        shareText = shareText + "Total # Of Payments: " + String.valueOf((int) (totalNumberOfPayments)) + "\n";
        shareText = shareText + "Start Date: " + sdf_full.format(MortgageCalculatorActivity.startDate) + "\n";
        shareText = shareText + "Pay Off Date: " + sdf_full.format(payoffDate) + "\n";
        shareText = shareText + "Total Interest Paid: " + "$" + String.format("%1$,.2f", totalInterest) + "\n";
        shareText = shareText + "Total Payment: " + "$" + String.format("%1$,.2f", totalPayment) + "\n\n";

        // 2. Table Title
        shareText = shareText + "Year               Interest               Principal               Total               Balance" + "\n";

        // Compute monthly payments
        double interestPayment = 0;
        double principalPayment = 0;

        // Year mode: sums each month's interest and principal and emits one row when a year
        // closes.
        if( MortgageCalculatorActivity.showByYear == true ) {
            titleView.setText("Year");

            // Running totals for the current calendar year. They are reset to zero after each
            // emitted row.
            double yearlyInterestPayment = 0.0;
            double yearlyPrincipalPayment = 0.0;

            // Display payments
            for(int payPeriod = 1; payPeriod <= totalNumberOfPayments; ++payPeriod) {

                // Interest is charged on the balance before this payment, and the rest of the
                // fixed payment repays principal. In the example, month 1 has interest 1,000.00
                // and principal 199.10, leaving 199,800.90.
                interestPayment = balance * monthlyRate;
                principalPayment = monthlyPayment - interestPayment;

                // The balance is reduced before the row is written, so each row shows the balance
                // left after that year's last payment.
                balance = balance - principalPayment;

                yearlyInterestPayment+=interestPayment;
                yearlyPrincipalPayment+=principalPayment;

                // Date of this payment period
                Calendar cal = new GregorianCalendar();
                cal.setTime(MortgageCalculatorActivity.startDate);
                // Payment 1 falls in the start month itself, and each later payment one calendar
                // month further on.
                cal.add(Calendar.MONTH, payPeriod - 1);
                Date displayDate = cal.getTime();

                // Calendar.MONTH is zero-based, so +1 == 12 means December. A row closes at each
                // December or at the final payment, so the first and last rows can cover fewer
                // than 12 months. A March start makes the first row cover 10 payments.
                if (cal.get(Calendar.MONTH) + 1 == 12 || payPeriod == totalNumberOfPayments ) {

                    // getView reads these cells back in the same order.
                    MortgageRecord mr = new MortgageRecord();

                    mr.setLabel(sdf_year.format(displayDate));

                    mr.setInterest("$" + String.format("%1$,.2f", yearlyInterestPayment));
                    mr.setPrincipal("$" + String.format("%1$,.2f", yearlyPrincipalPayment));

                    String totalPaymentStr = "$" + String.format("%1$,.2f", yearlyPrincipalPayment+yearlyInterestPayment);
                    mr.setPayment(totalPaymentStr);

                    String balanceStr;
                    // The final row always shows 0.00, whatever small remainder the repeated
                    // floating-point subtraction leaves in balance.
                    if (totalNumberOfPayments == payPeriod) {
                        mr.setBalance("$" + String.format("%1$,.2f", 0.0));
                        balanceStr = "$" + String.format("%1$,.2f", 0.0);
                    } else {
                        mr.setBalance("$" + String.format("%1$,.2f", balance));
                        balanceStr = "$" + String.format("%1$,.2f", balance);
                    }

                    rows.add(mr);
                    // The text line repeats the row's formatted values, separated by fixed runs of
                    // spaces rather than padded to column widths.
                    shareText = shareText + sdf_year.format(displayDate) + "               $" + String.format("%1$,.2f", yearlyInterestPayment) + "               $" + String.format("%1$,.2f", yearlyPrincipalPayment) + "               " + totalPaymentStr + "               " + balanceStr + "\n";

                    yearlyInterestPayment = 0.0;
                    yearlyPrincipalPayment = 0.0;
                }
            }
        }
        else {
            // Month mode: one row and one text line per payment period.
            titleView.setText("Month");
            for(int payPeriod = 1; payPeriod <= totalNumberOfPayments; ++payPeriod) {

                // Interest uses the balance before this payment. The balance is reduced only after
                // the payment cells are filled.
                interestPayment = balance * monthlyRate;
                principalPayment = monthlyPayment - interestPayment;

                MortgageRecord mr = new MortgageRecord();

                // Date of this payment period
                Calendar cal = new GregorianCalendar();
                cal.setTime(MortgageCalculatorActivity.startDate);
                cal.add(Calendar.MONTH, payPeriod - 1);
                Date displayDate = cal.getTime();
                mr.setLabel(sdf_month.format(displayDate));

                mr.setInterest("$" + String.format("%1$,.2f", interestPayment));
                mr.setPrincipal("$" + String.format("%1$,.2f", principalPayment));

                // Principal plus interest equals monthlyPayment up to rounding, so this column is
                // the same in every month.
                String totalPaymentStr = "$" + String.format("%1$,.2f", principalPayment+interestPayment);
                mr.setPayment(totalPaymentStr);

                // Subtracting here means the balance cell shows what remains after this payment.
                balance = balance - principalPayment;

                String balanceStr;
                if (totalNumberOfPayments == payPeriod) {
                    mr.setBalance("$" + String.format("%1$,.2f", 0.0));
                    balanceStr = "$" + String.format("%1$,.2f", 0.0);
                } else {
                    mr.setBalance("$" + String.format("%1$,.2f", balance));
                    balanceStr = "$" + String.format("%1$,.2f", balance);
                }

                rows.add(mr);
                shareText = shareText + sdf_month.format(displayDate) + "               $" + String.format("%1$,.2f", interestPayment) + "               $" + String.format("%1$,.2f", principalPayment) + "               " + totalPaymentStr + "               " + balanceStr + "\n";
            }
        }

        // A new adapter is built over the same rows list on every call, replacing the one the list
        // had.
        adapter = new AmortizationAdapter(rows);
        listView.setAdapter(adapter);

        // The listener is set again on every rebuild, replacing the previous one. Since it reads
        // shareText at click time, it always sends the latest schedule.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailText = shareText + " \n\n Web Version:\n " + webUrl + buildQueryString();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mortgage Calculator");
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                }
                catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Supplies the menu whose ui_email item onOptionsItemSelected handles.
        inflater.inflate(R.menu.ui_report_menu_2, menu);
    }


    /**
     * Maps each MortgageRecord onto five text views of a custom row layout. The simple_list_item_1
     * passed to super is never used, because getView inflates its own layout.
     */
    private class AmortizationAdapter extends ArrayAdapter {

        public AmortizationAdapter(ArrayList records) {
            super(getActivity(), android.R.layout.simple_list_item_1, records);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // If we weren't given a view, inflate one
            if (convertView == null) {
                // Recycled rows come back as convertView. Only their texts are reset below, so
                // every row must set all five fields.
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.amortizatiion_list_item, null);
            }

            // Configure the view for this record
            MortgageRecord mr = (MortgageRecord)getItem(position);

            // The cast above depends on rows holding only MortgageRecord objects, which
            // updateSchedule ensures.
            TextView periodTxtView = convertView.findViewById(R.id.mortgage_date_txtview_1);
            periodTxtView.setText( mr.getLabel() );

            TextView interestTxtView = convertView.findViewById(R.id.mortgage_loan_txtview);
            interestTxtView.setText( mr.getInterest() );

            TextView principalTxtView = convertView.findViewById(R.id.mortgage_pi_txtview);
            principalTxtView.setText( mr.getPrincipal() );

            TextView paymentTxtView = convertView.findViewById(R.id.mortgage_pitf_txtview);
            paymentTxtView.setText( mr.getPayment() );

            TextView balanceTxtView = convertView.findViewById(R.id.mortgage_balance_txtview);
            balanceTxtView.setText( mr.getBalance() );

            return convertView;
        }
    }

}
