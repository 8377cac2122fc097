/*
 * Inflates the licenses layout and makes its libraries link open OpenSourceLibrariesActivity;
 * onResume only calls the superclass.
 */
package app.mortgage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.OpenSourceLibrariesActivity;

public class LicensesFragment extends Fragment {

    private TextView librariesLink;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_licenses, container, false);
        librariesLink = v.findViewById(R.id.libraries_link);
        librariesLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names the activity class directly, so it starts that screen in this
                // app without a chooser.
                Intent intent = new Intent(getActivity(), OpenSourceLibrariesActivity.class);
                startActivity(intent);
            }
        });

        return v;
    }
}
