/*
 * Opened from the launcher drawer, it returns a new PlaceholderFragment2 on every createFragment
 * call and adds nothing else.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

import app.mortgage.ui.PlaceholderFragment2;
import app.mortgage.ui.ThemedActivity;

/**
 * Other-apps screen whose only content is a new PlaceholderFragment2.
 */
public class OtherAppActivity extends ThemedActivity {

    @Override
    protected Fragment createFragment() {
        return new PlaceholderFragment2();
    }

}
