/*
 * Inflates the about layout and makes two of its text views act as links: one opens
 * OpenSourceLibrariesActivity inside the app, and the other sends a fixed web address to whichever
 * app handles ACTION_VIEW.
 */
package app.mortgage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.OpenSourceLibrariesActivity;

public class AboutFragment extends Fragment {

    /**
     * Both views are found in onCreateView, so they are null until that method has run.
     */
    private TextView websiteView;
    private TextView openSourceLibrariesView;

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the view detached, because the fragment manager
        // adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.activity_about, container, false);
        openSourceLibrariesView = view.findViewById(R.id.openSourceLibrariesView);
        websiteView = view.findViewById(R.id.websiteView);



        openSourceLibrariesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // getActivity() supplies the context for the explicit intent, and the fragment is
            // attached whenever its view can receive a click.
            Intent openSourceLibrariesIntent = new Intent(getActivity(), OpenSourceLibrariesActivity.class);
            AboutFragment.this.startActivity(openSourceLibrariesIntent);
            }
        });

        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://loan-tools.example"));
                AboutFragment.this.startActivity(websiteIntent);
            }
        });


        return view;
    }
}
