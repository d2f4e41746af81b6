/*
 * Checks the Hijri calendar screen through its views: the two-line title, the grid of cells
 * textView9 to textView50 in rows of seven starting Monday, the holiday list and the dialog for a
 * tapped day. Each month's first day is derived from the title's Gregorian date and Hijri day,
 * then tested against the grid's first column and against the previous month's start plus
 * Hijriah.tanggalMax. The second test calls Hijriah directly.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevex.adzantimes.util.Hijriah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	/**
	 * Set by the test before the helpers read them.
	 */
	private View layar;
	private String[] bulan, bulanHijr;

	/**
	 * Opens on today, walks back to Muharram and on to Dzulhijjah, checking each month's first
	 * day against the weekday of its Gregorian date and its length against the next month's start,
	 * the stops, the holiday list and the day dialog.
	 */
	@Test
	public void showsMonthsHolidaysAndDayDialog() {
		MainActivity main = TestSupport.startMain();
		layar = TestSupport.openMenu(main, 2).getView();
		bulan = main.getResources().getStringArray(R.array.bulan);
		bulanHijr = main.getResources().getStringArray(R.array.bulanhijr);

		Calendar now = Calendar.getInstance();
		String[] judul = judul();
		// The first title line is today's date written with the app's own month names.
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + " " + bulan[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR), judul[0]);
		String[] hijr = judul[1].split(" ");
		String tahun = hijr[hijr.length - 1];
		TextView hariIni = sel(Integer.parseInt(hijr[0]));
		// DAY_OF_WEEK runs Sunday 1 to Saturday 7; adding 5 mod 7 makes Monday 0 and Sunday 6,
		// matching the grid's columns.
		assertEquals((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, kolom(hariIni)); // Monday first
		assertEquals(main.getResources().getColor(R.color.background), hariIni.getCurrentTextColor());

		LinearLayout daftar = (LinearLayout) layar.findViewById(R.id.main);
		// Ten holidays, 1 Muharram first and 10 Dzulhijjah last.
		assertEquals(10, daftar.getChildCount());
		String[] tahunBaru = TestSupport.texts(daftar.getChildAt(0)).split("\n");
		assertEquals("Islamic New Year", tahunBaru[0]);
		assertEquals("1 Muharram " + tahun, tahunBaru[1]);
		String[] idulAdha = TestSupport.texts(daftar.getChildAt(9)).split("\n");
		assertEquals("Eid al-Adha", idulAdha[0]);
		assertEquals("10 Dzulhijjah " + tahun, idulAdha[1]);

		// Eleven back clicks reach Muharram from any month; twelve are sure to, and one more must
		// change nothing.
		for (int i = 0; i < 12; i++) layar.findViewById(R.id.imageView2).performClick();
		String[] pertama = judul();
		layar.findViewById(R.id.imageView2).performClick();
		assertArrayEquals(pertama, judul()); // stops at Muharram
		LocalDate sebelum = null;
		int hariSebelum = 0;
		for (int m = 1; m <= 12; m++) {
			if (m > 1) layar.findViewById(R.id.imageView3).performClick();
			judul = judul();
			assertTrue(judul[1].endsWith(" " + bulanHijr[m - 1] + " " + tahun));
			// The line shows day 1, or today in today's month.
			LocalDate awal = tanggal(judul[0]).minusDays(Integer.parseInt(judul[1].split(" ")[0]) - 1);
			// The holiday entry's third line is the Gregorian date of 1 Muharram.
			if (m == 1) assertEquals(tanggal(tahunBaru[2]), awal);
			// getDayOfWeek gives Monday 1, so minus 1 matches kolom.
			assertEquals(awal.getDayOfWeek().getValue() - 1, kolom(sel(1)));
			int hari = Hijriah.tanggalMax(m, Integer.parseInt(tahun));
			assertNotNull(sel(hari));
			// The month shows exactly tanggalMax days: the last exists and the next does not.
			assertNull(sel(hari + 1));
			// The days from one month's start to the next equal the earlier month's length.
			if (sebelum != null) assertEquals(hariSebelum, ChronoUnit.DAYS.between(sebelum, awal));
			sebelum = awal;
			hariSebelum = hari;
		}
		layar.findViewById(R.id.imageView3).performClick();
		assertArrayEquals(judul, judul()); // stops at Dzulhijjah
		int hijau = main.getResources().getColor(R.color.android_green);
		// Days 9 and 10 of Dzulhijjah carry the green background.
		assertEquals(hijau, ((ColorDrawable) sel(9).getBackground()).getColor());
		assertEquals(hijau, ((ColorDrawable) sel(10).getBackground()).getColor());

		sel(10).performClick();
		// The dialog fragment is shown through the fragment manager, which only runs once the main
		// looper is idled.
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("Adzan Times");
		TextView pesan = (TextView) dialog.getDialog().findViewById(R.id.textMsg);
		assertEquals(idulAdha[2] + "\n10 Dzulhijjah " + tahun + "\nEid al-Adha", pesan.getText().toString());
		assertEquals(tanggal(idulAdha[2]).getDayOfWeek().getValue() - 1, kolom(sel(10)));
		dialog.getDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(main.getFragmentManager().findFragmentByTag("Adzan Times"));
		// There are 42 cells; a month starts at column 0 to 6 and has at most 30 days, so it ends
		// by the 36th cell and the last one stays blank, and a tap there opens no dialog.
		layar.findViewById(R.id.textView50).performClick(); // always outside the month
		ShadowLooper.idleMainLooper();
		assertNull(main.getFragmentManager().findFragmentByTag("Adzan Times"));
	}

	/** Known dates: Eid al-Fitr 1445 and 1 Ramadhan 1445; Sunday 7 Ramadhan 1445 starts the grid on Monday. */
	@Test
	public void hijriDatesAndFirstRow() {
		// convertToHijr takes day, month and year and returns the weekday counted from Monday as
		// 0, then the Hijri day, month and year.
		assertArrayEquals(new int[] {2, 1, 10, 1445}, Hijriah.convertToHijr(10, 4, 2024));
		assertArrayEquals(new int[] {0, 1, 9, 1445}, Hijriah.convertToHijr(11, 3, 2024));
		int[] minggu = Hijriah.convertToHijr(17, 3, 2024);
		assertArrayEquals(new int[] {6, 7, 9, 1445}, minggu);
		int[][] kalender = Hijriah.showKalenderHijr(minggu[0], minggu[1], minggu[2], minggu[3]);
		// The month's day 1 falls on a Monday, so the first row is full from column 0.
		assertEquals("[1, 2, 3, 4, 5, 6, 7]", Arrays.toString(kalender[0]));
		// The fifth row holds days 29 and 30; 0 marks an empty cell.
		assertEquals("[29, 30, 0, 0, 0, 0, 0]", Arrays.toString(kalender[4]));
	}

	private String[] judul() {
		// The title's two lines are split on " \n ", the Gregorian first and the Hijri second.
		return ((TextView) layar.findViewById(R.id.textView8)).getText().toString().split(" \n ");
	}

	/** The grid cell showing day hari, or null. */
	private TextView sel(int hari) {
		// Looks the 42 cells up by resource name; blank cells never match a day number.
		for (int i = 9; i <= 50; i++) {
			TextView t = (TextView) layar.findViewById(layar.getResources().getIdentifier("textView" + i, "id", layar.getContext().getPackageName()));
			if (t.getText().toString().equals(String.valueOf(hari))) return t;
		}
		return null;
	}

	private int kolom(TextView sel) {
		// The cell's index in its row layout is its weekday column.
		return ((LinearLayout) sel.getParent()).indexOfChild(sel);
	}

	private LocalDate tanggal(String teks) {
		String[] s = teks.split(" ");
		// Parses "day month year" with the app's month names, so the month must be one of
		// R.array.bulan.
		return LocalDate.of(Integer.parseInt(s[2]), Arrays.asList(bulan).indexOf(s[1]) + 1, Integer.parseInt(s[0]));
	}
}
