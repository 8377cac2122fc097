/*
 * Shows the amortization schedule as a list and offers print, save-as-PDF, share and email actions
 * for it. The schedule rows and loan settings all live in static fields of
 * AdvancedMortgageCalculatorActivity. loadEntries picks one of its four prebuilt row lists using
 * showByYear and the payment frequency, and ScheduleAdapter binds those rows. The radio buttons
 * write showByYear and call refreshSchedule, which reloads the list, resizes the headers and
 * installs a new adapter. buildQueryString turns the same static settings into URL parameters,
 * which every action appends to a fixed page address.
 */
package app.mortgage.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AmortizationFragment extends BaseFragment {
	
	/**
	 * Recreated on every load, so it always wraps whatever list entries refers to at that moment.
	 */
	private ScheduleAdapter adapter;
	private ListView scheduleList;
	private TextView dateHeader, extrasHeader, balanceHeader,principalHeader,paymentHeader,interestHeader;
	/**
	 * After loadEntries this refers to one of the activity's static row lists itself rather than a
	 * copy. The initial empty list is replaced before it is ever shown. It is a raw type, and the
	 * email loop casts it to a list of MortgageRecord.
	 */
	private ArrayList entries= new ArrayList();
	private RadioButton radioCompact,radioDetail;
	private Button emailButton,printButton,savePdfButton,shareButton;
	/**
	 * Reset to summaryText at the start of every email click, so text from earlier clicks never
	 * accumulates.
	 */
	private String emailBody;
	/**
	 * Base page addresses set in onCreateView; each action appends the output of buildQueryString
	 * to one of them.
	 */
	private String webUrl,amortizationUrl,printUrl,savePdfUrl;
	
	/**
	 * Defers to BaseFragment.onResume, which makes the root view focusable and installs the
	 * back-key handler.
	 */
	@Override
	public void onResume(){

		super.onResume();
	}
	
	/**
	 * Returns a string starting with '?' that callers concatenate onto a base address. Each value
	 * is appended as it is, with a unit suffix placed directly after its number and no separator.
	 * Dates take MM/dd/yyyy form, slashes included. It reads radioDetail, so it can only be called
	 * after onCreateView has run.
	 */
	public String buildQueryString(){
			
			// Format the start date and the dates of the extra payments as MM/dd/yyyy
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			// All five dates are formatted up front, whether or not their extra payment ends up in
			// the URL.
			String startDate = dateFormat.format(AdvancedMortgageCalculatorActivity.startDate); // Start date
			String oneTimeExtraDate = dateFormat.format(AdvancedMortgageCalculatorActivity.oneTimeExtraDate);
			String monthlyExtraStartDate = dateFormat.format(AdvancedMortgageCalculatorActivity.monthlyExtraStartDate);
			String yearlyExtraStartDate = dateFormat.format(AdvancedMortgageCalculatorActivity.yearlyExtraStartDate);
			String quarterlyExtraStartDate = dateFormat.format(AdvancedMortgageCalculatorActivity.quarterlyExtraStartDate);
			
			
			//Indicate whether the schedule is shown in detail or by year
			String showDetails = "year";
			// Takes the mode from the radio button itself rather than from showByYear; the radio
			// listeners keep the two in step.
			if (radioDetail.isChecked()){
				showDetails = "detail";
			}
			//Need to indicate if there are extras or not
			String extras = "no";
			// ep is yes only when some extra amount is positive. The pairs below are added
			// whenever an amount is nonzero, so a negative amount adds its pair while ep stays no.
			if ((AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.monthlyExtraPayment >0)||(AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0)){
				extras = "yes";
			}
		 					
			//Mortgage settings appended as query parameters
			String returnString = "?hv="+String.valueOf(AdvancedMortgageCalculatorActivity.homePrice)+"&dp="+String.valueOf(AdvancedMortgageCalculatorActivity.downPayment)+""+AdvancedMortgageCalculatorActivity.downPaymentUnit+
					"&ma="+String.valueOf(AdvancedMortgageCalculatorActivity.loanAmount)+"&t="+String.valueOf(AdvancedMortgageCalculatorActivity.loanTerm)+
					"&ym="+AdvancedMortgageCalculatorActivity.loanTermUnit+"&sd="+startDate+"&i="+String.valueOf(AdvancedMortgageCalculatorActivity.interestRate)+"&pi="+String.valueOf(AdvancedMortgageCalculatorActivity.homeInsurance)+
					""+AdvancedMortgageCalculatorActivity.homeInsuranceUnit+"&pt="+String.valueOf(AdvancedMortgageCalculatorActivity.propertyTax)+""+AdvancedMortgageCalculatorActivity.propertyTaxUnit+"&pm="+String.valueOf(AdvancedMortgageCalculatorActivity.pmi)
					+AdvancedMortgageCalculatorActivity.pmiUnit+
					"&hoa="+String.valueOf(AdvancedMortgageCalculatorActivity.monthlyHoa)+"&freq="+AdvancedMortgageCalculatorActivity.paymentFrequency+"&as="+showDetails+"&ep="+extras;
		 
			//Each extra payment is only included in the url when it is set
			if (AdvancedMortgageCalculatorActivity.oneTimeExtraPayment != 0){
				// Each extra adds an amount and its start date as a pair. A oneTimeExtraPayment
				// of 100 adds "&e1=100.0&e1d=" followed by the formatted date.
				returnString = returnString+"&e1="+String.valueOf(AdvancedMortgageCalculatorActivity.oneTimeExtraPayment)+"&e1d="+oneTimeExtraDate;
			}
			// The monthly, yearly and quarterly extras follow the same amount-and-date pattern
			// under their own keys, and the order of these checks fixes their order in the URL.
			if (AdvancedMortgageCalculatorActivity.monthlyExtraPayment != 0){
				returnString = returnString+"&em="+String.valueOf(AdvancedMortgageCalculatorActivity.monthlyExtraPayment)+"&emd="+monthlyExtraStartDate;
			}
			if (AdvancedMortgageCalculatorActivity.yearlyExtraPayment != 0){
				returnString = returnString+"&ey="+String.valueOf(AdvancedMortgageCalculatorActivity.yearlyExtraPayment)+"&eyd="+yearlyExtraStartDate;
			}
			if (AdvancedMortgageCalculatorActivity.quarterlyExtraPayment != 0){
				returnString = returnString+"&eq="+String.valueOf(AdvancedMortgageCalculatorActivity.quarterlyExtraPayment)+"&eqd="+quarterlyExtraStartDate;
			}
			
			
			return returnString;
		}
	
	//This is the list adapter used to populate the table rows
	private class ScheduleAdapter extends ArrayAdapter{
		/**
		 * Binds MortgageRecord items to the schedule row, each getter to the cell of its name
		 * (getPayment to the total). Each holds numeric text passed to Double.parseDouble, so a
		 * null or non-numeric value throws while the row is bound.
		 */
		public ScheduleAdapter(ArrayList list){
			// simple_list_item_1 only satisfies the superclass; getView always inflates
			// payment_schedule_list_item instead. getActivity() is used here, so the adapter can
			// only be built while the fragment is attached.
			super(getActivity(), android.R.layout.simple_list_item_1,list);
		}
		
		@Override
		public View getView(int position, View view,ViewGroup parent){
			// Reuses a recycled row when one is given. Every cell's text, visibility and width is
			// rewritten on each call, so nothing from a previous position carries over.
			if(view==null)
				view = getActivity().getLayoutInflater().inflate(R.layout.payment_schedule_list_item, null);
			// Every item must be a MortgageRecord, or this cast throws.
			MortgageRecord currentAmortization = (MortgageRecord)getItem(position);
			
			TextView dateView = view.findViewById(R.id.payment_schedule_list_form_date_value);
			dateView.setText(currentAmortization.getLabel());
				
			TextView extraView = view.findViewById(R.id.payment_schedule_list_form_payment_extra);
			// Each amount is parsed from text, then formatted with grouping and two decimals in
			// the default locale. For example, 1234.5 becomes $1,234.50 in a locale that groups
			// with commas.
			extraView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getExtra())));
			//Hide extra if nothing is present
			if ((AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.monthlyExtraPayment >0)||(AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0)){
				// Uses the same positive-extra test as buildQueryString and the extras header, so
				// the cell and its header appear together.
				extraView.setVisibility(view.VISIBLE);
			}else{
				extraView.setVisibility(view.GONE);
			}
				
			TextView balanceView = view.findViewById(R.id.payment_schedule_list_form_payment_balance);
			balanceView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getBalance())));
				
			TextView interestView = view.findViewById(R.id.payment_schedule_list_form_date_interest);
			interestView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getInterest())));
			      
			TextView principalView = view.findViewById(R.id.payment_schedule_list_form_payment_principal);
			principalView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getPrincipal())));
				  
			TextView totalView = view.findViewById(R.id.payment_schedule_list_form_date_total);
			totalView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getPayment())));
			      
			TextView othersView = view.findViewById(R.id.payment_schedule_list_form_payment_others);
			// The others and extra cells are never resized below and keep their layout widths in
			// both modes.
			othersView.setText("$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getOtherCosts())));
			      
			//Set the column widths to match the header widths so the rows line up
			if (AdvancedMortgageCalculatorActivity.showByYear){
				// applyDimension converts dp to pixels using the screen density, and the cast
				// truncates. At density 2.0, 50 dp gives 100 px and 80 dp gives 160 px. These
				// widths must match updateColumnWidths or the rows will not line up with the
				// headers.
				dateView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, (getResources().getDisplayMetrics()));
				principalView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				interestView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				totalView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				balanceView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				// Changing LayoutParams.width alone does not remeasure a view; requestLayout is
				// what applies the new width.
				dateView.requestLayout();
				principalView.requestLayout();
				interestView.requestLayout();
				totalView.requestLayout();
				balanceView.requestLayout();
			}else{
				// Detailed rows use 70 dp for the number columns and size the date column by
				// payment frequency below.
				principalView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
				interestView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
				totalView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
				balanceView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
				principalView.requestLayout();
				interestView.requestLayout();
				totalView.requestLayout();
				balanceView.requestLayout();
				// Any frequency other than monthly, compared case-insensitively, gets the wider
				// 100 dp date column; paymentFrequency must be non-null here.
				if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")){
					dateView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
					dateView.requestLayout();
				}else{
					dateView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, (getResources().getDisplayMetrics()));
					dateView.requestLayout();	
				}
			}   
			return view;
		}

	}
	
	/**
	 * Called once from onCreateView. loadEntries must run first so the adapter wraps the selected
	 * list.
	 */
	public void setupAdapter(){
			loadEntries();
			adapter = new ScheduleAdapter(entries);
			scheduleList.setAdapter(adapter);	
	}
	
	// Need to adjust the widths of the columns
		public void updateColumnWidths(){
			// Header widths mirror the row widths set in getView: yearly mode uses a 50 dp date
			// column and 80 dp for the rest. A change here must be repeated there. The extras
			// header is never resized.
			if (AdvancedMortgageCalculatorActivity.showByYear){
				dateHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, (getResources().getDisplayMetrics()));
				interestHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				principalHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				paymentHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				balanceHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				dateHeader.requestLayout();
				interestHeader.requestLayout();
				principalHeader.requestLayout();
				paymentHeader.requestLayout();
				balanceHeader.requestLayout();
			}else{
			interestHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
			principalHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
			paymentHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
			balanceHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, (getResources().getDisplayMetrics()));
			dateHeader.requestLayout();
			interestHeader.requestLayout();
			principalHeader.requestLayout();
			paymentHeader.requestLayout();
			balanceHeader.requestLayout();
			 //The date column width depends on the payment frequency
			 if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")){
				 dateHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, (getResources().getDisplayMetrics()));
				 dateHeader.requestLayout();
			 }else{
				 dateHeader.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, (getResources().getDisplayMetrics()));
				 dateHeader.requestLayout();
			 }
			 
			}
		}
		
		@SuppressWarnings("unchecked")
		public void loadEntries(){
			//Yearly list
			if (AdvancedMortgageCalculatorActivity.showByYear){
			  // Selects among four prebuilt lists. showByYear chooses yearly or per-payment rows,
			  // and only the text monthly, ignoring case, chooses the monthly set; every other
			  // frequency uses the biweekly lists.
			  if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")){
				  entries = AdvancedMortgageCalculatorActivity.monthlyYearRows;
			  }else{
				  entries = AdvancedMortgageCalculatorActivity.biweeklyYearRows;
			  }
			}
			//Detailed list
			else{
			  if (AdvancedMortgageCalculatorActivity.paymentFrequency.equalsIgnoreCase("monthly")){
			      entries = AdvancedMortgageCalculatorActivity.monthlyRows;
				  }else{
					  entries = AdvancedMortgageCalculatorActivity.biweeklyRows;
				  }
				}
			// Resizing the headers on every load keeps them in step with the rows, both at first
			// setup and after each radio change.
			updateColumnWidths();
			
	}
		
	/**
	 * Called by both radio listeners after showByYear changes. A fresh adapter is installed
	 * because entries may now refer to a different list.
	 */
	public void refreshSchedule(){
			loadEntries();
			adapter = new ScheduleAdapter(entries);	
			scheduleList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflated with attach false because the fragment manager adds the returned view to the
		// parent itself.
		View view = inflater.inflate(R.layout.amortization_fragment, parent, false);
		scheduleList = view.findViewById(R.id.payment_schedule_list);
		emailButton = view.findViewById(R.id.button_email_amortization);
		printButton = view.findViewById(R.id.button_print_amortization);
		savePdfButton = view.findViewById(R.id.button_save_pdf_amortization);
		shareButton = view.findViewById(R.id.button_share_amortization);
		extrasHeader = view.findViewById(R.id.payment_schedule_list_form_payment_extra_header);
		dateHeader = view.findViewById(R.id.payment_schedule_list_form_date_header);
		principalHeader = view.findViewById(R.id.payment_schedule_list_form_payment_principal_header);
		paymentHeader = view.findViewById(R.id.payment_schedule_list_form_payment_payment_header);
		interestHeader = view.findViewById(R.id.payment_schedule_list_form_date_interest_header);
		balanceHeader = view.findViewById(R.id.payment_schedule_list_form_payment_balance_header);
		// Base addresses for the web version in the email, the shared link, the print page and the
		// PDF page.
		webUrl = "https://loan-tools.example/index.php";
		amortizationUrl = "https://loan-tools.example/mortgage-amortization.php";
		printUrl = "https://loan-tools.example/print-mortgage.php";
		savePdfUrl = "https://loan-tools.example/save-pdf-mortgage.php";
		// Radio buttons to switch between the yearly and the detailed schedule
		radioCompact = view.findViewById(R.id.radioCompact);
		// A check change on either radio updates showByYear and reloads. The checked button sets
		// the flag for its own mode and the unchecked one sets the opposite, so the two agree.
		radioCompact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		           
		    	if(isChecked){
		    		AdvancedMortgageCalculatorActivity.showByYear=true;
		    	}
		    	else{
		    		AdvancedMortgageCalculatorActivity.showByYear=false;
		    	}
		    	refreshSchedule();
		    }
		  }); 
		
		radioDetail = view.findViewById(R.id.radioDetail);
		radioDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		           
		    	if(isChecked){
		    		AdvancedMortgageCalculatorActivity.showByYear=false;
		    	}
		    	else{
		    		AdvancedMortgageCalculatorActivity.showByYear=true;
		    		
		    	}
		    	refreshSchedule();
		    }
		  }); 
				
		
		// Button that will send a print request
				printButton.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	// A url is built with all the values and appended so I can print
			        	final Intent printIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl+(buildQueryString())));
			    		startActivity(printIntent);
			        }
				});
				
		// Button that will send a save to pdf
		savePdfButton.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	// A url is built with all the values and appended so it can be saved as pdf
			        	final Intent savePdfIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(savePdfUrl+(buildQueryString())));
			    		
			    		// Works like print, but uses the PDF page address.
			    		startActivity(savePdfIntent);
			        }
				});
		
		//Set an on click event to call the share intent to share the schedule link as plain text            
					shareButton.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View view) {
			            	// Shares only a link to the schedule page, not the rows themselves;
			            	// the chooser lets the user pick the target app.
			            	Intent share = new Intent(android.content.Intent.ACTION_SEND);
			            	share.setType("text/plain");
			            
			            	String urlShare = "Follow the link below to see mortgage amortization schedule \n\n"+(amortizationUrl+buildQueryString());
			            	share.putExtra(Intent.EXTRA_SUBJECT, "Mortgage Amortization");
			            	share.putExtra(Intent.EXTRA_TEXT, urlShare);
			            	// Call the chooser
			            	startActivity(Intent.createChooser(share, "Share via"));
			            	
			            }
					});
					
		// Button that will send an email
		emailButton.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View v) {
				        	//Build the plain-text schedule for the email body
				        	emailBody = AdvancedMortgageCalculatorActivity.summaryText;		            
				            emailBody += "\n\nDate               Interest                   Principal                     ";		            
				            // The header and every row test the same totalExtraPayments condition, so
				            // the Extra column appears in both or in neither. This is a different
				            // test from the one that shows the extra column on screen.
				            if (AdvancedMortgageCalculatorActivity.totalExtraPayments>0){
				            	emailBody += "Extra               ";
				            }
				            emailBody += "Others                   Total                     Balance\n";
				            // Casts the raw list, so every element must be a MortgageRecord. An
				            // empty list leaves only the header line before the web link.
				            for (MortgageRecord currentAmortization : (ArrayList<MortgageRecord>) entries) {
				            	 emailBody+=currentAmortization.getLabel()+"               $"+
							 				  String.format("%1$,.2f",Double.parseDouble(currentAmortization.getInterest()))+"               $"+
							 				  String.format("%1$,.2f",Double.parseDouble(currentAmortization.getPrincipal()))+"               ";
											 // Extra payments listed if they are present
											  if (AdvancedMortgageCalculatorActivity.totalExtraPayments>0){
												  emailBody += "$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getExtra()))+"               ";
											  }
											  emailBody += "$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getOtherCosts()))+"               "+
										 				   "$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getPayment()))+"               "+
										 				   "$"+String.format("%1$,.2f",Double.parseDouble(currentAmortization.getBalance()))+"               \n";
				            
				            }
				            // Append the link to the web version
				            emailBody += " \n\n Web Version:\n "+webUrl+(buildQueryString());

			
							// message/rfc822 narrows the chooser toward mail apps. The subject is
							// fixed, and the body carries the table and the web link.
							Intent sendEmail = new Intent(android.content.Intent.ACTION_SEND);
							sendEmail.setType("message/rfc822");
							sendEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mortgage Calculator" );
							sendEmail.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													
							try {
							      // If no activity can take the chooser intent, a toast is shown
							      // instead of letting the exception escape.
							      startActivity(Intent.createChooser(sendEmail, "Send mail..."));
							   } catch (ActivityNotFoundException ex) {
							      Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
							   }	
						}    
						
				});
	        //show extras title only when extras are present
			if ((AdvancedMortgageCalculatorActivity.oneTimeExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.monthlyExtraPayment >0)||(AdvancedMortgageCalculatorActivity.quarterlyExtraPayment > 0)||(AdvancedMortgageCalculatorActivity.yearlyExtraPayment > 0)){
				// The header's visibility is decided once per view creation, while each row
				// decides its own extra cell when it is bound.
				extrasHeader.setVisibility(view.VISIBLE);
			}else{
				extrasHeader.setVisibility(view.GONE);
			}

		// Must come after the header lookups above, because loadEntries calls updateColumnWidths
		// on those views.
		setupAdapter();

		AdView adView = view.findViewById(R.id.adMob);
		
		//Build an ad request and start loading the ad
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loads a default ad request into the banner view from the layout.
		adView.loadAd(adRequest);
		
		return view;
	}

}
