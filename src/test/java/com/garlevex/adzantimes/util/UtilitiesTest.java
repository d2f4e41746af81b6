/*
 * Checks that convertStringToCalendar reads the hour as 0 to 23, so 12:30 stays hour 12 rather
 * than 0.
 */
package com.garlevex.adzantimes.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Reading a stored date and time. */
public class UtilitiesTest {

	@Test
	public void readsTheNoonHourOnA24HourClock() throws Exception {
		assertEquals(12, Utilities.convertStringToCalendar("16-12-2026 12:30:00").get(Calendar.HOUR_OF_DAY));
	}
}
