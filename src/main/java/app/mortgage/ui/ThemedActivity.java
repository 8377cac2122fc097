/*
 * Base class for activities that show one fragment under a colored toolbar. onCreate loads the
 * toolbar container layout and installs the toolbar as the action bar with an up arrow. It then
 * colors the toolbar and status bar from a stored preference and adds the subclass's fragment to
 * fragment_container. The fragment is created only when the container is empty, so a fragment
 * restored after recreation is kept. Pressing the up arrow finishes the activity.
 */
package app.mortgage.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.utilities.mortgagecalculator.R;

import utils.ColorUtils;

public abstract class ThemedActivity extends AppCompatActivity {

    private RelativeLayout contentLayout;
    private Toolbar toolbar;

    /**
     * Reads a color string from private preferences, falling back to main_theme_primary_color. The
     * toolbar gets the color unchanged and the status bar gets it with brightness adjusted by 0.5.
     * This needs toolbar set, so it only works after onCreate has found it.
     */
    public void applyThemeColor(){
        String colorChoice = getSharedPreferences(getString(R.string.activity_preference_file_key), Context.MODE_PRIVATE).getString("com.utilities.mortgagecalculator.theme_color_top_menu", getResources().getString(R.string.main_theme_primary_color));
        this.getWindow().setStatusBarColor( ColorUtils.adjustBrightness(colorChoice, 0.5 ) );
        toolbar.setBackgroundColor(Color.parseColor(colorChoice));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_toolbar_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        contentLayout = findViewById(R.id.content_layout);

        applyThemeColor();

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Check if the correct item was clicked
        int res_id = item.getItemId();
        // The up arrow closes this activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home )
        {
            finish();
        }
        else {
            super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subclasses return the fragment to show. It is called only when no fragment exists in the
     * container yet.
     */
    protected abstract Fragment createFragment();

}
