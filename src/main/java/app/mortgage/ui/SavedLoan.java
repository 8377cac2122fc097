package app.mortgage.ui;

import java.util.Date;

/**
 * Numeric form of a stored loan. Until set, savedId is 0, favorite is false and label and
 * savedDate are null. getSavedDate returns the stored Date object itself, so changing it changes
 * this record.
 */
public class SavedLoan {
    private double amount ;
    private double rate ;
    private double payment ;
    private String label ;
    private Date   savedDate ;
    private boolean favorite ;
    private long savedId ;

    public long getSavedId() { return  savedId ; }

    public double getPayment() {
        return payment;
    }

    public double getAmount() {
        return amount;
    }

    public double getRate() {
        return rate;
    }

    public String getLabel() {
        return label;
    }


    public Date getSavedDate() {
        return savedDate;
    }

    public boolean getFavorite() { return favorite; }

    public void setSavedId(long savedId) {
        this.savedId = savedId ;
    }
    public void setPayment(double payment) {
        this.payment = payment;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public void setSavedDate(Date savedDate) {
        this.savedDate = savedDate;
    }
}
