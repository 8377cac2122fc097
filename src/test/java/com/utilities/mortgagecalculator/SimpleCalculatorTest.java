/*
 * Exercises the main calculator screen and its drawer under Robolectric. Tests type through the
 * keypad and date dialogs, switch tabs, and then read text views, adapter items, chart data,
 * started intents and the drawer rows. Entered values land in the activity's static fields, which
 * tests check alongside the field text. Most checks use loan200k: 200,000 at 6 % for 30 years,
 * whose payment is 1,199.10 and whose first month splits into 1,000.00 interest (200,000 × 0.06 /
 * 12) and 199.10 principal. Tests that depend on preferences write them before launch.
 */
package com.utilities.mortgagecalculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chart.provider.LineChartProvider;
import app.mortgage.ui.AmortizationFragment2;
import app.mortgage.ui.LoanChartFragment;
import app.mortgage.ui.LoanSummaryFragment;
import app.mortgage.ui.MortgageCalculatorFragment;
import app.mortgage.ui.MortgageRecord;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.tabs.TabLayout;
import com.utilities.mortgagecalculator.activities.AboutActivity;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.FeedbackActivity;
import com.utilities.mortgagecalculator.activities.FragmentDrawer;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.OtherAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleCalculatorTest {
    /**
     * Indexed by the key character minus '0', so the character 5 selects entry 5.
     */
    private static final int[] DIGITS = {R.id.zeroButton, R.id.oneButton, R.id.twoButton, R.id.threeButton,
            R.id.fourButton, R.id.fiveButton, R.id.sixButton, R.id.sevenButton, R.id.clearOneButton, R.id.nineButton};
    /**
     * Prefix put in front of every preference key written by prefs and by the theme test.
     */
    private static final String PREFS = "com.utilities.mortgagecalculator.";

    private static void idle() { ShadowLooper.idleMainLooper(); }

    private static MortgageCalculatorActivity launch() {
        MortgageCalculatorActivity a = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Clicking an input field shows its dialog. The latest dialog is taken to be that one and cast
     * to AlertDialog.
     */
    private static AlertDialog open(Activity a, int field) {
        a.findViewById(field).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the field's keypad, presses the keys ('.' point, 'C' clear) and OK. */
    private static void keypad(Activity a, int field, String keys) {
        AlertDialog d = open(a, field);
        // '.' and 'C' are mapped before the digit lookup. Any other non-digit character would
        // index outside DIGITS and throw.
        for (char c : keys.toCharArray())
            d.findViewById(c == '.' ? R.id.decimalButton : c == 'C' ? R.id.clearButton : DIGITS[c - '0']).performClick();
        ok(d);
    }

    private static void pickDate(Activity a, int y, int m, int d) {
        AlertDialog dialog = open(a, R.id.date);
        ((DatePicker) dialog.findViewById(R.id.dialog_date_datePicker)).updateDate(y, m, d);
        ok(dialog);
    }

    private static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Searches the whole decor view, so ids inside pager fragments are found as well as the
     * activity's own views.
     */
    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /**
     * Returns the first attached fragment of type c. A page the pager has dropped is not in the
     * list, so a test must switch to that tab before reading it.
     */
    private static <T extends Fragment> T page(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c + " not shown");
    }

    /**
     * Clicks the tab's own view, as a user tap would, rather than setting the pager item directly.
     */
    private static void tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(i).view.performClick();
        idle();
    }

    /** Loan of 200,000 at 6 % over 30 years (the default length) from Jan 15, 2025, typed by the user. */
    private static MortgageCalculatorActivity loan200k() {
        MortgageCalculatorActivity a = launch();
        keypad(a, R.id.amountLoan_field, "200000");
        keypad(a, R.id.rate_field, "6");
        pickDate(a, 2025, 0, 15);
        return a;
    }

    private static Intent started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Email and share actions are wrapped in a chooser, so the inner intent is returned;
        // intents started directly are returned as they are.
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /**
     * getDeclaredField searches only the object's own class and not its superclasses. It is used
     * here to reach private chart data by name.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Booleans are stored with putBoolean; anything else is cast to Integer, so other types throw
     * ClassCastException. commit writes synchronously, so the value is stored before the next
     * launch.
     */
    private static void prefs(String key, Object v) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.preference_file_key), 0).edit();
        if (v instanceof Boolean) e.putBoolean(PREFS + key, (Boolean) v); else e.putInt(PREFS + key, (Integer) v);
        e.commit();
    }

    private static RecyclerView drawerList(Activity a) {
        // The list lives in the view of the fragment at fragment_navigation_drawer, so that
        // fragment must have a view.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)
                .getView().findViewById(R.id.drawerList);
    }

    private static List<String> drawerTitles(Activity a) {
        RecyclerView rv = drawerList(a);
        List<String> t = new ArrayList<>();
        // Each row is cast to TextView, and only rows the RecyclerView has laid out are counted.
        for (int i = 0; i < rv.getChildCount(); i++) t.add(((TextView) rv.getChildAt(i)).getText().toString());
        return t;
    }

    private static void tapRow(Activity a, int row) {
        RecyclerView rv = drawerList(a);
        View v = rv.getChildAt(row);
        // getLeft and getTop are relative to the RecyclerView, so the point is the row's centre in
        // the coordinates the list receives.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later make a tap through the list's touch handling
        // instead of calling performClick on the row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Toolbar, the four tabs over the pager, and the drawer with its list. */
    @Test
    public void startShowsToolbarTabsAndDrawer() {
        MortgageCalculatorActivity a = launch();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals("Mortgage Calculator", toolbar.getTitle());
        assertTrue(toolbar.isShown());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Calculator", "Summary", "Schedule", "Chart"), names);
        assertNotNull(page(a, MortgageCalculatorFragment.class).getView().findViewById(R.id.amountLoan_field));
        tab(a, 3);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Tapping tab 3 makes the chart page the current item and marks it user-visible.
        assertTrue(page(a, LoanChartFragment.class).getUserVisibleHint());
        assertTrue(((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer) instanceof FragmentDrawer);
        assertEquals(Arrays.asList("Other Apps", "Feedback", "About"), drawerTitles(a));
        // The drawer starts closed.
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.fragment_navigation_drawer)));
    }

    /** Keypad codes 1/4/5: each keypad writes its own field; the date picker's OK shows the picked date. */
    @Test
    public void simpleInputsFromKeypadAndDatePicker() {
        MortgageCalculatorActivity a = launch();
        keypad(a, R.id.amountLoan_field, "200000");
        // The amount is shown grouped with two decimals, and the static field holds the plain
        // number.
        assertEquals("200,000.00", text(a, R.id.amountLoan_field));
        assertEquals(200000, MortgageCalculatorActivity.loanAmount, 0);
        keypad(a, R.id.length_field, "15");
        // Length is shown as a whole number and rate with two decimals. The amount is checked
        // again to show that each keypad writes only its own field.
        assertEquals("15", text(a, R.id.length_field));
        keypad(a, R.id.rate_field, "6.5");
        assertEquals("6.50", text(a, R.id.rate_field));
        assertEquals(15, MortgageCalculatorActivity.loanLength, 0);
        assertEquals(6.5, MortgageCalculatorActivity.interestRate, 0);
        assertEquals("200,000.00", text(a, R.id.amountLoan_field));
        pickDate(a, 2025, 2, 15);
        assertEquals("Mar 15, 2025", text(a, R.id.date));
        assertEquals(new GregorianCalendar(2025, 2, 15).getTime(), MortgageCalculatorActivity.startDate);
    }

    /** The Summary tab shows payment, count, dates and totals for the typed loan. */
    @Test
    public void summaryShowsPaymentDatesAndTotals() {
        MortgageCalculatorActivity a = loan200k();
        tab(a, 1);
        View v = page(a, LoanSummaryFragment.class).getView();
        assertEquals("$200,000.00", text(v, R.id.amountView));
        // 360 payments, payoff 30 years after the start. The totals use the unrounded payment of
        // about 1,199.101, because 360 × 1,199.10 = 431,676.00 is 38 cents short of 431,676.38.
        assertEquals("$1,199.10", text(v, R.id.monthlyPaymentView));
        assertEquals("360", text(v, R.id.loanTermView));
        assertEquals("Jan 15, 2025", text(v, R.id.startEndDateView));
        assertEquals("Jan 15, 2055", text(v, R.id.endLoanDateView));
        assertEquals("$231,676.38", text(v, R.id.totalInterestView));
        assertEquals("$431,676.38", text(v, R.id.totalPaidView));
        // Back to Summary after its page was dropped: the new page is made visible before it has a view.
        ViewPager pager = a.findViewById(R.id.pager);
        // Jumping without smooth scrolling lets each page change finish within a single idle pass.
        pager.setCurrentItem(3, false);
        idle();
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("$1,199.10", text(page(a, LoanSummaryFragment.class).getView(), R.id.monthlyPaymentView));
    }

    /** Yearly then monthly rows; email, print, PDF, share and the ui_email menu carry the query string. */
    @Test
    public void scheduleRowsAndShareActions() {
        MortgageCalculatorActivity a = loan200k();
        tab(a, 2);
        View v = page(a, AmortizationFragment2.class).getView();
        ListAdapter rows = ((ListView) v.findViewById(R.id.listView1)).getAdapter();
        // A January start gives one row per calendar year, 30 in all. Year one's interest is
        // 11,933.19.
        assertEquals(30, rows.getCount());
        assertEquals("2025", ((MortgageRecord) rows.getItem(0)).getLabel());
        assertEquals("$11,933.19", ((MortgageRecord) rows.getItem(0)).getInterest());
        assertEquals("Year", text(v, R.id.title_view));
        // The month radio gives the list a new adapter, so the adapter is fetched again.
        v.findViewById(R.id.month_radio).performClick();
        idle();
        rows = ((ListView) v.findViewById(R.id.listView1)).getAdapter();
        assertEquals(360, rows.getCount());
        MortgageRecord first = (MortgageRecord) rows.getItem(0);
        // Month one: interest 200,000 × 0.06 / 12 = 1,000.00, principal 1,199.10 − 1,000.00 =
        // 199.10, balance 200,000 − 199.10 = 199,800.90.
        assertEquals(Arrays.asList("Jan/2025", "$1,000.00", "$199.10", "$1,199.10", "$199,800.90"), Arrays.asList(
                first.getLabel(), first.getInterest(), first.getPrincipal(), first.getPayment(), first.getBalance()));
        assertEquals("Month", text(v, R.id.title_view));
        // The query holds the amount, term, start month (one-based, so picked month 0 gives sm=1),
        // start year, rate and the selected view, which is month here.
        String q = "?ma=200000.0&t=30.0&sm=1&sy=2025&i=6.0&as=month";
        v.findViewById(R.id.email_button).performClick();
        Intent mail = started(a);
        assertEquals("message/rfc822", mail.getType());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Loan Amount: $200,000.00\nMonthly Payment: $1,199.10\n"));
        assertTrue(body, body.endsWith("https://loan-tools.example/simple-loan.php" + q));
        v.findViewById(R.id.print_button).performClick();
        assertEquals("https://loan-tools.example/print-simple-loan.php" + q, started(a).getDataString());
        v.findViewById(R.id.save_pdf_button).performClick();
        assertEquals("https://loan-tools.example/save-pdf-simple-loan.php" + q, started(a).getDataString());
        v.findViewById(R.id.share_button).performClick();
        assertTrue(started(a).getStringExtra(Intent.EXTRA_TEXT).endsWith("https://loan-tools.example/simple-loan-amortization.php" + q));
        // The toolbar's email item carries the same query after a Web Version line.
        shadowOf(a).clickMenuItem(R.id.ui_email);
        Intent menuMail = started(a);
        assertEquals("Mortgage Calculator", menuMail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(menuMail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Web Version:\n https://loan-tools.example/simple-loan.php" + q));
    }

    /** Line data of three 360-entry series and the pie of interest against principal. */
    @Test
    public void chartsHoldLineAndPieData() throws Exception {
        MortgageCalculatorActivity a = loan200k();
        tab(a, 3);
        View v = page(a, LoanChartFragment.class).getView();
        LineData line = ((LineChart) v.findViewById(R.id.barChart)).getData();
        assertEquals(3, line.getDataSetCount());
        // All three series hold one point per month.
        for (int i = 0; i < 3; i++) assertEquals(360, line.getDataSetByIndex(i).getValues().size());
        // Series 0 is interest, series 1 principal and series 2 payment; the payment at index 359
        // equals the first one.
        assertEquals(1000.00, line.getDataSetByIndex(0).getValues().get(0).getY(), 0.005);
        assertEquals(199.10, line.getDataSetByIndex(1).getValues().get(0).getY(), 0.005);
        assertEquals(1199.10, line.getDataSetByIndex(2).getValues().get(359).getY(), 0.005);
        // The pie's entries are reached through the private fields set, entries and value. Slice 0
        // is total interest and slice 1 the amount, and the tolerance of 1 allows for float
        // precision.
        List<?> slices = (List<?>) field(field(((PieChart) v.findViewById(R.id.pieChart)).getData(), "set"), "entries");
        assertEquals(2, slices.size());
        assertEquals(231676.38, (Float) field(slices.get(0), "value"), 1);
        assertEquals(200000, (Float) field(slices.get(1), "value"), 1);
        // A 0 % loan pays the amount in equal parts: 255,000 / 360.
        MortgageCalculatorActivity z = launch();
        // A fresh launch keeps its default 255,000 over 30 years, and only the rate is set to 0.
        keypad(z, R.id.rate_field, "0");
        tab(z, 3);
        v = page(z, LoanChartFragment.class).getView();
        assertEquals(708.33, ((LineChart) v.findViewById(R.id.barChart)).getData().getDataSetByIndex(2).getValues().get(0).getY(), 0.005);
        slices = (List<?>) field(field(((PieChart) v.findViewById(R.id.pieChart)).getData(), "set"), "entries");
        // At 0 % the interest slice is 0.
        assertEquals(0, (Float) field(slices.get(0), "value"), 1);
    }

    /** Provider rule: the simple chart's LineChart answers y and x ranges from its data. */
    @Test
    public void lineChartProviderRangesComeFromData() {
        MortgageCalculatorActivity a = launch();
        tab(a, 3);
        // The chart view itself implements LineChartProvider.
        LineChartProvider p = (LineChartProvider) page(a, LoanChartFragment.class).getView().findViewById(R.id.barChart);
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < p.getLineData().getDataSetCount(); i++)
            for (Entry e : p.getLineData().getDataSetByIndex(i).getValues()) { min = Math.min(min, e.getY()); max = Math.max(max, e.getY()); }
        assertEquals(min, p.getYChartMin(), 0);
        assertEquals(max, p.getYChartMax(), 0);
        // With the default loan, the minimum is series 0 at index 359 and the maximum is the
        // 1,368.90 payment on 255,000 at 5 % over 30 years. The visible x range covers indices 0
        // to 359.
        assertEquals(p.getLineData().getDataSetByIndex(0).getValues().get(359).getY(), p.getYChartMin(), 0);
        assertEquals(1368.90, p.getYChartMax(), 0.01);
        assertEquals(0f, p.getLowestVisibleX(), 0);
        assertEquals(359f, p.getHighestVisibleX(), 0);
    }

    /** Liked and on the third use the drawer lists all four items; taps open About and Feedback. */
    @Test
    public void drawerListsItemsAndTapOpensScreen() {
        // With count_usage at 2 before launch, the drawer lists all four rows.
        prefs("count_usage", 2);
        MortgageCalculatorActivity a = launch();
        assertEquals(Arrays.asList("Advanced Mortgage Calculator", "Other Apps", "Feedback", "About"), drawerTitles(a));
        // Rows are tapped by index in the four-item list: 3 is About, 2 Feedback, 0 the advanced
        // calculator. Each started intent is consumed in turn.
        tapRow(a, 3);
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tapRow(a, 2);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tapRow(a, 0);
        assertEquals(AdvancedMortgageCalculatorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** NumpadDialog rules: empty and cleared display keep the starting value, "1.2.3" gives 0, whichValue picks the field. */
    @Test
    public void numpadKeepsStartOnEmptyZeroOnBadTextAndTargetsOneField() {
        MortgageCalculatorActivity a = launch();
        // An empty entry keeps the previous amount, which is the launch default of 255,000.
        keypad(a, R.id.amountLoan_field, "");
        assertEquals("255,000.00", text(a, R.id.amountLoan_field));
        // Two decimal points make the text unparseable, which gives 0 instead of keeping the old
        // rate.
        keypad(a, R.id.rate_field, "1.2.3");
        assertEquals("0.00", text(a, R.id.rate_field));
        assertEquals(0.0, MortgageCalculatorActivity.interestRate, 0);
        // C empties the display, so 123C behaves like an empty entry and keeps 255,000.
        keypad(a, R.id.amountLoan_field, "123C");
        assertEquals(255000, MortgageCalculatorActivity.loanAmount, 0);
        keypad(a, R.id.length_field, "20");
        assertEquals("20", text(a, R.id.length_field));
        assertEquals("255,000.00", text(a, R.id.amountLoan_field));
        assertEquals("0.00", text(a, R.id.rate_field));
    }

    /** AmortizationFragment2 rules: a March start groups partial calendar years, row views show the columns, the links follow the radios and inputs. */
    @Test
    public void yearlyRowsFollowCalendarYearsAndQueryHoldsInputs() {
        MortgageCalculatorActivity a = launch();
        keypad(a, R.id.amountLoan_field, "200000");
        keypad(a, R.id.length_field, "15");
        keypad(a, R.id.rate_field, "6.5");
        // Month 2 is March, so the query below shows sm=3.
        pickDate(a, 2025, 2, 15);
        tab(a, 1);
        tab(a, 2);
        View v = page(a, AmortizationFragment2.class).getView();
        ListView list = v.findViewById(R.id.listView1);
        v.findViewById(R.id.month_radio).performClick();
        // The monthly count is read with no idle after the radio click, so the adapter must
        // already have changed on the click itself.
        assertEquals(180, list.getAdapter().getCount());
        v.findViewById(R.id.year_radio).performClick();
        idle();
        // 180 payments starting in March run to February 15 years later, which touches 16 calendar
        // years. The first row holds only the ten payments from March to December.
        assertEquals(16, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // First row: 10,670.39 interest + 6,751.76 principal = 17,422.15 paid, leaving 200,000 −
        // 6,751.76 = 193,248.24.
        assertEquals(Arrays.asList("2025", "$10,670.39", "$6,751.76", "$17,422.15", "$193,248.24"), Arrays.asList(
                text(row, R.id.mortgage_date_txtview_1), text(row, R.id.mortgage_loan_txtview), text(row, R.id.mortgage_pi_txtview),
                text(row, R.id.mortgage_pitf_txtview), text(row, R.id.mortgage_balance_txtview)));
        View last = list.getAdapter().getView(15, null, list);
        assertEquals("2040", text(last, R.id.mortgage_date_txtview_1));
        // The last, partial year ends at a balance of 0.
        assertEquals("$0.00", text(last, R.id.mortgage_balance_txtview));
        v.findViewById(R.id.print_button).performClick();
        // as=year follows the radio that is now selected.
        assertEquals("https://loan-tools.example/print-simple-loan.php?ma=200000.0&t=15.0&sm=3&sy=2025&i=6.5&as=year",
                started(a).getDataString());
    }

    /** FragmentDrawer gate: advanced hidden on the second use and when not liked; a tap in the short list opens its own screen. */
    @Test
    public void drawerHidesAdvancedUntilLikedAndThirdUse() {
        // count_usage at 1 gives the short three-row list.
        prefs("count_usage", 1);
        assertEquals(Arrays.asList("Other Apps", "Feedback", "About"), drawerTitles(launch()));
        prefs("count_usage", 9);
        // A high usage count with like_app set to false still hides the advanced row.
        prefs("like_app", false);
        MortgageCalculatorActivity a = launch();
        assertEquals(Arrays.asList("Other Apps", "Feedback", "About"), drawerTitles(a));
        // Row 0 of the short list is Other Apps, so the indexes shift with the gate.
        tapRow(a, 0);
        assertEquals(OtherAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Theme: ThemedActivity colours the toolbar from the stored colour and darkens it by half for the status bar. */
    @Test
    public void themedActivityColoursToolbarAndStatusBar() {
        // The colour is read from a separate preference file, activity_preference_file_key, with
        // the same key prefix.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication()
                .getString(R.string.activity_preference_file_key), 0).edit().putString(PREFS + "theme_color_top_menu", "#336699").commit();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        assertEquals(0xFF336699, ((ColorDrawable) a.findViewById(R.id.toolbar).getBackground()).getColor());
        // Each channel is halved by integer division: 0x33 (51) becomes 0x19 (25), 0x66 becomes
        // 0x33, and 0x99 (153) becomes 0x4C (76).
        assertEquals(0xFF19334C, a.getWindow().getStatusBarColor());
    }
}
