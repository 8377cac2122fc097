/*
 * Binds a list of SavedLoan objects to rows of a list view, showing each loan's label, amount,
 * length, rate and start date. Each row's delete button asks for confirmation. On yes, it deletes
 * the row from the database through a short-lived LoanDao, removes the loan from the shared list
 * and refreshes the view.
 */
package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.utilities.mortgagecalculator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SavedLoanAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list reference, so deletions here also shrink the caller's
     * list.
     */
    private ArrayList loans;

    public SavedLoanAdapter(Context context, ArrayList loans) {
        this.context = context;
        this.loans = loans;
    }

    @Override
    public SavedLoan getItem(int i) {
        return (SavedLoan) loans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports 0; the database id is read from the loan itself in getView instead.
        return 0;
    }

    @Override
    public int getCount() {
        return loans.size();
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is, and only a missing one is inflated. All fields are reset
        // below either way, so no stale data survives.
        if (view == null) {
            /* inflate will take R.lay... and inflates all the views defined inside that xml. */
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_saved_loan, null);
        }

        TextView textLoanLabel =  view.findViewById(R.id.loanLabel);
        TextView textLoanAmount =  view.findViewById(R.id.loanAmount);
        // textLoanTerm is bound to the view with id loanRate and shows the loan length, and
        // textLoanRate (id loanPayment) shows the interest rate.
        TextView textLoanTerm =  view.findViewById(R.id.loanRate);
        TextView textLoanRate =  view.findViewById(R.id.loanPayment);
        TextView startDateView =  view.findViewById(R.id.startEndDateView);

        // name and id are copied into finals so the click listeners below can use them after
        // getView returns.
        final String name = ((SavedLoan) loans.get(i)).getLabel();
        final long id = ((SavedLoan) loans.get(i)).getId();

        textLoanLabel.setText(((SavedLoan) loans.get(i)).getLabel());
        textLoanAmount.setText(String.format("%1$,.2f", ((SavedLoan) loans.get(i)).getAmount()));
        textLoanTerm.setText(String.valueOf(((SavedLoan) loans.get(i)).getLoanLength()));
        textLoanRate.setText(String.valueOf(((SavedLoan) loans.get(i)).getInterestRate()));

        SimpleDateFormat printFormat = new SimpleDateFormat("MM/dd/yyyy");
        startDateView.setText(String.valueOf(printFormat.format(((SavedLoan) loans.get(i)).getStartDate())));


        ImageButton delBtn = view.findViewById(R.id.deleteButton);
        // The tag records the row's position at bind time, and the click handler reads it back to
        // know which list entry to remove.
        delBtn.setTag(Integer.valueOf(i));

        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Integer position = (Integer) v.getTag();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Are you sure you want to delete " + name);
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the database just for this delete and closes it right after.
                        LoanDao loanDao = new LoanDao(context);
                        loanDao.open();
                        loanDao.deleteLoan(id);
                        loanDao.close();

                        // intValue makes this remove(int), by position; passing the Integer itself
                        // would call remove(Object) and look for an equal element instead.
                        loans.remove(position.intValue());

                        // Rebinding every row also refreshes the delete-button tags, so positions
                        // after the removed one stay correct.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        return view;
    }
}
