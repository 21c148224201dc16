/*
 * Activity that only runs the shared BaseActivity setup and sets no layout.
 */
package com.rentelix.tipcalculator;

import android.os.Bundle;

public class About extends BaseActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
