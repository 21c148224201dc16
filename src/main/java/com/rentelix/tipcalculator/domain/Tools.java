/*
 * Rounding helpers; round parses the value's decimal string, so halves round up on the printed
 * digits rather than on the binary value.
 */
package com.rentelix.tipcalculator.domain;

import java.math.BigDecimal;

public class Tools {
	public static double round(double value, int places) {
		BigDecimal bd = new BigDecimal(Double.toString(value));
		bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	public static int round(float f) {
		return (int) round(Double.parseDouble(Float.toString(f)), 0);
	}
	
	public static int roundToNearestHundred(int i) {
		// Integer division truncates, so 149 gives 100 and 150 gives 200.
		return ((i+50)/100)*100;
	}
}
