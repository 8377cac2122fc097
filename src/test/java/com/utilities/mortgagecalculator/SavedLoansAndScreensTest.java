/*
 * Drives the saved-loan flow and the secondary screens under Robolectric. Each test opens an
 * activity, clicks views and answers the latest alert dialog, then checks either the loan table
 * through LoanDao or the intents and results the activity produced. The calculators' inputs are
 * public static fields, so tests set them directly before saving. Every helper that clicks also
 * drains the main looper, so dialogs, toasts and list updates exist when the next line reads them.
 * LoanDao is opened and closed around each insert or read and is never held across activity
 * actions.
 */
package com.utilities.mortgagecalculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.activities.*;

import app.mortgage.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

@RunWith(RobolectricTestRunner.class)
public class SavedLoansAndScreensTest {

    /**
     * GregorianCalendar months are zero-based, so 2 is March and 6 is July, which is why the list
     * rows start these dates with 03/ and 07/.
     */
    private static final Date D1 = new GregorianCalendar(2021, 2, 5).getTime();
    private static final Date D2 = new GregorianCalendar(2019, 6, 1).getTime();

    /** The save icon's dialog stores the calculator's loan; blank or quote-only names save nothing; the page holds its AdView. */
    @Test
    public void saveLoanFromCalculator() {
        MortgageCalculatorActivity a = open(MortgageCalculatorActivity.class);
        assertTrue(a.findViewById(R.id.adView1) instanceof AdView);
        // The first save changes only the start date and keeps the values from launch, which the
        // expected Cabin record shows as 255000 over 30 years at 5 %, shown by year.
        MortgageCalculatorActivity.startDate = D2;
        save(a, R.id.save_button, R.id.SaveAsEdit, "Cabin");
        MortgageCalculatorActivity.loanAmount = 320000;
        MortgageCalculatorActivity.loanLength = 20;
        MortgageCalculatorActivity.interestRate = 3.75;
        MortgageCalculatorActivity.startDate = D1;
        MortgageCalculatorActivity.showByYear = false;
        // Neither an empty name nor a name made only of apostrophes adds a row. The apostrophe
        // inside Bob's house is removed, so that loan is stored as Bobs house.
        save(a, R.id.save_button, R.id.SaveAsEdit, "");
        save(a, R.id.save_button, R.id.SaveAsEdit, "'''");
        save(a, R.id.save_button, R.id.SaveAsEdit, "Bob's house");
        // Loans come back in label order, as all three tests here expect, which is why Bobs house
        // comes before Cabin although it was saved later.
        List<SavedLoan> l = loans();
        assertEquals(2, l.size());
        check(l.get(0), "Bobs house", 320000, 20, 3.75, D1, false);
        check(l.get(1), "Cabin", 255000, 30, 5, D2, true);
    }

    /** Saved loans listed by name with their values; a tap returns code 1 and the calculator shows that loan. */
    @Test
    public void pickSavedLoanLoadsIntoCalculator() {
        insert("Zeta", 200000, 15, 4.5, D1, false);
        insert("Alpha", 150000, 30, 6.25, D2, true);
        // The controller is kept because the calculator has to be paused and resumed after the
        // result is delivered.
        ActivityController<MortgageCalculatorActivity> c = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup();
        MortgageCalculatorActivity a = c.get();
        idle();
        click(a.findViewById(R.id.load_button));
        // The load button starts LoadMortgageActivity for a result. Its request intent is reused
        // to build that activity, and later to route the result back with receiveResult.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        LoadMortgageActivity l = Robolectric.buildActivity(LoadMortgageActivity.class, req.intent).setup().get();
        idle();
        ListView lv = l.findViewById(R.id.id_load_loan_activity_listView_loans);
        assertEquals(2, lv.getCount());
        // Rows are sorted by label, not by insert order. Each row joins the label, the amount
        // grouped with two decimals, the length with one decimal, the rate as stored and the start
        // date as MM/dd/yyyy.
        assertEquals("Alpha|150,000.00|30.0|6.25|07/01/2019", row(lv, 0));
        assertEquals("Zeta|200,000.00|15.0|4.5|03/05/2021", row(lv, 1));
        // Tapping position 1, Zeta, finishes the list with result code 1. The result intent
        // carries the five loan values, with the start date as epoch milliseconds.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertTrue(l.isFinishing());
        assertEquals(1, shadowOf(l).getResultCode());
        Intent r = shadowOf(l).getResultIntent();
        assertEquals(200000, r.getDoubleExtra("LoanAmount", 0), 0);
        assertEquals(15, r.getDoubleExtra("LoanLength", 0), 0);
        assertEquals(4.5, r.getDoubleExtra("Interest", 0), 0);
        assertEquals(D1.getTime(), r.getLongExtra("StartDate", 0));
        assertFalse(r.getBooleanExtra("ShowByYear", true));
        // The fields are read only after the result is delivered, the calculator goes through a
        // pause and resume, and the looper is idled. They then show the amount with two decimals,
        // the length as an integer, the rate with two decimals and the date as Mon dd, yyyy.
        shadowOf(a).receiveResult(req.intent, 1, r);
        c.pause().resume();
        idle();
        assertEquals("200,000.00|15|4.50|Mar 05, 2021", text(a, R.id.amountLoan_field, R.id.length_field, R.id.rate_field, R.id.date));
        assertFalse(MortgageCalculatorActivity.showByYear);
    }

    /** Rule: delete asks first; NO keeps the loan, YES removes the tapped one (the middle of three) from the DB and the list. */
    @Test
    public void deleteSavedLoanWithConfirmation() {
        insert("Cara", 90000, 10, 3.5, D1, false);
        insert("Alpha", 150000, 30, 6.25, D2, true);
        insert("Beta", 120000, 25, 4, D1, true);
        LoadMortgageActivity l = open(LoadMortgageActivity.class);
        ListView lv = l.findViewById(R.id.id_load_loan_activity_listView_loans);
        // Child 0 is Alpha because of the label order. Answering NO must leave both the table and
        // the adapter at three loans.
        click(lv.getChildAt(0).findViewById(R.id.deleteButton));
        assertEquals("Are you sure you want to delete Alpha", message());
        press(BUTTON_NEGATIVE);
        assertEquals(3, loans().size());
        assertEquals(3, lv.getCount());
        // After NO the rows are unchanged, so child 1 is still Beta.
        click(lv.getChildAt(1).findViewById(R.id.deleteButton));
        assertEquals("Are you sure you want to delete Beta", message());
        press(BUTTON_POSITIVE);
        List<SavedLoan> left = loans();
        assertEquals(2, left.size());
        assertEquals("Alpha", left.get(0).getLabel());
        assertEquals("Cara", left.get(1).getLabel());
        assertEquals(2, lv.getCount());
        assertEquals("Alpha|150,000.00|30.0|6.25|07/01/2019", row(lv, 0));
        assertEquals("Cara|90,000.00|10.0|3.5|03/05/2021", row(lv, 1));
        // With Beta gone, position 1 now maps to Cara, which shows that the adapter and its data
        // shifted together.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertEquals(90000, shadowOf(l).getResultIntent().getDoubleExtra("LoanAmount", 0), 0);
    }

    /** Rule: the send button emails a report with each loan's payment, count, payoff date and totals. */
    @Test
    public void sendEmailsReport() {
        // For 255,000 at 5 % over 30 years the unrounded payment is about 1,368.895. The expected
        // total of 492,802.25 matches 360 times that payment, while 360 × 1,368.90 = 492,804.00
        // would not.
        insert("Home", 255000, 30, 5, new GregorianCalendar(2020, 0, 15).getTime(), true);
        insert("Flat", 100000, 15, 4.5, new GregorianCalendar(2021, 5, 1).getTime(), false);
        LoadMortgageActivity l = open(LoadMortgageActivity.class);
        assertEquals(View.GONE, l.findViewById(R.id.txt_load_mortgage_empty_message).getVisibility());
        // Send goes through a chooser, so the ACTION_SEND intent is unwrapped from EXTRA_INTENT
        // before its type and text are read.
        click(l.findViewById(R.id.id_load_mortgage_button_send));
        Intent c = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("message/rfc822", s.getType());
        String t = s.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(t, t.contains("Loan Amount: $255,000.00\nMonthly Payment: $1,368.90\nTotal # Of Payments: 360\n"
                + "Start Date: Jan 15, 2020\nPay Off Date: Jan 15, 2050\nTotal Interest Paid: $237,802.25\nTotal Payment: $492,802.25"));
        // The second loan is checked only up to its payoff date, 15 years after its start; its
        // totals are not asserted.
        assertTrue(t, t.contains("Loan Amount: $100,000.00\nMonthly Payment: $764.99\nTotal # Of Payments: 180\n"
                + "Start Date: Jun 01, 2021\nPay Off Date: Jun 01, 2036\n"));
    }

    /** Rule: with no saved loans the list shows its empty message and hides the send button. */
    @Test
    public void emptyListShowsMessage() {
        // No loans are inserted, so this test depends on the database starting empty.
        LoadMortgageActivity l = open(LoadMortgageActivity.class);
        assertEquals(View.VISIBLE, l.findViewById(R.id.txt_load_mortgage_empty_message).getVisibility());
        assertEquals(View.GONE, l.findViewById(R.id.id_load_mortgage_button_send).getVisibility());
        assertEquals(0, ((ListView) l.findViewById(R.id.id_load_loan_activity_listView_loans)).getCount());
    }

    /** Rule: the advanced calculator's save dialog stores its loan (listed in LoadMortgageActivity); blank names save nothing. */
    @Test
    public void advancedSaveAndBlankName() {
        AdvancedMortgageCalculatorActivity a = open(AdvancedMortgageCalculatorActivity.class);
        // The advanced calculator's inputs are also static fields, with the length named loanTerm.
        // The values set here after launch are the ones the save dialog stores.
        AdvancedMortgageCalculatorActivity.loanAmount = 180000;
        AdvancedMortgageCalculatorActivity.loanTerm = 20;
        AdvancedMortgageCalculatorActivity.interestRate = 3.75;
        AdvancedMortgageCalculatorActivity.startDate = D2;
        AdvancedMortgageCalculatorActivity.showByYear = false;
        save(a, R.id.saveButton, R.id.name, "");
        save(a, R.id.saveButton, R.id.name, "''");
        assertTrue(loans().isEmpty());
        // A trailing apostrophe is stripped, so Lake' is stored as Lake.
        save(a, R.id.saveButton, R.id.name, "Lake'");
        List<SavedLoan> l = loans();
        assertEquals(1, l.size());
        check(l.get(0), "Lake", 180000, 20, 3.75, D2, false);
        // The list shows the advanced save in the same table and row format as simple saves.
        LoadMortgageActivity lm = open(LoadMortgageActivity.class);
        assertEquals("Lake|180,000.00|20.0|3.75|07/01/2019", row(lm.findViewById(R.id.id_load_loan_activity_listView_loans), 0));
    }

    /** About links; licenses, other apps and feedback screens host their fragments. */
    @Test
    public void aboutAndInfoScreens() {
        AppCompatActivity a = host(AboutActivity.class, AboutFragment.class);
        // The website view starts an ACTION_VIEW intent for the site's address.
        click(a.findViewById(R.id.websiteView));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://loan-tools.example", i.getDataString());
        click(a.findViewById(R.id.openSourceLibrariesView));
        assertStarted(a, OpenSourceLibrariesActivity.class);
        a = host(OpenSourceLibrariesActivity.class, LicensesFragment.class);
        // The licenses page's link starts OpenSourceLibrariesActivity again rather than a browser.
        click(a.findViewById(R.id.libraries_link));
        assertStarted(a, OpenSourceLibrariesActivity.class);
        host(OtherAppActivity.class, PlaceholderFragment2.class);
        host(FeedbackActivity.class, PlaceholderFragment.class);
    }

    /** Rate dialogs (YES, YES opens the market link; NO opens feedback) and the rate-table web link. */
    @Test
    public void rateDialogsAndWebLink() {
        // The rate prompt is two dialogs: YES to the first opens the second, and YES there starts
        // a market URI for this package.
        MortgageCalculatorActivity a = open(MortgageCalculatorActivity.class);
        click(a.findViewById(R.id.button_rate));
        assertEquals("Do you like this app?", message());
        press(BUTTON_POSITIVE);
        assertEquals("Would you like to rate? (5 star is best)", message());
        press(BUTTON_POSITIVE);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.utilities.mortgagecalculator", i.getDataString());
        // NO on the first question skips the second dialog and opens FeedbackActivity.
        click(a.findViewById(R.id.button_rate));
        press(BUTTON_NEGATIVE);
        assertStarted(a, FeedbackActivity.class);
        click(a.findViewById(R.id.button_rate_table));
        assertEquals("https://homeloans.example/rate", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** Rule: when no app handles the market link, the advanced calculator's rate prompt shows an error toast. */
    @Test
    public void rateWithoutStoreShowsToast() {
        AdvancedMortgageCalculatorActivity a = open(AdvancedMortgageCalculatorActivity.class);
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // as happens with a market link when no store is installed.
        shadowOf(a.getApplication()).checkActivities(true);
        click(a.findViewById(R.id.advanced_rate_button));
        press(BUTTON_POSITIVE);
        // Two YES answers reach the market intent; the failed start is reported by a toast, and no
        // started activity is recorded.
        press(BUTTON_POSITIVE);
        assertEquals("An error has occurred, sorry for the inconveniences.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Runs everything queued on the main looper, so posted UI work from a click is done before the
     * test reads views.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Acts on the most recently shown alert dialog, so each call must follow the click that opened
     * that dialog.
     */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * setup runs create, start, resume and visible; the looper is then drained so posted layout
     * work has finished.
     */
    private static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /**
     * Checks that the fragment in fragment_container is of type f and that its root view sits
     * directly inside that container. It fails with a NullPointerException if no fragment, or no
     * fragment view, is there.
     */
    private static AppCompatActivity host(Class<? extends AppCompatActivity> c, Class<? extends Fragment> f) {
        AppCompatActivity a = open(c);
        Fragment fr = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(f.isInstance(fr));
        assertEquals(R.id.fragment_container, ((View) fr.getView().getParent()).getId());
        return a;
    }

    /**
     * Consumes the next started intent, so repeated calls check activity launches in the order
     * they happened.
     */
    private static void assertStarted(Activity a, Class<?> c) {
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An empty name is still typed and confirmed with OK, which is how the blank-name rule is
     * exercised. field is the id of the name box inside the dialog, which differs between the two
     * calculators.
     */
    private static void save(Activity a, int button, int field, String name) {
        click(a.findViewById(button));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(field)).setText(name);
        press(BUTTON_POSITIVE);
    }

    /**
     * Each call opens a new LoanDao on the test application, and the caller must close it.
     */
    private static LoanDao dao() {
        LoanDao d = new LoanDao(RuntimeEnvironment.getApplication());
        d.open();
        return d;
    }

    private static void insert(String name, double amount, double years, double rate, Date start, boolean byYear) {
        LoanDao d = dao();
        d.insertLoan(name, amount, years, rate, start, byYear);
        d.close();
    }

    @SuppressWarnings("unchecked")
    private static List<SavedLoan> loans() {
        LoanDao d = dao();
        List<SavedLoan> l = d.getAllLoans();
        d.close();
        return l;
    }

    /**
     * Numbers are compared with zero tolerance, so stored doubles must round-trip exactly. The
     * start date is compared as a Date.
     */
    private static void check(SavedLoan s, String label, double amount, double years, double rate, Date start, boolean byYear) {
        assertEquals(label, s.getLabel());
        assertEquals(amount, s.getAmount(), 0);
        assertEquals(years, s.getLoanLength(), 0);
        assertEquals(rate, s.getInterestRate(), 0);
        assertEquals(start, s.getStartDate());
        assertEquals(byYear, s.getShowByYear());
    }

    /**
     * getChildAt counts only rows that are laid out, so row i must be on screen.
     */
    private static String row(ListView lv, int i) {
        return text(lv.getChildAt(i), R.id.loanLabel, R.id.loanAmount, R.id.loanRate, R.id.loanPayment, R.id.startEndDateView);
    }

    /**
     * root may be an Activity or a View, and any other type throws ClassCastException. The texts
     * are joined with '|' and no leading separator, so three fields give a|b|c.
     */
    private static String text(Object root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
            b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        return b.toString();
    }
}
