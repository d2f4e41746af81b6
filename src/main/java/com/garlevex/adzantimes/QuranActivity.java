/*
 * onCreate picks the page image width for the screen, fills the pager and jumps to the requested
 * position. The adapter refreshes each page once it becomes the shown one, through the activity's
 * single AQuery. The options menu saves the current position as a flag, or searches translations
 * in the database opened in onCreate and closed in onDestroy. Matches appear in a dialog labelled
 * with the sura names from R.array.suratquran.
 */
package com.garlevex.adzantimes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.garlevex.adzantimes.fragment.QuranFragment;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.DatabaseSqlite;
import com.garlevex.adzantimes.model.Translate;
import com.garlevex.adzantimes.util.QuranInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the mushaf page by page: a ViewPager of the 604 QuranFragment pages, positions counted
 * backwards (position 0 is page 604) so the pages turn right to left. The extra "posisi" opens
 * that position; -1 opens the page where the sura "quran" starts.
 */
public class QuranActivity extends FragmentActivity {
	/** The page widths the page server has, smallest first. */
	private static final int[] LEBAR = {320, 480, 800, 1024};
	private ViewPager pager;
	private AQuery aq;
	private DatabaseSqlite database;
	/**
	 * Sura names, indexed by sura number minus one.
	 */
	private String[] quran;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quran);
		aq = new AQuery(this);
		database = new DatabaseSqlite(this);
		database.open();
		quran = getResources().getStringArray(R.array.suratquran);

		// The smallest width that fills the screen, or the largest there is.
		int layar = getResources().getDisplayMetrics().widthPixels;
		int lebar = LEBAR[LEBAR.length - 1];
		// Walks from the largest width down, keeping the last one that still covers the screen. A
		// 720-pixel screen keeps 1024, then 800, then stops matching, so it gets 800. A 1200-pixel
		// screen matches nothing and stays at 1024.
		for (int i = LEBAR.length - 1; i >= 0; i--) {
			if (LEBAR[i] >= layar) lebar = LEBAR[i];
		}

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new QuranAdapter(getSupportFragmentManager(), String.valueOf(lebar)));
		// Without the extra the pager opens position 0, page 604.
		int posisi = getIntent().getIntExtra("posisi", 0);
		// Any negative value, not only -1, switches to the sura lookup.
		if (posisi < 0) posisi = posisiSurat(getIntent().getIntExtra("quran", 1));
		pager.setCurrentItem(posisi);
	}

	/**
	 * The position of the page where sura surat starts: the first page whose PAGE_SURA_START is
	 * surat or later.
	 */
	private int posisiSurat(int surat) {
		// hal is the zero-based page index and page hal+1 sits at position 603 - hal; for example
		// index 0, page 1, gives position 603. surat is expected from 1 up to the last sura in
		// PAGE_SURA_START.
		int hal = 0;
		while (QuranInfo.PAGE_SURA_START[hal] < surat) hal++;
		return 603 - hal;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quran, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_flag) {
			// Read back by MenuQuranFragment's flag.
			Database.simpanPosisi(this, pager.getCurrentItem());
			// The page number is 604 minus the position, so position 0 shows as page 604.
			Toast.makeText(this, getString(R.string.quran_flag_saved, 604 - pager.getCurrentItem()), Toast.LENGTH_SHORT).show();
			return true;
		} else if (item.getItemId() == R.id.action_translate) {
			final EditText kata = new EditText(this);
			kata.setHint(R.string.quran_search_hint);
			new AlertDialog.Builder(this)
					.setTitle(R.string.quran_search)
					.setView(kata)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.quran_search, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cari(kata.getText().toString());
						}
					}).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lists the verses whose translation holds kata, Indonesian on an Indonesian device and
	 * English elsewhere, or says that none does.
	 */
	private void cari(String kata) {
		String bahasa = Locale.getDefault().getLanguage();
		// Android names Indonesian "in", newer Java "id".
		Cursor cursor = bahasa.equals("in") || bahasa.equals("id") ? database.fetchItemsByIna(kata) : database.fetchItemsByEng(kata);
		ArrayList<Translate> hasil = new ArrayList<Translate>();
		// The loop reads the current row without moving first, so the cursor must arrive
		// positioned on its first row.
		while (!cursor.isAfterLast()) {
			Translate t = new Translate();
			t.surat = cursor.getString(cursor.getColumnIndex(DatabaseSqlite.SURAT));
			t.ayat = cursor.getString(cursor.getColumnIndex(DatabaseSqlite.AYAT));
			t.terjemah = cursor.getString(cursor.getColumnIndex(DatabaseSqlite.TERJEMAH));
			hasil.add(t);
			cursor.moveToNext();
		}
		cursor.close();
		// With no match the dialog is skipped and the toast repeats the searched text.
		if (hasil.isEmpty()) {
			Toast.makeText(this, getString(R.string.quran_search_none, kata), Toast.LENGTH_LONG).show();
			return;
		}
		ArrayAdapter<Translate> adapter = new ArrayAdapter<Translate>(this, R.layout.item_terjemah, hasil) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused when the list offers one and inflated only otherwise.
				View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_terjemah, parent, false);
				// surat is a 1-based number kept as text. A result with surat "2" and ayat "255"
				// shows the second name of suratquran followed by "2:255".
				Translate t = getItem(position);
				((TextView) row.findViewById(R.id.ayat)).setText(quran[Integer.parseInt(t.surat) - 1] + " " + t.surat + ":" + t.ayat);
				((TextView) row.findViewById(R.id.terjemah)).setText(t.terjemah);
				return row;
			}
		};
		// The null listener leaves the rows for reading only; tapping one does nothing.
		new AlertDialog.Builder(this).setTitle(kata).setAdapter(adapter, null).show();
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}

	/**
	 * The 604 pages. The page shown gets refresh once its view is there, which is after the
	 * transaction that finishUpdate commits.
	 */
	private class QuranAdapter extends FragmentStatePagerAdapter {
		/**
		 * The chosen LEBAR value as text, given to every page.
		 */
		private final String width;
		/**
		 * tampil is the latest primary page and dimuat the last one refreshed; comparing them
		 * makes refresh run once per page change.
		 */
		private QuranFragment tampil;
		private QuranFragment dimuat;

		public QuranAdapter(FragmentManager fm, String width) {
			super(fm);
			this.width = width;
		}

		@Override
		public Fragment getItem(int position) {
			return QuranFragment.newInstance(position, width);
		}

		@Override
		public int getCount() {
			return 604;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// The pager calls this during each update, before finishUpdate.
			tampil = (QuranFragment) object;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// finishUpdate runs after every pager update, including each step of a swipe. The
			// identity check skips the pages already refreshed, while a page rebuilt after
			// destruction is a new object and is refreshed again.
			if (tampil != dimuat) {
				dimuat = tampil;
				tampil.refresh(aq);
			}
		}
	}
}
