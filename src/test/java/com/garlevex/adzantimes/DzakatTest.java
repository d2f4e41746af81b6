/*
 * Opens each zakat screen from the drawer, types into its fields and reads the computed fields
 * back after each change, so every assertion checks the screen's live recalculation. Numbers come
 * out in the default locale, which setUp switches to US and tearDown restores. The dialog helper
 * opens help or info from the options menu, returns its texts and closes it with OK.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The six zakat screens, opened from the drawer and typed into as a user does. */
@RunWith(RobolectricTestRunner.class)
public class DzakatTest {
	/**
	 * Read when the test instance is built, before setUp changes the default.
	 */
	private final Locale before = Locale.getDefault();
	private MainActivity main;
	private View screen;

	@Before
	public void setUp() {
		// The screens format with the default locale: "1,234.00" is what en-US shows.
		Locale.setDefault(Locale.US);
		main = TestSupport.startMain();
	}

	@After
	public void tearDown() {
		Locale.setDefault(before);
	}

	private void open(int posisi) {
		screen = TestSupport.openMenu(main, posisi).getView();
		// Lets work the new screen posted to the main looper run before any field is typed.
		ShadowLooper.idleMainLooper();
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String shown(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private void choose(int posisi) {
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(posisi);
		// Runs the spinner's selection listener, which swaps the visible price field.
		ShadowLooper.idleMainLooper();
	}

	/** Taps the menu item, returns what its dialog shows and closes it with OK. */
	private String dialog(int item) {
		assertTrue(shadowOf(main).clickMenuItem(item));
		ShadowLooper.idleMainLooper();
		// Help and info both show in a dialog under this tag, which must be gone after OK.
		DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LOCATION");
		String texts = TestSupport.texts(d.getView());
		d.getView().findViewById(R.id.buttonOk).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("LOCATION"));
		return texts;
	}

	@Test
	public void uang() {
		open(7);
		assertEquals(View.GONE, screen.findViewById(R.id.inputNishab2).getVisibility());
		// A lone decimal point is no number yet.
		type(R.id.inputNishab1, ".");
		assertEquals("", shown(R.id.inputNishab3));
		type(R.id.inputNishab5, ".");
		assertEquals("0.00", shown(R.id.inputNishab9));
		type(R.id.inputNishab1, "1000000");
		// Gold's nishab is 85 times the price per gram: 1,000,000 gives 85,000,000.
		assertEquals("85,000,000.00", shown(R.id.inputNishab3));
		type(R.id.inputNishab5, "100000000");
		assertEquals("100,000,000.00", shown(R.id.inputNishab9));
		// 2.5 percent of 100,000,000 is 2,500,000.
		assertEquals("2,500,000.00", shown(R.id.inputNishab10));
		// Exactly the nishab is due, a rupiah less is not.
		type(R.id.inputNishab5, "80000000");
		type(R.id.inputNishab6, "5000000");
		// 80,000,000 plus 5,000,000 is exactly 85,000,000, so 2.5 percent, 2,125,000, is due.
		assertEquals("2,125,000.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab8, "1");
		// inputNishab8 is subtracted, leaving the total one below the nishab and no zakat.
		assertEquals("84,999,999.00", shown(R.id.inputNishab9));
		assertEquals("0.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab1, "");
		assertEquals("", shown(R.id.inputNishab3));
		// Without a price there is no nishab, so both fields go empty.
		assertEquals("", shown(R.id.inputNishab10));

		// 10,000,000 is below gold's nishab but above silver's (595 g at 10,000).
		type(R.id.inputNishab8, "");
		type(R.id.inputNishab5, "5000000");
		type(R.id.inputNishab1, "1000000");
		assertEquals("0.00", shown(R.id.inputNishab10));
		choose(1);
		assertEquals(View.GONE, screen.findViewById(R.id.inputNishab1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.inputNishab4).getVisibility());
		// Switching to silver hides and clears the gold price and the zakat.
		assertEquals("", shown(R.id.inputNishab1));
		assertEquals("", shown(R.id.inputNishab10));
		type(R.id.inputNishab2, "10000");
		// 5,950,000 is 595 times 10,000, and 250,000 is 2.5 percent of the 10,000,000 total.
		assertEquals("5,950,000.00", shown(R.id.inputNishab4));
		assertEquals("250,000.00", shown(R.id.inputNishab10));

		String help = dialog(R.id.help);
		assertTrue(help, help.startsWith("Help\nChoose whether the nishab"));
		assertTrue(dialog(R.id.info).startsWith("Info\nZakat on money"));
	}

	@Test
	public void emasPerak() {
		open(8);
		type(R.id.inputNishab1, "1000000");
		type(R.id.inputNishab5, "100");
		assertEquals("85,000,000.00", shown(R.id.inputNishab3));
		// 100 grams at 1,000,000 is 100,000,000, of which 2.5 percent is 2,500,000.
		assertEquals("2,500,000.00", shown(R.id.inputNishab7));
		type(R.id.inputNishab6, "594");
		type(R.id.inputNishab2, "10000");
		assertEquals("5,950,000.00", shown(R.id.inputNishab4));
		// 594 grams is under the 595-gram nishab, so the silver owes nothing.
		assertEquals("0.00", shown(R.id.inputNishab8));
		type(R.id.inputNishab6, "595");
		// 595 times 10,000 times 2.5 percent is 148,750; the total adds the gold's 2,500,000.
		assertEquals("148,750.00", shown(R.id.inputNishab8));
		assertEquals("2,648,750.00", shown(R.id.inputNishab9));
		// Clearing the gold weight drops the gold zakat from the total too.
		type(R.id.inputNishab5, "");
		// An empty weight shows an unformatted 0.
		assertEquals("0", shown(R.id.inputNishab7));
		assertEquals("148,750.00", shown(R.id.inputNishab9));
		// A lone decimal point counts as no weight and as no price.
		type(R.id.inputNishab5, ".");
		assertEquals("0", shown(R.id.inputNishab7));
		type(R.id.inputNishab1, ".");
		assertEquals("0", shown(R.id.inputNishab3));
		assertTrue(dialog(R.id.help).contains("85 grams of gold and 595 grams of silver"));
	}

	@Test
	public void dagang() {
		open(9);
		type(R.id.inputNishab1, "1000000");
		type(R.id.inputNishab5, "50000000");
		type(R.id.inputNishab6, "20000000");
		type(R.id.inputNishab7, "10000000");
		type(R.id.inputNishab8, "5000000");
		type(R.id.inputNishab8b, "2000000");
		// 50, 20 and 10 million less 5 and 2 million gives 73,000,000, below the 85,000,000
		// nishab.
		assertEquals("73,000,000.00", shown(R.id.inputNishab9));
		assertEquals("0.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab5, "62000000");
		assertEquals("85,000,000.00", shown(R.id.inputNishab9));
		// 62 + 20 + 10 - 5 - 2 million is exactly the nishab, so 2.5 percent, 2,125,000, is due.
		assertEquals("2,125,000.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab8b, "");
		// Clearing the 2,000,000 deduction raises the base to 87,000,000 and the zakat to
		// 2,175,000.
		assertEquals("2,175,000.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab1, "");
		assertEquals("", shown(R.id.inputNishab3));
		assertEquals("", shown(R.id.inputNishab10));
		// A lone decimal point is no price yet; the price typed after the assets renews the zakat.
		type(R.id.inputNishab1, ".");
		assertEquals("", shown(R.id.inputNishab3));
		type(R.id.inputNishab1, "1000000");
		assertEquals("2,175,000.00", shown(R.id.inputNishab10));
		assertTrue(dialog(R.id.help).contains("85 grams of gold"));
		assertTrue(dialog(R.id.info).startsWith("Info\nZakat on trade"));
	}

	@Test
	public void pertanian() {
		open(10);
		type(R.id.inputNishab1, "1000");
		// 5 percent of 1000 is 50; the second choice takes 10 percent, 100.
		assertEquals("50.00", shown(R.id.inputNishab10));
		choose(1);
		assertEquals("100.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab1, "750");
		assertEquals("75.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab1, "749");
		// 750 is the nishab, so 749 owes nothing.
		assertEquals("0.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab1, ".");
		assertEquals("0.00", shown(R.id.inputNishab10));
		// This screen hides the info menu item.
		assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.info).isVisible());
		assertTrue(dialog(R.id.help).contains("750 kg"));
	}

	@Test
	public void hewanTernak() {
		open(11);
		type(R.id.inputNishab01, "150");
		assertEquals("2 goats", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, "39");
		// Under 40 head no goat is due.
		assertEquals("0", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, "40");
		assertEquals("1 goat", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, "12345678901");
		assertEquals("123456789 goats", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, "");
		assertEquals("0", shown(R.id.inputNishab10));
		assertTrue(dialog(R.id.help).contains("40 to 120 head, 1 goat"));
	}

	@Test
	public void hartaKarun() {
		open(12);
		type(R.id.inputNishab01, "1000");
		// 20 percent of 1000 is 200.
		assertEquals("200.00", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, ".");
		assertEquals("0", shown(R.id.inputNishab10));
		type(R.id.inputNishab01, "");
		assertEquals("0", shown(R.id.inputNishab10));
		assertTrue(dialog(R.id.help).contains("20%"));
	}
}
