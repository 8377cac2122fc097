package app.mortgage.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the Mortgage_Calculator table. open() must run before any insert, delete or
 * query, since database is assigned only there.
 */
public class LoanDao {

    private SQLiteDatabase database;
    private MortgageDatabaseHelper helper;

    /**
     * readLoan reads columns by position, so this order must match it. The values stored do not
     * follow the names: _loanName holds the amount, _loanLength the rate, _interest the payment,
     * _startDate milliseconds and _showByYear the favourite flag.
     */
    private String[] columns = {
            "_id",
            "_mortgageName",
            "_loanName",
            "_loanLength",
            "_interest",
            "_startDate",
            "_showByYear"
    };

    public LoanDao(Context context) {
        this.helper = new MortgageDatabaseHelper(context);
    }

    private SavedLoan readLoan(Cursor cursor) {

        SavedLoan loan = new SavedLoan();
        loan.setSavedId(cursor.getInt(0));
        loan.setLabel(cursor.getString(1));
        loan.setAmount(cursor.getDouble(2));
        loan.setRate(cursor.getDouble(3));
        loan.setPayment(cursor.getDouble(4));
        loan.setSavedDate(new Date(cursor.getLong(5)));
        // column 6 holds the stored boolean flag
        if (cursor.getInt(6) == 1) {
            loan.setFavorite(true);
        } else {
            loan.setFavorite(false);
        }

        return loan;
    }

    public SavedLoan insertLoan(String name, double amount, double rate, double payment, Date savedDate, boolean sectionName) {

        ContentValues values = new ContentValues();
        values.put("_mortgageName", name);
        values.put("_loanName", amount);
        values.put("_loanLength", rate);
        values.put("_interest", payment);
        values.put("_startDate", savedDate.getTime());
        values.put("_showByYear", sectionName);

        // insert returns -1 on failure. No row then matches, and readLoan throws on the empty
        // cursor.
        long insertid = database.insert("Mortgage_Calculator", null, values);
        Cursor cursor = database.query(
                "Mortgage_Calculator", columns,
                "_id = " + insertid, null, null, null, null);
        cursor.moveToFirst();
        SavedLoan SavedLoan = readLoan(cursor);
        cursor.close();
        return SavedLoan;
    }

    public void close() {
        this.helper.close();
    }

    public boolean deleteLoan(long id) {
        return (this.database.delete("Mortgage_Calculator",
                "_id=" + id,
                null) > 0);
    }

    public ArrayList getAllLoans() {

        ArrayList mortgages = new ArrayList<>();
        Cursor cursor = this.database.query(
                "Mortgage_Calculator",
                columns,
                null,
                null,
                null,
                null,
                "_mortgageName ASC");
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // the list comes back empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            mortgages.add(readLoan(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return mortgages;
    }

    public void open() {
        this.database = this.helper.getWritableDatabase();
    }
}
