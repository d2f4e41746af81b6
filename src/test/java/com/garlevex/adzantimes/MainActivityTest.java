/*
 * Follows SplashScreen handing over to MainActivity with the ads settings StandInServer serves, or
 * the stored defaults when it is down. It also covers the back key's path from another screen to
 * the prayer screen and then to the EXIT dialog, and an interstitial that holds back a tapped
 * screen until the ad closes. Activities are built with Robolectric, and the main looper is idled
 * after each action so that posted transactions and dialogs appear before the checks. Settings
 * written through SettingDatabase and Database before an activity is built are what that activity
 * reads.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import com.garlevex.adzantimes.fragment.HaditsContentFragment;
import com.garlevex.adzantimes.fragment.MenuPrayerFragment;
import com.garlevex.adzantimes.fragment.MenuQiblatFragment;
import com.garlevex.adzantimes.model.Ads;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sets up the splash, waits until it finishes by itself, and returns the Intent it started for
	 * the caller to check.
	 */
	private static Intent splashHandsOver() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestSupport.waitUntil(() -> splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashSavesTheServedAdsAndOpensMain() throws Exception {
		StandInServer.start();
		Intent next = splashHandsOver();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Database.getAds only needs a Context, so the MainActivity is built but never set up,
		// just to read what the splash stored.
		Ads ads = Database.getAds(Robolectric.buildActivity(MainActivity.class, next).get());
		assertEquals("1", ads.splash);
		assertEquals("1", ads.ads_use);
		assertEquals("40", ads.persen);
		assertEquals("0", ads.ads_exit);
		assertEquals("10", ads.persen_exit);
	}

	@Test
	public void splashWithTheServerDownKeepsTheDefaultsAndOpensMain() throws Exception {
		// Starting and then stopping leaves no server answering; the finally starts it again so
		// later tests find it running.
		StandInServer.start();
		StandInServer.stop();
		try {
			Intent next = splashHandsOver();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			// "25" is the persen kept when no answer arrives, unlike the "40" served in the test
			// above.
			assertEquals("25", Database.getAds(Robolectric.buildActivity(MainActivity.class, next).get()).persen);
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void backOnThePrayerScreenAsksBeforeExit() throws Exception {
		SettingDatabase.setLatitude(RuntimeEnvironment.getApplication(), "-6.1754");
		SettingDatabase.setLongitude(RuntimeEnvironment.getApplication(), "106.8272");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Drawer entry 1 opens the qibla screen, giving the first back press a screen to return
		// from.
		assertTrue(TestSupport.openMenu(main, 1) instanceof MenuQiblatFragment);
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MenuPrayerFragment);
		// The first back only returns to the prayer screen and raises no exit dialog.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("EXIT"));

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EXIT");
		assertNotNull(exit);
		assertEquals(main.getString(R.string.exit_msg), ((TextView) exit.getDialog().findViewById(R.id.textMsg)).getText().toString());
		// Cancel dismisses the dialog, and the activity keeps running.
		exit.getDialog().findViewById(R.id.buttonCancel).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EXIT");
		// Isya is moved to the day's last minute, so the countdown runs until then.
		Shalat waktu = Database.getShalat(main);
		waktu.isya = "23:59";
		Database.simpan(main, waktu);
		// The view is fetched before the exit click so it can still be read after the activity is
		// gone.
		TextView countdown = (TextView) main.findViewById(R.id.waktu_text);
		exit.getDialog().findViewById(R.id.buttonExit).performClick();
		assertTrue(main.isFinishing());

		// Once destroyed, the tick already posted is the countdown's last; it counts by the wall clock.
		controller.pause().stop().destroy();
		// The text is read after one idle, then more than a second of real time passes and three
		// more seconds are idled; equal text shows no tick ran after destruction.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String last = countdown.getText().toString();
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(last, countdown.getText().toString());
	}

	@Test
	public void aShownAdOpensTheTappedScreenOnceClosed() {
		Context context = RuntimeEnvironment.getApplication();
		SettingDatabase.setLatitude(context, "-6.1754");
		SettingDatabase.setLongitude(context, "106.8272");
		Ads ads = Database.getAds(context);
		// With persen at 100, the tap below is expected to show the loaded ad.
		ads.persen = "100";
		Database.simpanAds(context, ads);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		InterstitialAd iklan = ((AppMain) controller.get().getApplication()).getInterstitialAd();
		assertFalse(iklan.isLoaded());
		// The ad starts unloaded; marking it loaded makes the tap show it rather than open the
		// screen.
		iklan.setLoaded(true);

		ListFragment hadits = (ListFragment) TestSupport.openMenu(controller.get(), 4);
		// A null row view is enough for the list's click handler at position 0.
		hadits.getListView().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(iklan.isShown());
		// While the ad is shown, the hadith list stays in frame_container and the tapped screen
		// waits.
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) == hadits);

		// The ad closes, the app comes back to the front and opens what was tapped.
		iklan.getAdListener().onAdClosed();
		// Pausing and resuming plays the app coming back to the front; only then does the waiting
		// screen open.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HaditsContentFragment);
	}
}
