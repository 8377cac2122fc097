/*
 * Drives the advanced calculator through its real UI with Robolectric: keypad and date dialogs,
 * spinners, radio buttons and pager moves. It then checks both the text each page renders and the
 * activity's statically imported fields that the pages share. Each test builds a fresh activity
 * with start(), and tests that need particular inputs assign the static fields directly after it,
 * before showing Detail. Pages are looked up among the fragment manager's live fragments, so a
 * page must lie within the pager's kept range before v() can reach its views.
 */
package com.utilities.mortgagecalculator;

import static com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.tabs.TabLayout;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.LoadMortgageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleSupplier;

import adapters.CalculatorPagerAdapter;
import app.mortgage.ui.AdvancedMortgageFragment;
import app.mortgage.ui.AmortizationFragment;
import app.mortgage.ui.MortgageRecord;
import app.mortgage.ui.MortgageScheduleFragment;
import app.mortgage.ui.PaymentChartFragment;

@RunWith(RobolectricTestRunner.class)
public class AdvancedCalculatorTest {
    /**
     * Short handles for the page classes in pager order 0 to 3: input, Detail, Table, Chart.
     */
    private static final Class<?> IN = AdvancedMortgageFragment.class, MSF = MortgageScheduleFragment.class,
            AF = AmortizationFragment.class, CH = PaymentChartFragment.class;
    /**
     * Prefix shared by the preference keys that the theme test writes.
     */
    private static final String P = "com.utilities.mortgagecalculator.";
    /**
     * Indexed by digit value in keypad(), so KEYS[ch - '0'] is the button pressed for that
     * character.
     */
    private static final int[] KEYS = {R.id.zeroButton, R.id.oneButton, R.id.twoButton, R.id.threeButton, R.id.fourButton,
            R.id.fiveButton, R.id.sixButton, R.id.sevenButton, R.id.clearOneButton, R.id.nineButton};
    /**
     * The activity under test, replaced on every start() call.
     */
    private AdvancedMortgageCalculatorActivity a;

    private void start() {
        // setup() runs create, start, post-create, resume and visible, so the pages exist before
        // idle() flushes posted work.
        a = Robolectric.buildActivity(AdvancedMortgageCalculatorActivity.class).setup().get();
        idle();
    }

    /**
     * Runs queued main-looper tasks so listeners, dialogs and fragment transactions have settled
     * before any assertion.
     */
    private static void idle() { ShadowLooper.idleMainLooper(); }

    private Fragment page(Class<?> c) {
        // Searches only fragments the manager holds now; a page the pager has dropped fails with
        // AssertionError instead of yielding a stale view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        throw new AssertionError("no page " + c);
    }

    /**
     * Unchecked cast to whatever View type the caller assigns; a mismatch fails at the call site
     * with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V v(Class<?> c, int id) { return (V) page(c).getView().findViewById(id); }

    private String text(Class<?> c, int id) { return ((TextView) v(c, id)).getText().toString(); }

    /**
     * Idles after every click so any dialog or page change the click posts has finished.
     */
    private static void click(View x) { x.performClick(); idle(); }

    /**
     * Takes the latest dialog shown, so keypad and pickDate depend on the click having just opened
     * it.
     */
    private static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    private static void ok(AlertDialog d) { click(d.getButton(DialogInterface.BUTTON_POSITIVE)); }

    /**
     * Clicking the field opens its keypad dialog. Each character presses KEYS[digit], or the
     * decimal key for '.', and OK then commits the value.
     */
    private void keypad(int field, String s) {
        click(v(IN, field));
        AlertDialog d = dialog();
        for (char ch : s.toCharArray()) d.findViewById(ch == '.' ? R.id.decimalButton : KEYS[ch - '0']).performClick();
        ok(d);
    }

    /**
     * Months are zero-based as in updateDate, so m = 0 is January; OK writes the chosen date back
     * into the field.
     */
    private void pickDate(int field, int y, int m, int day) {
        click(v(IN, field));
        AlertDialog d = dialog();
        ((DatePicker) d.findViewById(R.id.dialog_date_datePicker)).updateDate(y, m, day);
        ok(d);
    }

    /** Robolectric's spinner shadow fires the listener itself on top of the real layout pass unless told to use the real one. */
    private void spin(int id, int pos) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) v(IN, id)).setSelection(pos);
            idle();
        } finally {
            // Cleared in finally, so a failing selection cannot leave real-selection mode on for
            // later tests.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /**
     * Jumps to each page without animation and idles after each, so every move's page creation and
     * destruction completes; go(1, 2) shows Detail first and then Table.
     */
    private void go(int... pages) {
        ViewPager p = a.findViewById(R.id.pager);
        for (int i : pages) { p.setCurrentItem(i, false); idle(); }
    }

    private Intent started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Chooser intents are unwrapped so callers can check the inner action, data and extras.
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /**
     * Only retypes the loosely typed row lists for iteration; no element is checked.
     */
    @SuppressWarnings("unchecked")
    private static List<MortgageRecord> rows(List<?> l) { return (List<MortgageRecord>) l; }

    private static double d(String s) { return Double.parseDouble(s); }

    /**
     * GregorianCalendar months are zero-based, so day(2024, 5, 1) is 1 June 2024 at local
     * midnight.
     */
    private static Date day(int y, int m, int d) { return new GregorianCalendar(y, m, d).getTime(); }

    /**
     * Reads only a field declared on the object's own runtime class, not an inherited one, and
     * bypasses access checks.
     */
    private static Object field(Object o, String n) throws Exception {
        Field f = o.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Reads the chart data's set and entries fields reflectively and builds "label=value;" for
     * every slice in order, so the whole pie compares as one string.
     */
    private static String slices(PieChart p) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Object e : (List<?>) field(field(p.getData(), "set"), "entries"))
            b.append(field(e, "label")).append('=').append(field(e, "value")).append(';');
        return b.toString();
    }

    /**
     * Assumes a plain colour background; a gradient background would throw ClassCastException,
     * which is why the gradient case is tested with instanceof.
     */
    private static int color(View x) { return ((ColorDrawable) x.getBackground()).getColor(); }

    /** Theme colours from preferences, a loaded loan (result code 1) applied, tabs page through CalculatorPagerAdapter. */
    @Test
    public void tabsThemeAndLoadedLoan() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        var prefs = c.getSharedPreferences(c.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // commit() writes synchronously, so no write is pending when the activity starts.
        prefs.edit().putString(P + "theme_color_body", "#336699").putString(P + "theme_color_top_menu", "#1A3D66")
                .putBoolean(P + "theme_color_enable_custom_top_menu_color", false)
                .putBoolean(P + "theme_color_enable_gradient_effect", false).commit();
        start();
        // With the custom top colour off, the stored #1A3D66 shows nowhere: toolbar and status bar
        // get other shades, while the drawer shows the body colour as stored.
        assertEquals(0xFF23476B, color(a.findViewById(R.id.toolbar)));
        assertEquals(0xFF112335, a.getWindow().getStatusBarColor());
        assertEquals(0xFF336699, color(a.findViewById(R.id.drawer_layout)));

        prefs.edit().putString(P + "theme_color_top_menu", "#336699").putBoolean(P + "theme_color_enable_custom_top_menu_color", true)
                .putBoolean(P + "theme_color_enable_gradient_effect", true).commit();
        start();
        // With the custom top colour on, toolbar and tabs take #336699, and the status bar equals
        // adjustBrightness("#336699", 0.5). The gradient flag swaps the drawer background for a
        // GradientDrawable.
        assertEquals(0xFF336699, color(a.findViewById(R.id.toolbar)));
        assertEquals(0xFF336699, color(a.findViewById(R.id.tab_layout)));
        assertEquals(0xFF19334C, a.getWindow().getStatusBarColor());
        assertTrue(a.findViewById(R.id.drawer_layout).getBackground() instanceof GradientDrawable);

        // The load button must start LoadMortgageActivity for a result; the test then delivers
        // that result itself.
        click(v(IN, R.id.advanced_load_data));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoadMortgageActivity.class.getName(), r.intent.getComponent().getClassName());
        Intent data = new Intent().putExtra("LoanAmount", 180000.0).putExtra("LoanLength", 15.0).putExtra("Interest", 4.5)
                .putExtra("StartDate", day(2023, 5, 1).getTime()).putExtra("ShowByYear", false);
        // Result code 1 is RESULT_FIRST_USER; StartDate is sent as epoch milliseconds.
        shadowOf(a).receiveResult(r.intent, 1, data);
        idle();
        assertEquals(180000, loanAmount, 0);
        assertEquals(15, loanTerm, 0);
        assertEquals(4.5, interestRate, 0);
        assertEquals(day(2023, 5, 1), startDate);
        assertFalse(showByYear);

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof CalculatorPagerAdapter);
        String[] names = {"Input", "Detail", "Table", "Chart"};
        Class<?>[] pages = {IN, MSF, AF, CH};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
            // With BEHAVIOR_SET_USER_VISIBLE_HINT only the current page holds a true hint, so the
            // last fragment found with it is the page being shown.
            click(tabs.getTabAt(i).view);
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) shown = f;
            assertTrue(names[i], pages[i].isInstance(shown));
            if (i == 1) {
                // Detail reflects the loaded loan: a 15-year term gives 180 payments, and
                // day(2023, 5, 1) shows as Jun, 2023.
                assertEquals("$180,000.00", text(MSF, R.id.textview_mortgage_amount_value));
                assertEquals("180", text(MSF, R.id.textview_total_number_of_payments_value));
                assertEquals("Jun, 2023", text(MSF, R.id.textview_start_date_value));
            }
        }
    }

    /** Keypad fields store and show their values, radios set the frequency, the five date fields take picked dates. */
    @Test
    public void inputsKeypadRadiosAndDates() {
        start();
        int[] fields = {R.id.mortgage_calculator_length_view, R.id.interestrate_view, R.id.advanced_mcp_edit_balance_points,
                R.id.advanced_mcp_edit_extra_payment, R.id.tax_amount, R.id.insurance_amount, R.id.mortgage_calculator_closing_cost,
                R.id.mortgage_calculator_annual_fee, R.id.mortgage_calculator_monthly_fee, R.id.advanced_bonus};
        // The first three fields echo the typed text, and the money fields show grouping and two
        // decimals, so 1200.5 shows as 1,200.50.
        String[] typed = {"28", "6.125", "0.75", "3800", "1200.5", "90", "5000", "2000", "150", "467"};
        String[] shown = {"28", "6.125", "0.75", "3,800.00", "1,200.50", "90.00", "5,000.00", "2,000.00", "150.00", "467.00"};
        for (int i = 0; i < fields.length; i++) {
            keypad(fields[i], typed[i]);
            assertEquals(shown[i], text(IN, fields[i]));
        }
        // Pairs with the fields array by index, and the pairing does not follow the names:
        // tax_amount feeds homeInsurance, and closing_cost feeds oneTimeExtraPayment.
        double[] stored = {loanTerm, interestRate, pmi, propertyTax, homeInsurance, monthlyHoa,
                oneTimeExtraPayment, yearlyExtraPayment, monthlyExtraPayment, quarterlyExtraPayment};
        for (int i = 0; i < fields.length; i++) assertEquals(typed[i], d(typed[i]), stored[i], 1e-9);
        // None of these ten fields changes the loan amount, which keeps 255000.
        assertEquals(255000, loanAmount, 0);

        click(v(IN, R.id.radioBiweekly));
        assertEquals("biweekly", paymentFrequency);
        click(v(IN, R.id.radioMonthly));
        assertEquals("monthly", paymentFrequency);

        int[] dates = {R.id.first_date, R.id.second_date, R.id.third_date, R.id.fourth_date, R.id.fifth_date};
        String[] dateText = {"Jan 10, 2024", "Feb 11, 2024", "Mar 12, 2024", "Apr 13, 2024", "May 14, 2024"};
        // Month i with day 10 + i makes every pick distinct, so a date stored in the wrong field
        // is caught.
        for (int i = 0; i < 5; i++) pickDate(dates[i], 2024, i, 10 + i);
        // The date fields map in order to the start date, the one-time date, then the monthly,
        // yearly and quarterly extra start dates.
        Date[] got = {startDate, oneTimeExtraDate, monthlyExtraStartDate, yearlyExtraStartDate, quarterlyExtraStartDate};
        for (int i = 0; i < 5; i++) {
            assertEquals(day(2024, i, 10 + i), got[i]);
            assertEquals(dateText[i], text(IN, dates[i]));
        }
    }

    /** AMF rule: keypad code 2 (home price) and 3 (down payment) recompute the loan with Math.round, code 1 (loan) the down payment, in % and $. */
    @Test
    public void keypadRecalculatesLoanAndDownPayment() {
        start();
        // Default 15 % down: 312345.5 × 0.85 = 265493.675, which rounds to 265494.
        keypad(R.id.advanced_mcp_edit_balance_hp, "312345.5");
        assertEquals(265494, loanAmount, 0);
        assertEquals("265,494.00", text(IN, R.id.advanced_loan_amount));
        // With 20 % down, 312345.5 × 0.8 = 249876.4, which rounds to 249876.
        keypad(R.id.advanced_mcp_edit_balance_downpayment, "20");
        assertEquals(249876, loanAmount, 0);
        // Typing the loan back-solves the percentage: (312345.5 − 250000) / 312345.5 × 100 ≈
        // 19.96. The home price stays unchanged.
        keypad(R.id.advanced_loan_amount, "250000");
        assertEquals(62345.5 / 312345.5 * 100, downPayment, 1e-9);
        assertEquals("19.96", text(IN, R.id.advanced_mcp_edit_balance_downpayment));
        assertEquals(312345.5, homePrice, 0);

        // Position 1 switches the down payment to dollars. 312345.5 − 50000 = 262345.5 rounds to
        // 262346, and a 200000 loan then leaves 112345.5 down.
        spin(R.id.advanced_mcp_spinner_balance_downpaymenttype, 1);
        keypad(R.id.advanced_mcp_edit_balance_downpayment, "50000");
        assertEquals(262346, loanAmount, 0);
        keypad(R.id.advanced_loan_amount, "200000");
        assertEquals(112345.5, downPayment, 1e-9);
        assertEquals("112,345.50", text(IN, R.id.advanced_mcp_edit_balance_downpayment));
    }

    /** AMF rule: each unit spinner converts its value both ways (down payment, tax, insurance against the home price; PMI against the loan; term). */
    @Test
    public void unitSpinnersConvertBothWays() {
        start();
        // Each row holds the spinner id, the value field, the first position to select and the
        // position that switches back.
        int[][] c = {{R.id.advanced_mcp_spinner_balance_downpaymenttype, R.id.advanced_mcp_edit_balance_downpayment, 1, 0},
                {R.id.mortgage_calculator_spinner_length_unit, R.id.mortgage_calculator_length_view, 1, 0},
                {R.id.advanced_mcp_spinner_extra_type, R.id.advanced_mcp_edit_extra_payment, 0, 1},
                {R.id.advanced_mcp_spinner_extra_type_insurance, R.id.tax_amount, 0, 1},
                {R.id.advanced_mcp_spinner_balance_pointstype, R.id.advanced_mcp_edit_balance_points, 1, 0}};
        DoubleSupplier[] st = {() -> downPayment, () -> loanTerm, () -> propertyTax, () -> homeInsurance, () -> pmi};
        // Defaults traced: 15 % of 300000 = 45,000; 30 years = 360 months; tax 3000 is 1 % and
        // insurance 1500 is 0.5 % of 300000; PMI of 0.5 % on 255000 is 1,275.
        String[][] want = {{"45,000.00", "15.00"}, {"360", "30"}, {"1.00", "3,000.00"}, {"0.50", "1,500.00"}, {"1,275.00", "0.50"}};
        String[][] units = {{"$", "%"}, {"month", "year"}, {"%", "$"}, {"%", "$"}, {"$", "%"}};
        for (int i = 0; i < c.length; i++) {
            for (int k = 0; k < 2; k++) {
                spin(c[i][0], c[i][2 + k]);
                assertEquals(want[i][k], text(IN, c[i][1]));
                // The stored double must equal the shown text once the grouping commas are
                // removed.
                assertEquals(want[i][k], d(want[i][k].replace(",", "")), st[i].getAsDouble(), 1e-9);
            }
            // Read after both conversions, so each unit is the one selected last.
            String[] u = {downPaymentUnit, loanTermUnit, propertyTaxUnit, homeInsuranceUnit, pmiUnit};
            assertEquals(units[i][1], u[i]);
        }
    }

    /** A home price typed with 20 % down gives the loan Detail uses (1,438.92, 360 payments); monthly and biweekly fill their lists. */
    @Test
    public void detailMonthlyThenBiweekly() {
        start();
        // The down payment is set first, so the home price entry computes a loan of 300000 × 0.8 =
        // 240000.
        keypad(R.id.advanced_mcp_edit_balance_downpayment, "20");
        keypad(R.id.advanced_mcp_edit_balance_hp, "300000");
        keypad(R.id.interestrate_view, "6");
        go(1);
        assertEquals("$240,000.00", text(MSF, R.id.textview_mortgage_amount_value));
        // 240000 at 6 % / 12 = 0.5 % a month over 360 months: 240000 × 0.005 / (1 − 1.005^−360) ≈
        // 1,438.92.
        assertEquals("$1,438.92", text(MSF, R.id.textview_monthly_principal_interest_value));
        assertEquals("360", text(MSF, R.id.textview_total_number_of_payments_value));
        // Exactly 20 % down, so no PMI is charged.
        assertEquals("PMI not required", text(MSF, R.id.textview_monthly_pmi_value));
        // Only the current frequency's row list is filled; the other one stays empty.
        assertEquals(360, monthlyRows.size());
        assertTrue(biweeklyRows.isEmpty());
        assertEquals(240000, totalPrincipal, 1e-6);
        assertEquals("Total Monthly Payment", text(MSF, R.id.textview_total_monthly_payment_label));
        // Detail's page is dropped and made again, beside Table and then as the shown page.
        go(3, 2);
        assertEquals(360, monthlyRows.size());
        go(3, 1);
        assertEquals("360", text(MSF, R.id.textview_total_number_of_payments_value));

        go(0);
        click(v(IN, R.id.radioBiweekly));
        go(1);
        assertEquals("Biweekly Principal & Interest", text(MSF, R.id.textview_monthly_principal_interest_label));
        assertEquals("Total Biweekly Payment", text(MSF, R.id.textview_total_monthly_payment_label));
        assertTrue(summaryText.contains("\nTotal Biweekly Payment: $"));
        // The biweekly principal and interest is half the monthly figure: 1,438.92 / 2 = 719.46.
        assertEquals("$719.46", text(MSF, R.id.textview_monthly_principal_interest_value));
        assertTrue(monthlyRows.isEmpty());
        // Only a range is checked for the biweekly count, because paying every 14 days ends the
        // loan early.
        assertTrue(biweeklyRows.size() > 600 && biweeklyRows.size() < 783);
        assertEquals(String.valueOf(biweeklyRows.size()), text(MSF, R.id.textview_total_number_of_payments_value));
        assertEquals(240000, totalPrincipal, 1e-6);

        // A 0 % loan pays the amount in equal parts: 240,000 / 360.
        go(0);
        click(v(IN, R.id.radioMonthly));
        keypad(R.id.interestrate_view, "0");
        go(1);
        assertEquals("$666.67", text(MSF, R.id.textview_monthly_principal_interest_value));
        assertEquals("360", text(MSF, R.id.textview_total_number_of_payments_value));
    }

    /** MSF rule: under 20 % down PMI is charged until the balance reaches 80 % of the price (label names that month); totals go back to the activity. */
    @Test
    public void detailMonthlyPmiAndTotals() {
        start();
        // Assigned after start() so that the Detail page shown by go(1) uses them; the monthly
        // extra starts together with the loan.
        startDate = monthlyExtraStartDate = day(2024, 0, 1);
        monthlyHoa = 50;
        monthlyExtraPayment = 200;
        go(1);
        List<MortgageRecord> r = rows(monthlyRows);
        // With the default 15 % down, PMI is 0.5 % × 255000 / 12 = 106.25 a month.
        assertEquals("$106.25", text(MSF, R.id.textview_monthly_pmi_value));
        // Other costs per row are tax 250 + insurance 125 + HOA 50 = 425, plus 106.25 of PMI =
        // 531.25 while PMI applies. The loop leaves k on the last PMI row.
        int k = 0;
        while (d(r.get(k + 1).getOtherCosts()) > 425.001) k++;
        assertEquals(531.25, d(r.get(k).getOtherCosts()), 1e-9);
        assertEquals(425.0, d(r.get(k + 1).getOtherCosts()), 1e-9);
        // The last PMI row is the first whose balance is at or below 240000, which is 80 % of the
        // 300000 price.
        assertTrue(d(r.get(k).getBalance()) <= 240000 && d(r.get(k - 1).getBalance()) > 240000);
        assertEquals("Monthly PMI (Until " + r.get(k).getLabel() + ")", text(MSF, R.id.textview_monthly_pmi_label));

        double prin = 0, intr = 0, extra = 0, cost = 0;
        for (MortgageRecord m : r) {
            prin += d(m.getPrincipal());
            intr += d(m.getInterest());
            extra += d(m.getExtra());
            cost += d(m.getOtherCosts());
        }
        assertEquals(prin, totalPrincipal, 1e-6);
        assertEquals(intr, totalInterest, 1e-6);
        // Extra payments are the only total compared after rounding.
        assertEquals(Math.round(extra), totalExtraPayments, 0);
        assertEquals(cost, totalOtherCosts, 1e-6);
        assertEquals(r.size(), paymentCount);
        // The 200 monthly extra ends the loan in fewer than 360 rows.
        assertTrue(r.size() < 360);
        double i = 5 / 1200.0, pi = 255000 * i / (1 - Math.pow(1 + i, -360));
        assertEquals(pi + 250 + 125 + 106.25 + 50 + 200, periodicPayment, 1e-6);
    }

    /** MSF rule: one-time, monthly, yearly and quarterly extras land in their months, shorten the schedule, and the last row is trimmed to a 0 balance. */
    @Test
    public void detailFourExtraPayments() {
        start();
        startDate = day(2024, 0, 1);
        for (int kind = 0; kind < 4; kind++) {
            // All four extras are reset each round, so only one kind is active at a time.
            oneTimeExtraPayment = monthlyExtraPayment = yearlyExtraPayment = quarterlyExtraPayment = 0;
            double amount = new double[]{300000, 1000, 20000, 6000}[kind];
            switch (kind) {
                case 0 -> { oneTimeExtraPayment = amount; oneTimeExtraDate = day(2024, 2, 1); }
                case 1 -> { monthlyExtraPayment = amount; monthlyExtraStartDate = day(2024, 5, 1); }
                case 2 -> { yearlyExtraPayment = amount; yearlyExtraStartDate = day(2025, 0, 1); }
                default -> { quarterlyExtraPayment = amount; quarterlyExtraStartDate = day(2024, 2, 1); }
            }
            // Shows the input page and then Detail again, so Detail rebuilds the schedule from
            // this round's inputs.
            go(0, 1);
            List<MortgageRecord> r = rows(monthlyRows);
            int n = r.size();
            assertTrue(kind + ": " + n, n < 360 && (kind != 0 || n == 3));
            // Rebuilds the balance row by row, starting from the default 255000 loan.
            double prev = 255000, paid = 0;
            for (int i = 0; i < n; i++) {
                MortgageRecord m = r.get(i);
                // Row 0 is Jan 2024. The one-time extra is due in March (row 2), monthly from June
                // (row 5 on), yearly each January from 2025 (rows 12, 24, …) and quarterly from
                // March (rows 2, 5, 8, …).
                boolean due = switch (kind) {
                    case 0 -> i == 2;
                    case 1 -> i >= 5;
                    case 2 -> i >= 12 && i % 12 == 0;
                    default -> i >= 2 && (i - 2) % 3 == 0;
                };
                double e = d(m.getExtra()), p = d(m.getPrincipal()), bal = d(m.getBalance());
                // The final row may carry a smaller extra, trimmed so that the balance lands
                // exactly on 0.
                if (i < n - 1) assertEquals(kind + "/" + i, due ? amount : 0, e, 0);
                else assertTrue(e <= (due ? amount : 0) && e >= 0);
                // Every row must satisfy balance = previous balance − principal − extra.
                assertEquals(prev - p - e, bal, 1e-6);
                assertTrue(bal >= 0);
                paid += p + e;
                prev = bal;
            }
            assertEquals(0.0, prev, 0);
            assertEquals(255000, paid, 1e-6);
            // A 300000 one-time extra exceeds what is owed in March, so it is cut down and the
            // loan ends at row 2.
            if (kind == 0) assertTrue(d(r.get(2).getExtra()) < amount);
        }
    }

    /** MSF rule: biweekly rows fall 14 days apart, biweeklyYearRows sums them per year, and a 27th payment in a year carries no other costs. */
    @Test
    public void detailBiweeklySchedule() {
        start();
        startDate = day(2024, 0, 1);
        click(v(IN, R.id.radioBiweekly));
        go(1);
        List<MortgageRecord> r = rows(biweeklyRows), y = rows(biweeklyYearRows);
        // Labels use "MMM dd, yyyy" in US English and advance exactly 14 days from Jan 01, 2024.
        SimpleDateFormat f = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        Calendar c = new GregorianCalendar(2024, 0, 1);
        double cost = 0;
        for (MortgageRecord m : r) {
            assertEquals(f.format(c.getTime()), m.getLabel());
            c.add(Calendar.DAY_OF_YEAR, 14);
            cost += d(m.getOtherCosts());
        }
        // Yearly tax 3000, insurance 1500 and PMI 1275 spread over 26 payments ≈ 222.12 each.
        double each = (3000 + 1500 + 1275) / 26.0;
        // 2024 is a leap year, so 26 × 14 = 364 days after Jan 1 is Dec 30, and 2024 holds 27
        // payments.
        assertEquals("Dec 30, 2024", r.get(26).getLabel());
        assertEquals(each, d(r.get(25).getOtherCosts()), 1e-9);
        // The 27th payment carries no other costs, so its payment is just interest plus principal.
        assertEquals(0.0, d(r.get(26).getOtherCosts()), 0);
        assertEquals(d(r.get(26).getInterest()) + d(r.get(26).getPrincipal()), d(r.get(26).getPayment()), 1e-9);
        assertEquals("2024", y.get(0).getLabel());
        // The count is shown as a double's string, so 27 appears as "27.0".
        assertEquals("27.0", y.get(0).getPaymentCount());
        assertEquals(26 * each, d(y.get(0).getOtherCosts()), 1e-6);
        double count = 0;
        for (int i = 0; i < y.size(); i++) {
            assertEquals(String.valueOf(2024 + i), y.get(i).getLabel());
            count += d(y.get(i).getPaymentCount());
        }
        // The yearly counts must add up to the number of biweekly rows.
        assertEquals(r.size(), count, 0);
        assertEquals(0.0, d(r.get(r.size() - 1).getBalance()), 0);
        assertEquals(cost, totalOtherCosts, 1e-6);
        assertEquals(r.size(), paymentCount);
    }

    /** Table lists yearly rows (radioCompact) or every payment (radioDetail); email, print, PDF and share carry buildQueryString. */
    @Test
    public void tableListsAndActions() {
        start();
        // A fixed start date makes the row labels and the sd query part predictable.
        pickDate(R.id.first_date, 2024, 0, 1);
        go(1, 2);
        ListView list = v(AF, R.id.payment_schedule_list);
        assertTrue(((RadioButton) v(AF, R.id.radioCompact)).isChecked());
        // The compact view has one row per year, which is 30 for the default term.
        assertEquals(30, list.getAdapter().getCount());
        assertEquals("2024", ((MortgageRecord) list.getAdapter().getItem(0)).getLabel());
        click(v(AF, R.id.radioDetail));
        // Choosing the detailed view flips the shared showByYear flag.
        assertFalse(showByYear);
        assertEquals(360, list.getAdapter().getCount());
        assertEquals("Jan, 2024", ((MortgageRecord) list.getAdapter().getItem(0)).getLabel());

        // The query the default inputs produce; every action's address ends with it.
        String q = "?hv=300000.0&dp=15.0%&ma=255000.0&t=30.0&ym=year&sd=01/01/2024&i=5.0&pi=1500.0$&pt=3000.0$&pm=0.5%"
                + "&hoa=0.0&freq=monthly&as=detail&ep=no";
        // Print and PDF open ACTION_VIEW addresses, and share puts its address at the end of
        // EXTRA_TEXT.
        click(v(AF, R.id.button_print_amortization));
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://loan-tools.example/print-mortgage.php" + q, i.getDataString());
        click(v(AF, R.id.button_save_pdf_amortization));
        assertEquals("https://loan-tools.example/save-pdf-mortgage.php" + q, started().getDataString());
        click(v(AF, R.id.button_share_amortization));
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith("https://loan-tools.example/mortgage-amortization.php" + q));
        click(v(AF, R.id.button_email_amortization));
        i = started();
        // The email body starts with summaryText, lists every monthly row from Jan, 2024 through
        // Dec, 2053 (360 months) and ends with the query address.
        assertEquals("message/rfc822", i.getType());
        String body = i.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith(summaryText) && body.contains("Jan, 2024") && body.contains("Dec, 2053"));
        MortgageRecord m = (MortgageRecord) list.getAdapter().getItem(0);
        // Each row line shows other costs, payment and balance as grouped two-decimal amounts,
        // separated by fixed runs of spaces.
        assertTrue(body.contains(String.format("$%,.2f               $%,.2f               $%,.2f",
                d(m.getOtherCosts()), d(m.getPayment()), d(m.getBalance()))));
        assertTrue(body.endsWith("https://loan-tools.example/index.php" + q));
    }

    /** AF rule: biweekly lists come from biweeklyYearRows / biweeklyRows; the Extra column and the ep/em query parts appear only with extras, which end the loan sooner. */
    @Test
    public void tableBiweeklyAndExtraColumn() {
        int[] years = new int[2];
        for (int x = 0; x < 2; x++) {
            start();
            startDate = monthlyExtraStartDate = day(2024, 0, 1);
            // Round 1 adds a 500 monthly extra that starts with the loan; round 0 has no extra.
            if (x == 1) keypad(R.id.mortgage_calculator_monthly_fee, "500");
            click(v(IN, R.id.radioBiweekly));
            go(1, 2);
            int vis = x == 1 ? View.VISIBLE : View.GONE;
            assertEquals(vis, v(AF, R.id.payment_schedule_list_form_payment_extra_header).getVisibility());
            ListView list = v(AF, R.id.payment_schedule_list);
            // assertSame: the compact list shows the activity's own row objects, not copies of
            // them.
            assertSame(biweeklyYearRows.get(0), list.getAdapter().getItem(0));
            years[x] = list.getAdapter().getCount();
            assertEquals(biweeklyYearRows.size(), years[x]);
            click(v(AF, R.id.radioDetail));
            assertEquals(biweeklyRows.size(), list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(vis, row.findViewById(R.id.payment_schedule_list_form_payment_extra).getVisibility());
            // Biweekly detail rows carry full-date labels.
            assertEquals("Jan 01, 2024", ((TextView) row.findViewById(R.id.payment_schedule_list_form_date_value)).getText().toString());
            click(v(AF, R.id.button_print_amortization));
            assertTrue(started().getDataString().endsWith(
                    "&freq=biweekly&as=detail&ep=" + (x == 1 ? "yes&em=500.0&emd=01/01/2024" : "no")));
        }
        // The extras end the loan in fewer calendar years.
        assertTrue(years[1] < years[0]);
    }

    /** Chart pie holds the totals (Extra slice only when extras were paid) and five line series with one entry per Detail row. */
    @Test
    public void chartPieAndLines() throws Exception {
        for (int x = 0; x < 2; x++) {
            start();
            // Round 0 is monthly with a 300 monthly extra; round 1 is biweekly with no extra.
            if (x == 0) keypad(R.id.mortgage_calculator_monthly_fee, "300");
            else click(v(IN, R.id.radioBiweekly));
            go(1, 2, 3);
            List<MortgageRecord> r = rows(x == 0 ? monthlyRows : biweeklyRows);
            // Slices in order, with totals narrowed to float. The Extra slice is expected only in
            // round 0, and Down Payment is the default 15 % of 300000 = 45000.
            String pie = "Interest=" + (float) totalInterest + ";Principal=" + (float) totalPrincipal + ";"
                    + (x == 0 ? "Extra Payment=" + (float) totalExtraPayments + ";" : "")
                    + "Tax, Insurance, PMI & Fees=" + (float) totalOtherCosts + ";Down Payment=45000.0;";
            assertTrue(x == 1 || totalExtraPayments > 0);
            assertEquals(pie, slices(v(CH, R.id.pieChart)));
            LineData lines = ((LineChart) v(CH, R.id.chart)).getData();
            assertEquals(5, lines.getDataSetCount());
            for (int s = 0; s < 5; s++) {
                // Series order is interest, principal, extra, other costs, payment. Each x is the
                // row index, so the last x is size − 1.
                List<Entry> e = lines.getDataSetByIndex(s).getValues();
                assertEquals(r.size(), e.size());
                assertEquals(r.size() - 1, e.get(e.size() - 1).getX(), 0);
                MortgageRecord m = r.get(1);
                String[] col = {m.getInterest(), m.getPrincipal(), m.getExtra(), m.getOtherCosts(), m.getPayment()};
                // Row 1 is sampled: its string columns are parsed and narrowed to float to match
                // the entries' y values.
                assertEquals((float) d(col[s]), e.get(1).getY(), 0);
            }
        }
    }
}
