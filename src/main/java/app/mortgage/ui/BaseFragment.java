package app.mortgage.ui;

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
	public boolean C0(MenuItem item){
				
		switch(item.getItemId()){
		}
		
		return super.C0(item);
	}
	
	@Override
	public void J0(){
		
		super.J0();
		
		// The view must be focusable and focused to receive key events through the listener set
		// below.
		T().setFocusableInTouchMode(true);
		T().requestFocus();
		T().setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ){
			
				if (event.getAction() != 1){
					
					return false;
				}
				
				switch(keyCode){
					
				// Back moves the whole task to the background and returns true, so the key is not
				// passed on.
				case KeyEvent.KEYCODE_BACK:
					
					i().moveTaskToBack(true);
					return true;
				}
				
				return false;
			}
		} );
	}
	
	@Override
	public void o0(Bundle savedInstanceState){
		super.o0(savedInstanceState);
		
		y1(true);
		
		preferences = i().getSharedPreferences(Q(R.string.global_preferences),0);
	}
}
