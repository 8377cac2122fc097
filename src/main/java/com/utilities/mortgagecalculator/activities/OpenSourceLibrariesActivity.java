/*
 * Supplies a fresh LicensesFragment whenever createFragment is called and adds no other behaviour
 * to its themed base screen.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

import app.mortgage.ui.LicensesFragment;
import app.mortgage.ui.ThemedActivity;

/**
 * Open-source libraries screen whose only content is a new LicensesFragment.
 */
public class OpenSourceLibrariesActivity extends ThemedActivity {

    @Override
    protected Fragment createFragment() {
        return new LicensesFragment();
    }

}
