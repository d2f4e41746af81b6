/*
 * Checks the nearby mosques list, drawer entry 13, which reads the stored latitude and longitude
 * and fills itself from the search StandInServer answers. openList stores a place, opens the entry
 * and waits until the view shows some text, since the answer arrives later; listed reads the
 * adapter, so rows off the screen count too. The tests cover two places with ordered results, a
 * tap that opens MasjidFragment whose child map lists the markers, the list searching again on the
 * way back, and the messages for an empty answer, no stored place and a failed search.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevex.adzantimes.adapter.Masjid;
import com.garlevex.adzantimes.fragment.MasjidFragment;
import com.garlevex.adzantimes.model.SettingDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The nearby mosques list (drawer entry 13) against the stand-in search, and its map. */
@RunWith(RobolectricTestRunner.class)
public class MasjidTest {

	/** Opens the mosque list for the place lat,lng and waits until it shows its answer. */
	private static ListFragment openList(MainActivity main, String lat, String lng) {
		// The place is stored before opening, because the list reads it when it opens.
		SettingDatabase.setLatitude(RuntimeEnvironment.getApplication(), lat);
		SettingDatabase.setLongitude(RuntimeEnvironment.getApplication(), lng);
		ListFragment list = (ListFragment) TestSupport.openMenu(main, 13);
		// Any text at all ends the wait, covering both a filled list and a message, so callers can
		// check either.
		TestSupport.waitUntil(() -> !TestSupport.texts(list.getView()).isEmpty());
		return list;
	}

	/** The names and vicinities the list holds, in its order (rows off the screen included). */
	private static String listed(ListFragment list) {
		StringBuilder out = new StringBuilder();
		// Walks the adapter rather than the row views, so items never laid out are included.
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			Masjid masjid = (Masjid) list.getListAdapter().getItem(i);
			out.append(masjid.name).append(", ").append(masjid.vicinity).append('\n');
		}
		return out.toString();
	}

	@Test
	public void listsTheMosquesAroundEachPlaceNearestFirst() {
		MainActivity main = TestSupport.startMain();
		ListFragment list = openList(main, "-6.1754", "106.8272");
		// Luar Batang and Al-Azhar lie beyond the 5 km asked for.
		assertEquals("Masjid Istiqlal, Jl. Taman Wijaya Kusuma, Pasar Baru, Sawah Besar, Jakarta Pusat\n"
				+ "Masjid Cut Meutia, Jl. Taman Cut Mutiah No.1, Menteng, Jakarta Pusat\n"
				+ "Masjid Al-Makmur Cikini, Jl. Raden Saleh Raya No.30, Cikini, Jakarta Pusat\n"
				+ "Masjid Agung Sunda Kelapa, Jl. Taman Sunda Kelapa No.16, Menteng, Jakarta Pusat\n"
				+ "Masjid Jami Kebon Jeruk, Jl. Hayam Wuruk No.83, Taman Sari, Jakarta Barat\n", listed(list));
		// Each row shows the name on one line and the vicinity below it.
		assertTrue(TestSupport.texts(list.getView()).startsWith("Masjid Istiqlal\nJl. Taman Wijaya Kusuma"));
		ImageView icon = (ImageView) list.getListView().getChildAt(0).findViewById(R.id.imageProvider);
		// The row icon arrives after the text, so it is waited for on its own.
		TestSupport.waitUntil(() -> icon.getDrawable() != null);

		// Opening again with a new place replaces the rows with that place's answer.
		list = openList(main, "3.1478", "101.6932");
		assertEquals("Masjid Jamek Sultan Abdul Samad, Jalan Tun Perak, Kuala Lumpur\n"
				+ "Masjid India, Jalan Masjid India, Kuala Lumpur\n"
				+ "Masjid Negara, Jalan Perdana, Tasik Perdana, Kuala Lumpur\n"
				+ "Masjid Jamek Kampung Baru, Jalan Raja Abdullah, Kampung Baru, Kuala Lumpur\n"
				+ "Masjid As-Syakirin, Jalan Ampang, KLCC, Kuala Lumpur\n"
				+ "Masjid Wilayah Persekutuan, Jalan Tuanku Abdul Halim, Kuala Lumpur\n", listed(list));
	}

	@Test
	public void aTapShowsTheFlagAndEveryMosqueOnTheMap() {
		MainActivity main = TestSupport.startMain();
		ListFragment list = openList(main, "3.1478", "101.6932");
		// Kept for comparison after the return, to show the second search adds no duplicates.
		String before = listed(list);
		// Kept so the test can tell when the list has swapped in a new adapter.
		ListAdapter adapter = list.getListAdapter();
		ListView rows = list.getListView();
		// Position 2 is the third mosque, Masjid Negara, the one the map marks as [shown].
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		ShadowLooper.idleMainLooper();

		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(shown instanceof MasjidFragment);
		Fragment map = shown.getChildFragmentManager().findFragmentById(R.id.map);
		assertNotNull(map);
		String text = ((TextView) map.getView()).getText().toString();
		// The map centres on the stored place at zoom 16 with the flag there, then gives a marker
		// for each mosque in list order.
		assertEquals("Map: (3.1478, 101.6932) zoom 16.0\n"
				+ "Marker  (3.1478, 101.6932) flag\n"
				+ "Marker Masjid Jamek Sultan Abdul Samad (3.149, 101.6958)\n"
				+ "Marker Masjid India (3.1519, 101.6975)\n"
				+ "Marker Masjid Negara (3.1419, 101.6916) [shown]\n"
				+ "Marker Masjid Jamek Kampung Baru (3.1632, 101.7023)\n"
				+ "Marker Masjid As-Syakirin (3.1549, 101.7141)\n"
				+ "Marker Masjid Wilayah Persekutuan (3.1713, 101.6747)", text);

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) == list);
		// The list searches again on its way back and holds each mosque once.
		TestSupport.waitUntil(() -> list.getListAdapter() != adapter);
		assertEquals(before, listed(list));
	}

	@Test
	public void saysSoWhenThereIsNoMosqueNoPlaceOrNoSearch() throws Exception {
		MainActivity main = TestSupport.startMain();
		// The first place gets an empty answer, an empty latitude and longitude count as no stored
		// place, and with the server stopped the search reports error -101.
		assertEquals("No mosque found near your place.\n",
				TestSupport.texts(openList(main, "35.6812", "139.7671").getView()));
		assertEquals("No place is stored yet. Set your location on the prayer times screen first.\n",
				TestSupport.texts(openList(main, "", "").getView()));
		// Stopped inside try so the finally restarts the server for later tests even when the
		// assertion fails.
		StandInServer.stop();
		try {
			assertEquals("The mosque search failed (error -101).\n",
					TestSupport.texts(openList(main, "-6.1754", "106.8272").getView()));
		} finally {
			StandInServer.start();
		}
	}
}
