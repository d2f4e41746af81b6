/*
 * Shows one Quran page image with its page number, juz and starting surah, choosing the page by
 * counting back from page 604. newInstance puts position and width in the arguments, onCreate
 * reads them back, and onCreateView fills the labels and keeps the image view and progress bar.
 * refresh, called separately with an AQuery instance, loads the page from a file on external
 * storage or downloads and saves it, and does nothing until onCreateView has set both views.
 */
package com.garlevex.adzantimes.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.component.TouchImageView;
import com.garlevex.adzantimes.util.ConsNetwork;
import com.garlevex.adzantimes.util.QuranInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuranFragment extends Fragment {
	private static final String ARG_POSITION = "position";
	private static final String ARG_WIDTH = "width";
	private static final String URL = ConsNetwork.QURAN;
	private int posisi;
	private ProgressBar progressBar;
	private TouchImageView img;
	private String width;
	String[] quran;

	public static QuranFragment newInstance(int position, String width) {
        QuranFragment qf = new QuranFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_WIDTH, width);
        qf.setArguments(b);

        return qf;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		posisi = data.getInt(ARG_POSITION);
		width = data.getString(ARG_WIDTH);
		quran = getResources().getStringArray(R.array.suratquran);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.quran_index, container, false);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
		img = (TouchImageView) v.findViewById(R.id.touch);
		TextView hal = (TextView) v.findViewById(R.id.textView3);
		TextView juz = (TextView) v.findViewById(R.id.textView2);
		TextView sura = (TextView) v.findViewById(R.id.textView1);
		
		// The page is 604 - posisi, so posisi 0 is page 604 and posisi 603 is page 1; "%03d" pads,
		// e.g. page 4 becomes "004". posisi must lie in 0..603 for the lookups below.
		String nohal = String.format("%03d", 604-posisi);
		hal.setText(nohal);
		String nojuz = String.format("%03d", QuranInfo.getJuzFromPage(604-posisi));
		juz.setText("Juz: " + nojuz);
		// PAGE_SURA_START is indexed from 0, so page 604-posisi sits at 603-posisi; the 1-based
		// surah number it holds is shifted down once more to index quran.
		int surat = QuranInfo.PAGE_SURA_START[603-posisi];
		sura.setText(quran[surat-1]);
		
		return v;
	}
	
	public void refresh(AQuery aq) {
		String nohal = String.format("%03d", 604-posisi);
		// For example width "480" and page 4 give URL + "480/page004.png".
		String thumbnail = URL + width + "/page" + nohal + ".png";
		
		if (img != null && progressBar != null) {
			File ext = Environment.getExternalStorageDirectory();
			File ext2 = new File(ext, "aquery/quran/");
			if (!ext2.exists()) ext2.mkdirs();
			final File target = new File(ext, "aquery/quran/page" + nohal + ".png");
			// The saved name carries only the page number, so a file stored for one width is
			// reused for any later width.
			if (!target.exists()) {
				// The two false flags turn off AQuery's memory and file caches, leaving the file
				// written in the callback as the only cache.
				aq.id(img).progress(progressBar).image(thumbnail, false, false, 0, 0, new BitmapAjaxCallback() {
					
					@Override
					public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						// Only a non-null bitmap is shown and saved; if saving fails, a toast
						// appears but the image stays shown, and the partial file is removed so
						// that the next refresh downloads the page again.
						if (bm != null) {
							iv.setImageBitmap(bm);
							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(target);
								if (!bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) target.delete();
								fos.flush();
								fos.close();
							} catch (Exception e) {
								try {
									if (fos != null) fos.close();
								} catch (IOException ignored) {
								}
								target.delete();
								Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}	
					}
				});
			} else {
				aq.id(img).progress(progressBar).image(target, 0);
			}
		}
	}
}
