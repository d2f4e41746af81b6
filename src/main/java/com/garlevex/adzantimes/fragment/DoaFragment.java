/*
 * Steps through the duas said after a prayer. The shalat argument selects the list of step titles
 * and posisi the current step. The left and right buttons move posisi within the list's bounds,
 * and setText redraws the heading and the four texts from one database row each time. Prayer 5 has
 * a single title and always shows row "14".
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.component.JustifiedTextView;
import com.garlevex.adzantimes.model.DatabaseSqlite;

public class DoaFragment extends Fragment {

	/**
	 * Argument key for the starting step index.
	 */
	private static final String ARG_POSITION = "position";

	private String[] title;
	private int shalat;
	/**
	 * Current step; it starts at the argument value and the arrow handlers keep it between 0 and
	 * title.length - 1.
	 */
	private int posisi;
	public DatabaseSqlite database;

	public static DoaFragment newInstance(int position, int shalat) {
		DoaFragment f = new DoaFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putInt("shalat", shalat);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle data = getArguments();
		posisi = data.getInt(ARG_POSITION);
		shalat = data.getInt("shalat");

		View v = inflater.inflate(R.layout.doa_sudah_shalat, container, false);
		
		final TextView textStep = (TextView) v.findViewById(R.id.textStep);

		// prayers 0 and 3 use the first step list, 5 has a single dua
		if(shalat == 0 || shalat == 3){
			title = getResources().getStringArray(R.array.stepone);
		} else if(shalat == 5)
			title = new String[]{"Dua' After Dhuha Prayer"};
		else
			title = getResources().getStringArray(R.array.steptwo);

		final TextView textHaditsLtn = (TextView) v
				.findViewById(R.id.textHaditsLtn);
		final TextView textHaditsEng = (TextView) v
				.findViewById(R.id.textHaditsEng);
		final TextView textHaditsInd = (TextView) v
				.findViewById(R.id.textHaditsInd);
		LinearLayout linear = (LinearLayout) v.findViewById(R.id.linear);
		final JustifiedTextView mJTv = new JustifiedTextView(getActivity());
		ImageButton kiri = (ImageButton) v.findViewById(R.id.kiri);
		ImageButton kanan = (ImageButton) v.findViewById(R.id.kanan);

		kiri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the one-entry list used for shalat 5, both bound checks fail, so neither
				// arrow changes anything.
				if (posisi > 0) {
					posisi--;

					setText(shalat, posisi, mJTv, textHaditsLtn, textHaditsEng,
							textHaditsInd, textStep, title);
				}
			}
		});
		kanan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (posisi < title.length - 1) {
					posisi++;

					setText(shalat, posisi, mJTv, textHaditsLtn, textHaditsEng,
							textHaditsInd, textStep, title);
				}
			}
		});

		// Initial render; the starting position must be a valid index into title, or title[posisi]
		// throws.
		setText(shalat, posisi, mJTv, textHaditsLtn, textHaditsEng,
				textHaditsInd, textStep, title);

		mJTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		mJTv.setTextColor(getResources().getColor(R.color.header_color));
		mJTv.setLineSpacing(26);
		mJTv.setAlignment(Paint.Align.RIGHT);
		mJTv.setPadding(0, 0, 10, 0);

		mJTv.setTypeFace(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Scheherazade.ttf"));

		linear.addView(mJTv, 0);

		return v;
	}

	/**
	 * The heading is title[posisi]. For shalat other than 5 the row id is posisi + 1 whichever
	 * title list is used, so step 0 reads row "1" and step 2 reads row "3". The cursor is read
	 * without a move call, so it must arrive positioned.
	 */
	private void setText(int shalat, int posisi, JustifiedTextView mJTv,
			TextView textHaditsLtn, TextView textHaditsEng,
			TextView textHaditsInd, TextView textStep, String[] title) {

		textStep.setText(title[posisi]);
		
		if(shalat != 5){
			String poss = String.valueOf((posisi+1));
			
			Cursor dataDoa = database
					.fetchDoaShalatById(poss);
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			textHaditsLtn.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			textHaditsEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			textHaditsInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else{
			Cursor dataDoa = database
					.fetchDoaShalatById("14");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			textHaditsLtn.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			textHaditsEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			textHaditsInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		database = ((MainActivity) activity).database;
	}
}
