/*
 * Sets up the launcher screen in a fixed order: it counts the start in shared preferences,
 * inflates the layout, writes default loan inputs into the shared static fields, links tabs and
 * pager both ways, and then wires the drawer fragment to report taps back here. A drawer tap is
 * mapped by its title to the activity to open. A result carrying a picked saved loan overwrites
 * the static inputs.
 */
package com.utilities.mortgagecalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.utilities.mortgagecalculator.R;

import app.mortgage.ui.AmortizationFragment2;
import app.mortgage.ui.LoanChartFragment;
import app.mortgage.ui.LoanSummaryFragment;
import app.mortgage.ui.MortgageCalculatorFragment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Launcher screen: the simple calculator's tabs and the navigation drawer. Its inputs are kept in
 * static fields that the simple calculator's fragments read and write, and every onCreate resets
 * them.
 */
public class MortgageCalculatorActivity extends AppCompatActivity implements FragmentDrawer.DrawerItemListener {

    public static double loanAmount;
    public static double loanLength;
    public static double interestRate;
    public static Date startDate;
    public static boolean showByYear;

    /**
     * The screens opened from the drawer, in the order of mortgage_calculator_nav_drawer_items.
     */
    private static final Class[] drawerScreens = {
            AdvancedMortgageCalculatorActivity.class,
            OtherAppActivity.class,
            FeedbackActivity.class,
            AboutActivity.class
    };

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The count starts at 0 when the key is absent, so the first launch stores 1.
        int usageCount = prefs.getInt("com.utilities.mortgagecalculator.count_usage", 0);
        // Counted before the drawer reads it, so this start is included.
        prefs.edit().putInt("com.utilities.mortgagecalculator.count_usage", usageCount + 1).apply();
        // Read now but applied only at the end of onCreate, once the drawer fragment has been set
        // up.
        String bodyColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_body", getResources().getString(R.string.default_color_body));

        // Must come before every findViewById and the drawer lookup below, which need the inflated
        // views.
        setContentView(R.layout.activity_mortgage_calculator);

        // These defaults overwrite whatever a previous instance or loaded loan left, even on
        // recreation, because savedInstanceState is never consulted.
        loanAmount = 255000;
        loanLength = 30;
        interestRate = 5;
        startDate = Calendar.getInstance().getTime();
        showByYear = true;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tab_layout);
        // Tab order must match SimplePagerAdapter positions 0 to 3, because tab positions are used
        // directly as page indexes.
        tabLayout.addTab(tabLayout.newTab().setText("Calculator"));
        tabLayout.addTab(tabLayout.newTab().setText("Summary"));
        tabLayout.addTab(tabLayout.newTab().setText("Schedule"));
        tabLayout.addTab(tabLayout.newTab().setText("Chart"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager()));
        // Swipes move the tab indicator here, and the tab listener below moves the pager, so the
        // two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // The cast and setUp assume the layout holds a FragmentDrawer under this id; without one,
        // drawerFragment is null and setUp throws.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerItemListener(this);
        drawerFragment.applyBackground(bodyColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_FIRST_USER is the code LoadMortgageActivity sets when a saved loan is picked; the
        // calculator shows it when it resumes.
        if (resultCode == RESULT_FIRST_USER && data != null) {
            // Every extra has its own fallback, so a missing key still sets its field; the amount
            // falls back to 100000, not onCreate's 255000. Any other result code leaves the inputs
            // unchanged.
            loanAmount = data.getDoubleExtra("LoanAmount", 100000);
            loanLength = data.getDoubleExtra("LoanLength", 30.0);
            interestRate = data.getDoubleExtra("Interest", 5.0);
            // StartDate travels as epoch milliseconds; without it the date becomes the current
            // time.
            startDate = new Date(data.getLongExtra("StartDate", Calendar.getInstance().getTime().getTime()));
            showByYear = data.getBooleanExtra("ShowByYear", true);
        }
    }

    @Override
    public void onItemSelected(View v, String menuItemName) {
        // indexOf gives the title's position in the array, for example 1 for the second title,
        // which opens OtherAppActivity. A title not in the array gives -1, and drawerScreens[-1]
        // then throws ArrayIndexOutOfBoundsException.
        int position = Arrays.asList(getResources().getStringArray(R.array.mortgage_calculator_nav_drawer_items)).indexOf(menuItemName);
        startActivity(new Intent(this, drawerScreens[position]));
    }

    /**
     * The simple calculator's pages: Calculator, Summary, Schedule and Chart. Pages are told
     * through setUserVisibleHint when they become the current one.
     */
    private static class SimplePagerAdapter extends FragmentStatePagerAdapter {

        SimplePagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any out-of-range position give the input page, and getCount's fixed 4
            // matches the four tabs added in onCreate.
            switch (position) {
                case 1:
                    return new LoanSummaryFragment();
                case 2:
                    return new AmortizationFragment2();
                case 3:
                    return new LoanChartFragment();
                default:
                    return new MortgageCalculatorFragment();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
