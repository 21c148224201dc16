/*
 * Drives StartActivity through Robolectric to check the settings menu, the About screen, the rate
 * prompt's three buttons and when ads are requested. Boot counts go straight into the default
 * shared preferences before a start, and the prompt's choices are read back from that store. The
 * helpers open the settings screen from the options menu and press dialog buttons.
 * ShadowAlertDialog.getLatestAlertDialog tells whether a start raised a new prompt, because it
 * keeps returning the same dialog object until another is created.
 */
package com.rentelix.tipcalculator;

import static com.rentelix.tipcalculator.StartActivityTest.clickMenuItem;
import static com.rentelix.tipcalculator.StartActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Settings, About, the rate-this-app prompt and the ads. Each start in a test shares one process,
 * so a later boot is set in the preferences as the next process would find it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * commit writes synchronously, so the count is stored before the next start reads it.
	 */
	private static void setBootCount(int bootCount) {
		prefs().edit().putInt("bootCount", bootCount).commit();
	}

	/**
	 * Selects the settings item and checks that it launched Preferences. It then builds that
	 * screen from the captured intent and returns its first entry, which the tests expect to be
	 * About.
	 */
	private static Preference openSettingsAbout(StartActivity activity) {
		clickMenuItem(activity, R.id.action_settings);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		Preferences preferences = Robolectric.buildActivity(Preferences.class, settings).setup().get();
		return preferences.getPreferenceScreen().getPreference(0);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The click's work runs through the main looper, so idling it lets the dialog finish
		// closing before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsMenuOpensPreferencesScreen() {
		StartActivity activity = start();
		Preference about = openSettingsAbout(activity);
		assertEquals(activity.getString(R.string.about), about.getTitle().toString());
	}

	@Test
	public void aboutFromSettingsRunsBaseSetupWithoutSecondBootCount() {
		StartActivity activity = start();
		Intent aboutIntent = openSettingsAbout(activity).getIntent();
		assertEquals(About.class.getName(), aboutIntent.getComponent().getClassName());

		About about = Robolectric.buildActivity(About.class, aboutIntent).setup().get();
		// About sees the same appState object, and the count stays 1, so opening a second screen
		// is not counted as another boot.
		assertSame(activity.appState, about.appState);
		assertEquals(1, about.appState.getBootCount(about.prefs));
	}

	@Test
	public void ratePromptYesStoresRatedAndOpensStore() {
		// With 2 stored before the process's first start, this start counts as the third boot, and
		// the prompt is expected here.
		setBootCount(2);
		StartActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.rateThisApp), shadowOf(dialog).getMessage().toString());

		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("hasUserRatedApp", false));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(BaseActivity.APP_MARKET_URL, store.getDataString());
	}

	@Test
	public void ratePromptNoStoresNeverAskSoBootSixShowsNone() {
		setBootCount(2);
		StartActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Declining stores neverRateThisApp rather than hasUserRatedApp.
		assertTrue(prefs().getBoolean("neverRateThisApp", false));

		setBootCount(6);
		// Clearing the once-per-process flag on the shared appState lets this start ask again.
		// Only the stored never-ask choice can keep the prompt away, and getting the same dialog
		// back shows that no new one was made.
		activity.appState.hasAskedThisSession = false;
		start();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptOnlyOnThirdBootOncePerProcessAndLaterOnlyCloses() {
		setBootCount(1);
		start();
		// No prompt on the boot after a stored 1.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setBootCount(3);
		StartActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button only closes the prompt: it stores neither choice and starts no
		// activity.
		assertFalse(prefs().contains("hasUserRatedApp"));
		assertFalse(prefs().contains("neverRateThisApp"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A further start in the same process raises no second prompt.
		start();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adRequestedFromSecondBootOn() {
		start();
		// The AdView stub logs under the tag Ads once per loadAd, so the number of log entries
		// equals the number of ad requests.
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

		setBootCount(2);
		start();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}
}
