/*
 * Opens the other-apps list from the drawer and checks it against what the server returns: the
 * four rows' texts, each row's icon drawn, and a tap starting a view intent for that app. A second
 * test stops StandInServer first and expects an error toast and no adapter.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The other apps list (drawer entry 14) against the stand-in apps server. */
@RunWith(RobolectricTestRunner.class)
public class AnotherAppTest {

	@Test
	public void listsTheServedAppsAndATapOpensTheStore() {
		MainActivity main = TestSupport.startMain();
		ListFragment apps = (ListFragment) TestSupport.openMenu(main, 14);
		// The adapter is set only after the download finishes, so it stays null until then.
		TestSupport.waitUntil(() -> apps.getListAdapter() != null);
		assertEquals("Asmaul Husna\nThe 99 names of Allah with their meanings\n"
				+ "Juz Amma\nThe 30th part of the Quran with its translation\n"
				+ "Dzikir Pagi Petang\nThe remembrances to say after Fajr and after Asr\n"
				+ "Tasbih\nA counter for tasbih, tahmid and takbir after the prayer\n", TestSupport.texts(apps.getView()));
		ListView rows = apps.getListView();
		// Icons arrive apart from the texts, so each row's image is waited for in turn.
		for (int i = 0; i < rows.getChildCount(); i++) {
			ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.imageProvider);
			TestSupport.waitUntil(() -> icon.getDrawable() != null);
		}

		// Row 1 is the second app listed.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.garlevex.juzamma", store.getDataString());
	}

	@Test
	public void showsTheErrorWithTheServerDown() throws Exception {
		MainActivity main = TestSupport.startMain();
		StandInServer.stop();
		try {
			ListFragment apps = (ListFragment) TestSupport.openMenu(main, 14);
			TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			// The toast carries the error code, and the list never gets an adapter.
			assertEquals("Error:-101", ShadowToast.getTextOfLatestToast());
			assertNull(apps.getListAdapter());
		} finally {
			// Restarted in finally so later tests find the server running even when an assertion
			// fails.
			StandInServer.start();
		}
	}
}
