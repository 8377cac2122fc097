/*
 * Shows and edits an advanced mortgage form whose values all live in public static fields of
 * AdvancedMortgageCalculatorActivity, which this fragment reads and writes directly. Tapping a
 * number field opens a NumpadDialog, and tapping a date field opens a DatePickerFragment. Each
 * dialog targets this fragment, so its result arrives in onActivityResult: request code 0 carries
 * a value and a field code routed through applyFieldValue, and codes 1 to 5 each carry one date.
 * Unit spinners convert the stored value in place, between percent and dollars or between years
 * and months. updateAllFields rewrites every field from the shared state on resume and at the end
 * of onCreateView, while other buttons save a named loan, open other screens and store pages, and
 * load an ad.
 */
package app.mortgage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.FeedbackActivity;
import com.utilities.mortgagecalculator.activities.LoadMortgageActivity;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.OtherAppActivity;

import com.google.android.gms.ads.AdRequest;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides calculator logic.
 */
public class AdvancedMortgageFragment extends BaseFragment {

    /**
     * These views are looked up in onCreateView, and each one gets a click listener that opens a
     * numpad dialog. Values reach the shared state only through the numpad result; no code here
     * reads these fields' text back.
     */
    private EditText downPaymentField;
    private EditText quarterlyExtraField;
    private EditText homePriceField;
    private EditText yearlyExtraField;
    private EditText monthlyExtraField;
    private EditText oneTimeExtraField;
    private EditText propertyTaxField;
    private EditText hoaField;
    private EditText loanAmountField;

    private EditText loanTermField;
    private EditText interestRateField;
    private EditText pmiField;
    private EditText homeInsuranceField;

    /**
     * The checked button sets paymentFrequency through the group listener registered in
     * onCreateView.
     */
    private RadioButton monthlyRadio;
    private RadioButton biweeklyRadio;
    private RadioGroup frequencyGroup;

    /**
     * Each spinner's selected text is the unit of one stored value. Changing it converts that
     * value in place through the matching update method, so the stored number is kept in the unit
     * shown.
     */
    private Spinner downPaymentTypeSpinner;
    private Spinner pmiTypeSpinner ;
    private Spinner propertyTaxTypeSpinner;
    private Spinner homeInsuranceTypeSpinner;
    private Spinner termUnitSpinner;

    /**
     * Buttons that leave the form: rating prompt, other apps, load, save, store page, website and
     * the simple calculator.
     */
    private Button rateButton;
    private ImageButton otherAppButton;
    private  ImageView loadButton;
    private  ImageView saveButton;
    private Button  playStoreButton;

    private Button websiteButton;
    private Button calculatorButton;

    /**
     * These fields show stored dates as "MMM dd, yyyy". Each opens a date picker whose request
     * code, from 1 to 5, picks which stored date onActivityResult sets.
     */
    private EditText startDateField;
    private EditText oneTimeExtraDateField;
    private EditText monthlyExtraStartField;
    private EditText yearlyExtraStartField;
    private EditText quarterlyExtraStartField;

    /**
     * Called from onResume and as the last step of onCreateView, after every view is found. It
     * must come last because updateAllFields writes to every field and would fail on one not yet
     * assigned.
     */
    private void refreshAll(){
        updateAllFields();
    }

    /**
     * Stores a numpad result in the shared field picked by the code: 1 loan amount, 2 home price,
     * 3 down payment, 4 term, 5 rate, 6 PMI, 7 property tax, 8 insurance, 9 HOA, 10 one-time, 11
     * yearly, 12 monthly and 13 quarterly extra. Only codes 1 to 3 derive another value. The rest
     * store the number as typed, in whatever unit the matching spinner shows.
     */
    private void applyFieldValue(int field, double value){
        if(field ==1 ){
            // update loan amount
            AdvancedMortgageCalculatorActivity.loanAmount = value;
            // The loan amount wins here, and the down payment becomes home price minus loan. For
            // example, 300,000 minus 240,000 gives 60,000 in $ or 20 in %.
            recalcDownPayment();
        }else if(field ==2){
            // home price
            AdvancedMortgageCalculatorActivity.homePrice = value ;
            // The down payment is kept and the loan is recomputed. In % mode the percent stays
            // fixed, so a down payment of 20 with a new 400,000 price gives a 320,000 loan.
            recalcLoanAmount();
        }else if(field == 3){
            // down payment
            AdvancedMortgageCalculatorActivity.downPayment = value;
            // Same recompute as for a new price. The entered value is read in the unit the down
            // payment spinner currently shows.
            recalcLoanAmount();
        }else if(field == 4){
            // loan length
            AdvancedMortgageCalculatorActivity.loanTerm = value;
        }else if(field == 5){
            // interest rate
            AdvancedMortgageCalculatorActivity.interestRate = value;
        }else if(field == 6){
            // PMI
            AdvancedMortgageCalculatorActivity.pmi = value;
        }else if(field == 7){
            // property tax
            AdvancedMortgageCalculatorActivity.propertyTax = value;
        }else if(field == 8){
            // home insurance
            AdvancedMortgageCalculatorActivity.homeInsurance = value;
        }else if(field == 9){
            // HOA
            AdvancedMortgageCalculatorActivity.monthlyHoa = value;
        }else if(field == 10){
            // one-time extra
            AdvancedMortgageCalculatorActivity.oneTimeExtraPayment = value;
        }else if(field == 11){
            // yearly extra
            AdvancedMortgageCalculatorActivity.yearlyExtraPayment = value;
        }else if(field == 12){
            // monthly extra
            AdvancedMortgageCalculatorActivity.monthlyExtraPayment = value;
        }else if(field == 13){
            // quarterly extra
            AdvancedMortgageCalculatorActivity.quarterlyExtraPayment = value;
        }
        // Rewrites every field, including the ones the recalc methods just set. An unmatched code,
        // such as the 0 that getIntExtra returns when the extra is missing, stores nothing but
        // still refreshes the form.
        updateAllFields();
    }

    /**
     * Copies every shared value into its field. Nothing flows the other way and nothing is
     * converted, so each value shows in the unit it is currently stored in.
     */
    private void updateAllFields(){

        // update fields
        final DecimalFormat df = new DecimalFormat("0.00##");

        // Money values use two decimals with grouping separators from the default locale, so
        // 240000 shows as 240,000.00 in an English locale.
        loanAmountField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount));
        // The cast truncates only what is displayed; the stored term keeps any fraction left by a
        // unit switch.
        loanTermField.setText(Integer.toString((int) AdvancedMortgageCalculatorActivity.loanTerm));
        homePriceField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homePrice));
        downPaymentField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.downPayment));
        // The rate pattern keeps two to four decimals, so 4.5 shows as 4.50 and 4.375 shows as
        // 4.375.
        interestRateField.setText(df.format(AdvancedMortgageCalculatorActivity.interestRate));
        pmiField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.pmi));
        propertyTaxField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.propertyTax));
        homeInsuranceField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homeInsurance));
        hoaField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyHoa));
        oneTimeExtraField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.oneTimeExtraPayment));
        yearlyExtraField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.yearlyExtraPayment));
        monthlyExtraField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyExtraPayment));
        quarterlyExtraField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.quarterlyExtraPayment));

        // Each stored date must be set before this runs, since formatting a null date throws. The
        // pattern uses the default locale for the month name.
        final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String dateText = dateFormat.format(AdvancedMortgageCalculatorActivity.startDate);
        startDateField.setText(dateText);
        dateText = dateFormat.format(AdvancedMortgageCalculatorActivity.oneTimeExtraDate);
        oneTimeExtraDateField.setText(dateText);
        dateText = dateFormat.format(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate);
        monthlyExtraStartField.setText(dateText);
        dateText = dateFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate);
        yearlyExtraStartField.setText(dateText);
        dateText = dateFormat.format(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate);
        quarterlyExtraStartField.setText(dateText);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-syncs the fields with the shared static values, which code outside this fragment can
        // change while it is paused.
        super.onResume();
        refreshAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs when the down payment unit spinner changes, while the stored value is still in the old
     * unit. With a 300,000 home, 60,000 becomes 20 when % is picked, and 20 becomes 60,000 when $
     * is picked. A home price of zero makes the % result NaN or infinite.
     */
    public void updateDownPaymentAmount(){
        // update down payment based on amount or percent
        double converted = 0.0;
        // Storing the new unit lets onCreateView preselect it when the view is rebuilt.
        AdvancedMortgageCalculatorActivity.downPaymentUnit = downPaymentTypeSpinner.getSelectedItem().toString();
        if(AdvancedMortgageCalculatorActivity.downPaymentUnit.equalsIgnoreCase("%")){
            // down payment is in %
            converted = (AdvancedMortgageCalculatorActivity.downPayment * 100)/AdvancedMortgageCalculatorActivity.homePrice;

        }else{
            // down payment is in $
            converted = AdvancedMortgageCalculatorActivity.homePrice * (AdvancedMortgageCalculatorActivity.downPayment / 100.0);
        }
        // The old value is replaced, so each real unit switch must run this exactly once. A second
        // call without a switch would convert a value that is already in the new unit.
        AdvancedMortgageCalculatorActivity.downPayment = converted;
        // Only this field is rewritten, because no other stored value depends on the down
        // payment's unit.
        downPaymentField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.downPayment));
    }

    /**
     * Converts the stored home insurance between a percent of the home price and dollars when its
     * unit spinner changes; the unit is kept in homeInsuranceUnit. With a 300,000 home, 1.2 becomes
     * 3,600, and 3,600 becomes 1.2 going the other way.
     */
    public void updateHomeInsuranceAmount(){
        // update home insurance based on amount or percent
        double converted = 0.0;
        AdvancedMortgageCalculatorActivity.homeInsuranceUnit = homeInsuranceTypeSpinner.getSelectedItem().toString();

        // Unlike the down payment check, this one tests for "$", so any other spinner text takes
        // the percent branch.
        if(AdvancedMortgageCalculatorActivity.homeInsuranceUnit.equalsIgnoreCase("$")){
            // home insurance is in $
            converted = AdvancedMortgageCalculatorActivity.homePrice *  (AdvancedMortgageCalculatorActivity.homeInsurance / 100.0);
        }else{
            // home insurance is in %
            converted = (AdvancedMortgageCalculatorActivity.homeInsurance * 100)/AdvancedMortgageCalculatorActivity.homePrice;
        }
        AdvancedMortgageCalculatorActivity.homeInsurance = converted;
        homeInsuranceField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homeInsurance));
    }

    /**
     * Runs when the term unit spinner changes. Switching to year divides by 12 and any other unit
     * multiplies by 12, so 30 years becomes 360 months and 360 months becomes 30 years.
     */
    public void updateTermUnit(){
        // convert loan length between years and months
        double converted = 0.0;
        AdvancedMortgageCalculatorActivity.loanTermUnit = termUnitSpinner.getSelectedItem().toString();
        if(AdvancedMortgageCalculatorActivity.loanTermUnit.equalsIgnoreCase("year")){
            // loan length is in years
            converted = AdvancedMortgageCalculatorActivity.loanTerm / 12.0;
        }else{
            // loan length is in months
            converted = AdvancedMortgageCalculatorActivity.loanTerm * 12 ;
        }
        // A month count not divisible by 12 leaves a fraction: 100 months gives 8.333 years, which
        // is stored as is and shown as 8.
        AdvancedMortgageCalculatorActivity.loanTerm = converted;
        loanTermField.setText(Integer.toString((int) AdvancedMortgageCalculatorActivity.loanTerm));
    }

    /**
     * Derives the down payment from the home price and the loan amount, in the unit the spinner
     * shows, so 300,000 and 240,000 give 60,000 in $ or 20 in %. Unlike recalcLoanAmount it does
     * not round, and it reads the spinner directly rather than downPaymentUnit. A zero home price
     * makes the % result NaN or infinite.
     */
    public void recalcDownPayment(){
        // update down payment based on amount or percent
        String unit = downPaymentTypeSpinner.getSelectedItem().toString();
        if(unit.equalsIgnoreCase("%")){
            // down payment is in %
            AdvancedMortgageCalculatorActivity.downPayment = ((AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount)/AdvancedMortgageCalculatorActivity.homePrice) * 100.0;

        }else{
            // down payment is in $
            AdvancedMortgageCalculatorActivity.downPayment = AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount;
        }
        downPaymentField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.downPayment));
    }
    /**
     * PMI converts against the loan amount, not the home price. With a 240,000 loan, 1.5 in %
     * becomes 3,600 in $, and 3,600 becomes 1.5. A loan amount of zero makes the % result NaN or
     * infinite.
     */
    public void updatePmiValue(){
        // update PMI based on amount or percent
        AdvancedMortgageCalculatorActivity.pmiUnit = pmiTypeSpinner.getSelectedItem().toString();

        // Any spinner text other than "$" takes the percent branch. Each side reads the old pmi
        // before the assignment replaces it.
        if(AdvancedMortgageCalculatorActivity.pmiUnit.equalsIgnoreCase("$")){
            // PMI is in $
            AdvancedMortgageCalculatorActivity.pmi = AdvancedMortgageCalculatorActivity.loanAmount * (AdvancedMortgageCalculatorActivity.pmi / 100.0);
        }else{
            // PMI is in %
            AdvancedMortgageCalculatorActivity.pmi = (AdvancedMortgageCalculatorActivity.pmi * 100)/AdvancedMortgageCalculatorActivity.loanAmount;
        }

        // Two decimals are shown whatever the unit, so a PMI of 1.375 percent displays as 1.38
        // while the stored value stays 1.375.
        pmiField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.pmi));
    }

    /**
     * Converts the stored property tax between a percent of the home price and dollars when its
     * unit spinner changes. With a 300,000 home, 0.5 becomes 1,500.
     */
    public void updatePropertyTaxValue(){
        // update property tax based on amount or percent
        double converted = 0.0;
        AdvancedMortgageCalculatorActivity.propertyTaxUnit = propertyTaxTypeSpinner.getSelectedItem().toString();

        // Any text other than "$" takes the percent branch. In that branch, 1,500 on a 300,000
        // home becomes 0.5 again, and a home price of zero makes the result NaN or infinite.
        if(AdvancedMortgageCalculatorActivity.propertyTaxUnit.equalsIgnoreCase("$")){
            // property tax is in $
            converted = (AdvancedMortgageCalculatorActivity.propertyTax / 100.0) * AdvancedMortgageCalculatorActivity.homePrice;
        }else{
            // property tax is in %
            converted = (AdvancedMortgageCalculatorActivity.propertyTax * 100)/AdvancedMortgageCalculatorActivity.homePrice;
        }
        AdvancedMortgageCalculatorActivity.propertyTax = converted;
        propertyTaxField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.propertyTax));
    }

    /**
     * The loan amount is the home price minus the down payment, with the down payment first turned
     * into dollars when the spinner shows %. For example, 20 % of 300,000 is 60,000, which gives a
     * 240,000 loan. The down payment itself is left as entered.
     */
    public void recalcLoanAmount(){
        // loan amount is total - down payment
        String unit = downPaymentTypeSpinner.getSelectedItem().toString();  // "%" or "$"
        double downPaymentAmount =AdvancedMortgageCalculatorActivity.downPayment;
        if(unit.equalsIgnoreCase("%")){
            // down payment is in %
            downPaymentAmount = AdvancedMortgageCalculatorActivity.homePrice * (AdvancedMortgageCalculatorActivity.downPayment / 100.0);
        }
        AdvancedMortgageCalculatorActivity.loanAmount = AdvancedMortgageCalculatorActivity.homePrice - downPaymentAmount;
        // Rounds to whole dollars, half up, so 239,999.6 becomes 240,000 and the field then shows
        // 240,000.00.
        AdvancedMortgageCalculatorActivity.loanAmount = Math.round( AdvancedMortgageCalculatorActivity.loanAmount);
        loanAmountField.setText(String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount));
    }

    /**
     * Receives results from the numpad and date dialogs that target this fragment. Request code 0
     * carries a number and a field code, and codes 1 to 5 each carry a Date for one stored date.
     * Any result other than RESULT_OK is dropped without changing state.
     */
    @Override
    public void onActivityResult(
            int requestCode, int resultCode, final Intent data) {


        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 0){
                // Missing extras read as 0, and field code 0 matches no branch in applyFieldValue.
                double value = data.getDoubleExtra("LoanCalculator.AMOUNT", 0);
                int whichValue = data.getIntExtra("LoanCalculator.WHICHVALUE", 0);
                applyFieldValue(whichValue, value);
            }else if(requestCode == 1){
                // The picked date arrives as a serializable extra and is cast to Date before it is
                // stored in the shared state.
                Date date = (Date) data.getSerializableExtra("com.utilities.mortgagecalculator.date");
                AdvancedMortgageCalculatorActivity.startDate = date;

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                // getTime gives a long, which DateFormat.format accepts as a Number of
                // milliseconds, so this shows the same text as formatting the Date itself.
                String dateText = dateFormat.format(date.getTime());
                startDateField.setText(dateText);
            }else if(requestCode == 2){
                Date date = (Date) data.getSerializableExtra("com.utilities.mortgagecalculator.date");
                AdvancedMortgageCalculatorActivity.oneTimeExtraDate = date;
                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(date.getTime());
                oneTimeExtraDateField.setText(dateText);
            }else if(requestCode == 3){
                Date date = (Date) data.getSerializableExtra("com.utilities.mortgagecalculator.date");
                AdvancedMortgageCalculatorActivity.monthlyExtraStartDate = date;
                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(date.getTime());
                monthlyExtraStartField.setText(dateText);
            }else if(requestCode == 4){
                Date date = (Date) data.getSerializableExtra("com.utilities.mortgagecalculator.date");
                AdvancedMortgageCalculatorActivity.yearlyExtraStartDate = date;
                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(date.getTime());
                yearlyExtraStartField.setText(dateText);
            }else if(requestCode == 5){
                Date date = (Date) data.getSerializableExtra("com.utilities.mortgagecalculator.date");
                AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate = date;
                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(date.getTime());
                quarterlyExtraStartField.setText(dateText);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each unit spinner is found, preselected from the stored unit, and only then given its
        // listener. The order matters because each listener converts the stored value, which is
        // already in the preselected unit.
        View view =  inflater.inflate(R.layout.activity_amc, container, false);
        downPaymentTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_balance_downpaymenttype);
        int i = 0;
        // Index 0 is taken for "%" and index 1 for any other unit, so the spinner's entries must
        // list % first for the selection to match the stored unit.
        if(!AdvancedMortgageCalculatorActivity.downPaymentUnit.equalsIgnoreCase("%")){
            // select $
            i = 1;
        }

        downPaymentTypeSpinner.setSelection(i, false);
        downPaymentTypeSpinner.setOnItemSelectedListener(downPaymentTypeChangeListener);

        termUnitSpinner = view.findViewById(R.id.mortgage_calculator_spinner_length_unit);

        i=0;
        // For the term, index 0 means year and any other stored unit selects index 1.
        if(!AdvancedMortgageCalculatorActivity.loanTermUnit.equalsIgnoreCase("year")){
            // select month
            i = 1;
        }
        termUnitSpinner.setSelection(i, false);
        termUnitSpinner.setOnItemSelectedListener(termUnitListener);
        propertyTaxTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_extra_type);

        i=0;
        // The property tax, insurance and PMI spinners use the same rule as the down payment: "%"
        // selects 0, and anything else selects 1.
        if(!AdvancedMortgageCalculatorActivity.propertyTaxUnit.equalsIgnoreCase("%")){
            // select $
            i = 1;
        }
        propertyTaxTypeSpinner.setSelection(i, false);
        propertyTaxTypeSpinner.setOnItemSelectedListener(propertyTaxTypeChangeListener);

        homeInsuranceTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_extra_type_insurance);

        i=0;
        if(!AdvancedMortgageCalculatorActivity.homeInsuranceUnit.equalsIgnoreCase("%")){
            // select $
            i = 1;
        }
        homeInsuranceTypeSpinner.setSelection(i, false);
        homeInsuranceTypeSpinner.setOnItemSelectedListener(homeInsuranceTypeChangeListener);

        pmiTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_balance_pointstype);
        i = 0;
        if(!AdvancedMortgageCalculatorActivity.pmiUnit.equalsIgnoreCase("%")){
            // select $
            i = 1;
        }
        pmiTypeSpinner.setSelection(i, false);
        pmiTypeSpinner.setOnItemSelectedListener(pmiTypeChangeListener);

        // These lookups return the same views found above, so the spinners keep their selections
        // and listeners.
        termUnitSpinner = view.findViewById(R.id.mortgage_calculator_spinner_length_unit);
        pmiTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_balance_pointstype);
        propertyTaxTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_extra_type);
        homeInsuranceTypeSpinner = view.findViewById(R.id.advanced_mcp_spinner_extra_type_insurance);

        monthlyRadio = view.findViewById(R.id.radioMonthly);
        biweeklyRadio = view.findViewById(R.id.radioBiweekly);
        frequencyGroup = view.findViewById(R.id.radio_frequency);

        // Any state in which the monthly button is not checked stores biweekly, including a
        // cleared group.
        frequencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                      @Override
                                                      public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                          // checkedId is the RadioButton selected
                                                          if (monthlyRadio.isChecked()) {
                                                              AdvancedMortgageCalculatorActivity.paymentFrequency = "monthly";
                                                          } else {
                                                              AdvancedMortgageCalculatorActivity.paymentFrequency = "biweekly";
                                                          }
                                                      }
                                                  }
        );

        loanAmountField = view.findViewById(R.id.advanced_loan_amount);
        // Every numpad click follows this shape: a NumpadDialog gets a field code and the current
        // value, and targets this fragment with request code 0. Its result then reaches
        // applyFieldValue through onActivityResult. Code 1 makes the down payment recompute from
        // the new loan amount.
        loanAmountField.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                NumpadDialog dialog = NumpadDialog.newInstance(1, AdvancedMortgageCalculatorActivity.loanAmount);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "loan_amount");
            }
        });
        homePriceField = view.findViewById(R.id.advanced_mcp_edit_balance_hp);
        homePriceField.setOnClickListener(homePriceClick);
        downPaymentField = view.findViewById(R.id.advanced_mcp_edit_balance_downpayment);
        downPaymentField.setOnClickListener(downPaymentClick);
        loanTermField = view.findViewById(R.id.mortgage_calculator_length_view);
        loanTermField.setOnClickListener(loanTermClick);
        interestRateField = view.findViewById(R.id.interestrate_view);
        interestRateField.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 5 stores the interest rate as typed, with no derived values.
                NumpadDialog dialog = NumpadDialog.newInstance(5,  AdvancedMortgageCalculatorActivity.interestRate);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "INTEREST");
            }
        });
        pmiField = view.findViewById(R.id.advanced_mcp_edit_balance_points);
        pmiField.setOnClickListener(pmiClick);
        propertyTaxField = view.findViewById(R.id.advanced_mcp_edit_extra_payment);
        propertyTaxField.setOnClickListener(propertyTaxClick);
        homeInsuranceField = view.findViewById(R.id.tax_amount);
        homeInsuranceField.setOnClickListener(homeInsuranceClick);
        hoaField = view.findViewById(R.id.insurance_amount);
        hoaField.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 9 stores monthlyHoa as typed, with no derived values.
                NumpadDialog dialog = NumpadDialog.newInstance(9,  AdvancedMortgageCalculatorActivity.monthlyHoa);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "dialog");
            }
        });
        oneTimeExtraField = view.findViewById(R.id.mortgage_calculator_closing_cost);
        oneTimeExtraField.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 10 stores the one-time extra payment; its date is set separately through
                // the picker with request code 2.
                NumpadDialog dialog = NumpadDialog.newInstance(10,  AdvancedMortgageCalculatorActivity.oneTimeExtraPayment);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "dialog");
            }
        });
        yearlyExtraField = view.findViewById(R.id.mortgage_calculator_annual_fee);
        yearlyExtraField.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 11 stores the yearly extra payment; its start date comes from the picker
                // with request code 4.
                NumpadDialog dialog = NumpadDialog.newInstance(11,  AdvancedMortgageCalculatorActivity.yearlyExtraPayment);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "dialog");
            }
        });
        monthlyExtraField = view.findViewById(R.id.mortgage_calculator_monthly_fee);
        monthlyExtraField .setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 12 stores the monthly extra payment; its start date comes from the picker
                // with request code 3.
                NumpadDialog dialog = NumpadDialog.newInstance(12,  AdvancedMortgageCalculatorActivity.monthlyExtraPayment);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "dialog");
            }
        });
        quarterlyExtraField = view.findViewById(R.id.advanced_bonus);
        quarterlyExtraField .setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Code 13 stores the quarterly extra payment; its start date comes from the picker
                // with request code 5.
                NumpadDialog dialog = NumpadDialog.newInstance(13,  AdvancedMortgageCalculatorActivity.quarterlyExtraPayment);
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
                dialog.show(fm, "dialog");
            }
        });
        Calendar calendar = Calendar.getInstance();

        final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // Today's date is written into all five date fields as initial text, but refreshAll at the
        // end of this method replaces it with the stored dates.
        String dateText = dateFormat.format(calendar.getTime());
        startDateField = view.findViewById(R.id.first_date);
        startDateField.setText(dateText);
        startDateField.setEnabled(true);
        startDateField.setOnClickListener( new OnClickListener(){
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(calendar.getTime());
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The picker opens on the current date, not the date already stored for this
                // field. Request code 1 stores the pick as startDate.
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 1);
                dialog.show(fm, "date");
            }
        } );

        oneTimeExtraDateField = view.findViewById(R.id.second_date);
        // This reuses the today text computed before the first date field.
        oneTimeExtraDateField.setText(dateText);
        oneTimeExtraDateField.setEnabled(true);
        oneTimeExtraDateField.setOnClickListener( new OnClickListener(){
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(calendar.getTime());
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                // Request code 2 stores the pick as oneTimeExtraDate.
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 2);
                dialog.show(fm, "date");
            }
        } );

        monthlyExtraStartField = view.findViewById(R.id.third_date);
        monthlyExtraStartField.setText(dateText);
        monthlyExtraStartField.setEnabled(true);
        monthlyExtraStartField.setOnClickListener( new OnClickListener(){
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(calendar.getTime());
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                // Request code 3 stores the pick as monthlyExtraStartDate.
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 3);
                dialog.show(fm, "date");
            }
        } );

        yearlyExtraStartField = view.findViewById(R.id.fourth_date);
        yearlyExtraStartField.setText(dateText);
        yearlyExtraStartField.setEnabled(true);
        yearlyExtraStartField.setOnClickListener( new OnClickListener(){
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(calendar.getTime());
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                // Request code 4 stores the pick as yearlyExtraStartDate.
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 4);
                dialog.show(fm, "date");
            }
        } );

        quarterlyExtraStartField = view.findViewById(R.id.fifth_date);
        quarterlyExtraStartField.setText(dateText);
        quarterlyExtraStartField.setEnabled(true);
        quarterlyExtraStartField.setOnClickListener( new OnClickListener(){
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();

                final DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateText = dateFormat.format(calendar.getTime());
                // Create a new dialog.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                // Request code 5 stores the pick as quarterlyExtraStartDate.
                dialog.setTargetFragment(AdvancedMortgageFragment.this, 5);
                dialog.show(fm, "date");
            }
        } );

        otherAppButton = view.findViewById(R.id.other_app_button);



        otherAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens OtherAppActivity with no extras and asks for no result.
                Intent intent = new Intent(getActivity(), OtherAppActivity.class);
                startActivity(intent);

            }
        });

        loadButton = view.findViewById(R.id.advanced_load_data);

        // load previous saved settings
        loadButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoadMortgageActivity.class);
                // Request code 6 keeps this launch apart from codes 0 to 5, which the dialogs use.
                startActivityForResult(intent, 6);
            }
        });

        playStoreButton = view.findViewById(R.id.advanced_ads_button);
        playStoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure to start the store page, such as no app that can handle the link, is
                // shown as a toast instead of escaping the click handler.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.utilities.mortgagecalculatorpro"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
                }
            }
        });

        saveButton = view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                final EditText nameEdit;

                AlertDialog.Builder builder;
                AlertDialog alertDialog;

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated with no parent, because the builder places the layout when the dialog
                // is created.
                View layout = inflater.inflate(R.layout.save_mortgage_details_dialogue,null);

                builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);
                nameEdit = layout.findViewById(R.id.name);

                TextView titleView = layout.findViewById(R.id.programinfoview);
                TextView t2 = layout.findViewById(R.id.propertyinformationview);
                TextView t3 = layout.findViewById(R.id.paymenttaxinformview);
                TextView t4 = layout.findViewById(R.id.paymentmiscinfoview);
                TextView t5 = layout.findViewById(R.id.paymentotherinfoview);

                titleView.setText("Save mortgage as");

                // Not cancelable, so the dialog closes only through OK or Cancel.
                builder.setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String name = nameEdit.getText().toString();
                                // Single quotes are stripped, so "Lake's house" is saved as "Lakes
                                // house".
                                name = name.replace("'", "");
                                // A blank name saves nothing, as in the simple calculator.
                                if (!name.isEmpty()) {
                                    // A new store object is opened for each save and closed right
                                    // after the single insert.
                                    LoanDao loanStore = new LoanDao(getActivity());
                                    loanStore.open();
                                    // Only the loan amount, term, rate, start date and showByYear
                                    // are passed. The term goes in whatever unit the term spinner
                                    // shows, because the unit itself is not passed.
                                    loanStore.insertLoan(name,
                                            AdvancedMortgageCalculatorActivity.loanAmount,
                                            AdvancedMortgageCalculatorActivity.loanTerm,
                                            AdvancedMortgageCalculatorActivity.interestRate,
                                            AdvancedMortgageCalculatorActivity.startDate,
                                            AdvancedMortgageCalculatorActivity.showByYear);
                                    loanStore.close();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alertDialog = builder.create();
                // Nothing is written until OK is pressed; Cancel only closes the dialog.
                alertDialog.show();

            }
        });

        websiteButton = view.findViewById(R.id.mortgageWebsiteBtn);
        websiteButton.setOnClickListener(new OnClickListener(){
            public void onClick(View view) {
                // Opens the calculator website in whatever app handles the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mortgage-calculator.net"));
                startActivity(intent);
            }
        });

        calculatorButton = view.findViewById(R.id.mortgageCalculatorBtn);
        calculatorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Starts the simple calculator screen on top of this one.
                Intent intent = new Intent(getActivity(), MortgageCalculatorActivity.class);
                startActivity(intent);
            }
        });

        rateButton = view.findViewById(R.id.advanced_rate_button);
        // A two-step prompt: YES asks whether to rate and then opens this app's store page, while
        // NO opens FeedbackActivity.
        rateButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder;
                AlertDialog alertDialog;

                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you like this app?");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                AlertDialog.Builder builder2;
                                AlertDialog alertDialog2;

                                builder2 = new AlertDialog.Builder(getActivity());
                                builder2.setMessage("Would you like to rate? (5 star is best)");
                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try{
                                                    // The store link is built from the running app's own
                                                    // package name, so it points at whichever build is
                                                    // installed.
                                                    final String appPackageName = AdvancedMortgageFragment.this.getActivity().getPackageName();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                                            .parse("market://details?id=" + appPackageName));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Toast.makeText(getActivity().getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            // Declining to rate only closes the second dialog.
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                alertDialog2 = builder2.create();
                                alertDialog2.show();
                            }
                        });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,	int which) {
                                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                                startActivity(intent);
                            }
                        });
                alertDialog = builder.create();
                alertDialog.show();

            }
        });

        AdView adView = view.findViewById(R.id.advanced_ad);
        // A default ad request with no extra options is built and loaded each time the view is
        // created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This must stay last: it replaces the today text set on the date fields above and needs
        // every field already found.
        refreshAll();
        // Return the fragment view/dialog for display.
        return view;
    }

    /**
     * Converts the stored down payment when its unit changes; onNothingSelected leaves all values
     * alone.
     */
    Spinner.OnItemSelectedListener downPaymentTypeChangeListener = new Spinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            updateDownPaymentAmount();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Converts the stored term between years and months when its unit changes.
     */
    Spinner.OnItemSelectedListener termUnitListener = new Spinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            updateTermUnit();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Code 4 stores the term as typed, read in the unit the term spinner shows; no conversion
     * happens when it is entered.
     */
    View.OnClickListener loanTermClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(4, AdvancedMortgageCalculatorActivity.loanTerm);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "loan_length");
        }
    };

    /**
     * Code 2 keeps the down payment and recomputes the loan amount from the new price.
     */
    View.OnClickListener homePriceClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(2, AdvancedMortgageCalculatorActivity.homePrice);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "dialog");
        }
    };

    /**
     * Code 3 takes the down payment in the unit the spinner shows and then recomputes the loan
     * amount.
     */
    View.OnClickListener downPaymentClick = new View.OnClickListener() {
        public void onClick(View v) {

            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(3, AdvancedMortgageCalculatorActivity.downPayment);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "dialog");
        }
    };

    /**
     * Converts the stored PMI against the loan amount when its unit changes.
     */
    Spinner.OnItemSelectedListener pmiTypeChangeListener = new Spinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            updatePmiValue();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Converts the stored property tax against the home price when its unit changes.
     */
    Spinner.OnItemSelectedListener propertyTaxTypeChangeListener = new Spinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            updatePropertyTaxValue();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Converts the stored home insurance against the home price when its unit changes.
     */
    Spinner.OnItemSelectedListener homeInsuranceTypeChangeListener = new Spinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            updateHomeInsuranceAmount();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Code 6 stores PMI as typed, in the unit the PMI spinner shows.
     */
    View.OnClickListener pmiClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(6, AdvancedMortgageCalculatorActivity.pmi);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "dialog");
        }
    };

    /**
     * Code 7 stores property tax as typed, in the unit its spinner shows, with no derived values.
     */
    View.OnClickListener propertyTaxClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(7, AdvancedMortgageCalculatorActivity.propertyTax);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "dialog");

        }
    };

    /**
     * Code 8 stores home insurance as typed, in the unit its spinner shows, with no derived
     * values.
     */
    View.OnClickListener homeInsuranceClick = new View.OnClickListener() {
        public void onClick(View v) {

            // Create a new dialog.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            NumpadDialog dialog = NumpadDialog.newInstance(8, AdvancedMortgageCalculatorActivity.homeInsurance);
            dialog.setTargetFragment(AdvancedMortgageFragment.this, 0);
            dialog.show(fm, "dialog");
        }
    };

}
