package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

import app.mortgage.ui.PlaceholderFragment;
import app.mortgage.ui.ThemedActivity;

/**
 * Feedback screen whose only content is a new PlaceholderFragment.
 */
public class FeedbackActivity extends ThemedActivity {

    @Override
    protected Fragment createFragment() {
        return new PlaceholderFragment();
    }

}
