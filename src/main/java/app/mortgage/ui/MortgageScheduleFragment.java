/*
 * Computes a mortgage amortization schedule from static input fields on
 * AdvancedMortgageCalculatorActivity and shows its summary. updateResults reads those inputs and
 * runs one of two schedules: a monthly one, or a biweekly one for any other frequency. It appends
 * one record per row and one per calendar year to four static lists on the activity, then writes
 * totals, a text summary and the summary TextViews. onCreateView binds every TextView before it
 * calls updateResults, because updateResults writes to them, and setUserVisibleHint reruns it when
 * the page becomes visible with a view in place. A rate button opens a two-step dialog, and
 * onCreateView ends by loading a banner ad.
 */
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
 * Shows the schedule summary as one page. Its only fields are views; all inputs come from, and all
 * results go back to, static fields of AdvancedMortgageCalculatorActivity.
 */
public class MortgageScheduleFragment extends BaseFragment {
    /**
     * Summary value views. onCreateView binds them and updateResults fills them, so they are null
     * until onCreateView has run.
     */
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
    /**
     * Label views whose text updateResults switches between the Monthly and Biweekly titles.
     */
    private TextView principalInterestLabel;
    private TextView extraPaymentLabel;
    private TextView propertyTaxLabel;
    private TextView insuranceLabel;
    private TextView pmiLabel;
    private TextView hoaLabel;
    private TextView totalLabel;
    /**
     * Opens the rating dialog that onCreateView attaches to it.
     */
    private Button rateButton;

    /**
     * A page without its view yet is left to onCreateView, which runs updateResults too.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible && getView() != null) {
            // Each time the page is shown, this rebuilds the static lists, totals and views from
            // the current static inputs.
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
        double termMonths;
        // If loanTermUnit is "year", loanTerm holds years and is converted to months, so 30
        // becomes 360. Any other unit means it already holds months.
        if (AdvancedMortgageCalculatorActivity.loanTermUnit.equalsIgnoreCase("year"))
            termMonths = AdvancedMortgageCalculatorActivity.loanTerm * 12.0;
        else
            termMonths = AdvancedMortgageCalculatorActivity.loanTerm;

        // Down payment is the part of the price the loan does not cover. A 300,000 home with a
        // 240,000 loan gives 60,000, which is 20%, so no PMI below. A homePrice of 0 makes the
        // percentage NaN or infinite, since double division does not throw.
        double downPayment = AdvancedMortgageCalculatorActivity.homePrice - AdvancedMortgageCalculatorActivity.loanAmount;
        double downPaymentPercent = downPayment * 100.0 / AdvancedMortgageCalculatorActivity.homePrice;
        double propertyTaxYearly;
        // With unit "%", propertyTax is a yearly percentage of homePrice. Otherwise it is a yearly
        // amount. For example, 1.2% of 300,000 is 3,600 a year, which is 300 per month and about
        // 138.46 per biweekly period.
        if (AdvancedMortgageCalculatorActivity.propertyTaxUnit.equalsIgnoreCase("%"))
            propertyTaxYearly = AdvancedMortgageCalculatorActivity.propertyTax / 100.0 * AdvancedMortgageCalculatorActivity.homePrice;
        else propertyTaxYearly = AdvancedMortgageCalculatorActivity.propertyTax;

        double propertyTaxMonthly = propertyTaxYearly / 12.0;
        double propertyTaxBiweekly = propertyTaxYearly / 26.0;

        double homeInsuranceYearly;
        // Home insurance follows the same unit rule. A yearly 1,200 gives 100 monthly and about
        // 46.15 biweekly.
        if (AdvancedMortgageCalculatorActivity.homeInsuranceUnit.equalsIgnoreCase("%"))
            homeInsuranceYearly = AdvancedMortgageCalculatorActivity.homeInsurance / 100.0 * AdvancedMortgageCalculatorActivity.homePrice;
        else homeInsuranceYearly = AdvancedMortgageCalculatorActivity.homeInsurance;

        double homeInsuranceMonthly = homeInsuranceYearly / 12.0;
        double homeInsuranceBiweekly = homeInsuranceYearly / 26.0;

        double PMI;
        // Unlike tax and insurance, a "%" PMI is a yearly percentage of loanAmount, not of
        // homePrice. For example, 0.5% of 240,000 is 1,200 a year, which is 100 a month.
        if (AdvancedMortgageCalculatorActivity.pmiUnit.equalsIgnoreCase("%")) {
            PMI = AdvancedMortgageCalculatorActivity.pmi / 100.0 * AdvancedMortgageCalculatorActivity.loanAmount;
        } else {
            PMI = AdvancedMortgageCalculatorActivity.pmi;
            boolean showPMI = AdvancedMortgageCalculatorActivity.showByYear;
        }

        // PMI is only charged while the down payment is below 20% of the home price
        double PMIMonthly;
        double PMIBiweekly;
        // isPMI only chooses the PMI text in the summary. The schedule loops decide PMI row by row
        // from the running balance instead.
        int isPMI;
        if (downPaymentPercent >= 20.0) {
            PMIBiweekly = 0.0;
            PMIMonthly = 0.0;
            isPMI = 0;
        } else {
            PMIMonthly = PMI / 12.0;
            PMIBiweekly = PMI / 26.0;
            isPMI = 1;
        }

        double hoaMonthly = AdvancedMortgageCalculatorActivity.monthlyHoa;
        // hoaMonthly is taken as a monthly amount and rescaled to 26 periods a year. For
        // example, 100 × 12 / 26 ≈ 46.15.
        double hoaBiweekly = hoaMonthly * 12.0 / 26.0;

        // Period rates: 6% gives 0.005 per month and about 0.0023077 per biweekly period. At a rate
        // of 0 the formula below would give 0/0, so the loan is split evenly over the months.
        double monthlyRate = AdvancedMortgageCalculatorActivity.interestRate / 12.0 / 100.0;
        double biweeklyRate = AdvancedMortgageCalculatorActivity.interestRate / 26.0 / 100.0;

        // Standard amortized monthly principal & interest payment
        double principalInterestPayment = AdvancedMortgageCalculatorActivity.loanAmount * monthlyRate
                / (1.0 - 1.0 / Math.pow(monthlyRate + 1.0, termMonths));
        if (monthlyRate == 0.0) principalInterestPayment = AdvancedMortgageCalculatorActivity.loanAmount / termMonths;

        // As a worked figure, 240,000 at 6% over 360 months gives principalInterestPayment ≈ 1,438.92.
        double monthlyTaxInsurance = propertyTaxMonthly + homeInsuranceMonthly;
        // With the sample figures of 300 tax, 100 insurance and 100 HOA, monthlyCostsNoPmi is 500.
        double monthlyCostsNoPmi = monthlyTaxInsurance + hoaMonthly;
        // A biweekly payment is half the monthly principal and interest, so 1,438.92 becomes
        // 719.46. Twenty-six of them a year pay the equivalent of thirteen monthly payments.
        double biweeklyPrincipalInterest = principalInterestPayment / 2.0;

        double biweeklyTaxInsurance = propertyTaxBiweekly + homeInsuranceBiweekly;
        // With the sample figures, this is about 138.46 + 46.15 + 46.15 ≈ 230.77 per biweekly row.
        double biweeklyCostsNoPmi = biweeklyTaxInsurance + hoaBiweekly;
        // The biweeklyCostsWithPmi figure includes biweekly PMI and biweeklyCostsNoPmi does not. The loop
        // picks one by comparing the balance with 80% of the home price.
        double biweeklyCostsWithPmi = biweeklyTaxInsurance + PMIBiweekly + hoaBiweekly;
        // One Calendar is reused for every date built below. Each use starts with setTime, so a
        // step only carries over the fields it does not reset.
        Calendar cal = Calendar.getInstance();

        // The monthlyCostsWithPmi figure adds PMI to monthlyCostsNoPmi. The monthly loop uses it while
        // the balance is above 80% of the home price.
        double monthlyCostsWithPmi = monthlyTaxInsurance + PMIMonthly + hoaMonthly;

        cal.setTime(AdvancedMortgageCalculatorActivity.startDate);
        // Moves to day 1 of the start month and keeps the time of day. Monthly rows count from
        // this date, so a loan starting on the 17th still gets rows dated the 1st.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

        Date paymentStartDate = cal.getTime();

        // balance is the running balance of the monthly loop only.
        double balance = AdvancedMortgageCalculatorActivity.loanAmount;
        // defaultDate ends as the date of the last monthly row, which is shown as the payoff date.
        // It stays at startDate when no monthly row runs.
        Date defaultDate = AdvancedMortgageCalculatorActivity.startDate;
        // These formatters use the default locale and time zone. MM and dd give two-digit strings,
        // which the loops compare as text or parse as numbers.
        DateFormat monthYearFormat = new SimpleDateFormat("MMM, yyyy");
        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        DateFormat monthFormat = new SimpleDateFormat("MM");
        DateFormat dayFormat = new SimpleDateFormat("dd");
        DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // month starts as the start date in "MMM, yyyy". It becomes the recorded PMI date if the
        // very first row already begins at or under 80% of homePrice.
        String month = monthYearFormat.format(AdvancedMortgageCalculatorActivity.startDate);

        // Monthly schedule totals
        int paymentCount = 0;
        double totalInterest = 0.0;
        double totalPrincipal = 0.0;
        double totalOtherCosts = 0.0;
        // pmiDate and bPmiDate fill the "Until" part of the PMI label. They stay empty unless some
        // row begins with its balance at or under 80% of homePrice.
        String pmiDate = "";

        // Biweekly schedule totals
        int bPaymentCount = 0;
        double biweeklyTotalInterest = 0.0;
        double biweeklyTotalPrincipal = 0.0;
        double biweeklyTotalOtherCosts = 0.0;
        String bPmiDate = "";
        // endDate ends as the date of the last biweekly row, which is shown as the payoff date. In
        // monthly mode it keeps startDate.
        Date endDate = AdvancedMortgageCalculatorActivity.startDate;

        // Any frequency other than "monthly", compared without case, takes the biweekly path.
        if (!AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            new MortgageRecord();
            // bal is the biweekly running balance, kept apart from the monthly balance.
            double bal = AdvancedMortgageCalculatorActivity.loanAmount;

            cal.setTime(AdvancedMortgageCalculatorActivity.startDate);
            // termEnd is the term end, start plus termMonths months, and it bounds every date series
            // below.
            cal.add(Calendar.MONTH, (int) termMonths);
            Date termEnd = cal.getTime();

            // paymentDates holds only the regular 14-day dates. rowDates holds every date that
            // gets a row, meaning payments plus extra-payment dates. quarterlyExtraDates holds
            // each quarterly extra date. The row loop tells what kind a row is by looking its date
            // up in these lists.
            ArrayList<Date> paymentDates = new ArrayList<Date>();
            ArrayList<Date> rowDates = new ArrayList<Date>();
            ArrayList<Date> quarterlyExtraDates = new ArrayList<Date>();

            // Times are cut to midnight so that dates built in different ways are equal to the
            // millisecond. List.contains and the getTime comparisons in the row loop depend on
            // that.
            cal.setTime(AdvancedMortgageCalculatorActivity.startDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date startdate = cal.getTime();

            // The start date itself is the first biweekly payment, so the schedule opens with a
            // payment on day 0.
            paymentDates.add(startdate);
            rowDates.add(startdate);
            Date lastDate = AdvancedMortgageCalculatorActivity.startDate;

            // A payment falls every 14 days until the end of the loan term
            while (lastDate.getTime() < termEnd.getTime()) {
                // The loop adds a date while the last one is still before termEnd, so the final
                // date is the first one on or after the term end. For 30 years (10957 or 10958
                // days), the dates run from day 0 to day 14 × 783 = 10962, which makes 784 dates.
                cal.setTime(lastDate); // sets calendar time/date
                cal.add(Calendar.DAY_OF_YEAR, 14); // adds two weeks
                cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
                cal.set(Calendar.MINUTE, 0); // resets minute
                cal.set(Calendar.SECOND, 0); // resets second
                cal.set(Calendar.MILLISECOND, 0); // resets millisecond
                lastDate = cal.getTime();
                rowDates.add(lastDate);
                paymentDates.add(lastDate);
            }

            // The extra-payment start dates are cut to midnight like the payment dates. An extra
            // date that lands on a payment day is then equal to it and shares that row.
            cal.setTime(AdvancedMortgageCalculatorActivity.oneTimeExtraDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date oneTimeExtraDay = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date quarterlyExtraStart = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date yearlyExtraStart = cal.getTime();

            cal.setTime(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate); // sets calendar time/date
            cal.set(Calendar.HOUR_OF_DAY, 0); // sets hour to midnight
            cal.set(Calendar.MINUTE, 0); // resets minute
            cal.set(Calendar.SECOND, 0); // resets second
            cal.set(Calendar.MILLISECOND, 0); // resets millisecond
            Date monthlyExtraStart = cal.getTime();

            // Extra-payment dates are merged into rowDates only when some extra amount is
            // nonzero.
            if ((AdvancedMortgageCalculatorActivity.oneTimeExtraPayment != 0.0) || (AdvancedMortgageCalculatorActivity.monthlyExtraPayment != 0.0) ||
                    (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment != 0.0) || (AdvancedMortgageCalculatorActivity.yearlyExtraPayment != 0.0)) {
                // A one-time extra gets its own row only when it is positive and not already a
                // payment date. Otherwise it is charged on the payment row with the same date.
                if (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0.0 && !rowDates.contains(oneTimeExtraDay)) {
                    rowDates.add(oneTimeExtraDay);
                }
                // yearlyExtraPayment recurs yearly from yearlyExtraStart. Because the loop uses <=, dates run through
                // the first anniversary after termEnd. The contains checks keep a date that is
                // also a payment date as a single row.
                if (AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0.0) {
                    if (!rowDates.contains(yearlyExtraStart)) rowDates.add(yearlyExtraStart);
                    lastDate = yearlyExtraStart;
                    while (lastDate.getTime() <= termEnd.getTime()) {
                        cal.setTime(lastDate); // sets calendar time/date
                        cal.add(Calendar.YEAR, 1); // adds one year
                        lastDate = cal.getTime();
                        if (!rowDates.contains(lastDate))
                            rowDates.add(lastDate);
                    }
                }
                if (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0.0) {
                    if (!rowDates.contains(quarterlyExtraStart)) rowDates.add(quarterlyExtraStart);
                    // Unlike rowDates, quarterlyExtraDates keeps every quarterly date, even one
                    // equal to a payment date, because the row loop checks this list before adding
                    // the quarterly amount. A Jan 15 start gives Jan 15, Apr 15, Jul 15, Oct 15
                    // and so on.
                    quarterlyExtraDates.add(quarterlyExtraStart);
                    lastDate = quarterlyExtraStart;
                    while (lastDate.getTime() <= termEnd.getTime()) {
                        cal.setTime(lastDate); // sets calendar time/date
                        cal.add(Calendar.MONTH, 3); // adds one quarter
                        lastDate = cal.getTime();
                        if (!rowDates.contains(lastDate))
                            rowDates.add(lastDate);
                        quarterlyExtraDates.add(lastDate);
                    }
                }
            }
            // After sorting, rowDates is in date order with no duplicates, while `paymentDates` still
            // holds only the regular biweekly payment dates.
            Collections.sort(rowDates);

            // paymentsInYear counts regular payments in the current calendar year of biweeklyYearRows.
            double paymentsInYear = 0.0;
            // showPMI goes from 0 to 1 once, on the first row at or under the 80% threshold, so
            // bPmiDate is captured only then.
            int showPMI = 0;
            int i = 0;
            // Walks rowDates in order. The loop ends on the row that clears the balance, or
            // otherwise after the last date in rowDates.
            while (i < rowDates.size()) {
                // endDate follows the current row, so after the loop it holds the date shown as
                // the payoff date.
                endDate = rowDates.get(i);
                double rowOtherCosts;
                // A biweekly row pays PMI while its starting balance is above 80% of homePrice.
                // With a 300,000 home the cut-off is 240,000. On the first row at or under it,
                // bPmiDate takes month, which still holds the previous row's label, or the start
                // date if this is the first row. Later rows copy bPmiDate back into month, so the
                // first value is kept.
                if (bal <= AdvancedMortgageCalculatorActivity.homePrice * 0.8) {
                    if (showPMI == 0) {
                        showPMI = 1;
                    } else {
                        month = bPmiDate;
                    }
                    rowOtherCosts = biweeklyCostsNoPmi;
                    bPmiDate = month;
                } else {
                    rowOtherCosts = biweeklyCostsWithPmi;
                }

                double rowExtra;
                // The four amounts are tested for exactly zero here. When any is nonzero, each
                // kind below is checked on its own and the matches are summed, so one row can
                // carry several extras.
                if (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment == 0.0 && AdvancedMortgageCalculatorActivity.monthlyExtraPayment == 0.0
                        && AdvancedMortgageCalculatorActivity.quarterlyExtraPayment == 0.0 && AdvancedMortgageCalculatorActivity.yearlyExtraPayment == 0.0) {
                    rowExtra = 0.0;
                } else {
                    // oneTimeExtraPayment is a one-off amount, charged only on the row whose date is
                    // exactly oneTimeExtraDay.
                    if (endDate.getTime() == oneTimeExtraDay.getTime()) {
                        rowExtra = 0.0 + AdvancedMortgageCalculatorActivity.oneTimeExtraPayment;
                    } else {
                        rowExtra = 0.0;
                    }
                    // yearlyExtraPayment applies on rows that share yearlyExtraStartDate's month and day and fall on
                    // or after yearlyExtraStart.
                    if (endDate.getTime() >= yearlyExtraStart.getTime()
                            && monthFormat.format(endDate).equalsIgnoreCase(monthFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate))
                            && dayFormat.format(endDate).equalsIgnoreCase(dayFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate))) {
                        rowExtra += AdvancedMortgageCalculatorActivity.yearlyExtraPayment;
                    }
                    // The quarterly amount applies only on dates listed in quarterlyExtraDates on
                    // or after its start, whether or not that date is also a payment date.
                    if (endDate.getTime() >= quarterlyExtraStart.getTime() && AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0.0
                            && quarterlyExtraDates.contains(endDate)) {
                        rowExtra += AdvancedMortgageCalculatorActivity.quarterlyExtraPayment;
                    }
                    // monthlyExtraPayment is added on every regular payment date on or after
                    // monthlyExtraStart, not once a year.
                    if (endDate.getTime() >= monthlyExtraStart.getTime() && paymentDates.contains(endDate)) {
                        rowExtra += AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
                    }
                }

                // Interest is the starting balance times the period rate. For 240,000 at 6%, that
                // is 240,000 × 0.06 / 26 ≈ 553.85, which leaves scheduledPrincipal ≈ 719.46 −
                // 553.85 = 165.61.
                double interest = bal * biweeklyRate;
                double scheduledPrincipal = biweeklyPrincipalInterest - interest;
                // Dates that only carry extra payments have no regular payment
                if (!paymentDates.contains(endDate)) {
                    interest = 0.0;
                    rowOtherCosts = 0.0;
                    scheduledPrincipal = 0.0;
                } else {
                    // paymentsInYear counts only regular payment rows, which the 26-payment cap
                    // below relies on.
                    paymentsInYear += 1.0;
                }

                double principalPaid;
                double remaining;
                // This is the payoff rule. If the balance is no more than the regular principal,
                // it is paid off and the extras are dropped. If regular principal plus extras
                // would overshoot, the extras are cut to fit. For example, with bal 500, scheduledPrincipal 400
                // and rowExtra 300, rowExtra becomes 100 and remaining becomes 0.
                if (bal <= scheduledPrincipal) {
                    principalPaid = bal;
                    remaining = 0.0;
                    rowExtra = 0.0;
                } else if (bal <= scheduledPrincipal + rowExtra) {
                    rowExtra = bal - scheduledPrincipal;
                    principalPaid = scheduledPrincipal;
                    remaining = 0.0;
                } else {
                    remaining = bal - scheduledPrincipal - rowExtra;
                    principalPaid = scheduledPrincipal;
                }

                // month and year come from the row date. month also stays set for the PMI capture
                // at the top of the next row.
                month = dateFormat.format(endDate);
                String year = yearFormat.format(endDate);
                MortgageRecord row = new MortgageRecord();
                row.setLabel(month);
                row.setYear(year);
                // i is advanced before the row number is stored, so rows are numbered from 1.
                // Extra-only rows get numbers too.
                i++;
                row.setPaymentCount(String.valueOf(i));
                row.setInterest(String.valueOf(interest));
                row.setPrincipal(String.valueOf(principalPaid));
                row.setExtra(String.valueOf(rowExtra));
                row.setOtherCosts(String.valueOf(rowOtherCosts));
                // principalAndInterest is kept apart from rowTotal, so the row's payment can be
                // rebuilt without other costs when a year passes 26 payments.
                double principalAndInterest = interest + principalPaid;
                double rowTotal = principalAndInterest + rowOtherCosts + rowExtra;
                row.setPayment(String.valueOf(rowTotal));
                row.setBalance(String.valueOf(remaining));
                // biweeklyYearRows holds one record per calendar year of biweekly rows. A row is folded
                // into the last record when the years match; otherwise it starts a new record.
                // Number counts rows as a double string such as "1.0" or "2.0", and extra-only
                // rows are included.
                if (AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() > 0) {
                    // Only the last year record can match, because rows come in date order and the
                    // year never goes back.
                    MortgageRecord lastYearRow = (MortgageRecord) AdvancedMortgageCalculatorActivity.biweeklyYearRows.get(AdvancedMortgageCalculatorActivity.biweeklyYearRows.size() - 1);
                    if (lastYearRow.getYear().equalsIgnoreCase(year)) {
                        lastYearRow.setPaymentCount(String.valueOf(Double.parseDouble(lastYearRow.getPaymentCount()) + 1.0));
                        // Payments beyond 26 in a year carry no taxes or fees
                        if (paymentsInYear > 26.0) {
                            row.setOtherCosts(String.valueOf(0.0));
                            row.setPayment(String.valueOf(principalAndInterest + 0.0 + rowExtra));
                            // Zeroing this keeps the dropped costs out of the yearly record and
                            // out of biweeklyTotalOtherCosts. About 365/14 ≈ 26.07 payments fall in a year, so a
                            // calendar year sometimes holds 27 payment dates.
                            rowOtherCosts = 0.0;
                        }
                        // The row's amounts are added to the year record after its strings are
                        // parsed back to doubles. Its balance becomes this row's remaining, so
                        // each year record ends with that year's closing balance.
                        lastYearRow.setInterest(String.valueOf(Double.parseDouble(lastYearRow.getInterest()) + interest));
                        lastYearRow.setPrincipal(String.valueOf(Double.parseDouble(lastYearRow.getPrincipal()) + principalPaid));
                        lastYearRow.setExtra(String.valueOf(Double.parseDouble(lastYearRow.getExtra()) + rowExtra));
                        lastYearRow.setOtherCosts(String.valueOf(Double.parseDouble(lastYearRow.getOtherCosts()) + rowOtherCosts));
                        lastYearRow.setPayment(String.valueOf(Double.parseDouble(lastYearRow.getPayment()) + interest + principalPaid + rowOtherCosts + rowExtra));
                        lastYearRow.setBalance(String.valueOf(remaining));
                    } else {
                        // A row from a new calendar year opens a new record seeded with its own
                        // values. paymentsInYear restarts at 1 for this row, whether it is a
                        // regular payment or extra-only.
                        MortgageRecord yearRow = new MortgageRecord();
                        AdvancedMortgageCalculatorActivity.biweeklyYearRows.add(yearRow);
                        yearRow.setYear(year);
                        yearRow.setLabel(year);
                        yearRow.setPaymentCount(String.valueOf(1.0));
                        yearRow.setPrincipal(String.valueOf(principalPaid));
                        yearRow.setInterest(String.valueOf(interest));
                        yearRow.setExtra(String.valueOf(rowExtra));
                        yearRow.setOtherCosts(String.valueOf(rowOtherCosts));
                        yearRow.setPayment(String.valueOf(rowTotal));
                        yearRow.setBalance(String.valueOf(remaining));
                        paymentsInYear = 1.0;
                    }
                } else {
                    // The first row of the schedule always opens the first year record.
                    MortgageRecord yearRow = new MortgageRecord();
                    AdvancedMortgageCalculatorActivity.biweeklyYearRows.add(yearRow);
                    yearRow.setYear(year);
                    yearRow.setLabel(year);
                    yearRow.setPaymentCount(String.valueOf(1.0));
                    yearRow.setPrincipal(String.valueOf(principalPaid));
                    yearRow.setInterest(String.valueOf(interest));
                    yearRow.setExtra(String.valueOf(rowExtra));
                    yearRow.setOtherCosts(String.valueOf(rowOtherCosts));
                    yearRow.setPayment(String.valueOf(rowTotal));
                    yearRow.setBalance(String.valueOf(remaining));
                    paymentsInYear = 1.0;
                }
                // The totals leave out rowExtra and count only the principal from the payoff rule.
                // The summary later works out the extra total from the gap to loanAmount.
                AdvancedMortgageCalculatorActivity.biweeklyRows.add(row);
                biweeklyTotalPrincipal += principalPaid;
                biweeklyTotalInterest += interest;
                biweeklyTotalOtherCosts += rowOtherCosts;
                bPaymentCount++;
                // The row that clears the loan is kept before the loop stops, so bPaymentCount
                // includes it and endDate stays on its date.
                if (remaining <= 0.0) {
                    break;
                }
                bal = remaining;
            }
        } else {
            // showPMI1 plays the same role for pmiDate as showPMI does in the biweekly loop.
            int showPMI1 = 0;
            // The monthly loop runs at most termMonths rows and stops early once the balance reaches
            // 0.
            for (int i = 1; i <= termMonths; i++) {
                // balance starts at loanAmount, so a zero or negative loan produces no monthly
                // rows, zero totals and the start date as payoff.
                if (balance <= 0.0)
                    break;

                double rowOtherCosts;
                // Same PMI rule as the biweekly loop. pmiDate keeps the label of the row whose
                // payment first brought the balance to or under 80% of homePrice, since month
                // still holds the previous row's label here.
                if (balance <= AdvancedMortgageCalculatorActivity.homePrice * 0.8) {
                    if (showPMI1 == 0) {
                        showPMI1 = 1;
                    } else {
                        month = pmiDate;
                    }
                    rowOtherCosts = monthlyCostsNoPmi;
                    pmiDate = month;
                } else {
                    rowOtherCosts = monthlyCostsWithPmi;
                }
                // Row i falls i−1 months after paymentStartDate and is always counted from that
                // fixed base. defaultDate, month and year are read from monthTracker before the
                // extra block below reuses it for other dates.
                Calendar monthTracker = Calendar.getInstance();
                monthTracker.setTime(paymentStartDate);
                monthTracker.add(Calendar.MONTH, i - 1);
                defaultDate = monthTracker.getTime();
                month = monthYearFormat.format(monthTracker.getTime());
                String year = yearFormat.format(monthTracker.getTime());
                double rowExtra;
                // Extras apply here only when at least one amount is positive. Each kind is then
                // tested on its own and added, so one month can carry several.
                if ((AdvancedMortgageCalculatorActivity.monthlyExtraPayment > 0) || (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0) ||
                        (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0) || (AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0)) {
                    // Each extra start date is moved to the first of its month, like
                    // paymentStartDate, so it can be compared by time with the day-1 row dates.
                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.oneTimeExtraDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date oneTimeExtraMonth = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date yearlyExtraStartMonth = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    Date monthlyExtraStartMonth = monthTracker.getTime();

                    monthTracker.setTime(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate);
                    monthTracker.set(monthTracker.get(Calendar.YEAR), monthTracker.get(Calendar.MONTH), 1);
                    // The quarterly test below compares month numbers only. With a start month of
                    // 02, months 02, 05, 08 and 11 give differences of 0, 3, 6 and 9, so the extra
                    // recurs every third month once defaultDate reaches the start month.
                    Date quarterlyExtraStartMonth = monthTracker.getTime();

                    // oneTimeExtraPayment is charged once, only in the month and year of oneTimeExtraDate.
                    if ((monthFormat.format(defaultDate).equalsIgnoreCase(monthFormat.format(oneTimeExtraMonth)))
                            && (yearFormat.format(defaultDate).equalsIgnoreCase(yearFormat.format(oneTimeExtraMonth))))
                        rowExtra = 0.0 + AdvancedMortgageCalculatorActivity.oneTimeExtraPayment;
                    else
                        rowExtra = 0.0;

                    // yearlyExtraPayment is charged every year in yearlyExtraStartDate's month, starting from that
                    // month.
                    if ((defaultDate.getTime() >= yearlyExtraStartMonth.getTime()) &&
                            (monthFormat.format(defaultDate).equalsIgnoreCase(monthFormat.format(yearlyExtraStartMonth))))
                        rowExtra += AdvancedMortgageCalculatorActivity.yearlyExtraPayment;

                    // Quarterly extra payment, counted from its start month
                    if ((defaultDate.getTime() >= quarterlyExtraStartMonth.getTime()) && ((Math.abs(Integer.parseInt(monthFormat.format(defaultDate)) -
                            Integer.parseInt(monthFormat.format(quarterlyExtraStartMonth))) == 0) || (Math.abs(Integer.parseInt(monthFormat.format(defaultDate)) -
                            Integer.parseInt(monthFormat.format(quarterlyExtraStartMonth))) == 3) || (Math.abs(Integer.parseInt(monthFormat.format(defaultDate)) -
                            Integer.parseInt(monthFormat.format(quarterlyExtraStartMonth))) == 6) || (Math.abs(Integer.parseInt(monthFormat.format(defaultDate)) -
                            Integer.parseInt(monthFormat.format(quarterlyExtraStartMonth))) == 9)))
                        rowExtra += AdvancedMortgageCalculatorActivity.quarterlyExtraPayment;

                    // monthlyExtraPayment is added in every month on or after monthlyExtraStartDate's month.
                    if (defaultDate.getTime() >= monthlyExtraStartMonth.getTime())
                        rowExtra += AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
                } else {
                    rowExtra = 0.0;
                }

                // For the first row of 240,000 at 6%, interest is 240,000 × 0.005 = 1,200.
                // scheduledPrincipal is 1,438.92 − 1,200 = 238.92, which leaves 239,761.08 when
                // there is no extra.
                double interest = balance * monthlyRate;
                double scheduledPrincipal = principalInterestPayment - interest;
                double principalPaid;
                double remaining;
                // Same payoff rule as the biweekly loop. The row that clears the balance leaves
                // remaining at 0, and the next iteration stops at the balance check.
                if (balance <= scheduledPrincipal) {
                    principalPaid = balance;
                    remaining = 0.0;
                    rowExtra = 0.0;
                } else if (balance <= scheduledPrincipal + rowExtra) {
                    rowExtra = balance - scheduledPrincipal;
                    principalPaid = scheduledPrincipal;
                    remaining = 0.0;
                } else {
                    remaining = balance - scheduledPrincipal - rowExtra;
                    principalPaid = scheduledPrincipal;
                }

                MortgageRecord row = new MortgageRecord();
                row.setLabel(month);
                row.setYear(year);
                // Monthly row numbers come straight from i and match the month index. Biweekly
                // numbering differs because it also counts extra-only dates.
                row.setPaymentCount(String.valueOf(i));
                row.setInterest(String.valueOf(interest));
                row.setPrincipal(String.valueOf(principalPaid));
                row.setExtra(String.valueOf(rowExtra));
                row.setOtherCosts(String.valueOf(rowOtherCosts));
                double rowTotal = interest + principalPaid + rowOtherCosts + rowExtra;
                row.setPayment(String.valueOf(rowTotal));
                row.setBalance(String.valueOf(remaining));
                // monthlyYearRows holds one record per calendar year of monthly rows, built the same
                // way. Each record sums interest, principal, extras and other costs and keeps the
                // latest balance.
                if (AdvancedMortgageCalculatorActivity.monthlyYearRows.size() > 0) {
                    // Rows come in date order, so only the last year record can share this row's
                    // year.
                    MortgageRecord lastYearRow = (MortgageRecord) AdvancedMortgageCalculatorActivity.monthlyYearRows.get(AdvancedMortgageCalculatorActivity.monthlyYearRows.size() - 1);
                    if (!lastYearRow.getYear().equalsIgnoreCase(year)) {
                        MortgageRecord yearRow = new MortgageRecord();
                        AdvancedMortgageCalculatorActivity.monthlyYearRows.add(yearRow);
                        yearRow.setYear(year);
                        yearRow.setLabel(year);
                        yearRow.setPaymentCount(String.valueOf(1.0));
                        yearRow.setPrincipal(String.valueOf(principalPaid));
                        yearRow.setInterest(String.valueOf(interest));
                        yearRow.setExtra(String.valueOf(rowExtra));
                        yearRow.setOtherCosts(String.valueOf(rowOtherCosts));
                        yearRow.setPayment(String.valueOf(rowTotal));
                        yearRow.setBalance(String.valueOf(remaining));
                    } else {
                        lastYearRow.setPaymentCount(String.valueOf(Double.parseDouble(lastYearRow.getPaymentCount()) + 1.0));
                        lastYearRow.setInterest(String.valueOf(Double.parseDouble(lastYearRow.getInterest()) + interest));
                        lastYearRow.setPrincipal(String.valueOf(Double.parseDouble(lastYearRow.getPrincipal()) + principalPaid));
                        lastYearRow.setExtra(String.valueOf(Double.parseDouble(lastYearRow.getExtra()) + rowExtra));
                        lastYearRow.setOtherCosts(String.valueOf(Double.parseDouble(lastYearRow.getOtherCosts()) + rowOtherCosts));
                        lastYearRow.setPayment(String.valueOf(Double.parseDouble(lastYearRow.getPayment()) + interest + principalPaid + rowOtherCosts + rowExtra));
                        lastYearRow.setBalance(String.valueOf(remaining));
                    }
                } else {
                    MortgageRecord yearRow = new MortgageRecord();
                    AdvancedMortgageCalculatorActivity.monthlyYearRows.add(yearRow);
                    yearRow.setYear(year);
                    yearRow.setLabel(year);
                    yearRow.setPaymentCount(String.valueOf(1.0));
                    yearRow.setPrincipal(String.valueOf(principalPaid));
                    yearRow.setInterest(String.valueOf(interest));
                    yearRow.setExtra(String.valueOf(rowExtra));
                    yearRow.setOtherCosts(String.valueOf(rowOtherCosts));
                    yearRow.setPayment(String.valueOf(rowTotal));
                    yearRow.setBalance(String.valueOf(remaining));
                }
                // As in the biweekly loop, totalPrincipal counts only scheduled principal and
                // leaves out rowExtra.
                AdvancedMortgageCalculatorActivity.monthlyRows.add(row);
                totalPrincipal += principalPaid;
                totalInterest += interest;
                totalOtherCosts += rowOtherCosts;
                // remaining becomes the next row's starting balance. Once it reaches 0, the check
                // at the top of the loop ends the schedule with defaultDate on the payoff month.
                balance = remaining;
                paymentCount++;
            }
        }

        // The regular monthly payment before extras. PMIMonthly is already 0 when the down payment
        // is at least 20%. The sample figures give 1,438.92 + 300 + 100 + 0 + 100 = 1,938.92.
        double totalPayment = principalInterestPayment + propertyTaxMonthly + homeInsuranceMonthly + PMIMonthly + hoaMonthly;
        double monthlyExtra = AdvancedMortgageCalculatorActivity.monthlyExtraPayment;
        double totalMonthlyPayment = totalPayment + monthlyExtra;
        // The biweekly total adds monthlyExtraPayment as is, the same amount the biweekly loop
        // adds on each payment date.
        double totalBiweeklyPayment = biweeklyPrincipalInterest + propertyTaxBiweekly + homeInsuranceBiweekly + PMIBiweekly + hoaBiweekly + monthlyExtra;
        Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totalPrincipal);
        // Down payment plus scheduled principal. For example, 60,000 down and 205,000 paid gives
        // 265,000.
        double monthlyPrincipalTotal = downPayment + totalPrincipal;
        Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - biweeklyTotalPrincipal);
        double biweeklyPrincipalTotal = downPayment + biweeklyTotalPrincipal;

        String pmiTitle;
        String startDate;
        String payoffDate;
        String principalInterestTitle;
        String extraTitle;
        double totalExtra;
        String homeInsuranceTitle;
        String hoaTitle;
        String propertyTaxTitle;
        String totalTitle;
        double totalAllPayments;
        // Picks the labels, dates and totals for the chosen mode. The biweekly branch also swaps
        // the biweekly figures into the variables that the shared display code below reads.
        if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")) {
            // If no row started at or under 80% of homePrice, pmiDate is empty here.
            pmiTitle = "Monthly PMI (Until " + pmiDate + ")";
            DateFormat summaryFormat = new SimpleDateFormat("MMM, yyyy");
            startDate = summaryFormat.format(AdvancedMortgageCalculatorActivity.startDate);
            payoffDate = summaryFormat.format(defaultDate);
            // Scheduled principal leaves out extras, so when the loan is paid off, the gap to
            // loanAmount is the extra paid. For example, a 240,000 loan with 205,000 scheduled
            // principal gives 35,000.
            totalExtra = Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - totalPrincipal);
            // The grand total includes the down payment. Down 60,000, principal 205,000, extra
            // 35,000, interest 250,000 and other costs 90,000 add up to 640,000.
            totalAllPayments = monthlyPrincipalTotal + totalExtra + totalInterest + totalOtherCosts;
            principalInterestTitle = "Monthly Principal & Interest";
            extraTitle = "Monthly Extra Payment";
            homeInsuranceTitle = "Monthly Home Insurance";
            hoaTitle = "Monthly HOA Fees";
            propertyTaxTitle = "Monthly Property Tax";
            totalTitle = "Total Monthly Payment";
        } else {
            pmiTitle = "Biweekly PMI (Until " + bPmiDate + ")";
            // Biweekly dates show the day, because rows fall every 14 days rather than on the 1st.
            DateFormat summaryFormat = new SimpleDateFormat("MMM dd, yyyy");
            startDate = summaryFormat.format(AdvancedMortgageCalculatorActivity.startDate);
            payoffDate = summaryFormat.format(endDate);
            totalExtra = Math.abs(AdvancedMortgageCalculatorActivity.loanAmount - biweeklyTotalPrincipal);
            totalAllPayments = biweeklyPrincipalTotal + totalExtra + biweeklyTotalInterest + biweeklyTotalOtherCosts;
            principalInterestTitle = "Biweekly Principal & Interest";
            // Show the biweekly figures in place of the monthly ones
            paymentCount = bPaymentCount;
            propertyTaxMonthly = propertyTaxBiweekly;
            homeInsuranceMonthly = homeInsuranceBiweekly;
            hoaMonthly = hoaBiweekly;
            totalPrincipal = biweeklyTotalPrincipal;
            PMIMonthly = PMIBiweekly;
            totalInterest = biweeklyTotalInterest;
            totalOtherCosts = biweeklyTotalOtherCosts;
            homeInsuranceTitle = "Biweekly Home Insurance";
            hoaTitle = "Biweekly HOA Fees";
            totalMonthlyPayment = totalBiweeklyPayment;
            propertyTaxTitle = "Biweekly Property Tax";
            totalTitle = "Total Biweekly Payment";
            principalInterestPayment = biweeklyPrincipalInterest;
            extraTitle = "Biweekly Extra Payment";
        }

        new SimpleDateFormat("MMM, yyyy").format(endDate);

        // The "%1$,.2f" pattern groups thousands and keeps two decimals in the default locale, so
        // 1438.9249 shows as 1,438.92.
        homeValueView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homePrice));
        mortgageAmountView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount));
        principalInterestView.setText("$" + String.format("%1$,.2f", principalInterestPayment));
        // The extra shown is the monthly extra amount in both modes.
        extraPaymentView.setText("$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyExtraPayment));
        propertyTaxView.setText("$" + String.format("%1$,.2f", propertyTaxMonthly));
        homeInsuranceView.setText("$" + String.format("%1$,.2f", homeInsuranceMonthly));
        // isPMI comes from the down-payment share, not from the per-row balance test.
        if (isPMI != 0)
            pmiView.setText("$" + String.format("%1$,.2f", PMIMonthly));
        else
            pmiView.setText("PMI not required");
        hoaFeesView.setText("$" + String.format("%1$,.2f", hoaMonthly));
        totalMonthlyView.setText("$" + String.format("%1$,.2f", totalMonthlyPayment));
        // In biweekly mode paymentCount now holds bPaymentCount, which also counts extra-only
        // rows.
        paymentCountView.setText(String.valueOf(paymentCount));
        startDateView.setText(startDate);
        payoffDateView.setText(payoffDate);
        downPaymentView.setText("$" + String.format("%1$,.2f", downPayment));
        principalView.setText("$" + String.format("%1$,.2f", totalPrincipal));
        totalExtraView.setText("$" + String.format("%1$,.2f", totalExtra));
        totalInterestView.setText("$" + String.format("%1$,.2f", totalInterest));
        totalTaxView.setText("$" + String.format("%1$,.2f", totalOtherCosts));
        totalPaymentsView.setText("$" + String.format("%1$,.2f", totalAllPayments));
        principalInterestLabel.setText(principalInterestTitle);
        extraPaymentLabel.setText(extraTitle);
        propertyTaxLabel.setText(propertyTaxTitle);
        insuranceLabel.setText(homeInsuranceTitle);
        pmiLabel.setText(pmiTitle);
        hoaLabel.setText(hoaTitle);
        totalLabel.setText(totalTitle);

        // In biweekly mode these statics receive the biweekly payment and row count, because the
        // variables were reassigned above.
        AdvancedMortgageCalculatorActivity.periodicPayment = totalMonthlyPayment;
        AdvancedMortgageCalculatorActivity.paymentCount = paymentCount;

        // totalPrincipal receives total principal, totalInterest total interest, totalExtraPayments the
        // rounded total extra, and totalOtherCosts the total of other costs.
        AdvancedMortgageCalculatorActivity.totalPrincipal = totalPrincipal;
        AdvancedMortgageCalculatorActivity.totalInterest = totalInterest;
        // Math.round rounds half up, so 12,345.5 is stored as 12,346.
        AdvancedMortgageCalculatorActivity.totalExtraPayments = Math.round(totalExtra);
        AdvancedMortgageCalculatorActivity.totalOtherCosts = totalOtherCosts;

        // summaryText is reset with = and then built line by line with +=, in the same order as
        // the views above. Each line ends with a newline.
        AdvancedMortgageCalculatorActivity.summaryText = "Home Value: " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.homePrice) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Mortgage Amount: " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.loanAmount) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += principalInterestTitle + ": " + "$" + String.format("%1$,.2f", principalInterestPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += extraTitle + ": " + "$" + String.format("%1$,.2f", AdvancedMortgageCalculatorActivity.monthlyExtraPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += propertyTaxTitle + ": " + "$" + String.format("%1$,.2f", propertyTaxMonthly) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += homeInsuranceTitle + ": " + "$" + String.format("%1$,.2f", homeInsuranceMonthly) + "\n";
        if (isPMI != 0) {
            AdvancedMortgageCalculatorActivity.summaryText += pmiTitle + ": " + "$" + String.format("%1$,.2f", PMIMonthly) + "\n";
        } else {
            AdvancedMortgageCalculatorActivity.summaryText += pmiTitle + ": " + "PMI not required" + "\n";
        }
        AdvancedMortgageCalculatorActivity.summaryText += hoaTitle + ": " + "$" + String.format("%1$,.2f", hoaMonthly) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += totalTitle + ": " + "$" + String.format("%1$,.2f", totalMonthlyPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total # Of Payments: " + String.valueOf(paymentCount) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Start Date: " + startDate + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Payoff Date: " + payoffDate + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Down Payment: " + "$" + String.format("%1$,.2f", downPayment) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Principal: " + "$" + String.format("%1$,.2f", totalPrincipal) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Extra Payment: " + "$" + String.format("%1$,.2f", totalExtra) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Interest Paid: " + "$" + String.format("%1$,.2f", totalInterest) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total Tax, Insurance, PMI & Fees: " + "$" + String.format("%1$,.2f", totalOtherCosts) + "\n";
        AdvancedMortgageCalculatorActivity.summaryText += "Total of all Payments: " + "$" + String.format("%1$,.2f", totalAllPayments) + "\n";
    }

    /**
     * Inflates the layout, binds every value and label view, wires the rate button, then computes
     * the schedule and loads the banner ad. updateResults must stay after the findViewById calls,
     * because it writes into those fields, and they are null before them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = inflater.inflate(R.layout.mortgage_schedule_fragment, container, false);

        mortgageAmountView = rootView.findViewById(R.id.textview_mortgage_amount_value);
        startDateView = rootView.findViewById(R.id.textview_start_date_value);
        homeValueView = rootView.findViewById(R.id.textview_home_price_value);
        principalInterestView = rootView.findViewById(R.id.textview_monthly_principal_interest_value);
        extraPaymentView = rootView.findViewById(R.id.textview_monthly_extra_payment_value);
        propertyTaxView = rootView.findViewById(R.id.textview_monthly_property_tax_value);
        homeInsuranceView = rootView.findViewById(R.id.textview_monthly_home_insurance_1);
        pmiView = rootView.findViewById(R.id.textview_monthly_pmi_value);
        hoaFeesView = rootView.findViewById(R.id.textview_monthly_hoa_fees_value);
        totalMonthlyView = rootView.findViewById(R.id.textview_total_monthly_payment_value);
        paymentCountView = rootView.findViewById(R.id.textview_total_number_of_payments_value);
        payoffDateView = rootView.findViewById(R.id.textview_payoff_date_value);
        downPaymentView = rootView.findViewById(R.id.textview_down_payment_value);
        principalView = rootView.findViewById(R.id.textview_principal_value);
        totalExtraView = rootView.findViewById(R.id.textview_total_extra_payment_value);
        totalInterestView = rootView.findViewById(R.id.textview_total_interest_paid_value);
        totalTaxView = rootView.findViewById(R.id.textview_total_tax_insurance_pmi_fees_value);
        totalPaymentsView = rootView.findViewById(R.id.textview_all_payments_value);
        principalInterestLabel = rootView.findViewById(R.id.textview_monthly_principal_interest_label);
        extraPaymentLabel = rootView.findViewById(R.id.textview_monthly_extra_payment_label);
        propertyTaxLabel = rootView.findViewById(R.id.textview_monthly_property_tax_label);
        insuranceLabel = rootView.findViewById(R.id.textview_monthly_home_insurance_label);
        pmiLabel = rootView.findViewById(R.id.textview_monthly_pmi_label);
        hoaLabel = rootView.findViewById(R.id.textview_monthly_hoa_fees_label);
        totalLabel = rootView.findViewById(R.id.textview_total_monthly_payment_label);

        // The rate button leads through two dialogs. YES asks whether to rate and may open the
        // store page. NO opens FeedbackActivity.
        rateButton = rootView.findViewById(R.id.action_rate);
        rateButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each dialog builder uses the hosting activity from getActivity() as its context.
                AlertDialog.Builder builder = new AlertDialog.Builder(MortgageScheduleFragment.this.getActivity());
                builder.setMessage("Do you like this app?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The second question, about rating, is built and shown only after the
                        // first answer is YES.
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
                            // Declining to rate only closes the dialog.
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Do nothing
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                });
                // Answering NO to the first question sends the user to FeedbackActivity.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(MortgageScheduleFragment.this.getActivity(), FeedbackActivity.class);
                        MortgageScheduleFragment.this.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // updateResults runs here for the first display. Later returns to the page go through
        // setUserVisibleHint.
        updateResults();
        // A default AdRequest is built and loaded into the banner declared in the layout.
        AdView adView = rootView.findViewById(R.id.scheduleAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        return rootView;
    }

}
