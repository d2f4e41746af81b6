/*
 * Binds a list of Aplikasi records to list rows, reusing inflated rows through a holder stored as
 * the row tag, so findViewById runs only when a row is first created. Each row shows nama and
 * keterangan as text and loads an image whose address is built from ConsNetwork constants plus the
 * record's icon.
 */
package com.garlevex.adzantimes.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.util.ConsNetwork;

import java.util.List;

public class AplikasiAdapter extends ArrayAdapter<Aplikasi> {
	int layoutResourceId;
	Context context;
	List<Aplikasi> data = null;

	public AplikasiAdapter(Context context, int layoutResourceId,
			List<Aplikasi> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AplikasiHolder holder = null;

		if (row == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity context or this throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// Passing false for attachToRoot leaves attaching the row to the list itself.
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AplikasiHolder();
			holder.gambar = (ImageView) row.findViewById(R.id.imageProvider);
			holder.txtno = (TextView) row.findViewById(R.id.textNo);
			holder.txtKeterangan = (TextView) row
					.findViewById(R.id.textKeterangan);
			
			row.setTag(holder);
		} else {
			holder = (AplikasiHolder) row.getTag();
		}

		Aplikasi aplikasi = data.get(position);
		AQuery aq = new AQuery(context);
		// The address is ConsNetwork.URL, then ConsNetwork.GAMBAR, then icon, joined with no
		// separator, and loaded into the possibly recycled image view.
		aq.id(holder.gambar).image(ConsNetwork.URL + ConsNetwork.GAMBAR + aplikasi.icon);
		holder.txtno.setText(aplikasi.nama);
		holder.txtKeterangan.setText(aplikasi.keterangan);

		return row;

	}

	/**
	 * Caches a row's three child views so recycled rows skip the lookups.
	 */
	static class AplikasiHolder {
		ImageView gambar;
		TextView txtno;
		TextView txtKeterangan;
	}
}
