/*
 * Main tip screen. The bill field, the people spinner and the percent seek bar each write one
 * input into a Tip, and recalculate then redraws the tip, total and per-person amounts from it.
 * Each seek bar step is 5%, and the chosen step is saved on stop and restored on the next create.
 * The ignoreChange flag keeps recalculate's own writes to the bill field from re-entering the text
 * watcher. onCreate also decides from boot-count state whether to show the rating prompt and the
 * banner ad.
 */
package com.rentelix.tipcalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentelix.tipcalculator.domain.Tip;
import com.rentelix.tipcalculator.domain.Trigger;

public class StartActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
	
	public static final String PERCENT = "%";
	
	public static final int DEFAULT_PERSONS = 1;
	public static final int DEFAULT_TIP_PERCENT = 15;
	public static final int DEFAULT_TIP_PERCENT_INCREMENT = 5;
	/**
	 * Seek bar position for the default: 15 / 5 = 3.
	 */
	public static final int DEFAULT_TIP_PERCENT_SEEKBAR_VALUE = DEFAULT_TIP_PERCENT / DEFAULT_TIP_PERCENT_INCREMENT;
	public static final int MAX_TIP_PERCENT_SEEKBAR_VALUE = 10;

	TextView bigPercent;
	EditText billAmount;
	TextView tipAmount;
	TextView totalAmount;
	TextView eachPersonPays;
	Spinner spinnerPeople;
	SeekBar seekBarPercent;
	
	Tip tip;
	
	/**
	 * True only while recalculate writes to the views, so the bill watcher skips those
	 * programmatic edits.
	 */
	boolean ignoreChange;
	
	TextWatcher billAmountWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(!ignoreChange) {
				double d = getDoubleValue(s);
				tip.setBillAmount(d);
				
				recalculate(Trigger.BILL_AMOUNT);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		//init textviews and spinner
		bigPercent = findViewById(R.id.bigPercent);
		billAmount = findViewById(R.id.billAmount);
		tipAmount = findViewById(R.id.tipAmount);
		totalAmount = findViewById(R.id.totalAmount);
		eachPersonPays = findViewById(R.id.eachPersonPays);
		spinnerPeople = findViewById(R.id.spinnerPeople);
		seekBarPercent = findViewById(R.id.seekBarPercent);
		
		newTipSession();
		
		// The seek bar listener is not attached yet, so onProgressChanged is called by hand to
		// push a restored step into the Tip and the big label, e.g. step 4 becomes 20%; the
		// default step needs nothing because newTipSession already uses 15%.
		if(getLastTipPercentSeekBarValue() !=  DEFAULT_TIP_PERCENT_SEEKBAR_VALUE) {
			Log.d(tag, "Not using default value for tip percentage!");
			seekBarPercent.setMax(MAX_TIP_PERCENT_SEEKBAR_VALUE);
			seekBarPercent.setProgress(getLastTipPercentSeekBarValue());
			onProgressChanged(seekBarPercent, getLastTipPercentSeekBarValue(), false);
		}
				
		//tip spinners triggers on change and when first time selecting
		billAmount.addTextChangedListener(billAmountWatcher); 
		spinnerPeople.setOnItemSelectedListener(this);
		
		seekBarPercent.setOnSeekBarChangeListener(this);
		
		// The prompt shows only if the user has neither rated nor declined, the boot count is a
		// positive multiple of 3, and no prompt was shown since the process started.
		if(!appState.hasUserRatedApp(prefs) && !appState.getNeverRateThisApp(prefs)) {
			if(appState.isTimeToAskUser(prefs) && !appState.hasAskedThisSession) {
				appState.hasAskedThisSession = true;
				rateThisAppDialog(rateThisAppListener);
			}
		}
		
		// The count was already incremented in BaseActivity.onCreate, so the ad is skipped on the
		// very first launch, when the count is 1.
		if(appState.getBootCount(prefs) > 1) {
			loadAd(R.id.adView, null);
		}
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    // Saved as a step, not a percent, so getLastTipPercentSeekBarValue can restore it.
	    setLastTipPercentSeekBarValue(seekBarPercent.getProgress());
	}
	
	private void newTipSession() {
		tip = new Tip();
		tip.setNoOfPeople(DEFAULT_PERSONS);
		tip.setTipPercent(DEFAULT_TIP_PERCENT);
	}
	
	protected void recalculate(Trigger trigger) {
		
		ignoreChange = true;
		// When the user typed the bill, the field is left as is, so their text and cursor stay
		// untouched.
		if(trigger != Trigger.BILL_AMOUNT) {
			// Commas become points, and a zero amount shown as "0.0" clears the field so the user
			// types into an empty box.
			String billAmountString = tip.getBillAmountString().replace(",", ".");
			if(billAmountString.equals("0.0")) {
				billAmount.setText("");
			}
			else {
				billAmount.setText(billAmountString);
			}
		}
		tipAmount.setText(tip.getTipAmountString());
		totalAmount.setText(tip.getTotalAmountString());
		eachPersonPays.setText(tip.getEachPersonPaysString());
		ignoreChange = false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
	
		boolean consumed = false;
		switch(id) {
			case R.id.action_clear:
				consumed = true;
				resetButton(null);
				break;
		}
		
		if(consumed) {
			return consumed;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	public void resetButton(View v) {
		newTipSession();
		// The controls go back to the defaults too, so they show what the new tip computes with.
		seekBarPercent.setProgress(DEFAULT_TIP_PERCENT_SEEKBAR_VALUE);
		// Spinner positions are zero-based, so one person is position 0.
		spinnerPeople.setSelection(DEFAULT_PERSONS - 1);
		recalculate(Trigger.RESET);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	} 
	
	
	/**
	 * Events from the Spinner
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// The spinner item text is parsed as the head count; text that is not a number would throw
		// NumberFormatException.
		int noOfPeople = Integer.parseInt(parent.getItemAtPosition(pos).toString());
		tip.setNoOfPeople(noOfPeople);
		
		recalculate(Trigger.NO_OF_PEOPLE);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The step times 5 gives the percent, e.g. progress 4 shows "20%".
		int progressAsPercent = progress * DEFAULT_TIP_PERCENT_INCREMENT;
		String progressText = progressAsPercent + PERCENT;
		tip.setTipPercent(progressAsPercent);
		bigPercent.setText(progressText);
		
		recalculate(Trigger.TIP_PERCENT);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
