/*
 * Checks the main screen through Robolectric, starting it from the package's launch intent, typing
 * a bill, choosing people, moving the percent bar and reading the tip, total and per-person
 * fields. BaseActivityTest reuses the static start and clickMenuItem helpers. The expected values
 * show that the bar gives five percent per step, with progress 3 as 15%. They also show that
 * amounts display one decimal rounded half up and that the chosen step outlives a stop.
 */
package com.rentelix.tipcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * The main screen: start, bill, people, percent, reset and the remembered percent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Asks the package manager for the manifest's launcher intent, so tests that start through it
	 * also check which activity the launcher opens.
	 */
	private static Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rentelix.tipcalculator");
	}

	static StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class, launchIntent()).setup().get();
	}

	/**
	 * Fills a Robolectric fake menu from the activity's own menu and then selects the item
	 * directly, asserting that the activity reports it handled the item.
	 */
	static void clickMenuItem(StartActivity activity, int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
	}

	private static void assertAmounts(StartActivity activity, String tip, String total, String each) {
		assertEquals(tip, activity.tipAmount.getText().toString());
		assertEquals(total, activity.totalAmount.getText().toString());
		assertEquals(each, activity.eachPersonPays.getText().toString());
	}

	@Test
	public void launcherOpensFirstScreen() {
		assertEquals(StartActivity.class.getName(), launchIntent().getComponent().getClassName());

		StartActivity activity = start();
		assertTrue(activity.getApplication() instanceof TipCalculator);
		assertEquals("15%", activity.bigPercent.getText().toString());
		assertEquals(3, activity.seekBarPercent.getProgress());
		assertEquals(10, activity.seekBarPercent.getMax());
		assertEquals("", activity.billAmount.getText().toString());
		assertEquals("1", activity.spinnerPeople.getSelectedItem());
		assertEquals(1, activity.appState.getBootCount(activity.prefs));
	}

	@Test
	public void billGivesTipTotalAndShareAndTextThatIsNoNumberCountsAsZero() {
		StartActivity activity = start();
		activity.billAmount.setText("45");
		// At the default 15%, a bill of 45 gives a tip of 6.75, shown as 6.8, and a total of
		// 51.75, shown as 51.8.
		assertAmounts(activity, "6.8", "51.8", "51.8");

		// A lone point is not a number, so the bill counts as zero.
		activity.billAmount.setText(".");
		assertAmounts(activity, "0.0", "0.0", "0.0");
	}

	@Test
	public void peopleSplitTheTotal() {
		StartActivity activity = start();
		activity.billAmount.setText("45");
		// Index 2 is three people, since 51.75 / 3 = 17.25 shows as 17.3.
		activity.spinnerPeople.setSelection(2);
		// The spinner reports a new selection through the main looper, so the looper is idled
		// before the amounts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertAmounts(activity, "6.8", "51.8", "17.3");
	}

	@Test
	public void seekBarSetsPercentInStepsOfFive() {
		StartActivity activity = start();
		activity.billAmount.setText("45");
		// Progress 4 gives 20%: 45 × 0.20 = 9.0, and the total is 54.0.
		activity.seekBarPercent.setProgress(4);
		assertEquals("20%", activity.bigPercent.getText().toString());
		assertAmounts(activity, "9.0", "54.0", "54.0");
	}

	@Test
	public void resetStartsNewTip() {
		StartActivity activity = start();
		activity.billAmount.setText("45");
		activity.seekBarPercent.setProgress(6);
		activity.spinnerPeople.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		clickMenuItem(activity, R.id.action_clear);
		// Idling lets the spinner's reset to one person reach its listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.billAmount.getText().toString());
		assertAmounts(activity, "0.0", "0.0", "0.0");

		// The controls show the values that the new tip computes with.
		assertEquals(3, activity.seekBarPercent.getProgress());
		assertEquals("15%", activity.bigPercent.getText().toString());
		assertEquals("1", activity.spinnerPeople.getSelectedItem());
		activity.billAmount.setText("45");
		assertAmounts(activity, "6.8", "51.8", "51.8");
	}

	@Test
	public void stepSavedOnStopIsRestoredOnNextStart() {
		// Built without the launch intent. Pausing and stopping this instance stores the chosen
		// step for the next start.
		ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
		first.get().seekBarPercent.setProgress(6);
		first.pause().stop();

		StartActivity activity = start();
		assertEquals(6, activity.seekBarPercent.getProgress());
		assertEquals("30%", activity.bigPercent.getText().toString());
		activity.billAmount.setText("45");
		// The restored step 6 is 30%: 45 × 0.30 = 13.5, and the total is 58.5.
		assertAmounts(activity, "13.5", "58.5", "58.5");
	}
}
