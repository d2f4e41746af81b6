/*
 * Turns a cursor over the berita table into list rows: newView inflates the row layout and
 * bindView fills it from the cursor's current row. refresh lets code on any thread ask the list to
 * redraw. It calls notifyDataSetChanged directly on the main thread and otherwise posts the call
 * through mHandler.
 */
package com.garlevex.adzantimes.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.model.DatabaseSqlite;

/**
 * Binds rows of the berita table to item_berita: the title in judul and the pubDate in tanggal.
 */
public class ArticleAdapter extends CursorAdapter {
	private Handler mHandler;

	public ArticleAdapter(Context context, Cursor c) {
		// Flags 0 registers no content observer and requeries nothing, so new rows show only after
		// refresh or a swapped cursor.
		super(context, c, 0);
		// Bound to the constructing thread, so build this adapter on the main thread.
		mHandler = new Handler();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.item_berita, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView judul = (TextView) view.findViewById(R.id.judul);
		TextView tanggal = (TextView) view.findViewById(R.id.tanggal);
		// Columns are looked up by name on every bind; the cursor must include TITLE and PUBDATE.
		judul.setText(cursor.getString(cursor.getColumnIndex(DatabaseSqlite.TITLE)));
		tanggal.setText(cursor.getString(cursor.getColumnIndex(DatabaseSqlite.PUBDATE)));
	}

	// Notifies the list on the UI thread, posting there when called from elsewhere
	public void refresh() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			notifyDataSetChanged();
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
}
