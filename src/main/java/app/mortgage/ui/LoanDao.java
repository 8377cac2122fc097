/*
 * Reads and writes saved loans in the Mortgage_Calculator SQLite table opened through
 * MortgageDatabaseHelper. Callers must call open before inserting, deleting or listing, because
 * database stays null until then, and should call close afterwards. Every read goes through
 * readLoan, which maps one cursor row to a SavedLoan by column position.
 */
package app.mortgage.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public class LoanDao {

    /**
     * Null until open assigns it.
     */
    private SQLiteDatabase database;
    private MortgageDatabaseHelper helper;

    /**
     * readLoan reads columns by position, so this order must match it. _loanName holds the loan
     * amount and _startDate milliseconds.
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

    /**
     * Only creates the helper; no database is opened here.
     */
    public LoanDao(Context context) {
        this.helper = new MortgageDatabaseHelper(context);
    }

    private SavedLoan readLoan(Cursor cursor) {

        SavedLoan loan = new SavedLoan();
        // Each index matches the position of that name in columns.
        loan.setId(cursor.getInt(0));
        loan.setLabel(cursor.getString(1));
        loan.setAmount(cursor.getDouble(2));
        loan.setLoanLength(cursor.getDouble(3));
        loan.setInterestRate(cursor.getDouble(4));
        loan.setStartDate(new Date(cursor.getLong(5)));
        // column 6 holds the stored boolean flag
        if (cursor.getInt(6) == 1) {
            loan.setShowByYear(true);
        } else {
            loan.setShowByYear(false);
        }

        return loan;
    }

    public SavedLoan insertLoan(String name, double amount, double loanLength, double interestRate, Date startDate, boolean showByYear) {

        ContentValues values = new ContentValues();
        values.put("_mortgageName", name);
        values.put("_loanName", amount);
        values.put("_loanLength", loanLength);
        values.put("_interest", interestRate);
        values.put("_startDate", startDate.getTime());
        values.put("_showByYear", showByYear);

        // insert returns the new row id, or -1 if it fails. The row is then queried back, so the
        // returned SavedLoan carries the generated id; with -1 no row matches and reading the
        // empty cursor throws.
        long insertid = database.insert("Mortgage_Calculator", null, values);
        Cursor cursor = database.query(
                "Mortgage_Calculator", columns,
                "_id = " + insertid, null, null, null, null);
        cursor.moveToFirst();
        SavedLoan loan = readLoan(cursor);
        cursor.close();
        return loan;
    }

    public void close() {
        this.helper.close();
    }

    /**
     * Returns true only when at least one row was removed.
     */
    public boolean deleteLoan(long id) {
        return (this.database.delete("Mortgage_Calculator",
                "_id=" + id,
                null) > 0);
    }

    /**
     * Returns loans sorted by name. For an empty table moveToFirst fails, isAfterLast is already
     * true, and the list comes back empty.
     */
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
