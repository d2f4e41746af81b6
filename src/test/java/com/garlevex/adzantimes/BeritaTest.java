/*
 * Drives the news screens: openFeed taps an entry of the news menu, waitUntil lets the download
 * finish, shown lays the list out so its rows exist, and menus reads the stored rows' menu column,
 * one digit per row. StandInServer is stopped within a test to make a download fail, and each
 * finally starts it again.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garlevex.adzantimes.fragment.BeritaIslamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The news screens: a feed listed and stored, Load More, opening an item, a failed download. */
@RunWith(RobolectricTestRunner.class)
public class BeritaTest {

	/** Opens the news menu and taps feed posisi; returns the list fragment (not yet loaded). */
	private static ListFragment openFeed(MainActivity main, int posisi) {
		// Drawer entry 6 is the news menu; posisi picks the feed.
		ListFragment menu = (ListFragment) TestSupport.openMenu(main, 6);
		ListView list = menu.getListView();
		// The clicked view is built fresh from the adapter rather than taken from the list's
		// children.
		list.performItemClick(list.getAdapter().getView(posisi, null, list), posisi, posisi);
		// Runs the fragment replacement now, so frame_container already holds the feed's fragment.
		main.getSupportFragmentManager().executePendingTransactions();
		return (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** The shown texts of the list, after laying it out. */
	private static String shown(ListView list) {
		// Without a measure and layout the ListView creates no child rows for texts to read.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return TestSupport.texts(list);
	}

	private static String menus(MainActivity main) {
		StringBuilder out = new StringBuilder();
		Cursor c = main.database.fetchAllBerita();
		// With no moveToFirst, the loop relies on fetchAllBerita returning the cursor on its first
		// row; "000111" means three rows stored by feed 0, then three by feed 1.
		for (; !c.isAfterLast(); c.moveToNext()) out.append(c.getString(c.getColumnIndex("menu")));
		c.close();
		return out.toString();
	}

	private static View footer(ListView list) {
		// After layout the last child is the Load More footer.
		return list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void feedListedAndStoredWithItsMenu() {
		MainActivity main = TestSupport.startMain();
		ListFragment berita = openFeed(main, 2);
		assertTrue(berita instanceof BeritaIslamFragment);
		// Feed 2 is the last feed, so it gets no Load More footer.
		TestSupport.waitUntil(() -> berita.getListAdapter().getCount() == 3);
		String texts = shown(berita.getListView());
		assertTrue(texts, texts.contains("Keutamaan Sepuluh Hari Pertama Dzulhijjah\nWed, 28 May 2025 10:00:00 +0700"));
		assertTrue(texts, texts.contains("Menuntut Ilmu Kewajiban Setiap Muslim"));
		assertFalse(texts, texts.contains("Load More..."));
		// Three rows saved, each with the feed's menu number 2.
		assertEquals("222", menus(main));
	}

	@Test
	public void loadMoreAddsTheNextFeeds() {
		MainActivity main = TestSupport.startMain();
		ListFragment berita = openFeed(main, 0);
		ListView list = berita.getListView();
		// Both the footer and the first three items must be there before the footer is clicked.
		TestSupport.waitUntil(() -> list.getFooterViewsCount() == 1 && berita.getListAdapter().getCount() == 3);
		assertTrue(shown(list).endsWith("Load More...\n"));

		// Each Load More fetches the next feed and appends its items after the earlier ones.
		footer(list).performClick();
		TestSupport.waitUntil(() -> berita.getListAdapter().getCount() == 6);
		String texts = shown(list);
		assertTrue(texts, texts.startsWith("Keutamaan Membaca Ayat Kursi Setelah Shalat Wajib\n"));
		assertTrue(texts, texts.contains("Menakjubkan Urusan Seorang Mukmin\n"));
		assertTrue(texts, texts.endsWith("Load More...\n"));
		assertEquals("000111", menus(main));

		// the third feed is the last: its load takes the button away
		footer(list).performClick();
		TestSupport.waitUntil(() -> berita.getListAdapter().getCount() == 9);
		assertEquals(0, list.getFooterViewsCount());
		assertTrue(shown(list).endsWith("Menuntut Ilmu Kewajiban Setiap Muslim\nWed, 14 May 2025 10:00:00 +0700\n"));
		assertEquals("000111222", menus(main));
	}

	@Test
	public void tapOpensTheLinkInMyWebview() {
		MainActivity main = TestSupport.startMain();
		ListFragment berita = openFeed(main, 1);
		ListView list = berita.getListView();
		TestSupport.waitUntil(() -> berita.getListAdapter().getCount() == 3);
		shown(list);
		// getChildAt works because shown has just laid the list out; row 1 is the second item.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

		Intent go = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWebview.class.getName(), go.getComponent().getClassName());
		String url = "https://www.smstauhiid.com/amal-tergantung-niatnya/";
		assertEquals(url, go.getStringExtra("URL"));
		// Starts MyWebview with the intent the tap produced, to check it loads the URL extra.
		MyWebview web = Robolectric.buildActivity(MyWebview.class, go).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void failedDownloadShowsWhatIsStored() throws Exception {
		MainActivity main = TestSupport.startMain();
		try {
			// Stopped before the menu is opened, so the first feed's download fails.
			StandInServer.stop();
			// nothing stored yet: an empty list with the button, no crash
			ListFragment berita = openFeed(main, 0);
			ListView list = berita.getListView();
			TestSupport.waitUntil(() -> list.getFooterViewsCount() == 1);
			assertEquals(0, berita.getListAdapter().getCount());

			StandInServer.start();
			// The click after the failed first load fetches feed 1, as the stored "111" below
			// shows.
			footer(list).performClick();
			TestSupport.waitUntil(() -> berita.getListAdapter().getCount() == 3);

			// the next feed fails: the list is built again from the stored rows
			StandInServer.stop();
			ListAdapter before = berita.getListAdapter();
			footer(list).performClick();
			// A new adapter, not a new count, signals the rebuild, since the stored rows still
			// number three.
			TestSupport.waitUntil(() -> berita.getListAdapter() != before);
			assertNotSame(before, berita.getListAdapter());
			String texts = shown(list);
			assertTrue(texts, texts.startsWith("Berkata Baik atau Diam\n"));
			assertTrue(texts, texts.contains("Menakjubkan Urusan Seorang Mukmin\n"));
			assertEquals("111", menus(main));
		} finally {
			// Restarted in finally so a failing assertion does not leave the server down for later
			// tests.
			StandInServer.start();
		}
	}
}
