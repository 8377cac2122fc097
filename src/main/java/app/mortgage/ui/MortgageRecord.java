package app.mortgage.ui;

/**
 * Holder for one row of a payment schedule. Every value, including amounts and dates, is kept as a
 * String exactly as set, with no parsing or validation. Any field not set stays null. Callers must
 * convert and format the values themselves.
 */
public class MortgageRecord {
    private String extra ;
    private String interest ;
    private String label ;
    private String year ;
    private String paymentCount ;
    private String principal ;
    private String otherCosts ;
    private String balance ;
    private String payment ;

    public String getExtra() {
        return extra;
    }

    public String getInterest() { return interest; };

    public String getLabel() {
            return label;
    }

    public String getYear() {
        return year;
    }

    public String getPaymentCount() { return paymentCount; }

    public String getPrincipal() {
        return principal;
    }

    public String getOtherCosts() {
        return otherCosts;
    }

    public String getBalance() {
        return balance;
    }

    public String getPayment() {
        return payment;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setPaymentCount(String paymentCount) {
        this.paymentCount = paymentCount;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setOtherCosts(String otherCosts) {
        this.otherCosts = otherCosts;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
