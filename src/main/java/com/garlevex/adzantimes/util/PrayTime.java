/*
 * Turns the stored latitude, longitude and calculation settings into one day's prayer times and
 * hands them to Database.simpan. hitung works in local solar hours from a Julian date:
 * posisiMatahari gives the declination and the equation of time, jamSudut and jamAsr turn a target
 * sun angle into hours from noon, and bagianMalam caps shubuh and isya by a share of the night.
 * Only at the end are the hours moved to the zone's clock, offset by the per-prayer minute
 * settings and formatted by jam. A time the sun never reaches travels through as NaN.
 */
package com.garlevex.adzantimes.util;

import android.content.Context;

import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;

import java.util.Calendar;

/**
 * Computes the prayer times from the sun's position for the stored place and saves them as
 * "HH:mm". A time that cannot be reached that day is saved as "--:--".
 */
public class PrayTime {

	/**
	 * Shubuh and isya angles below the horizon for calculation_method "0" to "7". Umm al-Qura's
	 * isya is not an angle but minutes after maghrib.
	 */
	private static final double[][] METODE = {
			{16, 14}, // 0 Jafari
			{18, 18}, // 1 Karachi
			{15, 15}, // 2 ISNA
			{18, 17}, // 3 Muslim World League
			{18.5, 90}, // 4 Umm al-Qura
			{19.5, 17.5}, // 5 Egypt
			{17.7, 14}, // 6 Tehran
			{20, 18} // 7 Kemenag Indonesia
	};
	/**
	 * hitung compares the method number to this both to put isya a number of minutes after maghrib
	 * and to skip the isya cap, which would otherwise read 90 as degrees.
	 */
	private static final int UMM_AL_QURA = 4;

	/** The sun's centre at sunrise and sunset: refraction and its radius. */
	private static final double TERBIT = 0.833;

	/**
	 * Computes today's times in the device's time zone and saves them. Without a stored location
	 * nothing is saved.
	 */
	public static void RunAndSave(Context context) {
		// hitung parses the coordinates with Double.parseDouble, which throws on an empty string,
		// so this check has to come first.
		if (SettingDatabase.getLatitude(context).equals("") || SettingDatabase.getLongitude(context).equals("")) return;
		Database.simpan(context, hitung(context, Calendar.getInstance()));
	}

	/**
	 * The times of tanggal's day in tanggal's time zone, with the stored place and settings.
	 */
	static Shalat hitung(Context context, Calendar tanggal) {
		double lat = Double.parseDouble(SettingDatabase.getLatitude(context));
		double longi = Double.parseDouble(SettingDatabase.getLongitude(context));
		int metode = Integer.parseInt(SettingDatabase.getCalculationMethod(context));
		// calculation_method must be 0 to 7; any other number throws
		// ArrayIndexOutOfBoundsException here.
		double[] sudut = METODE[metode];
		// asr_juristic 0 gives a shadow factor of 1 and 1 gives 2, the factor jamAsr adds to the
		// noon shadow.
		int faktorAsr = Integer.parseInt(SettingDatabase.getAsrJuristic(context)) + 1;
		// The offset is taken at tanggal's own instant, so daylight saving is included; 25,200,000
		// ms gives 7.0 hours.
		double zona = tanggal.getTimeZone().getOffset(tanggal.getTimeInMillis()) / 3600000.0;

		// Julian date at local midnight by the sun, so jd + h / 24 is hour h of solar time.
		double jd = julian(tanggal.get(Calendar.YEAR), tanggal.get(Calendar.MONTH) + 1,
				tanggal.get(Calendar.DAY_OF_MONTH)) - longi / (15 * 24);

		// Each time is first taken in solar hours, with the sun's position at a guess of that time.
		double dzuhur = 12 - posisiMatahari(jd + 0.5)[1];
		// Sunrise and sunset use the declination at 6h and 18h solar time; an hour angle of 6
		// hours would put sunrise at dzuhur - 6.
		double terbit = dzuhur - jamSudut(jd + 6 / 24.0, TERBIT, lat);
		double maghrib = dzuhur + jamSudut(jd + 18 / 24.0, TERBIT, lat);
		double shubuh = dzuhur - jamSudut(jd + 5 / 24.0, sudut[0], lat);
		// With Umm al-Qura sudut[1] is 90, so isya is 90 / 60 = 1.5 hours after maghrib at any
		// latitude.
		double isya = metode == UMM_AL_QURA ? maghrib + sudut[1] / 60
				: dzuhur + jamSudut(jd + 18 / 24.0, sudut[1], lat);
		// The sun's position for asr is taken at 13h, early in the afternoon.
		double asr = dzuhur + jamAsr(jd + 13 / 24.0, faktorAsr, lat);

		// Where the night is short or the angle is never reached, shubuh and isya keep to a part
		// of the night.
		int cara = Integer.parseInt(SettingDatabase.getHigher_lat(context));
		// Setting 0 keeps the times as computed, NaN included.
		if (cara != 0) {
			// Night length from sunset to sunrise, using today's sunrise for tomorrow's: a 16-hour
			// day leaves 8 hours. If sunrise or sunset is NaN, so is this, and a cap then cannot
			// replace a time.
			double malam = 24 - (maghrib - terbit);
			double batas = bagianMalam(cara, sudut[0]) * malam;
			// With cara 1 and an 8-hour night, batas is 4 hours, so a shubuh computed 5 hours
			// before sunrise, or none at all, becomes 4 hours before sunrise.
			if (Double.isNaN(shubuh) || terbit - shubuh > batas) shubuh = terbit - batas;
			if (metode != UMM_AL_QURA) {
				batas = bagianMalam(cara, sudut[1]) * malam;
				if (Double.isNaN(isya) || isya - maghrib > batas) isya = maghrib + batas;
			}
		}

		// From solar time to the clock of the time zone, plus the minutes of the settings.
		double geser = zona - longi / 15;
		// At longitude 106.8 in a +7 zone geser is 7 - 7.12 = -0.12 hours, about 7 minutes
		// earlier. Each setting is a whole number of minutes, so "2" adds 2 / 60 hours. terbit is
		// never shifted because it is not saved.
		shubuh += geser + menit(SettingDatabase.getShubuh(context));
		dzuhur += geser + menit(SettingDatabase.getDzuhur(context));
		asr += geser + menit(SettingDatabase.getAsyar(context));
		maghrib += geser + menit(SettingDatabase.getMaghrib(context));
		isya += geser + menit(SettingDatabase.getIsya(context));
		// Taken after shubuh's own offset, so imsak moves with any minutes added to shubuh.
		double imsak = shubuh - 10 / 60.0;

		Shalat data = new Shalat();
		data.imsak = jam(imsak);
		data.shubuh = jam(shubuh);
		data.dzuhur = jam(dzuhur);
		data.asyar = jam(asr);
		data.maghrib = jam(maghrib);
		data.isya = jam(isya);
		String alarmImsyak = SettingDatabase.getAlarmImsyak(context);
		// Setting "0" turns the imsak alert off; otherwise the alert comes that many minutes
		// before imsak, e.g. "15" with imsak at 04:20 gives "04:05".
		data.imsakalert = alarmImsyak.equals("0") ? "--:--" : jam(imsak - menit(alarmImsyak));
		return data;
	}

	/**
	 * Julian date at 0h UT of the given day of the Gregorian calendar.
	 */
	private static double julian(int tahun, int bulan, int hari) {
		// January and February count as months 13 and 14 of the previous year, so a leap day falls
		// at the end of the counted year and the month term stays regular.
		if (bulan <= 2) {
			tahun -= 1;
			bulan += 12;
		}
		double a = Math.floor(tahun / 100.0);
		// b is the Gregorian century correction: tahun 2024 gives a = 20 and b = 2 - 20 + 5 = -13.
		double b = 2 - a + Math.floor(a / 4);
		// The result ends in .5 because Julian days begin at noon UT.
		return Math.floor(365.25 * (tahun + 4716)) + Math.floor(30.6001 * (bulan + 1)) + hari + b - 1524.5;
	}

	/**
	 * The sun's declination in degrees and the equation of time in hours at Julian date jd.
	 */
	private static double[] posisiMatahari(double jd) {
		// Days since the J2000.0 epoch; g is the mean anomaly, q the mean longitude, l the
		// ecliptic longitude and e the obliquity, all in degrees.
		double d = jd - 2451545.0;
		double g = derajat(357.529 + 0.98560028 * d);
		double q = derajat(280.459 + 0.98564736 * d);
		double l = derajat(q + 1.915 * sin(g) + 0.020 * sin(2 * g));
		double e = 23.439 - 0.00000036 * d;

		double deklinasi = Math.toDegrees(Math.asin(sin(e) * sin(l)));
		// atan2 gives -180 to 180 degrees, so ra lies in -12 to 12 hours.
		double ra = Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15;
		double eqt = q / 15 - ra;
		// q / 15 runs 0 to 24, so eqt is pulled into -12 to 12: 23.9 gives floor(0.996 + 0.5) = 1
		// and becomes -0.1.
		eqt -= 24 * Math.floor(eqt / 24 + 0.5);
		return new double[]{deklinasi, eqt};
	}

	/**
	 * Hours from noon until the sun is sudut degrees below the horizon; NaN when it never is.
	 */
	private static double jamSudut(double jd, double sudut, double lat) {
		double deklinasi = posisiMatahari(jd)[0];
		// Near the poles this leaves -1..1 when the sun never reaches the angle, and Math.acos
		// then returns NaN.
		double cosH = (-sin(sudut) - sin(deklinasi) * sin(lat)) / (cos(deklinasi) * cos(lat));
		// Hour-angle degrees over 15 give hours: 90 degrees is 6 hours.
		return Math.toDegrees(Math.acos(cosH)) / 15;
	}

	/**
	 * Hours from noon until a shadow is faktor times its object's length plus its noon shadow.
	 */
	private static double jamAsr(double jd, int faktor, double lat) {
		double deklinasi = posisiMatahari(jd)[0];
		// The sun's altitude when the shadow is faktor plus tan of the noon zenith angle |lat -
		// deklinasi|; with that angle 0 and faktor 1 it is atan(1) = 45 degrees.
		double tinggi = Math.toDegrees(Math.atan(1 / (faktor + Math.tan(Math.toRadians(Math.abs(lat - deklinasi))))));
		// An altitude above the horizon is a negative angle below it, which jamSudut's -sin(sudut)
		// turns back into +sin.
		return jamSudut(jd, -tinggi, lat);
	}

	/**
	 * The part of the night that higher_lat allows before sunrise or after sunset.
	 */
	private static double bagianMalam(int cara, double sudut) {
		// Method 1 caps at half the night, 2 at a seventh, any other non-zero at angle / 60: 18
		// degrees gives 0.3 of the night, 2.4 hours of an 8-hour night.
		if (cara == 1) return 1 / 2.0;
		if (cara == 2) return 1 / 7.0;
		return sudut / 60;
	}

	/** A setting's minutes in hours. */
	private static double menit(String nilai) {
		return Integer.parseInt(nilai) / 60.0;
	}

	/** Hours as "HH:mm", rounded to the minute, or "--:--" when there is no such time. */
	private static String jam(double waktu) {
		if (Double.isNaN(waktu)) return "--:--";
		// Rounding comes first, so 11.999 hours is 719.94 minutes, 720, and shows "12:00".
		int menit = (int) Math.round(waktu * 60);
		// Java's % keeps the sign, hence the second modulo: -0.25 hours is -15 minutes and becomes
		// 1425, "23:45"; 25.5 hours becomes 90, "01:30".
		menit = (menit % 1440 + 1440) % 1440;
		int j = menit / 60;
		int m = menit % 60;
		return (j < 10 ? "0" : "") + j + ":" + (m < 10 ? "0" : "") + m;
	}

	private static double derajat(double sudut) {
		// Brings any angle into 0 up to 360: -30 becomes 330 and 725 becomes 5.
		return sudut - 360 * Math.floor(sudut / 360);
	}

	/**
	 * Takes degrees, as all of this class's angles are.
	 */
	private static double sin(double derajat) {
		return Math.sin(Math.toRadians(derajat));
	}

	private static double cos(double derajat) {
		return Math.cos(Math.toRadians(derajat));
	}
}
