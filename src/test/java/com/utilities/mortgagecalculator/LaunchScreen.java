/*
 * Reads the launched main screen in two passes: first the title, the tab labels and the four input
 * fields' text go to standard output, then the whole decor view is drawn into an ARGB bitmap that
 * is compressed to a PNG file.
 */
package com.utilities.mortgagecalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: launches MortgageCalculatorActivity, prints
 * what the launcher screen shows and saves a picture of it as target/start.png. It asserts
 * nothing. Run it with: mvn -B test -Dtest=LaunchScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        MortgageCalculatorActivity activity = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup().get();
        // Runs the tasks posted during setup, so text set by posted work is in place before the
        // fields are read.
        ShadowLooper.idleMainLooper();

        System.out.println("Title: " + activity.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        System.out.println("Loan amount: " + ((TextView) activity.findViewById(R.id.amountLoan_field)).getText());
        System.out.println("Length (years): " + ((TextView) activity.findViewById(R.id.length_field)).getText());
        System.out.println("Rate (%): " + ((TextView) activity.findViewById(R.id.rate_field)).getText());
        System.out.println("Start date: " + ((TextView) activity.findViewById(R.id.date)).getText());

        View screen = activity.getWindow().getDecorView();
        // Setup must already have measured and laid out the decor view, because a zero width or
        // height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must exist.
        // Try-with-resources closes the stream even if compress fails, and PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
