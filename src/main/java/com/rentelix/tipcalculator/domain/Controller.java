/*
 * Turns the text of Android input fields into numbers; call isValidDouble first, because the parse
 * methods below throw NumberFormatException on empty or non-numeric text.
 */
package com.rentelix.tipcalculator.domain;

import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

public class Controller {
	
	public static boolean isValidDouble(EditText text) {
		return isValidDouble(text.getText().toString().trim());
	}

	/**
	 * Empty input is rejected before parsing, and a parse failure is logged and yields false
	 * rather than propagating.
	 */
	public static boolean isValidDouble(String doubleString) {
		if (doubleString.length() > 0) {
			try {
				Double.parseDouble(doubleString);
				return true;
			} catch (Exception e) {
				Log.e("TipCalculator", "Not a double! : " + doubleString);
			}
		}
		return false;
	}

	public static double editText2double(EditText text) {
		return Double.parseDouble(text.getText().toString().trim());
	}

	public static double editable2double(Editable text) {
		return Double.parseDouble(text.toString());
	}

	/**
	 * No trim is applied, so surrounding spaces make Integer.parseInt throw.
	 */
	public static int editable2int(Editable text) {
		return Integer.parseInt(text.toString());
	}
}
