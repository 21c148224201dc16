/*
 * Empty class with no fields or methods.
 */
package com.rentelix.tipcalculator;

public class Tutorial {
}
