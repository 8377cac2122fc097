package app.mortgage.ui;

/**
 * Holder for one mortgage entry. Every value, including amounts, rates and dates, is kept as a
 * String exactly as set, with no parsing or validation. Any field not set stays null. Callers must
 * convert and format the values themselves.
 */
public class MortgageRecord {
    private String name ;
    private String loanAmount ;
    private String termYears ;
    private String interestRate ;
    private String totalInterest ;
    private String notes ;
    private String startDate ;
    private String createdAt ;
    private String monthlyPayment ;

    public String getName() {
        return name;
    }

    public String getLoanAmount() { return loanAmount; };

    public String getTermYears() {
            return termYears;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getTotalInterest() { return totalInterest; }

    public String getNotes() {
        return notes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setTermYears(String termYears) {
        this.termYears = termYears;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }
}
