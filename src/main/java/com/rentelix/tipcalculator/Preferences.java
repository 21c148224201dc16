/*
 * Shows the settings screen: after PreferenceActivity sets up the activity, onCreate inflates its
 * entries from R.xml.preferences.
 */
package com.rentelix.tipcalculator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen that BaseActivity opens, built from R.xml.preferences.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
