/*
 * Converts date and time strings to Calendar values in the default time zone, and compares the
 * date in a string with a Calendar's date.
 */
package com.garlevex.adzantimes.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utilities {

	// Membandingkan apakah 2 waktu (string dan calendar) merupakan tanggal yg sama
	public static boolean isSame(String input, Calendar today) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String date = dateFormat.format(today.getTime());
		// Only the first 10 characters, the dd-MM-yyyy part, are compared; a shorter input throws.
		String inputBaru = input.substring(0, 10);
		return inputBaru.equals(date);
	}

	public static Calendar convertStringToCalendar(String input)
			throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		Date date = sdf.parse(input);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		return cal;
	}

	public static Calendar convertStringToCalendarHalf(String input) {

		int jam = Integer.parseInt(input.substring(0, 2));
		// Expects "HH:mm": "05:30" gives hour 5 and minute 30 on today's date, keeping the current
		// seconds.
		int menit = Integer.parseInt(input.substring(3));

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, jam);
		cal.set(Calendar.MINUTE, menit);

		return cal;
	}

}
