/*
 * Shows a list of news articles fetched from RSS feeds and cached in the shared SQLite database.
 * On start it clears the stored articles and loads the feed chosen by the starting index. Each
 * parsed item is inserted and the list re-queried. A Load More footer moves on to the next feed,
 * adding its items to the rows already stored. Tapping an article opens its link in MyWebview.
 */
package com.garlevex.adzantimes.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.MyWebview;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.adapter.Article;
import com.garlevex.adzantimes.adapter.ArticleAdapter;
import com.garlevex.adzantimes.model.DatabaseSqlite;
import com.garlevex.adzantimes.util.ConsNetwork;

import java.util.List;

public class BeritaIslamFragment extends ListFragment{
	private AQuery aq;
	/**
	 * Feed index that selects which URL xml_ajax requests; it starts from the "POSISI" argument
	 * and each Load More press raises it by one.
	 */
	private int posisi;
	private Cursor data;
	private DatabaseSqlite database;
	private ArticleAdapter adapter;
	private MainActivity act;
	private Button btnLoadExtra;
	private boolean flag_loading;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		act = (MainActivity)activity;
		// The database comes from the host MainActivity; onAttach runs before onActivityCreated,
		// so it is set before delete and xml_ajax use it.
		database = act.database;
	}

	public static BeritaIslamFragment newInstance(int posisi){
		BeritaIslamFragment f = new BeritaIslamFragment();
		
		Bundle data = new Bundle();
		data.putInt("POSISI", posisi);
		f.setArguments(data);		
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.berita_layout, container, false);
		
		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {		
		super.onListItemClick(l, v, position, id);
		
		// Only rows holding a judul view are handled as articles; a row without one, such as the
		// Load More button, gives no cursor lookup.
		TextView judul = (TextView)v.findViewById(R.id.judul);
		if(judul != null){
			// The list item at this position is the cursor moved to that row; its url column goes
			// to MyWebview as the "URL" extra.
			Cursor c = (Cursor)getListView().getItemAtPosition(position);			
			String url = c.getString(c.getColumnIndex("url"));
			
			Intent go = new Intent(getActivity(), MyWebview.class);
			go.putExtra("URL", url);
			startActivity(go);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		
		btnLoadExtra = new Button(getActivity());
		btnLoadExtra.setText("Load More...");
		
		btnLoadExtra.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored rows are not cleared here, so the next feed's items are added below
				// the ones shown. Starting at 0, one press loads feed 1 and the list holds items
				// from feeds 0 and 1.
				posisi = posisi + 1;
				
				xml_ajax(posisi, aq);
			}
		});
		
		aq = new AQuery(getActivity());
		posisi = getArguments().getInt("POSISI");

		// Clearing first and installing an adapter on the empty cursor means adapter is not null
		// when the feed callback calls changeCursor.
		delete();
		xml_ajax(posisi, aq);
	}	
	
	public void xml_ajax(final int posisi, AQuery aq){
		getListView().setOnScrollListener(null);
		
		String url = null;
		
		// Index 0, 1 and 2 each select one ConsNetwork feed URL; any other index leaves url null.
		if(posisi == 0) //muslim
			url = ConsNetwork.MUSLIM;
		else if(posisi == 1) //smstauhidi
			url = ConsNetwork.SMS_TAUHIID;
		else if(posisi == 2)
			url = ConsNetwork.HIDAYATULLAH;
		
		// The progress dialog shows while the request runs. The callback receives the parsed
		// document, or null xml when none was obtained.
		aq.progress(makeProgressDialog(getActivity())).ajax(url, XmlDom.class, new AjaxCallback<XmlDom>() {

			@Override
			public void callback(String url, XmlDom xml, AjaxStatus status) {

				if (xml != null) {

					List<XmlDom> entries = xml.tags("item");

					// Every item element becomes one Article, tagged with the feed index as its
					// menu. After each insert the whole table is re-queried and handed to the
					// adapter, so a feed of 10 items gives 10 inserts and 10 refreshes.
					for (XmlDom entry : entries) {

						Article artikel_item = new Article();
						artikel_item.setTitle(entry.tag("title").text());
						artikel_item.setUrl(entry.tag("link").text());
						artikel_item.setPubDate(entry.tag("pubDate").text());
						artikel_item.setDescription(entry.tag("description").text());
						artikel_item.setMenu(String.valueOf(posisi));
						
						database.insertBerita(artikel_item);							
						
						data = database.fetchAllBerita();
						adapter.changeCursor(data);
						adapter.refresh();
					}
				} else {
					
					// With no feed data, the list is rebuilt from whatever rows are already
					// stored; the old cursor is closed first.
					data.close();
					data = database.fetchAllBerita();
					adapter = new ArticleAdapter(getActivity(), data);
					setListAdapter(adapter);

				}
				// Trace from index 0: the footer is added after feed 0. It stays as it is after
				// feed 1 and is removed after feed 2, so the button remains only while a later
				// feed exists.
				if(posisi == 0){
					getListView().addFooterView(btnLoadExtra);
				} else if(posisi == 2)
					getListView().removeFooterView(btnLoadExtra);
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The current cursor is closed when the fragment is destroyed; the null check covers a
		// destroy before any query ran.
		if (data != null) data.close();
	}

	/**
	 * Removes every stored article, then binds a new adapter to the now-empty result so the list
	 * starts blank.
	 */
	private void delete(){
		database.deleteBerita();
		
		data = database.fetchAllBerita();
		adapter = new ArticleAdapter(getActivity(), data);
		setListAdapter(adapter);
	}
	
	/**
	 * Builds an indeterminate "Downloading..." dialog that the user can cancel, including by
	 * touching outside it. It is static, so it needs no fragment instance.
	 */
	public static ProgressDialog makeProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setInverseBackgroundForced(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("Downloading...");
		return dialog;
	}
}
