/*
 * Exercises the sura list (drawer entry 3), QuranActivity's pages in a ViewPager, bookmarks
 * through action_flag, the translation search, and QuranInfo's page tables. Page images come from
 * StandInServer and are saved under aquery/quran on external storage, so a later opening still
 * loads with the server stopped. reader builds the activity from the last Intent main started.
 * halaman finds the pager child numbered as the current page and waits for its image before
 * reading its texts.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevex.adzantimes.util.QuranInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

	/** Opens the sura list from the drawer and taps the row of sura surat. */
	private static QuranActivity bukaSurat(MainActivity main, int surat) {
		ListView list = ((ListFragment) TestSupport.openMenu(main, 3)).getListView();
		// Waits until enough rows exist as views for row surat to be clicked.
		TestSupport.waitUntil(() -> list.getChildCount() > surat);
		// The header row and the 114 suras.
		assertEquals(115, list.getCount());
		// Row 0 is the header, so the row index equals the sura number; row 4 is An-Nisa'.
		list.performItemClick(list.getChildAt(surat), surat, surat);
		return reader(main);
	}

	/** The reader that main started last. */
	private static QuranActivity reader(MainActivity main) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(QuranActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(QuranActivity.class, next).setup().get();
	}

	/** The texts of the page shown (sura, juz, page), once its image is there. */
	private static String halaman(QuranActivity quran) {
		ViewPager pager = (ViewPager) quran.findViewById(R.id.pager);
		// Pager items run backwards: item i shows page 604 − i, zero-padded to three digits, so
		// item 527 shows "077".
		String hal = String.format("%03d", 604 - pager.getCurrentItem());
		View page = null;
		// The pager keeps neighbouring pages as children too, so the child is picked by its page
		// number, not its index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView nomor = (TextView) pager.getChildAt(i).findViewById(R.id.textView3);
			if (nomor.getText().toString().equals(hal)) page = pager.getChildAt(i);
		}
		final ImageView img = (ImageView) page.findViewById(R.id.touch);
		TestSupport.waitUntil(() -> img.getDrawable() != null);
		return TestSupport.texts(page);
	}

	@Test
	public void suratOpensItsPage() throws Exception {
		File saved = new File(Environment.getExternalStorageDirectory(), "aquery/quran/page077.png");
		// The page file must not exist yet, so its appearance below shows the first load saved it.
		assertFalse(saved.exists());
		QuranActivity quran = bukaSurat(TestSupport.startMain(), 4);
		assertEquals("An-Nisa'\nJuz: 004\n077\n", halaman(quran));
		assertTrue(saved.isFile());

		// A swipe turns to the next page, which loads its own image.
		ViewPager pager = (ViewPager) quran.findViewById(R.id.pager);
		// Lowering the current item moves forward a page, from 077 to 078.
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		assertEquals("An-Nisa'\nJuz: 004\n078\n", halaman(quran));

		// Next time the saved page loads from its file, with the server gone.
		StandInServer.stop();
		try {
			assertEquals("An-Nisa'\nJuz: 004\n077\n", halaman(bukaSurat(TestSupport.startMain(), 4)));
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void flagSavesPageAndListOpensIt() {
		MainActivity main = TestSupport.startMain();
		QuranActivity quran = bukaSurat(main, 1);
		ViewPager pager = (ViewPager) quran.findViewById(R.id.pager);
		// Sura 1 opens on page 1, and 49 items back gives page 50, as the toast confirms.
		pager.setCurrentItem(pager.getCurrentItem() - 49);
		shadowOf(quran).clickMenuItem(R.id.action_flag);
		assertEquals("Page 50 bookmarked.", ShadowToast.getTextOfLatestToast());

		// The flag item in main opens the reader at the bookmarked page.
		shadowOf(main).clickMenuItem(R.id.action_flag);
		assertEquals("Ali 'Imran\nJuz: 003\n050\n", halaman(reader(main)));
	}

	/** Types kata into the search and returns the verses listed, or null when no list shows. */
	private static String cari(QuranActivity quran, String kata) {
		shadowOf(quran).clickMenuItem(R.id.action_translate);
		AlertDialog tanya = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(tanya).getView()).setText(kata);
		tanya.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog hasil = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// When no result dialog opens, the latest dialog is still the question, and null is
		// returned.
		if (hasil == tanya) return null;
		assertEquals(kata, shadowOf(hasil).getTitle());
		ListAdapter adapter = hasil.getListView().getAdapter();
		StringBuilder out = new StringBuilder();
		// Each row is built with adapter.getView, so its texts can be read without laying out the
		// list.
		for (int i = 0; i < adapter.getCount(); i++) out.append(TestSupport.texts(adapter.getView(i, null, hasil.getListView())));
		return out.toString();
	}

	@Test
	public void searchListsMatchingVersesOrSaysNone() {
		QuranActivity quran = bukaSurat(TestSupport.startMain(), 1);
		assertEquals("Al-Falaq 113:1\nSay: I seek refuge in the Lord of the Daybreak\n"
				+ "An-Nas 114:1\nSay: I seek refuge in the Lord of mankind,\n", cari(quran, "refuge"));

		assertSame(null, cari(quran, "camel"));
		assertEquals("No verse holds \"camel\".", ShadowToast.getTextOfLatestToast());

		// An Indonesian device searches the Indonesian translation.
		Locale locale = Locale.getDefault();
		// The default locale is switched here and restored in the finally, so other tests keep
		// theirs.
		Locale.setDefault(new Locale("in", "ID"));
		try {
			assertEquals("Al-Ikhlas 112:1\nKatakanlah (Muhammad), \"Dialah Allah, Yang Maha Esa.\n",
					cari(quran, "Maha Esa"));
			// The English word finds nothing in the Indonesian translation.
			assertSame(null, cari(quran, "refuge"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void juzAndSuraOfPages() {
		assertEquals(1, QuranInfo.getJuzFromPage(1));
		// Page 21 is the last page of juz 1 and page 22 the first of juz 2.
		assertEquals(1, QuranInfo.getJuzFromPage(21));
		assertEquals(2, QuranInfo.getJuzFromPage(22));
		assertEquals(15, QuranInfo.getJuzFromPage(300));
		assertEquals(29, QuranInfo.getJuzFromPage(581));
		assertEquals(30, QuranInfo.getJuzFromPage(604));
		// A page names the last sura begun on it.
		assertEquals(1, QuranInfo.PAGE_SURA_START[0]);
		assertEquals(2, QuranInfo.PAGE_SURA_START[48]);
		assertEquals(114, QuranInfo.PAGE_SURA_START[603]);
	}
}
