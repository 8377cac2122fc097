/*
 * Inflates fragment_main with no state or listeners. Passing false lets the fragment manager
 * attach the view to the container.
 */
package app.mortgage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.utilities.mortgagecalculator.R;

public class PlaceholderFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

}
