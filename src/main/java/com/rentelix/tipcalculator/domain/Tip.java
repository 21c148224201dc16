/*
 * Holds the bill amount, tip percent and number of people, and computes the tip, total and
 * per-person share on each getter call instead of storing them. Each result is rounded to DECIMALS
 * places by Tools.round. Later results build on earlier rounded ones: the total adds the rounded
 * tip, and the per-person share divides the rounded total.
 */
package com.rentelix.tipcalculator.domain;

/*
 * Our domain data model: Stores and handles data for our tip calculation
 */
public class Tip {

	/*
	 * Used/private fields
	 */

	private double billAmount;
	private int tipPercent;
	private int noOfPeople;

	/*
	 * Calculated results
	 */

	public static final int DECIMALS = 1; // 1 decimal place on our results

	public double getTipAmount() {
		// Example: a bill of 45.5 at 15% gives 6.825, which rounds half up to 6.8.
		return Tools.round(getBillAmount() * getTipPercent() / 100D, DECIMALS);
	}

	public String getTipAmountString() {
		return Double.toString(getTipAmount());
	}

	public double getTotalAmount() {
		return Tools.round(getBillAmount() + getTipAmount(), DECIMALS);
	}

	public String getTotalAmountString() {
		return Double.toString(getTotalAmount());
	}

	public double getEachPersonPays() {
		// With zero people the division gives infinity, or NaN if the total is zero. That value is
		// returned unrounded, because BigDecimal cannot hold it.
		double result = (getTotalAmount() / getNoOfPeople());

		// avoid checking for divide by zero elsewhere
		if (result == Double.POSITIVE_INFINITY || result == Double.NEGATIVE_INFINITY || Double.isNaN(result)) {
			return result;
		}

		return Tools.round(result, DECIMALS);
	}

	public String getEachPersonPaysString() {
		return Double.toString(getEachPersonPays());
	}


	/*
	 * For storing and displaying
	 */

	public double getBillAmount() {
		// The stored value keeps full precision and only reads are rounded, so 12.34 is reported
		// as 12.3.
		return Tools.round(billAmount, DECIMALS);
	}

	public String getBillAmountString() {
		return Double.toString(getBillAmount());
	}

	public void setBillAmount(double billAmount) {
		this.billAmount = billAmount;
	}

	public int getTipPercent() {
		return tipPercent;
	}

	public String getTipPercentString() {
		return Integer.toString(getTipPercent());
	}

	public void setTipPercent(int tipPercent) {
		this.tipPercent = tipPercent;
	}

	public int getNoOfPeople() {
		return noOfPeople;
	}

	public String getNoOfPeopleString() {
		return Integer.toString(getNoOfPeople());
	}

	public void setNoOfPeople(int noOfPeople) {
		this.noOfPeople = noOfPeople;
	}

}
