/*
 * Shows a loan's amount, length, interest rate and start date, which are held in static fields on
 * MortgageCalculatorActivity, and lets the user change them through a numpad dialog or a date
 * picker. Each picker is given this fragment as its target with request code 0 or 1. Its result
 * comes back through onActivityResult, which writes the matching static and rewrites the on-screen
 * fields. The loan store is open from onCreate or onResume until onPause, and the save dialog
 * inserts the current statics under a label the user types. The other buttons start activities or
 * open web pages, and the view also loads a banner ad.
 */
package app.mortgage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.utilities.mortgagecalculator.R;
import com.utilities.mortgagecalculator.activities.AdvancedMortgageCalculatorActivity;
import com.utilities.mortgagecalculator.activities.FeedbackActivity;
import com.utilities.mortgagecalculator.activities.LoadMortgageActivity;
import com.utilities.mortgagecalculator.activities.MortgageCalculatorActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MortgageCalculatorFragment extends BaseFragment {
  private EditText dateField;
    private EditText amountField ;
    private EditText lengthField ;
    private EditText rateField ;
    private Button playStoreButton;
    private ImageView loadButton;
    private ImageView saveButton;
    private Button rateAppButton;
    private Button simpleCalcButton ;
    private Button advancedButton ;
    private Button helocRateButton ;
    private Button rateTableButton ;
    /**
     * Launch count read from preferences in onCreate; it is 0 when the key has never been written.
     */
    private int usageCount;

    /**
     * The only user of this store here is the save dialog, which inserts the current loan through
     * it.
     */
    private LoanDao loanStore ;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; visibility changes trigger no refresh here, because the refresh happens in
        // onResume.
        Log.d("setUser", "setUser1");
    }

    /**
     * Rewrites all four fields from the statics. It is called at the end of onCreateView and on
     * every onResume.
     */
    private void resetFields() {
        Log.d("setUser", "reset tab1");
        refreshDisplays() ;
    }


    /**
     * Request code 0 is a keypad result and 1 is a date result. The load screen starts with code 2,
     * and its loan is applied by the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A non-OK result leaves the statics and fields unchanged. NumpadDialog only sends a
        // result from its OK button, so its Cancel never reaches this method.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Numpad result: the extras carry the typed number and the field code (1, 4 or 5) that
        // NumpadDialog.sendResult puts back. storeValue uses the code to pick the static to
        // overwrite.
        if(requestCode == 0) {
            double amount = intent.getDoubleExtra(("LoanCalculator.AMOUNT"), 0.0) ;
            int whichValue = intent.getIntExtra("LoanCalculator.WHICHVALUE", 0) ;
            storeValue(whichValue, amount);
        }

        else if (requestCode == 1) {

            // The picked date becomes the shared start date, so later refreshes and saves use it.
            // Only the date field is rewritten on this path.
            Date date = (Date) intent.getSerializableExtra("com.utilities.mortgagecalculator.date");
            MortgageCalculatorActivity.startDate = date ;

            // Same pattern as refreshDisplays, so the date reads the same whichever path wrote it.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
            String dateString = dateFormat.format(date.getTime());
            dateField.setText(dateString);
        }
    }

    // 1 = loan amount, 4 = loan length, 5 = interest rate
    private void storeValue(int whichValue, double value) {
        if (whichValue == 1) {
                MortgageCalculatorActivity.loanAmount = value ;
        } else if (whichValue == 4) {
            MortgageCalculatorActivity.loanLength = value ;
        } else if (whichValue == 5) {
            MortgageCalculatorActivity.interestRate = value ;
        }
        // Runs even for an unknown code, in which case nothing is stored but every field is still
        // redrawn.
        refreshDisplays() ;
    }

    private void refreshDisplays() {
        // The pattern keeps at least two and at most four decimals: 4.5 shows as 4.50 and 3.875 as
        // 3.875.
        DecimalFormat df = new DecimalFormat("0.00##") ;

        // Grouped, with two decimals, in the default locale, so 250000 shows as 250,000.00 under
        // an English locale.
        amountField.setText(String.format("%1$,.2f", MortgageCalculatorActivity.loanAmount));
        // The cast truncates the value, so a length of 30.9 shows as 30.
        lengthField.setText(Integer.toString((int) MortgageCalculatorActivity.loanLength)) ;
        rateField.setText(df.format(MortgageCalculatorActivity.interestRate));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // MortgageCalculatorActivity.startDate must already be set before the first refresh,
        // because it is formatted here without a check.
        String dateString = dateFormat.format(MortgageCalculatorActivity.startDate);
        dateField.setText(dateString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usageCount = preferences.getInt("com.utilities.mortgagecalculator.count_usage", 0);
        // The store is opened here and again in onResume, and closed in onPause. insertLoan in the save
        // dialog needs it open.
        loanStore = new LoanDao(getActivity()) ;
        loanStore.open() ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mortgage, container, false);

        amountField = rootView.findViewById(R.id.amountLoan_field);
        // Each numeric field opens a NumpadDialog seeded with the field's current value and a
        // field code. Request code 0 routes the answer to the numpad branch of onActivityResult,
        // and the echoed code selects loanAmount (1) in storeValue.
        amountField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                NumpadDialog dialog = NumpadDialog.newInstance(1, MortgageCalculatorActivity.loanAmount);
                dialog.setTargetFragment(MortgageCalculatorFragment.this, 0);
                dialog.show(manager, "loan_amount");
            }
        }) ;
        lengthField = rootView.findViewById(R.id.length_field) ;
        lengthField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager() ;
                // Code 4 makes storeValue write loanLength.
                NumpadDialog dialog = NumpadDialog.newInstance(4, MortgageCalculatorActivity.loanLength);
                dialog.setTargetFragment(MortgageCalculatorFragment.this, 0);
                dialog.show(manager, "loan_length");
            }
        }) ;
        rateField = rootView.findViewById(R.id.rate_field) ;
        rateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // Code 5 makes storeValue write interestRate.
                NumpadDialog dialog = NumpadDialog.newInstance(5, MortgageCalculatorActivity.interestRate);
                dialog.setTargetFragment(MortgageCalculatorFragment.this, 0);
                dialog.show(manager, "INTEREST");
            }
        }) ;


        // Today's date shows only briefly, because resetFields at the end of this method replaces
        // it with startDate.
        Calendar calendar = Calendar.getInstance() ;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String dateString = dateFormat.format(calendar.getTime());
        dateField = rootView.findViewById(R.id.date);
        dateField.setText(dateString);
        dateField.setEnabled(true);
        dateField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                String dateString = dateFormat.format(calendar.getTime());
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // The picker is seeded with today's date rather than the stored start date.
                // Request code 1 sends its answer to the date branch of onActivityResult.
                DatePickerFragment dialog = DatePickerFragment.newInstance(calendar.getTime());
                dialog.setTargetFragment(MortgageCalculatorFragment.this, 1);
                dialog.show(manager, "date");
            }
        });

        loadButton = rootView.findViewById(R.id.load_button);
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoadMortgageActivity.class);
                // Request code 2 matches neither branch of onActivityResult here. Any statics the
                // load changes appear through the refresh in onResume when this fragment returns.
                startActivityForResult(intent, 2);
            }
        });

        playStoreButton = rootView.findViewById(R.id.playstore);
        playStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start the viewer, such as no app being able to handle the link,
                // becomes a long toast instead of an exception.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.utilities.mortgagecalculatorpro"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
                }
            }
        });

        saveButton = rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(getActivity()) ;
                // Inflated with a null parent because the AlertDialog supplies the container
                // through setView.
                View view = inflater.inflate(R.layout.dialog_save, null) ;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()) ;
                alertDialogBuilder.setView(view) ;
                final EditText saveLabel = view.findViewById(R.id.SaveAsEdit) ;
                TextView titleView = view.findViewById(R.id.textView29) ;
                TextView amountDisplay = view.findViewById(R.id.saveDisplayAmount) ;
                TextView rateDisplay = view.findViewById(R.id.saveDisplayRate) ;
                TextView termDisplay = view.findViewById(R.id.saveDisplayTerm) ;
                TextView dateDisplay = view.findViewById(R.id.saveDisplayDate) ;
                titleView.setText("Save mortgage as");
                // Not cancelable, so a back press or an outside tap doesn't close it; only OK or
                // Cancel do.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // single quotes are stripped from the user's label
                                String label = saveLabel.getText().toString().replace("\'","");
                                // An empty label saves nothing, and that includes a label made
                                // only of quotes, which becomes empty after they are stripped. The
                                // dialog still closes. Otherwise the current statics are inserted
                                // through loanStore, which must be open at that moment.
                                if ((label == null) || (label.isEmpty())) {
                                    ;
                                }
                                else {
                                // save the new values
                                    loanStore.insertLoan(label,
                                            MortgageCalculatorActivity.loanAmount,
                                            MortgageCalculatorActivity.loanLength,
                                            MortgageCalculatorActivity.interestRate,
                                            MortgageCalculatorActivity.startDate,
                                            MortgageCalculatorActivity.showByYear) ;
                                }
                                }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        simpleCalcButton = rootView.findViewById(R.id.button_simple);
        simpleCalcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page in whichever app handles ACTION_VIEW for this link. The
                // rate-table and HELOC buttons below work the same way.
                Uri uri = Uri.parse("https://homeloans.example/simple-calc.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        advancedButton = rootView.findViewById(R.id.button_advanced);
        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the advanced calculator as a plain activity, with no result expected
                // back.
                Intent intent = new Intent(getActivity(), AdvancedMortgageCalculatorActivity.class);
                startActivity(intent);
            }
        });
        rateTableButton = rootView.findViewById(R.id.button_rate_table);
        rateTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://homeloans.example/rate");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        helocRateButton = rootView.findViewById(R.id.button_heloc);
        helocRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://homeloans.example/heloc-rate");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        rateAppButton = rootView.findViewById(R.id.button_rate);
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step prompt. YES asks whether to rate the app and, on a second YES, opens
                // this app's store page; NO opens the feedback screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you like this app?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Would you like to rate? (5 star is best)");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The running package name is used, so the store link always
                                    // matches the installed app id.
                                    String id = getActivity().getPackageName();

                                    // The market scheme needs a store app to handle it; if none is
                                    // present, the catch shows the error toast.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(getActivity().getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        });

        // The banner request is built and loaded before MobileAds.initialize is called, and the
        // completion listener below does nothing.
        AdView adView = rootView.findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Overwrites the today date set above with the shared startDate and fills in the three
        // numeric fields.
        resetFields();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume() ;
        // The fields are rewritten from the statics, so values changed elsewhere appear, and the
        // store closed in onPause is reopened.
        resetFields();
        loanStore.open() ;
    }

    @Override
    public void onPause() {
        super.onPause() ;
        // Closes the store that onResume opened; the next onResume reopens it before the save
        // dialog can be used.
        loanStore.close() ;
    }
}
