/*
 * Checks that Tip, given a bill, a percent and one person through its setters, rounds the tip half
 * up to one decimal of the decimal value.
 */
package com.rentelix.tipcalculator.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TipTest {

	private static double tipAmount(double billAmount, int tipPercent) {
		Tip tip = new Tip();
		tip.setBillAmount(billAmount);
		tip.setTipPercent(tipPercent);
		tip.setNoOfPeople(1);
		return tip.getTipAmount();
	}

	@Test
	public void amountsRoundHalfUpFromTheDecimalValue() {
		// 1.15 is stored in binary just below itself, 1.25 exactly.
		assertEquals(1.2, tipAmount(11.5, 10), 0);
		assertEquals(1.3, tipAmount(12.5, 10), 0);
	}
}
