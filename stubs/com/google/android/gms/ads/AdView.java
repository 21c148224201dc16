// Stand-in for the ads SDK's AdView, which is not served here: a plain view that logs each
// request and serves no ad, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is dropped here, unlike the ads SDK, which keeps it and calls it when a load
	 * succeeds or fails.
	 */
	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Only logs. The SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "Ad request received; the stand-in serves no ad");
	}
}
