/*
 * Collects a number typed on an on-screen keypad and hands it back to the fragment that opened the
 * dialog. newInstance stores a field code and the current value as arguments, and onCreateDialog
 * reads them back. onCreateDialog also wires each key to append to one shared buffer, and the
 * display always mirrors that buffer. On OK, sendResult parses the display text and calls the
 * target fragment's onActivityResult directly with the amount and the code. If nothing was typed,
 * it sends the starting value; if the text doesn't parse, it sends 0. Cancel only dismisses.
 */
package app.mortgage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.utilities.mortgagecalculator.R;

public class NumpadDialog extends androidx.fragment.app.DialogFragment {
    Button zeroButton ;
    Button oneButton ;
    Button twoButton ;
    Button threeButton ;
    Button fourButton;
    Button fiveButton ;
    Button sixButton ;
    Button sevenButton ;
    Button eightButton ;
    Button nineButton;
    Button clearButton ;
    Button decimalButton ;
    TextView display ;
    /**
     * Keys typed so far. The display always shows exactly this text, and Clear empties both.
     */
    StringBuilder input = new StringBuilder() ;
    /**
     * Starts as the value passed to newInstance and is sent back unchanged if nothing is typed.
     */
    double amount  = 0.0 ;
    /**
     * Field code echoed back untouched so the receiver knows which value the number belongs to.
     */
    int whichValue = 0 ;


    /**
     * These extra keys are the same ones sendResult writes and the calculator fragment reads, so
     * all three places must agree.
     */
    public static NumpadDialog newInstance(int whichValue, double amount) {
        Bundle args = new Bundle();
        args.putInt("LoanCalculator.WHICHVALUE", whichValue) ;
        args.putDouble("LoanCalculator.AMOUNT", amount);

        NumpadDialog fragment = new NumpadDialog();
        fragment.setArguments(args);
        return fragment ;
    }

    private void sendResult(int resultCode) {
        // Nothing is parsed or sent when getTargetFragment() returns null.
        if(getTargetFragment() == null) return;

        Intent i = new Intent() ;
        // With an empty display the seed amount is kept: opening with 200000 and pressing OK at
        // once returns 200000.
        if(display.getText().length() > 0) {
            try {
                // A lone decimal point or text with two points, such as 1.2.3, throws here and is
                // sent as 0.0.
                amount = Double.parseDouble(display.getText().toString()) ;
            }
            catch (NumberFormatException e) {
                amount = 0.0 ;
            }
        }
        i.putExtra("LoanCalculator.AMOUNT",amount) ;

        i.putExtra("LoanCalculator.WHICHVALUE", whichValue);
        // Calls the target directly, not through the activity, passing the request code given to
        // setTargetFragment (0 from the calculator fragment).
        getTargetFragment().onActivityResult(getTargetRequestCode(),resultCode,i);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read on every dialog creation, which resets amount to the seed value.
        whichValue = getArguments().getInt("LoanCalculator.WHICHVALUE");
        amount = getArguments().getDouble("LoanCalculator.AMOUNT") ;
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_numpad, null) ;


        display = view.findViewById(R.id.display);
        zeroButton = view.findViewById(R.id.zeroButton);
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit key appends one character and redraws the whole buffer. Length is not
                // limited.
                input.append("0") ;
                display.setText(input) ;
            }

        });

        oneButton = view.findViewById(R.id.oneButton);
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("1") ;
                display.setText(input) ;
            }

        });

        twoButton = view.findViewById(R.id.twoButton);
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("2") ;
                display.setText(input) ;
            }

        });
        threeButton = view.findViewById(R.id.threeButton);
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("3") ;
                display.setText(input) ;
            }

        });
        fourButton = view.findViewById(R.id.fourButton);
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("4") ;
                display.setText(input) ;
            }

        });
        fiveButton = view.findViewById(R.id.fiveButton);
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("5") ;
                display.setText(input) ;
            }

        });
        sixButton = view.findViewById(R.id.sixButton);
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("6") ;
                display.setText(input) ;
            }

        });
        sevenButton = view.findViewById(R.id.sevenButton);
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("7") ;
                display.setText(input) ;
            }

        });
        eightButton = view.findViewById(R.id.clearOneButton);
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("8") ;
                display.setText(input) ;
            }

        });
        nineButton = view.findViewById(R.id.nineButton);
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.append("9") ;
                display.setText(input) ;
            }

        });
        decimalButton = view.findViewById(R.id.decimalButton);
        decimalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points are appended without any check; more than one makes the text unparseable,
                // and sendResult then sends 0.0.
                input.append(".") ;
                display.setText(input) ;
            }

        });
        clearButton = view.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the buffer in place so later keys start fresh. If OK is pressed right
                // after this, the seed amount is returned.
                input.delete(0,input.length());
                display.setText("") ;
            }

        });

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only this button reaches sendResult, so a result is never sent
                                // on cancel.
                                sendResult(Activity.RESULT_OK);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                            }
                        })
                .create();
    }
}
