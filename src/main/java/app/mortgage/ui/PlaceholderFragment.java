/*
 * Inflates a fixed layout without attaching it and holds no logic or state.
 */
package app.mortgage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.utilities.mortgagecalculator.R;

public class PlaceholderFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.placeholder_fragment, parent, false);
		
	}
}
