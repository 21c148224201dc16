/*
 * Base for the app's screens. onCreate binds the application object and the default preferences,
 * then bumps the stored boot count, so a subclass must call super.onCreate before it uses appState
 * or prefs. The shared listener sends the three rating-dialog buttons to dismiss, a permanent
 * opt-out, or marking the app rated and opening the store page. The class also opens settings from
 * the menu, loads a banner ad into a given view, and turns edited text into numbers, falling back
 * to 0 when conversion fails.
 */
package com.rentelix.tipcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.view.MenuItem;

import com.rentelix.tipcalculator.domain.Controller;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends Activity {

	public static final String tag = "TipCalculator";
	
	public static final String APP_MARKET_URL = "market://details?id=com.rentelix.tipcalculator";
	public static final String OTHER_APPS_MARKET_URL = "market://search?q=pub:\"Sample Publisher\"";
	public TipCalculator appState;
	
	SharedPreferences prefs;
	
	/**
	 * Shared handler for rateThisAppDialog: Later only closes the dialog, No stores the never-ask
	 * flag, and Yes stores the rated flag and opens the store listing.
	 */
	DialogInterface.OnClickListener rateThisAppListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which) {
		    case AlertDialog.BUTTON_NEUTRAL:
		        dialog.dismiss();
		        break;
		
		    case AlertDialog.BUTTON_NEGATIVE:
		        neverRateThisApp();
		        break;
		
		    case AlertDialog.BUTTON_POSITIVE:
		        rateThisApp();
		        break;
		    }
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast requires the manifest to declare TipCalculator as the application class;
		// otherwise a ClassCastException is thrown here.
		appState = ((TipCalculator)getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		appState.increaseBootCountIfNotDone(prefs);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    
	    boolean consumed = false;
	    switch(id) {
	    	case R.id.action_settings:
	    		Intent i = new Intent(this, Preferences.class);
				startActivity(i);
				consumed = true;
	    		break;
	    }
	    
	    if(consumed) {
	    	return consumed;
	    }
	    // Items not handled here fall through to Activity's default, which returns false.
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns a stored seek bar position, not a percent; it defaults to 3, which is 15% at 5% per
	 * step.
	 */
	public int getLastTipPercentSeekBarValue() {
		return prefs.getInt("LastDefaultTipPercentage", StartActivity.DEFAULT_TIP_PERCENT_SEEKBAR_VALUE);
	}
	
	public void setLastTipPercentSeekBarValue(int lastTipPercentSeekBarValue) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("LastDefaultTipPercentage", lastTipPercentSeekBarValue);
		prefsEditor.commit();
	}
	
	public void rateThisAppDialog(DialogInterface.OnClickListener rateThisAppListener) {
		new AlertDialog.Builder(this)
        .setMessage(R.string.rateThisApp)
        .setPositiveButton(R.string.yes, rateThisAppListener)
        .setNeutralButton(R.string.later, rateThisAppListener)
        .setNegativeButton(R.string.no, rateThisAppListener)
        .setIcon(R.drawable.icon)
        .setTitle(R.string.app_name)
        .show();
	}
	
	public void rateThisApp() {
		// The rated flag is saved before the store is opened, so the prompt stays off even if
		// starting the store activity fails.
		appState.setHasUserRatedApp(prefs, true);
		
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
	    	.setData(Uri.parse(APP_MARKET_URL));
		startActivity(goToMarket);

	}
	
	public void neverRateThisApp() {
		appState.setNeverRateThisApp(prefs, true);
	}
	
	public void loadAd(int viewId, Location currentLocation) {
		
		AdView ad = findViewById(viewId);
		loadAd(ad);
		
	}
	
	/**
	 * A null view, meaning the id is missing from the layout, is only logged.
	 */
	public void loadAd(AdView ad) {
		
		if(ad != null) {
			ad.setAdListener(new AdListener() {
				@Override
			    public void onAdLoaded() {
			    }

				@Override
				public void onAdFailedToLoad(int errorcode) {
				}
			});
			
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			
			ad.loadAd(adRequest);
		}
		else {
			Log.d(tag, "Unable to find adview in layout!!!");
		}
	}
	
	/**
	 * Any exception from the conversion is logged and turned into 0, so a bad entry computes as
	 * zero instead of escaping into the text watcher.
	 */
	public int getIntValue(Editable s) {
		int i;
		
		try {
			i = Controller.editable2int(s);
		}
		catch(Exception e) {
			i = 0;
			Log.e(tag, "not an int!");
		}
		
		return i;
	}
	
	public double getDoubleValue(Editable s) {
		double d;
		
		try {
			d = Controller.editable2double(s);
		}
		catch(Exception e) {
			d = 0.0;
			Log.e(tag, "not a double!");
		}
		
		return d;
	}
}
