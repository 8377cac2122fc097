package app.mortgage.ui;

import java.util.Date;

/**
 * Numeric form of a stored loan. Until set, id is 0, showByYear is false and label and
 * startDate are null. getStartDate returns the stored Date object itself, so changing it changes
 * this record.
 */
public class SavedLoan {
    private double amount ;
    private double loanLength ;
    private double interestRate ;
    private String label ;
    private Date   startDate ;
    private boolean showByYear ;
    private long id ;

    public long getId() { return  id ; }

    public double getInterestRate() {
        return interestRate;
    }

    public double getAmount() {
        return amount;
    }

    public double getLoanLength() {
        return loanLength;
    }

    public String getLabel() {
        return label;
    }


    public Date getStartDate() {
        return startDate;
    }

    public boolean getShowByYear() { return showByYear; }

    public void setId(long id) {
        this.id = id ;
    }
    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLoanLength(double loanLength) {
        this.loanLength = loanLength;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowByYear(boolean showByYear) {
        this.showByYear = showByYear;
    }


    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
