/*
 * Keeps rating-prompt state in the preferences passed in: a boot count that goes up once per
 * process, the rated and never-ask flags, and a test that makes every third count a prompt time.
 * The instance fields hold the once-per-process guards.
 */
package com.rentelix.tipcalculator;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Used for keeping track of bootcount for what time to ask user to rate this app
 */
public class TipCalculator extends Application {
	
	/**
	 * Prompt period: counts 3, 6 and 9 ask, and 0 never does.
	 */
	private static final int everyXBoot = 3;
	/**
	 * Kept only in memory, so later activity creations in the same process do not raise the count
	 * again.
	 */
	private boolean hasIncreasedBootCount;
	public boolean hasAskedThisSession;
	
	public int getBootCount(SharedPreferences prefs) {
		return prefs.getInt("bootCount", 0);
	}
	
	public boolean hasUserRatedApp(SharedPreferences prefs) {
		return prefs.getBoolean("hasUserRatedApp", false);

	}
	
	public void setHasUserRatedApp(SharedPreferences prefs, boolean hasUserRatedApp) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("hasUserRatedApp", hasUserRatedApp);
		prefsEditor.commit();
	}
	
	public boolean isTimeToAskUser(SharedPreferences prefs) {
		int currentCount = getBootCount(prefs);
		Log.d(BaseActivity.tag, "Bootcount: " + currentCount);
		return currentCount > 0 && currentCount % everyXBoot == 0;
	}
	
	public void increaseBootCountIfNotDone(SharedPreferences prefs) {
		if(!hasIncreasedBootCount) { 
			int currentCount = getBootCount(prefs);
			int newBootCount = currentCount + 1;
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putInt("bootCount", newBootCount);
			prefsEditor.commit();
			hasIncreasedBootCount = true;
			Log.d(BaseActivity.tag, "Increased bootcount: " + newBootCount);
		}
	}
	
	public void setNeverRateThisApp(SharedPreferences prefs, boolean neverRateThisApp) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("neverRateThisApp", neverRateThisApp);
		prefsEditor.commit();
	}
	
	public boolean getNeverRateThisApp(SharedPreferences prefs) {
		return prefs.getBoolean("neverRateThisApp", false);
	}
}
