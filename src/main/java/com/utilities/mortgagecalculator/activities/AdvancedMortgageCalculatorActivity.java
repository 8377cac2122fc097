/*
 * Keeps every input, total and schedule row of the advanced calculator in static fields, and hosts
 * four pages (Input, Detail, Table, Chart) in a ViewPager driven by a TabLayout. onCreate first
 * resets those statics with initDefaults, then wires the toolbar, tabs and pager, and finally
 * colours the views from the saved theme preferences. Because the fields are static, all code
 * reading them through the class sees one shared set of values, and each new creation of this
 * activity overwrites them. When a loan picker returns RESULT_FIRST_USER, onActivityResult
 * replaces five of the inputs with the picked loan's values.
 */
package com.utilities.mortgagecalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.utilities.mortgagecalculator.R;

import adapters.CalculatorPagerAdapter;

import utils.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdvancedMortgageCalculatorActivity extends AppCompatActivity {

    //region Public Members

    public static double loanAmount;
    /**
     * Loan length; initDefaults sets 30 with loanTermUnit "year", and a picked loan supplies it
     * from the "LoanLength" extra.
     */
    public static double loanTerm;
    public static double interestRate;
    /**
     * Start of the schedule; initDefaults sets it to the current time and a picked loan sets it
     * from epoch milliseconds.
     */
    public static Date startDate;
    public static boolean showByYear;

    /**
     * initDefaults points all four extra-payment dates at the same Date object as startDate, so
     * mutating one Date in place changes all of them.
     */
    public static Date oneTimeExtraDate;
    public static Date yearlyExtraStartDate;
    public static Date quarterlyExtraStartDate;
    public static Date monthlyExtraStartDate;

    public static double homePrice;
    public static double downPayment;
    /**
     * The unit strings pair with the value above them; initDefaults uses "%" for downPayment and
     * pmi and "$" for propertyTax and homeInsurance.
     */
    public static String downPaymentUnit;
    public static String loanTermUnit;

    public static double pmi;
    public static String pmiUnit;

    public static double propertyTax;
    public static String propertyTaxUnit;

    public static double homeInsurance;
    public static String homeInsuranceUnit;

    public static double monthlyHoa;
    public static String paymentFrequency;

    public static double oneTimeExtraPayment;
    public static double monthlyExtraPayment;
    public static double yearlyExtraPayment;

    public static double quarterlyExtraPayment;
    /**
     * Totals are reset to 0.0 by initDefaults on every onCreate, so they start from zero for each
     * new activity instance.
     */
    public static double totalPrincipal;

    public static double totalInterest;
    public static double totalOtherCosts;
    public static double totalExtraPayments;

    public static double periodicPayment;

    /**
     * Raw lists of schedule rows, replaced by fresh empty lists in initDefaults.
     */
    public static ArrayList monthlyRows;
    public static ArrayList biweeklyRows;

    public static ArrayList monthlyYearRows;
    /**
     * initDefaults does not touch paymentCount, periodicPayment or summaryText, so they keep
     * whatever a previous instance left in them.
     */
    public static int paymentCount;

    public static String summaryText;

    /**
     * Theme values read from preferences both in onCreate and again in applyThemeColors;
     * topMenuColor may be replaced by a derived colour.
     */
    public String topMenuColor, bodyColor;
    public boolean gradientEnabled, customTopMenuEnabled;


    //endregion

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private Window window;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private CalculatorPagerAdapter pagerAdapter;
    /**
     * Set to false in onCreate and to true after every back press.
     */
    private boolean backPressed;
    public static ArrayList biweeklyYearRows;

    /**
     * Needs window, toolbar, tabLayout and drawerLayout already assigned, which onCreate does
     * before calling it; re-reads the theme preferences so a later call picks up changed settings.
     */
    public void applyThemeColors() {
        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        bodyColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_body", this.getApplicationContext().getResources().getString( R.string.default_color_body));
        topMenuColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_top_menu", this.getApplicationContext().getResources().getString( R.string.default_color_top_menu));
        gradientEnabled = prefs.getBoolean("com.utilities.mortgagecalculator.theme_color_enable_gradient_effect", true);
        customTopMenuEnabled = prefs.getBoolean("com.utilities.mortgagecalculator.theme_color_enable_custom_top_menu_color", true);

        // With a custom top colour turned off, the top bar uses the body colour at brightness 0.7;
        // masking with 0xFFFFFF drops the alpha byte so the format yields exactly six hex digits,
        // such as "#1A2B3C", which Color.parseColor accepts.
        if (!customTopMenuEnabled)
            topMenuColor = String.format("#%06X", (0xFFFFFF & ColorUtils.adjustBrightness(bodyColor, 0.7)));

        // The status bar is the top colour at half brightness, so it always reads darker than the
        // toolbar.
        window.setStatusBarColor(ColorUtils.adjustBrightness(topMenuColor, 0.5));

        toolbar.setBackgroundColor(Color.parseColor(topMenuColor));
        tabLayout.setBackgroundColor(Color.parseColor(topMenuColor));

        // The tab underline is the body colour brightened by 1.5 so it stands out against the top
        // bar.
        tabLayout.setSelectedTabIndicatorColor(ColorUtils.adjustBrightness(bodyColor, 1.5));

        // Reads the same key and default as gradientEnabled, so it matches that field's value.
        if (prefs.getBoolean("com.utilities.mortgagecalculator.theme_color_enable_gradient_effect", true)) {
            // A three-stop vertical gradient: the body colour at the top, then brighter by 1.4 in
            // the middle and by 1.1 at the bottom.
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Color.parseColor(bodyColor),
                            ColorUtils.adjustBrightness(bodyColor, 1.4),
                            ColorUtils.adjustBrightness(bodyColor, 1.1)
                    });
            drawerLayout.setBackground(gradient);
        } else {
            drawerLayout.setBackgroundColor(Color.parseColor(bodyColor));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_FIRST_USER is the code LoadMortgageActivity sets when a saved loan is picked. Only
        // these five fields are replaced, and the other inputs keep their current values.
        if (resultCode == RESULT_FIRST_USER) {
            if (data != null) {
                // The second arguments apply only when an extra is absent: 100000, 30 years, 5
                // percent and the current time.
                loanAmount = data.getDoubleExtra("LoanAmount", 100000);
                loanTerm = data.getDoubleExtra("LoanLength", 30.0);
                interestRate = data.getDoubleExtra("Interest", 5.0);
                // The start date travels as epoch milliseconds and is rebuilt into a Date here.
                startDate = new Date(data.getLongExtra("StartDate", Calendar.getInstance().getTime().getTime()));
                showByYear = data.getBooleanExtra("ShowByYear", true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and closes, leaving the activity on screen; only
        // with the drawer shut does the default back handling run.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            super.onBackPressed();
        }
        backPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_mortgage_calculator);

        // Runs before anything else so each creation starts from the default inputs and empty row
        // lists, dropping values left by an earlier instance.
        initDefaults();

        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int usageCount = prefs.getInt("com.utilities.mortgagecalculator.count_usage", 0);

        // Loaded here as well as in applyThemeColors, so the fields hold theme values even before
        // the views are coloured.
        bodyColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_body", this.getApplicationContext().getResources().getString( R.string.default_color_body));
        topMenuColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_top_menu", this.getApplicationContext().getResources().getString( R.string.default_color_top_menu));
        gradientEnabled = prefs.getBoolean("com.utilities.mortgagecalculator.theme_color_enable_gradient_effect", true);
        customTopMenuEnabled = prefs.getBoolean("com.utilities.mortgagecalculator.theme_color_enable_custom_top_menu_color", true);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above makes getSupportActionBar return this toolbar,
        // which now shows an Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tabLayout = this.findViewById(R.id.tab_layout);
        window = this.getWindow();
        // window, tabLayout and drawerLayout must be assigned before applyThemeColors runs at the
        // end of onCreate, which uses all three.
        drawerLayout = findViewById(R.id.drawer_layout);

        backPressed = false;

        tabLayout.addTab(tabLayout.newTab().setText("Input"));
        tabLayout.addTab(tabLayout.newTab().setText("Detail"));
        tabLayout.addTab(tabLayout.newTab().setText("Table"));
        tabLayout.addTab(tabLayout.newTab().setText("Chart"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);
        // The adapter is given the tab count, 4, so the number of pages matches the tabs just
        // added.
        pagerAdapter = new CalculatorPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        //keep the tabs in step with swipes
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //change pages based on tab click
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position is used directly as the page index, so tab order and page order
                // must stay aligned.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Called last because it paints the toolbar, tabs and drawer found above.
        applyThemeColors();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow finishes the activity; every path returns the superclass's answer.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else {
            super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the starting inputs and clears totals and row lists; onCreate calls it before building
     * the UI so everything shown starts from these values.
     */
    public void initDefaults() {

        loanAmount = 255000;
        loanTerm = 30;
        interestRate = 5;
        startDate = Calendar.getInstance().getTime();
        oneTimeExtraDate = startDate;
        monthlyExtraStartDate = startDate;
        yearlyExtraStartDate = startDate;
        quarterlyExtraStartDate = startDate;
        showByYear = true;
        oneTimeExtraPayment = 0.0;
        yearlyExtraPayment = 0;
        monthlyExtraPayment = 0.0;
        quarterlyExtraPayment = 0.0;
        homePrice = 300000;
        downPayment = 15;
        downPaymentUnit = "%";
        loanTermUnit = "year";

        pmi = 0.5;
        pmiUnit = "%";

        propertyTax = 3000;
        propertyTaxUnit = "$";

        homeInsurance = 1500;
        homeInsuranceUnit = "$";

        monthlyHoa = 0.0;

        paymentFrequency = "monthly";


        totalPrincipal = 0.0;

        totalInterest = 0.0;
        totalOtherCosts = 0.0;
        totalExtraPayments = 0.0;

        // New list objects rather than clear(), so any code still holding the old lists keeps
        // their contents.
        monthlyRows = new ArrayList();
        biweeklyRows = new ArrayList();

        monthlyYearRows = new ArrayList();
        biweeklyYearRows = new ArrayList();

    }


}
