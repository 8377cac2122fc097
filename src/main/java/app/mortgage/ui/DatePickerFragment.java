/*
 * Shows a date picker dialog seeded with the Date given to newInstance. On OK it returns the
 * chosen date under EXTRA_DATE to the target fragment's onActivityResult. The selection is kept
 * both in a field and in the arguments bundle, so it survives the dialog being recreated.
 */
package app.mortgage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.utilities.mortgagecalculator.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment {
	
	private static final String EXTRA_DATE = 
			"com.utilities.mortgagecalculator.date";
	
	private Date selectedDate;
	
	public static DatePickerFragment newInstance(Date date){
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_DATE,  date);
		
		DatePickerFragment f = new DatePickerFragment();
		f.setArguments(bundle);
		
		return f;
	}
	
	private void sendResult(int resultCode){
		// Without a target fragment the result is dropped.
		if(getTargetFragment()==null)
			return;
		
		Intent i = new Intent();
		i.putExtra(EXTRA_DATE, selectedDate);
		
		getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// The arguments must hold a Date, or setting the calendar below fails.
		selectedDate = (Date)getArguments().getSerializable(EXTRA_DATE);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
		
		DatePicker datePicker = v.findViewById(R.id.dialog_date_datePicker);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener(){
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth){
				
				// monthOfYear is zero-based like Calendar.MONTH, so picking the third month gives
				// 2; the time is set to midnight.
				selectedDate = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
				
				// Writing the date back to the arguments makes onCreateDialog reopen at the last
				// picked date after recreation.
				getArguments().putSerializable(EXTRA_DATE, selectedDate);
			}
			
		});
		
		return new AlertDialog.Builder(getActivity())
		        .setView(v)
		        .setTitle(R.string.date_picker_title)
		        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
			        public void onClick(DialogInterface dialog, int which){
			        	// Only the OK button reports a result; closing the dialog any other way
			        	// sends nothing.
			        	sendResult(Activity.RESULT_OK);
			        }
		        })
		        .create();
	}

}
