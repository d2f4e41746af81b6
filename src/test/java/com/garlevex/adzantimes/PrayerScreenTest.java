/*
 * Covers the prayer screen in MainActivity: the six stored times on screen, the speaker toggle
 * kept across restarts, the share text, the alarms it schedules, AlarmReceiver's notifications and
 * volumes, the location dialog's GPS and map paths, and settings that recompute times. Times are
 * read back with Database.getShalat and compared with the screen text and the scheduled alarms.
 * Settings go in through SettingDatabase, the default SharedPreferences or the SettingActivity
 * list, and the looper is idled so dialogs and fragment transactions finish before each check.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ShareActionProvider;

import com.garlevex.adzantimes.alarm.AlarmReceiver;
import com.garlevex.adzantimes.alarm.AlarmSetter;
import com.garlevex.adzantimes.fragment.MenuPrayerFragment;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;
import com.garlevex.adzantimes.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The prayer screen, its alarms, the location dialog's two ways and the settings. */
@RunWith(RobolectricTestRunner.class)
public class PrayerScreenTest {
	/**
	 * The application context shared with every activity built here, so stores written through it
	 * are the ones they read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** The prayer screen shows the six stored times. */
	private static Shalat layarWaktu(MainActivity main) {
		// Idles first so the screen has drawn its times before its text is read.
		ShadowLooper.idleMainLooper();
		Shalat s = Database.getShalat(main);
		String layar = TestSupport.texts(main.findViewById(R.id.frame_container));
		// Each time must be HH:MM and appear in frame_container's text; the failing time is the
		// assertion message.
		for (String w : new String[]{s.imsak, s.shubuh, s.dzuhur, s.asyar, s.maghrib, s.isya}) assertTrue(w, w.matches("\\d\\d:\\d\\d") && layar.contains(w));
		return s;
	}

	private static int ikon(MainActivity main, int id) {
		// getCreatedFromResId gives the resource the drawable was made from, so icons compare as
		// drawable ids.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void prayerScreenToggleAndShare() {
		MainActivity main = TestSupport.startMain();
		Shalat s = layarWaktu(main);
		main.findViewById(R.id.speaker_dzuhur).performClick();
		assertEquals(R.drawable.speaker_off, ikon(main, R.id.speaker_dzuhur));

		main = TestSupport.startMain();
		// A fresh main still shows the speaker off, so the choice is stored rather than held in
		// the view.
		assertEquals(R.drawable.speaker_off, ikon(main, R.id.speaker_dzuhur));
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_item_share).getActionProvider() instanceof ShareActionProvider);
		MenuPrayerFragment layar = (MenuPrayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// The share text puts each prayer name and its stored time on its own line, so dzuhur's
		// line is followed directly by ashar's.
		assertTrue(layar.doShare().getStringExtra(Intent.EXTRA_TEXT).contains("DZUHUR " + s.dzuhur + "\nASHAR " + s.asyar));
	}

	@Test
	public void alarmsAheadAndNotification() {
		// Written before main starts so the scheduling it does sees this setting; imsakalert is
		// then among the expected alarms.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alarm_imsyak", "10").commit();
		MainActivity main = TestSupport.startMain();
		Shalat s = Database.getShalat(context);
		String[] waktu = {s.imsak, s.shubuh, s.dzuhur, s.asyar, s.maghrib, s.isya, s.imsakalert};
		List<Long> harap = new ArrayList<Long>(), dapat = new ArrayList<Long>();
		for (String w : waktu) {
			// Alarms and times compare in whole minutes, so seconds in either do not matter.
			long ms = Utilities.convertStringToCalendarHalf(w).getTimeInMillis();
			// Only times not yet passed today are expected.
			if (ms >= System.currentTimeMillis()) harap.add(ms / 60000);
		}
		Calendar besok = Calendar.getInstance();
		// Calendar rolls DATE + 1 past month ends, so 31 January gives midnight of 1 February.
		besok.set(besok.get(Calendar.YEAR), besok.get(Calendar.MONTH), besok.get(Calendar.DATE) + 1, 0, 0, 0);
		harap.add(besok.getTimeInMillis() / 60000); // the midnight AlarmSetter
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService("alarm")).getScheduledAlarms()) {
			dapat.add(a.triggerAtTime / 60000);
			// harap's last entry is still midnight here, as sorting comes later: the alarm at that
			// minute must aim at AlarmSetter, and every other alarm must aim elsewhere.
			assertEquals(a.triggerAtTime / 60000 == harap.get(harap.size() - 1), shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmSetter.class.getName()));
		}
		// Both lists are sorted so the scheduling order does not matter, while a duplicate alarm
		// would still make them differ.
		Collections.sort(harap);
		Collections.sort(dapat);
		assertEquals(harap, dapat);

		// Dzuhur's sound is turned off on the screen; shubuh keeps its sound.
		main.findViewById(R.id.speaker_dzuhur).performClick();
		ShadowNotificationManager nm = shadowOf((NotificationManager) context.getSystemService("notification"));
		AudioManager am = (AudioManager) context.getSystemService("audio");
		// Both volumes start below the maximum, so a raise shows up.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
		bunyi(2, R.string.msgdzuhur);
		assertEquals(main.getString(R.string.msgdzuhur), shadowOf(nm.getNotification(2)).getContentText());
		// Dzuhur's speaker is off, so its notification carries no sound.
		assertNull(nm.getNotification(2).sound);
		// A silent alarm leaves the volumes alone; one with a sound raises the stream it plays on.
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		bunyi(1, R.string.msgshubuh);
		// The sound URI is built from the package name and the raw resource id of sholatfajr.
		assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.sholatfajr, nm.getNotification(1).sound.toString());
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		// Only the notification stream is raised; music keeps its 3.
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// With notif false, the maghrib alarm posts no notification.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notif", false).commit();
		bunyi(4, R.string.msgmaghrib);
		assertNull(nm.getNotification(4));
	}

	/** Fires alarm id with SetAlarm's extras (Robolectric's PendingIntents share SetAlarm's one Intent). */
	private void bunyi(int id, int pesan) {
		// Sets ID and SHALAT by hand, the extras AlarmReceiver reads.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("ID", id).putExtra("SHALAT", context.getString(pesan)));
	}

	private static void tombol(MainActivity main, int id) {
		ShadowLooper.idleMainLooper();
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LOCATION")).getDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void locationByGpsAndMap() {
		// No place is stored in this test, so main raises the LOCATION dialog.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tombol(main, R.id.usingGPS);
		// With no last known location, the GPS button only toasts no_location.
		assertEquals(main.getString(R.string.no_location), ShadowToast.getTextOfLatestToast());

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(-6.9175);
		fix.setLongitude(107.6191);
		// The network fix becomes the last known location, and the next GPS tap stores its
		// coordinates as strings.
		shadowOf((LocationManager) context.getSystemService("location")).setLastKnownLocation(fix.getProvider(), fix);
		tombol(main, R.id.usingGPS);
		assertEquals("-6.9175", SettingDatabase.getLatitude(context));
		assertEquals("107.6191", SettingDatabase.getLongitude(context));
		layarWaktu(main);

		// Clearing the latitude makes the next main ask for the place again.
		SettingDatabase.setLatitude(context, "");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tombol(main, R.id.showMap);
		View peta = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
		// The tap lands 100 px right of and 40 px above the map's centre.
		float x = peta.getWidth() / 2f + 100, y = peta.getHeight() / 2f - 40;
		peta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		peta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The stand-in map is centred on 0,0 at zoom 2: 1024 pixels around the world.
		assertEquals(100 * 360 / 1024.0, Double.parseDouble(SettingDatabase.getLongitude(context)), 1e-6);
		// 40 px above centre is y = 472 of 1024, and inverse Mercator takes atan(sinh(π·(1 −
		// 2·472/1024))) = atan(sinh(π·80/1024)), about 13.9 degrees north.
		assertEquals(Math.toDegrees(Math.atan(Math.sinh(Math.PI * 80 / 1024))), Double.parseDouble(SettingDatabase.getLatitude(context)), 1e-6);
		layarWaktu(main);
	}

	@Test
	public void settingsRecompute() {
		// A stored place lets main compute times without the location dialog.
		SettingDatabase.setLatitude(context, "-6.1754");
		SettingDatabase.setLongitude(context, "106.8272");
		ActivityController<MainActivity> utama = Robolectric.buildActivity(MainActivity.class).setup();
		String asr = layarWaktu(utama.get()).asyar;
		shadowOf(utama.get()).clickMenuItem(R.id.menu_setting);
		Intent buka = shadowOf(utama.get()).getNextStartedActivity();
		// Main is paused and stopped as it would be while the settings screen covers it.
		utama.pause().stop();

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, buka).setup().get();
		pilih(setting, "asr_juristic");
		// Picks Hanafi; closes the dialog by hand, as Robolectric drops ListPreference's posted dismiss.
		AlertDialog pilihan = ShadowAlertDialog.getLatestAlertDialog();
		// Position 1 of the list is the Hanafi choice.
		pilihan.getListView().performItemClick(null, 1, 1);
		pilihan.dismiss();
		ShadowLooper.idleMainLooper();
		String hanafi = Database.getShalat(context).asyar;
		// Zero-padded HH:MM strings order correctly by compareTo, so a larger string means a later
		// Hanafi asr.
		assertTrue(asr + " then " + hanafi, hanafi.compareTo(asr) > 0);

		// Back in front, main must show the recomputed asr.
		utama.restart().start().resume();
		assertEquals(hanafi, layarWaktu(utama.get()).asyar);
	}

	/** Taps the setting with this key in the settings screen's list. */
	private static void pilih(SettingActivity setting, String key) {
		ListView daftar = setting.getListView();
		for (int i = 0; i < daftar.getAdapter().getCount(); i++) {
			// Matches by identity with findPreference and clicks every row that matches.
			if (daftar.getAdapter().getItem(i) == setting.findPreference(key)) daftar.performItemClick(null, i, i);
		}
	}

	@Test
	public void clearedLongitudeAsksForThePlaceAgain() {
		TestSupport.startMain();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		pilih(setting, "longi");
		((EditTextPreference) setting.findPreference("longi")).getEditText().setText("");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", SettingDatabase.getLongitude(context));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// An empty longitude counts as no place, so the LOCATION dialog comes back.
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("LOCATION"));
	}
}
