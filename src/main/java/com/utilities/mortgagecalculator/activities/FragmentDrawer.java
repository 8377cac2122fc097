/*
 * Navigation drawer fragment. onCreate reads the usage and like flags, theme colour and title
 * array from preferences and resources; onCreateView turns the titles into DrawerItem rows in a
 * RecyclerView. A touch listener turns each single tap into a call to DrawerItemListener with the
 * row's title, then closes the drawer. The host must call setUp, to attach the toggle and record
 * the drawer container, and setDrawerItemListener before any row is tapped, because the click
 * handler uses both without checks. onCreate must run before onCreateView, since it creates the
 * list and titles that buildDrawerItems reads.
 */
package com.utilities.mortgagecalculator.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utilities.mortgagecalculator.R;

import adapters.DrawerListAdapter;

import utils.ColorUtils;

import model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentDrawer extends Fragment {

    /**
     * Static, so all instances share it; each onCreate replaces it with the resource array.
     */
    private static String[] drawerItemTitles;

    private String bodyColor;

    /**
     * Defaults to true when the preference has never been written.
     */
    private Boolean likeApp;
    private int usageCount;

    private String advancedCalculatorTitle;

    private RelativeLayout backgroundView;

    private RecyclerView drawerList;
    private DrawerListAdapter drawerAdapter;
    /**
     * Created empty in onCreate; buildDrawerItems only appends, so a second call without a new
     * onCreate would list every title twice.
     */
    private List drawerItems;
    private View drawerContainerView;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private FragmentDrawer.DrawerItemListener itemSelectedListener;

    public FragmentDrawer() {
    }

    //the advanced calculator item is only listed if the user likes the app and has used it at least three times
    public List buildDrawerItems() {
        for (int i = 0; i < drawerItemTitles.length; i++) {
            // & binds tighter than ||, so a title is kept when (likeApp and usageCount >= 3) or
            // when it is not the advanced calculator title; with likeApp true and usageCount 2,
            // only the advanced entry is skipped.
            if (likeApp & usageCount >= 3 || !drawerItemTitles[i].equalsIgnoreCase(advancedCalculatorTitle)) {
                DrawerItem item = new DrawerItem();
                item.setTitle(drawerItemTitles[i]);

                drawerItems.add(item);
            }
        }
        return drawerItems;
    }

    //sets the listener that is told which menu item was selected
    public void setDrawerItemListener(FragmentDrawer.DrawerItemListener drawerItemListener) {
        this.itemSelectedListener = drawerItemListener;
    }

    /**
     * Replaces the solid colour from onCreateView with a gradient of the body colour brightened by
     * 1.5 and 1.2; backgroundView exists only after onCreateView.
     */
    public void applyBackground(String bodyColor) {
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor(bodyColor),
                        ColorUtils.adjustBrightness(bodyColor, 1.5),
                        ColorUtils.adjustBrightness(bodyColor, 1.2)
                });
        backgroundView.setBackground(gradient);
    }


    /**
     * fragmentId must name a view in the host activity; that view is what a tapped row closes.
     */
    public void setUp(int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        drawerContainerView = this.getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(this.getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Asks the activity to rebuild its options menu whenever the drawer finishes
                // opening or closing.
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar from fully opaque at slideOffset 0 to half opaque at 1, such
                // as 0.75 when the drawer is half open.
                toolbar.setAlpha(1-slideOffset/2);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }
        };
        // The toggle becomes the drawer's listener, so the three overrides above receive the
        // drawer's events.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // Posting defers syncState until the drawer layout's message queue runs it, after the
        // current setup calls have returned, so the toggle icon reflects the drawer's state at
        // that point.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        drawerItems = new ArrayList();

        SharedPreferences prefs = this.getActivity().getSharedPreferences(this.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        likeApp = prefs.getBoolean("com.utilities.mortgagecalculator.like_app", true);
        usageCount = prefs.getInt("com.utilities.mortgagecalculator.count_usage", 0);
        bodyColor = prefs.getString("com.utilities.mortgagecalculator.theme_color_body", this.getResources().getString( R.string.default_color_body));
        advancedCalculatorTitle = this.getResources().getString(R.string.title_activity_advanced_mortgage_calculator);

        // Titles come from the activity's resources and become both the row labels and the strings
        // passed to the listener.
        drawerItemTitles = this.getActivity().getResources().getStringArray(R.array.mortgage_calculator_nav_drawer_items);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        Log.d("bodyColor", "test");
        backgroundView = layout.findViewById(R.id.relativeLayoutNavigationDrawerBackground);
        // Starts with the plain body colour; applyBackground can later swap in a gradient.
        backgroundView.setBackgroundColor(Color.parseColor(bodyColor));

        drawerList = layout.findViewById(R.id.drawerList);
        // Builds the rows here, so the advanced-calculator rule uses the preferences read in
        // onCreate.
        drawerAdapter = new DrawerListAdapter(this.getActivity(), buildDrawerItems());
        drawerList.setAdapter(drawerAdapter);

        drawerList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        drawerList.addOnItemTouchListener(new FragmentDrawer.RecyclerTouchListener(this.getActivity(), drawerList, new FragmentDrawer.RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {

                 //passes the title of the selected menu item to the listener
                 itemSelectedListener.onItemSelected(view, ((DrawerItem) drawerItems.get(position)).getTitle());
                // drawerContainerView comes from setUp, so setUp must run before the first tap.
                drawerLayout.closeDrawer(drawerContainerView);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return layout;
    }

    /**
     * Feeds each intercepted touch to a GestureDetector and reports single taps as clicks and long
     * presses as long clicks, with the adapter position of the row under the finger.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private FragmentDrawer.RecyclerClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FragmentDrawer.RecyclerClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true is what makes onTouchEvent report a completed single tap to
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // Long presses arrive through the detector's callback rather than through
                        // onInterceptTouchEvent.
                        listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }

                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector sees every event, but a click fires only on the event that completes a
            // single tap over a row.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(child, rv.getChildAdapterPosition(child));
            }

            // Always false, so the RecyclerView keeps handling scrolls itself and this listener
            // only observes.
            return false;

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }


    }

    /**
     * Receives the title string of the tapped row, not its position.
     */
    public interface DrawerItemListener {
        void onItemSelected(View v, String menuItemName);
    }

    public interface RecyclerClickListener {

        public void onClick(View view, int position);

        public void onLongClick(View view, int position);

    }
}
