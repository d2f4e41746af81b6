/*
 * Binds Masjid records to list rows with the same holder-based row reuse as AplikasiAdapter,
 * showing name and vicinity and loading icon as an image address. Its refresh method lets code on
 * any thread report changed data: the list is notified directly when on the main thread, and
 * through the Handler otherwise.
 */
package com.garlevex.adzantimes.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.garlevex.adzantimes.R;

import java.util.List;

public class MasjidAdapter extends ArrayAdapter<Masjid> {
	int layoutResourceId;
	Context context;
	List<Masjid> data = null;
	/**
	 * Used only by refresh to move notifyDataSetChanged onto the thread this adapter was built on.
	 */
	private Handler mHandler;

	public MasjidAdapter(Context context, int layoutResourceId,
			List<Masjid> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		// The no-argument Handler binds to the looper of the thread running this constructor, so
		// the adapter must be created on the main thread for refresh to post there.
		mHandler = new Handler();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MasjidHolder holder = null;

		if (row == null) {
			// Requires an Activity context, as the cast throws ClassCastException otherwise.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MasjidHolder();
			holder.gambar = (ImageView) row.findViewById(R.id.imageProvider);
			holder.txtno = (TextView) row.findViewById(R.id.textNo);
			holder.txtKeterangan = (TextView) row
					.findViewById(R.id.textKeterangan);
			row.setTag(holder);
		} else {
			holder = (MasjidHolder) row.getTag();
		}

		Masjid masjid = data.get(position);
		AQuery aq = new AQuery(context);
		// Unlike AplikasiAdapter, icon is passed to AQuery unchanged, so it must already be a
		// complete image address.
		aq.id(holder.gambar).image(masjid.icon);
		holder.txtno.setText(masjid.name);
		holder.txtKeterangan.setText(masjid.vicinity);

		return row;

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

	static class MasjidHolder {
		ImageView gambar;
		TextView txtno;
		TextView txtKeterangan;
	}
}
