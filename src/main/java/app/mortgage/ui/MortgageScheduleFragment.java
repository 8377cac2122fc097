package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.FeedbackActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;

/**
 * This fragment reads its inputs from, and writes its results to, static fields on
 * AdvancedMortgageCalculatorActivity.
 */
public class MortgageScheduleFragment extends BaseFragment {
    private TextView mortgageAmountView;
    private TextView startDateView;
    private TextView homeValueView;
    private TextView principalInterestView;
    private TextView extraPaymentView;
    private TextView propertyTaxView;
    private TextView homeInsuranceView;
    private TextView pmiView;
    private TextView hoaFeesView;
    private TextView totalMonthlyView;
    private TextView paymentCountView;
    private TextView payoffDateView;
    private TextView downPaymentView;
    private TextView principalView;
    private TextView totalExtraView;
    private TextView totalInterestView;
    private TextView totalTaxView;
    private TextView totalPaymentsView;
    private TextView principalInterestLabel;
    private TextView extraPaymentLabel;
    private TextView propertyTaxLabel;
    private TextView insuranceLabel;
    private TextView pmiLabel;
    private TextView hoaLabel;
    private TextView totalLabel;
    private Button rateButton;

    /**
     * A page without its view yet is left to onCreateView, which runs updateResults too.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible && getView() != null) {
            updateResults();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the monthly or biweekly schedule from the activity's static inputs, fills the shared
     * row lists and summary views, and writes the totals back into static fields. The rows are
     * only appended, so the four shared lists are emptied first; otherwise they would repeat on
     * every run.
     */
    public void updateResults() {
        AdvancedMortgageCalculatorActivity.monthlyRows.clear();
        AdvancedMortgageCalculatorActivity.biweeklyRows.clear();
        AdvancedMortgageCalculatorActivity.monthlyYearRows.clear();
        AdvancedMortgageCalculatorActivity.biweeklyYearRows.clear();
        double mTerms;
        // If loanTermUnit is "year", loanTerm holds years and is converted to months, so 30
        // becomes 360. Any other unit means it already holds months.
        if (AdvancedMortgageCalculatorActivity.loanTermUnit.equalsIgnoreCase("year"))
            mTerms = AdvancedMortgageCalculatorActivity.loanTerm * 12.0;
        else
            mTerms = AdvancedMortgageCalculatorActivity.loanTerm;

        // This is derived from the price and the loan, not from the entered down payment. For
        // example, 300,000 − 240,000 = 60,000, which is 20%. A homePrice of 0 makes the percent
        // NaN or infinite, because this is double division.
        double downPayment = AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount;
        double downPaymentPercent = downPayment * 100.0 / AdvancedMortgageCalculatorActivity.homePrice;
        double downPaymentCost;
        // If the unit is "%", the figure is a share of the home price, so 5% of 300,000 = 15,000.
        // Otherwise it is a flat amount.
        if (AdvancedMortgageCalculatorActivity.propertyTaxUnit.equalsIgnoreCase("%"))
            downPaymentCost = AdvancedMortgageCalculatorActivity.propertyTax / 100.0 * AdvancedMortgageCalculatorActivity.homePrice;
        else downPaymentCost = AdvancedMortgageCalculatorActivity.propertyTax;

        double downPaymentMonthly = downPaymentCost / 12.0;
        double downPaymentBiweekly = downPaymentCost / 26.0;

        double propertyTax;
        // If the unit is "%", the figure is an annual share of the home price. For example, 1.2%
        // of 300,000 = 3,600, which is 300 per month or about 138.46 per biweekly period.
        if (AdvancedMortgageCalculatorActivity.homeInsuranceUnit.equalsIgnoreCase("%"))
            propertyTax = AdvancedMortgageCalculatorActivity.homeInsurance / 100.0 * AdvancedMortgageCalculatorActivity.homePrice;
        else propertyTax = AdvancedMortgageCalculatorActivity.homeInsurance;

        double propertyTaxMonthly = propertyTax / 12.0;
        double propertyTaxBiweekly = propertyTax / 26.0;

        double PMI;
        // If the unit is "%", PMI is an annual share of the loan. For example, 0.5% of 240,000 =
        // 1,200, which is 100 per month.
        if (AdvancedMortgageCalculatorActivity.pmiUnit.equalsIgnoreCase("%")) {
            PMI = AdvancedMortgageCalculatorActivity.pmi / 100.0 * AdvancedMortgageCalculatorActivity.loanAmount;
        } else {
            PMI = AdvancedMortgageCalculatorActivity.pmi;
            boolean showPMI = AdvancedMortgageCalculatorActivity.showByYear;
        }

        // PMI is only charged while the down payment is below 20% of the home price
        double PMIMonthly;
        double PMIBiweekly;
        int isPMI;
        // Exactly 20% counts as no PMI. isPMI later chooses between a PMI amount and "PMI not
        // required".
        if (downPaymentPercent >= 20.0) {
            PMIBiweekly = 0.0;
            PMIMonthly = 0.0;
            isPMI = 0;
        } else {
            PMIMonthly = PMI / 12.0;
            PMIBiweekly = PMI / 26.0;
            isPMI = 1;
        }

        double insuranceCost = AdvancedMortgageCalculatorActivity.monthlyHoa;
        // insuranceCost is taken as a monthly amount and rescaled to 26 periods a year. For
        // example, 100 × 12 / 26 ≈ 46.15.
        double insuranceMonthly = insuranceCost * 12.0 / 26.0;

        // Period rates: 6% gives 0.005 per month and about 0.0023077 per biweekly period. At a rate
        // of 0 the formula below would give 0/0, so the loan is split evenly over the months.
        double interestRate = AdvancedMortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        double biInterestRate = AdvancedMortgageCalculatorActivity.interestRate / 26.0 / 100.0;

        // Standard amortized monthly principal & interest payment
        double bindivPayment = AdvancedMortgageCalculatorActivity.loanAmount * interestRate
                / (1.0 - 1.0 / Math.pow(interestRate + 1.0, mTerms));
        if (interestRate == 0.0) bindivPayment = AdvancedMortgageCalculatorActivity.loanAmount / mTerms;

        // As a worked figure, 240,000 at 6% over 360 months gives bindivPayment ≈ 1,438.92.
        double monthlyTaxPayment = downPaymentMonthly + propertyTaxMonthly;
        double monthlyPayment = monthlyTaxPayment + insuranceCost;
        // Each biweekly payment is half the monthly P&I. For example, 1,438.92 / 2 = 719.46, and
        // 26 of these in a year equal 13 monthly payments.
        double monthlyPaymentBottom = bindivPayment / 2.0;

        double biweeklyTaxPayment = downPaymentBiweekly + propertyTaxBiweekly;
        double bwmonthlyPayment = biweeklyTaxPayment + insuranceMonthly;
        // The bmonthlyPayment figure includes biweekly PMI and bwmonthlyPayment does not. The loop
        // picks one by comparing the balance with 80% of the home price.
        double bmonthlyPayment = biweeklyTaxPayment + PMIBiweekly + insuranceMonthly;
        Calendar cal = Calendar.getInstance();

        // The monthlyPmiPayment figure adds PMI to monthlyPayment. The monthly loop uses it while
        // the balance is above 80% of the home price.
        double monthlyPmiPayment = monthlyTaxPayment + PMIMonthly + insuranceCost;

        cal.setTime(AdvancedMortgageCalculatorActivity.startDate);
        // Monthly rows are counted from the first of the start month.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

        Date paymentStartDate = cal.getTime();

        double balance = AdvancedMortgageCalculatorActivity.loanAmount;
        Date defaultDate = AdvancedMortgageCalculatorActivity.startDate;
        DateFormat mdyFormat = new SimpleDateFormat("MMM, yyyy");
        DateFormat myFormat = new SimpleDateFormat("yyyy");
        DateFormat mmonthFormat = new SimpleDateFormat("MM");
        DateFormat ydateFormat = new SimpleDateFormat("dd");
        DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // This initial label is what the PMI-until date shows when the balance is already at or
        // below 80% on the first row.
        String month = mdyFormat.format(AdvancedMortgageCalculatorActivity.startDate);

        // Monthly schedule totals
        int totPMYnts = 0;
        double totPint = 0.0;
        double totPrin = 0.0;
        double totCost = 0.0;
        String pmiDate = "";

        // Biweekly schedule totals
        int bPaymentCount = 0;
        double totbintrst = 0.0;
        double totbPrinc = 0.0;
        double totbPmts = 0.0;
        String bPmiDate = "";
        Date endDate = AdvancedMortgageCalculatorActivity.startDate;

        // Any frequency other than "monthly" (case ignored) takes the biweekly path.
        if (!AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            new MortgageRecord();
            double bal = AdvancedMortgageCalculatorActivity.loanAmount;

            cal.setTime(AdvancedMortgageCalculatorActivity.startDate);
            // nextPmt is the term end, start plus mTerms months, and it bounds every date series
            // below.
            cal.add(Calendar.MONTH, (int) mTerms);
            Date nextPmt = cal.getTime();

            ArrayList<Date> dates = new ArrayList<Date>();
            ArrayList<Date> monthLists = new ArrayList<Date>();
            ArrayList<Date> pmiDates = new ArrayList<Date>();

            // Every schedule date is set to local midnight so that Date.equals, which compares
            // milliseconds, matches in the contains and == checks below; a date that kept the
            // start time of day would never match a payment or extra-payment date.
            cal.setTime(AdvancedMortgageCalculatorActivity.startDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date startdate = cal.getTime();

            dates.add(startdate);
            monthLists.add(startdate);
            Date dateEndLst = AdvancedMortgageCalculatorActivity.startDate;

            // A payment falls every 14 days until the end of the loan term
            while (dateEndLst.getTime() < nextPmt.getTime()) {
                // The loop adds a date while the last one is still before nextPmt, so the final
                // date is the first one on or after the term end. For 30 years (10957 or 10958
                // days), the dates run from day 0 to day 14 × 783 = 10962, which makes 784 dates.
                cal.setTime(dateEndLst); // sets calendar time/date
                cal.add(Calendar.DAY_OF_YEAR, 14); // adds two weeks
                cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
                cal.set(Calendar.MINUTE, 0); // resets minute
                cal.set(Calendar.SECOND, 0); // resets second
                cal.set(Calendar.MILLISECOND, 0); // resets millisecond
                dateEndLst = cal.getTime();
                monthLists.add(dateEndLst);
                dates.add(dateEndLst);
            }

            cal.setTime(AdvancedMortgageCalculatorActivity.oneTimeExtraDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date yearRate = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date pmiDate1 = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date lumsum = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date taxMonth = cal.getTime();

            // Extra-payment dates are merged into monthLists only when some extra amount is
            // nonzero.
            if ((AdvancedMortgageCalculatorActivity.oneTimeExtraPayment != 0.0) || (AdvancedMortgageCalculatorActivity.monthlyExtraPayment != 0.0) ||
                    (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment != 0.0) || (AdvancedMortgageCalculatorActivity.yearlyExtraPayment != 0.0)) {
                if (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0.0 && !monthLists.contains(yearRate)) {
                    monthLists.add(yearRate);
                }
                // extraAmt recurs yearly from lumsum. Because the loop uses <=, dates run through
                // the first anniversary after nextPmt. The contains checks keep a date that is
                // also a payment date as a single row.
                if (AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0.0) {
                    if (!monthLists.contains(lumsum)) monthLists.add(lumsum);
                    dateEndLst = lumsum;
                    while (dateEndLst.getTime() <= nextPmt.getTime()) {
                        cal.setTime(dateEndLst); // sets calendar time/date
                        cal.add(Calendar.YEAR, 1); // adds one year
                        dateEndLst = cal.getTime();
                        if (!monthLists.contains(dateEndLst))
                            monthLists.add(dateEndLst);
                    }
                }
                if (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0.0) {
                    if (!monthLists.contains(pmiDate1)) monthLists.add(pmiDate1);
                    pmiDates.add(pmiDate1);
                    dateEndLst = pmiDate1;
                    while (dateEndLst.getTime() <= nextPmt.getTime()) {
                        cal.setTime(dateEndLst); // sets calendar time/date
                        cal.add(Calendar.MONTH, 3); // adds one quarter
                        dateEndLst = cal.getTime();
                        if (!monthLists.contains(dateEndLst))
                            monthLists.add(dateEndLst);
                        pmiDates.add(dateEndLst);
                    }
                }
            }
            // After sorting, monthLists is in date order with no duplicates, while `dates` still
            // holds only the regular biweekly payment dates.
            Collections.sort(monthLists);

            // paymentsInYear counts regular payments in the current calendar year of biweeklyYearRows.
            double paymentsInYear = 0.0;
            int showPMI = 0;
            int i = 0;
            while (i < monthLists.size()) {
                endDate = monthLists.get(i);
                double bplusTaxPayment;
                // PMI stops once the balance is at or below 80% of the home price, not of the loan
                // amount. For example, a 300,000 home gives a threshold of 240,000.
                if (bal <= AdvancedMortgageCalculatorActivity.homePrice * 0.8) {
                    // On the first row under the threshold, `month` still holds the previous row's
                    // label, so bPmiDate records the last row that charged PMI. If PMI is already
                    // off at the first row, it records the start date in "MMM, yyyy" form. Later
                    // rows keep that first value.
                    if (showPMI == 0) {
                        showPMI = 1;
                    } else {
                        month = bPmiDate;
                    }
                    bplusTaxPayment = bwmonthlyPayment;
                    bPmiDate = month;
                } else {
                    bplusTaxPayment = bmonthlyPayment;
                }

                double tAmount;
                if (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment == 0.0 && AdvancedMortgageCalculatorActivity.monthlyExtraPayment == 0.0
                        && AdvancedMortgageCalculatorActivity.quarterlyExtraPayment == 0.0 && AdvancedMortgageCalculatorActivity.yearlyExtraPayment == 0.0) {
                    tAmount = 0.0;
                } else {
                    // yearlyExtra is a one-off amount, charged only on the row whose date is
                    // exactly yearRate.
                    if (endDate.getTime() == yearRate.getTime()) {
                        tAmount = 0.0 + AdvancedMortgageCalculatorActivity.oneTimeExtraPayment;
                    } else {
                        tAmount = 0.0;
                    }
                    // extraAmt applies on rows that share insStartDate's month and day and fall on
                    // or after lumsum.
                    if (endDate.getTime() >= lumsum.getTime()
                            && mmonthFormat.format(endDate).equalsIgnoreCase(mmonthFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate))
                            && ydateFormat.format(endDate).equalsIgnoreCase(ydateFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate))) {
                        tAmount += AdvancedMortgageCalculatorActivity.yearlyExtraPayment;
                    }
                    if (endDate.getTime() >= pmiDate1.getTime() && AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0.0
                            && pmiDates.contains(endDate)) {
                        tAmount += AdvancedMortgageCalculatorActivity.quarterlyExtraPayment;
                    }
                    // monthlyExtraPayment is added on every regular payment date on or after
                    // taxMonth, not once a year.
                    if (endDate.getTime() >= taxMonth.getTime() && dates.contains(endDate)) {
                        tAmount += AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
                    }
                }

                double intr = bal * biInterestRate;
                double pcpl = monthlyPaymentBottom - intr;
                // Dates that only carry extra payments have no regular payment
                if (!dates.contains(endDate)) {
                    intr = 0.0;
                    bplusTaxPayment = 0.0;
                    pcpl = 0.0;
                } else {
                    paymentsInYear += 1.0;
                }

                double principalPaid;
                double remaining;
                // This is the payoff rule. If the balance is no more than the regular principal,
                // it is paid off and the extras are dropped. If regular principal plus extras
                // would overshoot, the extras are cut to fit. For example, with bal 500, pcpl 400
                // and tAmount 300, tAmount becomes 100 and remaining becomes 0.
                if (bal <= pcpl) {
                    principalPaid = bal;
                    remaining = 0.0;
                    tAmount = 0.0;
                } else if (bal <= pcpl + tAmount) {
                    tAmount = bal - pcpl;
                    principalPaid = pcpl;
                    remaining = 0.0;
                } else {
                    remaining = bal - pcpl - tAmount;
                    principalPaid = pcpl;
                }

                // `month` is reassigned only after the PMI check, so the next row's check sees
                // this row's label.
                month = dateFormat.format(endDate);
                String year = myFormat.format(endDate);
                MortgageRecord mLoanResult = new MortgageRecord();
                mLoanResult.setLabel(month);
                mLoanResult.setYear(year);
                // This increment is the loop's only advance, and it also makes the row numbers
                // 1-based.
                i++;
                mLoanResult.setPaymentCount(String.valueOf(i));
                mLoanResult.setInterest(String.valueOf(intr));
                mLoanResult.setPrincipal(String.valueOf(principalPaid));
                mLoanResult.setExtra(String.valueOf(tAmount));
                mLoanResult.setOtherCosts(String.valueOf(bplusTaxPayment));
                double creditPaid = intr + principalPaid;
                double monthlyTotalPay = creditPaid + bplusTaxPayment + tAmount;
                mLoanResult.setPayment(String.valueOf(monthlyTotalPay));
                mLoanResult.setBalance(String.valueOf(remaining));
                // biweeklyYearRows holds one record per calendar year of biweekly rows. A row is folded
                // into the last record when the years match; otherwise it starts a new record.
                // Number counts rows as a double string such as "1.0" or "2.0", and extra-only
                // rows are included.
                if (AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() > 0) {
                    MortgageRecord scheduleRecord1 = (MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1);
                    if (scheduleRecord1.getYear().equalsIgnoreCase(year)) {
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setPaymentCount(String.valueOf(Double.parseDouble(scheduleRecord1.getPaymentCount()) + 1.0));
                        // Payments beyond 26 in a year carry no taxes or fees
                        if (paymentsInYear > 26.0) {
                            mLoanResult.setOtherCosts(String.valueOf(0.0));
                            mLoanResult.setPayment(String.valueOf(creditPaid + 0.0 + tAmount));
                            // Zeroing this keeps the dropped costs out of the yearly record and
                            // out of totbPmts. About 365/14 ≈ 26.07 payments fall in a year, so a
                            // calendar year sometimes holds 27 payment dates.
                            bplusTaxPayment = 0.0;
                        }
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setInterest(String.valueOf(Double.parseDouble(scheduleRecord1.getInterest()) + intr));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setPrincipal(String.valueOf(Double.parseDouble(scheduleRecord1.getPrincipal()) + principalPaid));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setExtra(String.valueOf(Double.parseDouble(scheduleRecord1.getExtra()) + tAmount));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setOtherCosts(String.valueOf(Double.parseDouble(scheduleRecord1.getOtherCosts()) + bplusTaxPayment));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setPayment(String.valueOf(Double.parseDouble(scheduleRecord1.getPayment()) + intr + principalPaid + bplusTaxPayment + tAmount));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1)).setBalance(String.valueOf(remaining));
                    } else {
                        MortgageRecord mLoanResult2 = new MortgageRecord();
                        AdvancedMortgageCalculatorActivity.biweeklyYearRows.add(mLoanResult2);
                        mLoanResult2.setYear(year);
                        mLoanResult2.setLabel(year);
                        mLoanResult2.setPaymentCount(String.valueOf(1.0));
                        mLoanResult2.setPrincipal(String.valueOf(principalPaid));
                        mLoanResult2.setInterest(String.valueOf(intr));
                        mLoanResult2.setExtra(String.valueOf(tAmount));
                        mLoanResult2.setOtherCosts(String.valueOf(bplusTaxPayment));
                        mLoanResult2.setPayment(String.valueOf(monthlyTotalPay));
                        mLoanResult2.setBalance(String.valueOf(remaining));
                        // The count restarts at 1 when a new year record begins, whether or not
                        // this row was a regular payment.
                        paymentsInYear = 1.0;
                    }
                } else {
                    MortgageRecord mLoanResult1 = new MortgageRecord();
                    AdvancedMortgageCalculatorActivity.biweeklyYearRows.add(mLoanResult1);
                    mLoanResult1.setYear(year);
                    mLoanResult1.setLabel(year);
                    mLoanResult1.setPaymentCount(String.valueOf(1.0));
                    mLoanResult1.setPrincipal(String.valueOf(principalPaid));
                    mLoanResult1.setInterest(String.valueOf(intr));
                    mLoanResult1.setExtra(String.valueOf(tAmount));
                    mLoanResult1.setOtherCosts(String.valueOf(bplusTaxPayment));
                    mLoanResult1.setPayment(String.valueOf(monthlyTotalPay));
                    mLoanResult1.setBalance(String.valueOf(remaining));
                    paymentsInYear = 1.0;
                }
                AdvancedMortgageCalculatorActivity.biweeklyRows.add(mLoanResult);
                totbPrinc += principalPaid;
                totbintrst += intr;
                totbPmts += bplusTaxPayment;
                bPaymentCount++;
                // The loop ends when the balance reaches 0 or when the dates run out, whichever
                // comes first.
                if (remaining <= 0.0) {
                    break;
                }
                bal = remaining;
            }
        } else {
            int showPMI1 = 0;
            // The monthly loop runs at most mTerms rows and stops early once the balance reaches
            // 0.
            for (int i = 1; i <= mTerms; i++) {
                if (balance <= 0.0)
                    break;

                double bplusTaxPayment;
                if (balance <= AdvancedMortgageCalculatorActivity.homePrice * 0.8) {
                    // This mirrors the biweekly rule. pmiDate captures the previous row's "MMM,
                    // yyyy" label, which is the last month that charged PMI.
                    if (showPMI1 == 0) {
                        showPMI1 = 1;
                    } else {
                        month = pmiDate;
                    }
                    bplusTaxPayment = monthlyPayment;
                    pmiDate = month;
                } else {
                    bplusTaxPayment = monthlyPmiPayment;
                }
                Calendar monthTracker = Calendar.getInstance();
                monthTracker.setTime(paymentStartDate);
                monthTracker.add(Calendar.MONTH, i - 1);
                // After the loop, defaultDate holds the last row's month, which becomes the payoff
                // date.
                defaultDate = monthTracker.getTime();
                month = mdyFormat.format(monthTracker.getTime());
                String year = myFormat.format(monthTracker.getTime());
                double yearlyPmt;
                // Each anchor date is moved to the first of its month, and matches are made by
                // month. The quarterly test accepts month gaps of 0, 3, 6 or 9, so a March start
                // pays in Mar, Jun, Sep and Dec.
                if ((AdvancedMortgageCalculatorActivity.monthlyExtraPayment > 0) || (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0) ||
                        (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0) || (AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0)) {
                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.oneTimeExtraDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date extrMonth = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date insRate = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date taxRate = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date pmiRate = monthTracker.getTime();

                    // yearlyExtra is charged once, only in the month and year of startRate.
                    if ((mmonthFormat.format(defaultDate).equalsIgnoreCase(mmonthFormat.format(extrMonth)))
                            && (myFormat.format(defaultDate).equalsIgnoreCase(myFormat.format(extrMonth))))
                        yearlyPmt = 0.0 + AdvancedMortgageCalculatorActivity.oneTimeExtraPayment;
                    else
                        yearlyPmt = 0.0;

                    // extraAmt is charged every year in insStartDate's month, starting from that
                    // month.
                    if ((defaultDate.getTime() >= insRate.getTime()) &&
                            (mmonthFormat.format(defaultDate).equalsIgnoreCase(mmonthFormat.format(insRate))))
                        yearlyPmt += AdvancedMortgageCalculatorActivity.yearlyExtraPayment;

                    // Quarterly extra payment, counted from its start month
                    if ((defaultDate.getTime() >= pmiRate.getTime()) && ((Math.abs(Integer.parseInt(mmonthFormat.format(defaultDate)) -
                            Integer.parseInt(mmonthFormat.format(pmiRate))) == 0) || (Math.abs(Integer.parseInt(mmonthFormat.format(defaultDate)) -
                            Integer.parseInt(mmonthFormat.format(pmiRate))) == 3) || (Math.abs(Integer.parseInt(mmonthFormat.format(defaultDate)) -
                            Integer.parseInt(mmonthFormat.format(pmiRate))) == 6) || (Math.abs(Integer.parseInt(mmonthFormat.format(defaultDate)) -
                            Integer.parseInt(mmonthFormat.format(pmiRate))) == 9)))
                        yearlyPmt += AdvancedMortgageCalculatorActivity.quarterlyExtraPayment;

                    // monthlyExtraPayment is added in every month on or after taxStartDate's month.
                    if (defaultDate.getTime() >= taxRate.getTime())
                        yearlyPmt += AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
                } else {
                    yearlyPmt = 0.0;
                }

                // For 240,000 at 6% over 360 months, the interest is 1,200.00 and the principal is
                // 1,438.92 − 1,200.00 = 238.92.
                double interst = balance * interestRate;
                double pcpl = bindivPayment - interst;
                double principalPaid;
                double remaining;
                // This is the same payoff rule as the biweekly path: the final payment is capped
                // at the balance and the extras are trimmed to fit.
                if (balance <= pcpl) {
                    principalPaid = balance;
                    remaining = 0.0;
                    yearlyPmt = 0.0;
                } else if (balance <= pcpl + yearlyPmt) {
                    yearlyPmt = balance - pcpl;
                    principalPaid = pcpl;
                    remaining = 0.0;
                } else {
                    remaining = balance - pcpl - yearlyPmt;
                    principalPaid = pcpl;
                }

                MortgageRecord mLoanResult = new MortgageRecord();
                mLoanResult.setLabel(month);
                mLoanResult.setYear(year);
                mLoanResult.setPaymentCount(String.valueOf(i));
                mLoanResult.setInterest(String.valueOf(interst));
                mLoanResult.setPrincipal(String.valueOf(principalPaid));
                mLoanResult.setExtra(String.valueOf(yearlyPmt));
                mLoanResult.setOtherCosts(String.valueOf(bplusTaxPayment));
                double monthlyTotalPay = interst + principalPaid + bplusTaxPayment + yearlyPmt;
                mLoanResult.setPayment(String.valueOf(monthlyTotalPay));
                mLoanResult.setBalance(String.valueOf(remaining));
                // monthlyYearRows holds one record per calendar year of monthly rows, built the same
                // way. Each record sums interest, principal, extras and other costs and keeps the
                // latest balance.
                if (AdvancedMortgageCalculatorActivity.monthlyYearRows.size() > 0) {
                    MortgageRecord scheduleRecord1 = (MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1);
                    if (!scheduleRecord1.getYear().equalsIgnoreCase(year)) {
                        MortgageRecord mLoanResult1 = new MortgageRecord();
                        AdvancedMortgageCalculatorActivity.monthlyYearRows.add(mLoanResult1);
                        mLoanResult1.setYear(year);
                        mLoanResult1.setLabel(year);
                        mLoanResult1.setPaymentCount(String.valueOf(1.0));
                        mLoanResult1.setPrincipal(String.valueOf(principalPaid));
                        mLoanResult1.setInterest(String.valueOf(interst));
                        mLoanResult1.setExtra(String.valueOf(yearlyPmt));
                        mLoanResult1.setOtherCosts(String.valueOf(bplusTaxPayment));
                        mLoanResult1.setPayment(String.valueOf(monthlyTotalPay));
                        mLoanResult1.setBalance(String.valueOf(remaining));
                    } else {
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setPaymentCount(String.valueOf(Double.parseDouble(scheduleRecord1.getPaymentCount()) + 1.0));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setInterest(String.valueOf(Double.parseDouble(scheduleRecord1.getInterest()) + interst));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setPrincipal(String.valueOf(Double.parseDouble(scheduleRecord1.getPrincipal()) + principalPaid));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setExtra(String.valueOf(Double.parseDouble(scheduleRecord1.getExtra()) + yearlyPmt));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setOtherCosts(String.valueOf(Double.parseDouble(scheduleRecord1.getOtherCosts()) + bplusTaxPayment));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setPayment(String.valueOf(Double.parseDouble(scheduleRecord1.getPayment()) + interst + principalPaid + bplusTaxPayment + yearlyPmt));
                        ((MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1)).setBalance(String.valueOf(remaining));
                    }
                } else {
                    MortgageRecord mLoanResult1 = new MortgageRecord();
                    AdvancedMortgageCalculatorActivity.monthlyYearRows.add(mLoanResult1);
                    mLoanResult1.setYear(year);
                    mLoanResult1.setLabel(year);
                    mLoanResult1.setPaymentCount(String.valueOf(1.0));
                    mLoanResult1.setPrincipal(String.valueOf(principalPaid));
                    mLoanResult1.setInterest(String.valueOf(interst));
                    mLoanResult1.setExtra(String.valueOf(yearlyPmt));
                    mLoanResult1.setOtherCosts(String.valueOf(bplusTaxPayment));
                    mLoanResult1.setPayment(String.valueOf(monthlyTotalPay));
                    mLoanResult1.setBalance(String.valueOf(remaining));
                }
                AdvancedMortgageCalculatorActivity.monthlyRows.add(mLoanResult);
                totPrin += principalPaid;
                totPint += interst;
                totCost += bplusTaxPayment;
                balance = remaining;
                totPMYnts++;
            }
        }

        double totalPayment = bindivPayment + downPaymentMonthly + propertyTaxMonthly + PMIMonthly + insuranceCost;
        double extraPayment = AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
        double totalMonthlyPayment = totalPayment + extraPayment;
        double totalBiweeklyPayment = monthlyPaymentBottom + downPaymentBiweekly + propertyTaxBiweekly + PMIBiweekly + insuranceMonthly + extraPayment;
        Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totPrin);
        double monthlyPrincipalTotal = downPayment + totPrin;
        Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totbPrinc);
        double biweeklyPrincipalTotal = downPayment + totbPrinc;

        String pmiTittle;
        String startDate;
        String payoffDate;
        String title_Value;
        String extraTittle;
        double totalExtra;
        String homeInsTittle;
        String hoaTittle;
        String cstsTittle;
        String totalTittle;
        double totalAllPayments;
        if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            pmiTittle = "Monthly PMI (Until " + pmiDate + ")";
            DateFormat summaryFormat = new SimpleDateFormat("MMM, yyyy");
            startDate = summaryFormat.format(AdvancedMortgageCalculatorActivity.startDate);
            payoffDate = summaryFormat.format(defaultDate);
            // totalExtra is the part of the loan not retired by regular principal. For example,
            // 240,000 − 200,000 = 40,000.
            totalExtra = Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totPrin);
            // The grand total is down payment plus all principal (regular and extra) plus interest
            // plus taxes and fees.
            totalAllPayments = monthlyPrincipalTotal + totalExtra + totPint + totCost;
            title_Value = "Monthly Principal & Interest";
            extraTittle = "Monthly Extra Payment";
            homeInsTittle = "Monthly Home Insurance";
            hoaTittle = "Monthly HOA Fees";
            cstsTittle = "Monthly Property Tax";
            totalTittle = "Total Monthly Payment";
        } else {
            pmiTittle = "Biweekly PMI (Until " + bPmiDate + ")";
            DateFormat summaryFormat = new SimpleDateFormat("MMM dd, yyyy");
            startDate = summaryFormat.format(AdvancedMortgageCalculatorActivity.startDate);
            payoffDate = summaryFormat.format(endDate);
            totalExtra = Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totbPrinc);
            totalAllPayments = biweeklyPrincipalTotal + totalExtra + totbintrst + totbPmts;
            title_Value = "Biweekly Principal & Interest";
            // Show the biweekly figures in place of the monthly ones
            totPMYnts = bPaymentCount;
            downPaymentMonthly = downPaymentBiweekly;
            propertyTaxMonthly = propertyTaxBiweekly;
            insuranceCost = insuranceMonthly;
            totPrin = totbPrinc;
            PMIMonthly = PMIBiweekly;
            totPint = totbintrst;
            totCost = totbPmts;
            homeInsTittle = "Biweekly Home Insurance";
            hoaTittle = "Biweekly HOA Fees";
            totalMonthlyPayment = totalBiweeklyPayment;
            cstsTittle = "Biweekly Property Tax";
            totalTittle = "Total Biweekly Payment";
            // From here on, the summary fields hold per-biweekly figures.
            bindivPayment = monthlyPaymentBottom;
            extraTittle = "Biweekly Extra Payment";
        }

        new SimpleDateFormat("MMM, yyyy").format(endDate);

        // "%1$,.2f" groups thousands and shows two decimals in the default locale, so 240000
        // becomes 240,000.00.
        homeValueView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homePrice));
        mortgageAmountView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount));
        principalInterestView.setText("$" + String.format("%1$,.2f", bindivPayment));
        extraPaymentView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyExtraPayment));
        propertyTaxView.setText("$" + String.format("%1$,.2f", downPaymentMonthly));
        homeInsuranceView.setText("$" + String.format("%1$,.2f", propertyTaxMonthly));
        if (isPMI != 0)
            pmiView.setText("$" + String.format("%1$,.2f", PMIMonthly));
        else
            pmiView.setText("PMI not required");
        hoaFeesView.setText("$" + String.format("%1$,.2f", insuranceCost));
        totalMonthlyView.setText("$" + String.format("%1$,.2f", totalMonthlyPayment));
        paymentCountView.setText(String.valueOf(totPMYnts));
        startDateView.setText(startDate);
        payoffDateView.setText(payoffDate);
        downPaymentView.setText("$" + String.format("%1$,.2f", downPayment));
        principalView.setText("$" + String.format("%1$,.2f", totPrin));
        totalExtraView.setText("$" + String.format("%1$,.2f", totalExtra));
        totalInterestView.setText("$" + String.format("%1$,.2f", totPint));
        totalTaxView.setText("$" + String.format("%1$,.2f", totCost));
        totalPaymentsView.setText("$" + String.format("%1$,.2f", totalAllPayments));
        principalInterestLabel.setText(title_Value);
        extraPaymentLabel.setText(extraTittle);
        propertyTaxLabel.setText(cstsTittle);
        insuranceLabel.setText(homeInsTittle);
        pmiLabel.setText(pmiTittle);
        hoaLabel.setText(hoaTittle);
        totalLabel.setText(totalTittle);

        AdvancedMortgageCalculatorActivity.periodicPayment = totalMonthlyPayment;
        AdvancedMortgageCalculatorActivity.paymentCount = totPMYnts;

        // totalPrincipal receives total principal, totalInterest total interest, totalExtraPayments the
        // rounded total extra, and totalOtherCosts the total of other costs.
        AdvancedMortgageCalculatorActivity.totalPrincipal = totPrin;
        AdvancedMortgageCalculatorActivity.totalInterest = totPint;
        AdvancedMortgageCalculatorActivity.totalExtraPayments = Math.round(totalExtra);
        AdvancedMortgageCalculatorActivity.totalOtherCosts = totCost;

        // The first line assigns and the rest append, so the text summary is rebuilt on every run.
        AdvancedMortgageCalculatorActivity.summaryText = "Home Value: " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homePrice) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Mortgage Amount: " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += title_Value + ": " + "$" + String.format("%1$,.2f", bindivPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += extraTittle + ": " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyExtraPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += cstsTittle + ": " + "$" + String.format("%1$,.2f", downPaymentMonthly) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += homeInsTittle + ": " + "$" + String.format("%1$,.2f", propertyTaxMonthly) + "\n";
        if (isPMI != 0) {
            AdvancedMortgageCalculatorActivity.summaryText += pmiTittle + ": " + "$" + String.format("%1$,.2f", PMIMonthly) + "\n";
        } else {
            AdvancedMortgageCalculatorActivity.summaryText += pmiTittle + ": " + "PMI not required" + "\n";
        }
        AdvancedMortgageCalculatorActivity.summaryText += hoaTittle + ": " + "$" + String.format("%1$,.2f", insuranceCost) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += totalTittle + ": " + "$" + String.format("%1$,.2f", totalMonthlyPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total # Of Payments: " + String.valueOf(totPMYnts) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Start Date: " + startDate + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Payoff Date: " + payoffDate + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Down Payment: " + "$" + String.format("%1$,.2f", downPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Principal: " + "$" + String.format("%1$,.2f", totPrin) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Extra Payment: " + "$" + String.format("%1$,.2f", totalExtra) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Interest Paid: " + "$" + String.format("%1$,.2f", totPint) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Tax, Insurance, PMI & Fees: " + "$" + String.format("%1$,.2f", totCost) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total of all Payments: " + "$" + String.format("%1$,.2f", totalAllPayments) + "\n";
    }

    /**
     * Binds every view before updateResults runs, because updateResults writes into all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mortgageScheduleFragment = inflater.inflate(R.layout.mortgage_schedule_fragment, container, false);

        mortgageAmountView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_mortgage_amount_value);
        startDateView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_start_date_value);
        homeValueView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_home_price_value);
        principalInterestView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_principal_interest_value);
        extraPaymentView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_extra_payment_value);
        propertyTaxView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_property_tax_value);
        homeInsuranceView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_home_insurance_1);
        pmiView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_pmi_value);
        hoaFeesView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_hoa_fees_value);
        totalMonthlyView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_monthly_payment_value);
        paymentCountView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_number_of_payments_value);
        payoffDateView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_payoff_date_value);
        downPaymentView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_down_payment_value);
        principalView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_principal_value);
        totalExtraView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_extra_payment_value);
        totalInterestView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_interest_paid_value);
        totalTaxView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_tax_insurance_pmi_fees_value);
        totalPaymentsView = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_all_payments_value);
        principalInterestLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_principal_interest_label);
        extraPaymentLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_extra_payment_label);
        propertyTaxLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_property_tax_label);
        insuranceLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_home_insurance_label);
        pmiLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_pmi_label);
        hoaLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_monthly_hoa_fees_label);
        totalLabel = (TextView) mortgageScheduleFragment.findViewById(R.id.textview_total_monthly_payment_label);

        rateButton = (Button) mortgageScheduleFragment.findViewById(R.id.action_rate);
        rateButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MortgageScheduleFragment.this.getActivity());
                builder.setMessage("Do you like this app?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MortgageScheduleFragment.this.getActivity());
                            builder.setMessage("Would you like to rate? (5 star is best)");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    try {

                                        String applicationPackage = MortgageScheduleFragment.this.getActivity().getPackageName();
                                        MortgageScheduleFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationPackage)));
                                    } catch (Exception exception) {
                                        Toast.makeText(MortgageScheduleFragment.this.getActivity().getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Do nothing
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                });
                // Answering "NO" opens FeedbackActivity rather than the rating prompt.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent mortgageScheduleFragmentIntent = new Intent(MortgageScheduleFragment.this.getActivity(), FeedbackActivity.class);
                        MortgageScheduleFragment.this.startActivity(mortgageScheduleFragmentIntent);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        updateResults();
        AdView adView = (AdView) mortgageScheduleFragment.findViewById(R.id.scheduleAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        return mortgageScheduleFragment;
    }

}
