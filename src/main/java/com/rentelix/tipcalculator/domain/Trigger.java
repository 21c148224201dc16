package com.rentelix.tipcalculator.domain;

/*
 * For which data field a calculation has been triggered
 */
public enum Trigger {
	/**
	 * RESET, unlike the other values, names no single data field.
	 */
	BILL_AMOUNT, TIP_PERCENT, NO_OF_PEOPLE, RESET
}
