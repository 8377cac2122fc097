/*
 * Activity whose only content is a new AboutFragment, handed to ThemedActivity through
 * createFragment.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

import app.mortgage.ui.AboutFragment;
import app.mortgage.ui.ThemedActivity;

public class AboutActivity extends ThemedActivity {

    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }

}
