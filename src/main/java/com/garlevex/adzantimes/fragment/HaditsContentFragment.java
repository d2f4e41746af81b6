/*
 * Shows one entry of a numbered series in three text views, and left and right buttons step
 * through the series. The type chosen at creation (0 or 1) selects both the resource array of step
 * labels and the database queries. The database comes from the host MainActivity in onAttach,
 * which runs before onCreateView. setText is the single place that redraws all four text views for
 * the current index, and both buttons change posisi and then call it.
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.component.JustifiedTextView;
import com.garlevex.adzantimes.model.DatabaseSqlite;

public class HaditsContentFragment extends Fragment {

	private static final String TYPE_HADITS = "hadits";
	private static final String ARG_POSITION = "position";
	/**
	 * Current index, shared by both button handlers and setText. It starts from the creation
	 * argument and only moves within 0 to input.length - 1. It is never written back to the
	 * arguments, so a recreated fragment starts again at the original position.
	 */
	private int posisi;
	/**
	 * Step labels for the chosen type; their count also bounds navigation, so each database array
	 * needs at least as many entries.
	 */
	private String[] input;
	private DatabaseSqlite database;

	public static HaditsContentFragment newInstance(int position, int jenis) {
		HaditsContentFragment f = new HaditsContentFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putInt(TYPE_HADITS, jenis);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle data = getArguments();
		posisi = data.getInt(ARG_POSITION);
		// The type selects which resource array and which database queries are used; only 0 and 1
		// are handled.
		final int type_hadits = data.getInt(TYPE_HADITS);
		View v = inflater.inflate(R.layout.hadits, container, false);
		final JustifiedTextView txArabic = (JustifiedTextView) v.findViewById(R.id.textHaditsArabic);
		txArabic.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
		txArabic.setTextColor(getResources().getColor(R.color.header_color));
		txArabic.setLineSpacing(26);
		txArabic.setAlignment(Paint.Align.RIGHT);
		txArabic.setPadding(0, 0, 10, 0);
		// The Arabic view is right-aligned and drawn with a font loaded from the app's assets.
		txArabic.setTypeFace(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Scheherazade.ttf"));
		final TextView txEng = (TextView) v.findViewById(R.id.textHaditsEng);
		final TextView txInd = (TextView) v.findViewById(R.id.textHaditsInd);
		if(type_hadits == 0){
			input = getResources().getStringArray(R.array.haditsqudsi);
		}else if(type_hadits == 1){
			input = getResources().getStringArray(R.array.haditsnawawi);
		}
		final TextView textStep = (TextView) v.findViewById(R.id.textStep);
		setText(txArabic, txEng, txInd, textStep,type_hadits);
		ImageButton kiri = (ImageButton) v.findViewById(R.id.kiri);
		ImageButton kanan = (ImageButton) v.findViewById(R.id.kanan);
		kiri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (posisi > 0) {
					posisi--;
					setText(txArabic, txEng, txInd, textStep,type_hadits);
				}
			}
		});
		kanan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (posisi < input.length - 1) {
					posisi++;
					setText(txArabic, txEng, txInd, textStep,type_hadits);
				}
			}
		});
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the host to be MainActivity.
		database = ((MainActivity) activity).database;
	}

	private void setText(JustifiedTextView txArabic, TextView txEng, TextView txInd, TextView textStep, int type_hadits) {
		// All three arrays are fetched again on every call and indexed with the same posisi as the
		// labels.
		textStep.setText(input[posisi]);
		String[] tempArabic = null;
		String[] tempEng = null;
		String[] tempInd = null;
		if(type_hadits == 0 && database != null){
			tempArabic = database.fetchHaditsQudsi("arabic");
			tempEng = database.fetchHaditsQudsi("eng");
			tempInd = database.fetchHaditsQudsi("ind");
		}else if(type_hadits == 1 && database != null){
			tempArabic = database.fetchHaditsNawawi("arabic");
			tempEng = database.fetchHaditsNawawi("eng");
			tempInd = database.fetchHaditsNawawi("ind");
		}
		// When the database is missing or a query returns null, only the step label changes and
		// the three text views keep their earlier content.
		if(tempArabic != null && tempEng != null && tempInd != null){
			txArabic.setText(tempArabic[posisi]);
			// The eng and ind texts are parsed as HTML, while the arabic text is set as plain
			// text.
			txEng.setText(Html.fromHtml(tempEng[posisi]));
			txInd.setText(Html.fromHtml(tempInd[posisi]));
		}
		
	}
}
