/*
 * Drives the hadith list (drawer entry 4) and the dua list (drawer entry 5) inside a MainActivity
 * from TestSupport.startMain, then reads the content screen that replaces the list in
 * frame_container. Every helper looks the screen up again through screen(), because a row click or
 * arrow tap can swap the fragment shown. openHadits and openDoa click a row and idle the main
 * looper so the fragment transaction commits before anything is read. The tests check the step
 * title against the string arrays, that the kiri and kanan arrows stop at both ends of each list,
 * and the store Intent from the third hadith row.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevex.adzantimes.component.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The hadith and dua menus, opened from the drawer as the user does. */
@RunWith(RobolectricTestRunner.class)
public class HaditsDoaTest {
	/**
	 * Set by each test through TestSupport.startMain before any helper runs; the helpers use it
	 * with no null check.
	 */
	private MainActivity main;

	/**
	 * Looked up on every call, since the fragment held in frame_container changes after each row
	 * click.
	 */
	private View screen() {
		return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	private String text(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	/** The Arabic text the screen's JustifiedTextView lays out. */
	private String arabic() {
		View v = screen().findViewById(R.id.textHaditsArabic);
		// Hadith screens hold the JustifiedTextView under textHaditsArabic; when that id is
		// absent, the first child of the linear layout is taken as the Arabic view.
		if (v == null) v = ((android.view.ViewGroup) screen().findViewById(R.id.linear)).getChildAt(0);
		// The private field teks is read by reflection, so the check is on the text the view was
		// given rather than on what it drew.
		return ReflectionHelpers.getField((JustifiedTextView) v, "teks");
	}

	private void tap(int id, int times) {
		// Each click does a fresh lookup, so a tap that rebuilds the screen still reaches the
		// current arrow.
		for (int i = 0; i < times; i++) screen().findViewById(id).performClick();
	}

	private void openHadits(int posisi) {
		ListView list = (ListView) TestSupport.openMenu(main, 4).getView().findViewById(android.R.id.list);
		// Position and id are both posisi, so the list's click handler sees the same row a user's
		// tap would give.
		list.performItemClick(list.getChildAt(posisi), posisi, posisi);
		// Runs the posted fragment transaction before the caller reads the new screen.
		ShadowLooper.idleMainLooper();
	}

	private void openDoa(int group, int child) {
		ExpandableListView lv = (ExpandableListView) TestSupport.openMenu(main, 5).getView().findViewById(R.id.list);
		// Expanding, measuring and laying out at 480 by 5000 turns the child rows into views;
		// without the layout, getChildAt finds no view for them.
		lv.expandGroup(group);
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 5000);
		// Turns the group and child pair into a flat position; with group 0 expanded at the top,
		// group 0 child 1 is flat 2 (header at 0, child 0 at 1).
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts only visible views, so the first visible position is taken off the
		// flat position.
		lv.performItemClick(lv.getChildAt(flat - lv.getFirstVisiblePosition()), flat, flat);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void haditsCollectionsStepToBothEndsAndThirdEntryOpensStore() {
		main = TestSupport.startMain();
		String[] qudsi = main.getResources().getStringArray(R.array.haditsqudsi);

		openHadits(0);
		assertEquals(qudsi[0], text(R.id.textStep));
		assertTrue(arabic().contains("أَنَا عِنْدَ ظَنِّ عَبْدِي بِي"));
		assertTrue(text(R.id.textHaditsEng).contains("I am as My servant thinks of Me"));
		assertTrue(text(R.id.textHaditsInd).contains("Aku sesuai dengan prasangka hamba-Ku"));
		// On the first step, kiri leaves the step where it is.
		tap(R.id.kiri, 1);
		assertEquals(qudsi[0], text(R.id.textStep));
		tap(R.id.kanan, 1);
		assertEquals(qudsi[1], text(R.id.textStep));
		assertTrue(arabic().contains("إِنَّ رَحْمَتِي غَلَبَتْ غَضَبِي"));
		// Tapping length + 2 times runs past the end, which shows the index stops on the last
		// entry instead of wrapping.
		tap(R.id.kanan, qudsi.length + 2);
		assertEquals(qudsi[qudsi.length - 1], text(R.id.textStep));
		assertTrue(text(R.id.textHaditsEng).contains("descends every night to the lowest heaven"));
		tap(R.id.kiri, qudsi.length + 2);
		assertEquals(qudsi[0], text(R.id.textStep));

		openHadits(1);
		assertEquals(main.getResources().getStringArray(R.array.haditsnawawi)[0], text(R.id.textStep));
		assertTrue(arabic().startsWith("إِنَّمَا الْأَعْمَالُ بِالنِّيَّاتِ"));
		assertTrue(text(R.id.textHaditsEng).contains("Deeds are only by intentions"));
		assertTrue(text(R.id.textHaditsInd).contains("setiap amal tergantung pada niatnya"));

		openHadits(2);
		// The third row starts another activity instead of a content screen, so the started Intent
		// is what gets checked.
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.examplestudio.haditsbukhari", store.getDataString());
	}

	@Test
	public void afterPrayerStepsFollowTheirListAndStopAtBothEnds() {
		main = TestSupport.startMain();
		String[] stepone = main.getResources().getStringArray(R.array.stepone);
		String[] steptwo = main.getResources().getStringArray(R.array.steptwo);

		// Subuh: the longer list, ending on the two duas said only after Subuh and Maghrib
		openDoa(0, 0);
		assertEquals(stepone[0], text(R.id.textStep));
		assertTrue(arabic().startsWith("أَسْتَغْفِرُ اللهَ"));
		assertTrue(text(R.id.textHaditsLtn).startsWith("Astaghfirullah"));
		assertTrue(text(R.id.textHaditsEng).contains("I seek forgiveness from Allah"));
		assertTrue(text(R.id.textHaditsInd).contains("Aku memohon ampun kepada Allah"));
		tap(R.id.kiri, 1);
		assertEquals(stepone[0], text(R.id.textStep));
		// Over-running shows that the Subuh screen stops on stepone's last entry.
		tap(R.id.kanan, stepone.length + 2);
		assertEquals(stepone[stepone.length - 1], text(R.id.textStep));
		assertEquals("Allahumma ajirni minan-nar", text(R.id.textHaditsLtn));

		// Dzuhur: the shorter list stops at An-Nas
		openDoa(0, 1);
		// Tapping stepone.length + 2 times, more than steptwo holds, still lands on steptwo's last
		// entry, so each screen bounds its arrows by its own list.
		tap(R.id.kanan, stepone.length + 2);
		assertEquals(steptwo[steptwo.length - 1], text(R.id.textStep));
		assertTrue(text(R.id.textHaditsLtn).startsWith("Qul a'udzu birabbin-nas"));

		// Dhuha: one dua, the arrows do not move
		openDoa(0, 5);
		// With one dua there is nowhere to go, and the title stays the same.
		tap(R.id.kanan, 1);
		assertEquals("Dua' After Dhuha Prayer", text(R.id.textStep));
		assertTrue(text(R.id.textHaditsLtn).startsWith("Allahumma innadh-dhuha'a dhuha'uka"));
	}

	@Test
	public void dailyAndProphetsDuasOpenTheirRows() {
		main = TestSupport.startMain();

		openDoa(1, 0);
		assertEquals(main.getString(R.string.doasetelahwudhu), text(R.id.textStep));
		assertTrue(arabic().startsWith("أَشْهَدُ أَنْ لَا إِلَهَ إِلَّا اللهُ"));
		assertTrue(text(R.id.textHaditsLtn).startsWith("Asyhadu an la ilaha illallah"));
		assertTrue(text(R.id.textHaditsEng).contains("make me among those who repent"));
		assertTrue(text(R.id.textHaditsInd).contains("orang-orang yang bertobat"));
		// A single dua screen sets the right arrow to INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, screen().findViewById(R.id.kanan).getVisibility());

		openDoa(1, 10);
		assertEquals(main.getString(R.string.doaketikabercermin), text(R.id.textStep));
		assertEquals("Allahumma anta hassanta khalqi fa hassin khuluqi", text(R.id.textHaditsLtn));

		openDoa(2, 18);
		// The title comes from list_nabi at the child index, so group 2's rows follow that array's
		// order.
		assertEquals(main.getResources().getStringArray(R.array.list_nabi)[18], text(R.id.textStep));
		assertEquals("رَبِّ زِدْنِي عِلْمًا", arabic());
		assertEquals("Rabbi zidni 'ilma", text(R.id.textHaditsLtn));
		assertEquals("My Lord, increase me in knowledge.", text(R.id.textHaditsEng));
		assertEquals("Ya Tuhanku, tambahkanlah kepadaku ilmu.", text(R.id.textHaditsInd));
	}
}
