/*
 * Shows one daily dua chosen by the "doa" argument. A heading string comes from resources and one
 * database row gives the Arabic text, the transliteration, and English and Indonesian
 * translations. The Arabic goes into a JustifiedTextView built in code, styled with the
 * Scheherazade font and inserted at the top of the layout. The step arrows of the shared layout
 * are hidden, because each page holds a single dua.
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

public class DoaDailyFragment extends Fragment {
	/**
	 * Set in onAttach from the host MainActivity; onCreateView relies on it already being there
	 * when it queries.
	 */
	private DatabaseSqlite database;

	/**
	 * The "doa" index, 0 to 10, picks both the heading and the database row shown.
	 */
	public static DoaDailyFragment newInstance(int doa) {
		DoaDailyFragment f = new DoaDailyFragment();

		Bundle b = new Bundle();
		b.putInt("doa", doa);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		int doa = getArguments().getInt("doa");
		
		View v = inflater.inflate(R.layout.doa_sudah_shalat, container, false);

		LinearLayout linear = (LinearLayout) v.findViewById(R.id.linear);

		TextView txtLatin = (TextView) v.findViewById(R.id.textHaditsLtn);
		TextView txtEng = (TextView) v.findViewById(R.id.textHaditsEng);
		TextView txtInd = (TextView) v.findViewById(R.id.textHaditsInd);
		
		ImageButton kiri = (ImageButton) v.findViewById(R.id.kiri);
		ImageButton kanan = (ImageButton) v.findViewById(R.id.kanan);
		// The layout is also used by DoaFragment, which pages through steps with these arrows;
		// this page hides them.
		kiri.setVisibility(View.INVISIBLE);
		kanan.setVisibility(View.INVISIBLE);

		TextView textStep = (TextView) v.findViewById(R.id.textStep);
		// Built in code rather than in the layout; it is filled per branch, styled after the
		// branches and added to linear at the end.
		JustifiedTextView mJTv = new JustifiedTextView(getActivity());
		
		// Index 0 reads row "11" and indexes 1 to 10 read the row with the same number, so doa 3
		// shows row "3" under the doasebelumtidur heading.
		if(doa == 0){
			textStep.setText(getResources().getString(R.string.doasetelahwudhu));
			
			// The cursor is read with no move call, so fetchDoaById must return it already
			// positioned on the row. The columns read are arabic, latin, arti_eng and arti_ind.
			Cursor dataDoa = database
					.fetchDoaById("11");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			// The strings are already copied into the views, so the cursor is closed before
			// leaving the branch; every branch ends the same way.
			dataDoa.close();
		} else if(doa == 1){
			textStep.setText(getResources().getString(R.string.doasebelummakan));
			
			Cursor dataDoa = database
					.fetchDoaById("1");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 2){
			textStep.setText(getResources().getString(R.string.doasesudahmakan));

			Cursor dataDoa = database
					.fetchDoaById("2");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 3){
			textStep.setText(getResources().getString(R.string.doasebelumtidur));
			
			Cursor dataDoa = database
					.fetchDoaById("3");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 4){
			textStep.setText(getResources().getString(R.string.doabanguntidur));
			
			Cursor dataDoa = database
					.fetchDoaById("4");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 5){
			textStep.setText(getResources().getString(R.string.doamasukwc));
			
			Cursor dataDoa = database
					.fetchDoaById("5");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 6){
			textStep.setText(getResources().getString(R.string.doakeluarwc));

			Cursor dataDoa = database
					.fetchDoaById("6");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 7){
			textStep.setText(getResources().getString(R.string.doamemakaipakaian));
			
			Cursor dataDoa = database
					.fetchDoaById("7");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 8){
			textStep.setText(getResources().getString(R.string.doakeluarrumah));
			
			Cursor dataDoa = database
					.fetchDoaById("8");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 9){
			textStep.setText(getResources().getString(R.string.doamasukrumah));

			Cursor dataDoa = database
					.fetchDoaById("9");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		} else if(doa == 10){
			textStep.setText(getResources().getString(R.string.doaketikabercermin));
			
			Cursor dataDoa = database
					.fetchDoaById("10");
			mJTv.setText(dataDoa
					.getString(dataDoa
							.getColumnIndex("arabic")));
			txtLatin.setText(dataDoa.getString(dataDoa
					.getColumnIndex("latin")));
			txtEng.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_eng")));
			txtInd.setText(dataDoa.getString(dataDoa
					.getColumnIndex("arti_ind")));
			dataDoa.close();
		}

		
		// 35sp text, right alignment for Arabic script, extra line spacing and a 10-pixel right
		// padding keep the glyphs off the edge.
		mJTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		mJTv.setTextColor(getResources().getColor(R.color.header_color));
		mJTv.setLineSpacing(26);
		mJTv.setAlignment(Paint.Align.RIGHT);
		mJTv.setPadding(0, 0, 10, 0);

		// The font is loaded from assets each time a view is created; createFromAsset throws if
		// the file is absent.
		mJTv.setTypeFace(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Scheherazade.ttf"));

		// Index 0 places the Arabic text above every child already in linear.
		linear.addView(mJTv, 0);

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		database = ((MainActivity) activity).database;
	}
}
