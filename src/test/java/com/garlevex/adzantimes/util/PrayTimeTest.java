/*
 * Checks PrayTime.hitung against sun times known for fixed days and places, and the settings that
 * move them. Each case writes string preferences, stores the place and asks for noon of that day
 * in that zone; dekat allows one minute either way. Preferences last through a whole test, so each
 * block resets the offsets it needs and inherits calculation_method and higher_lat from earlier
 * blocks.
 */
package com.garlevex.adzantimes.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** Computed times against almanac times of the sun for that day and place, and the rules on them. */
@RunWith(RobolectricTestRunner.class)
public class PrayTimeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Takes key, value pairs in turn; an odd count throws on the last key.
	 */
	private void set(String... kunciNilai) {
		for (int i = 0; i < kunciNilai.length; i += 2) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(kunciNilai[i], kunciNilai[i + 1]).commit();
		}
	}

	private Shalat hitung(String lat, String longi, String zona, int tahun, int bulan, int hari) {
		SettingDatabase.setLatitude(context, lat);
		SettingDatabase.setLongitude(context, longi);
		Calendar tanggal = Calendar.getInstance(TimeZone.getTimeZone(zona));
		// Months are given from 1 and shifted to Calendar's 0-based month; noon in the zone keeps
		// the date clear of midnight.
		tanggal.set(tahun, bulan - 1, hari, 12, 0);
		return PrayTime.hitung(context, tanggal);
	}

	private Shalat newYork() {
		return hitung("40.7128", "-74.0060", "America/New_York", 2025, 7, 1);
	}

	private static int menit(String waktu) {
		// Needs HH:mm: "04:37" gives 4 * 60 + 37 = 277, and "--:--" throws NumberFormatException.
		return Integer.parseInt(waktu.substring(0, 2)) * 60 + Integer.parseInt(waktu.substring(3));
	}

	private static void dekat(String harap, String waktu) {
		assertTrue(waktu + " for " + harap, Math.abs(menit(harap) - menit(waktu)) <= 1);
	}

	@Test
	public void matchesAlmanacForTwoPlacesAndMethods() {
		set("shubuh", "0", "dzuhur", "0", "asr", "0", "maghrib", "0", "isya", "0");
		// Jakarta, 15 June 2025, Kemenag (the default): sun 20 and 18 degrees down, UTC+7.
		Shalat s = hitung("-6.1754", "106.8272", "Asia/Jakarta", 2025, 6, 15);
		dekat("04:37", s.shubuh);
		dekat("11:53", s.dzuhur);
		dekat("15:15", s.asyar);
		dekat("17:46", s.maghrib);
		dekat("19:01", s.isya);
		// Imsak is shubuh less 10 minutes, so 04:37 gives 04:27; with no alarm_imsyak set there is
		// no alert time.
		assertEquals(menit(s.shubuh) - 10, menit(s.imsak));
		assertEquals("--:--", s.imsakalert);

		// New York, 1 July 2025, ISNA (15 and 15 degrees), daylight saving time (UTC-4).
		set("calculation_method", "2");
		s = newYork();
		dekat("03:50", s.shubuh);
		dekat("13:00", s.dzuhur);
		dekat("17:00", s.asyar);
		dekat("20:31", s.maghrib);
		dekat("22:10", s.isya);
	}

	@Test
	public void asrJuristicAdjustmentsAndRules() {
		// Robolectric starts each test with empty preferences, so no place is stored and nothing
		// is computed.
		PrayTime.RunAndSave(context);
		assertEquals("no place, nothing saved", "--:--", Database.getShalat(context).dzuhur);

		set("calculation_method", "2", "asr_juristic", "1",
				"shubuh", "0", "dzuhur", "0", "asr", "0", "maghrib", "0", "isya", "0");
		Shalat dasar = newYork();
		dekat("18:13", dasar.asyar); // Hanafi: shadow twice the length plus the noon shadow

		set("shubuh", "1", "dzuhur", "2", "asr", "3", "maghrib", "4", "isya", "5", "alarm_imsyak", "30");
		Shalat s = newYork();
		// Each offset moves only its own prayer, by that many minutes: shubuh 1 turns the base
		// time one minute later.
		assertEquals(1, menit(s.shubuh) - menit(dasar.shubuh));
		assertEquals(2, menit(s.dzuhur) - menit(dasar.dzuhur));
		assertEquals(3, menit(s.asyar) - menit(dasar.asyar));
		assertEquals(4, menit(s.maghrib) - menit(dasar.maghrib));
		assertEquals(5, menit(s.isya) - menit(dasar.isya));
		assertEquals(menit(s.shubuh) - 10, menit(s.imsak));
		// The alert counts back from the shifted imsak, not from shubuh.
		assertEquals(menit(s.imsak) - 30, menit(s.imsakalert));

		// Umm al-Qura, Makkah, 1 March 2025: shubuh at 18.5 degrees, isya 90 minutes after maghrib.
		set("calculation_method", "4", "asr_juristic", "0",
				"shubuh", "0", "dzuhur", "0", "asr", "0", "maghrib", "0", "isya", "0");
		s = hitung("21.4225", "39.8262", "Asia/Riyadh", 2025, 3, 1);
		dekat("05:25", s.shubuh);
		// Holds only because the maghrib and isya offsets are back at 0.
		assertEquals(90, menit(s.isya) - menit(s.maghrib));

		// London, 21 June 2025, Muslim World League: the sun never gets 18 or 17 degrees down.
		set("calculation_method", "3");
		s = hitung("51.5074", "-0.1278", "Europe/London", 2025, 6, 21);
		assertEquals("--:--", s.shubuh);
		assertEquals("--:--", s.isya);
		dekat("13:02", s.dzuhur);
		// higher_lat 1, 2 and 3: half, a seventh and 18/60 (17/60) of the night.
		for (String[] b : new String[][]{{"1", "01:02", "01:02"}, {"2", "03:40", "22:25"}, {"3", "02:31", "23:27"}}) {
			set("higher_lat", b[0]);
			s = hitung("51.5074", "-0.1278", "Europe/London", 2025, 6, 21);
			dekat(b[1], s.shubuh);
			dekat(b[2], s.isya);
		}
	}
}
