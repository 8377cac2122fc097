/*
 * Base for the app's fragments: it loads the shared preferences in onCreate and turns on the
 * options menu. On resume it gives the root view key focus, so the back key sends the whole task
 * to the background instead of leaving the screen.
 */
package app.mortgage.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.utilities.mortgagecalculator.R;

public abstract class BaseFragment extends Fragment {
	protected SharedPreferences preferences;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
				
		switch(item.getItemId()){
		}
		
		// The switch has no cases, so every item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume(){
		
		super.onResume();
		
		// getView() must be non-null, so a subclass needs a view. The view must hold focus for its
		// key listener to receive key events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ){
			
				// Only the key release acts; the press returns false and is left to other
				// handlers.
				if (event.getAction() != KeyEvent.ACTION_UP){
					
					return false;
				}
				
				switch(keyCode){
					
				case KeyEvent.KEYCODE_BACK:
					
					getActivity().moveTaskToBack(true);
					return true;
				}
				
				return false;
			}
		} );
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
		preferences = getActivity().getSharedPreferences(getString(R.string.global_preferences), Context.MODE_PRIVATE);
	}
}
