/*
 * Lists apps fetched as JSON from a server and opens the store page of the one tapped.
 * onActivityCreated starts an AQuery request to ConsNetwork.URL + ConsNetwork.APLIKASI. Its
 * callback fills listAplikasi from the response's aplikasi array and installs an AplikasiAdapter
 * over that same list, so a tapped row's position indexes straight into listAplikasi. Failures
 * leave the list with no adapter, and all failures except a false status also show a toast.
 */
package com.garlevex.adzantimes.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.adapter.Aplikasi;
import com.garlevex.adzantimes.adapter.AplikasiAdapter;
import com.garlevex.adzantimes.util.ConsNetwork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAnotherAppFragment extends ListFragment {
	
	private List<Aplikasi> listAplikasi;
	public static MenuAnotherAppFragment newInstance() {
		Bundle args = new Bundle();
		MenuAnotherAppFragment fragment = new MenuAnotherAppFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before the request starts, so the callback and the click handler always
		// share one non-null list.
		listAplikasi = new ArrayList<Aplikasi>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Class<JSONObject> responseType = JSONObject.class;
		final AQuery aq = new AQuery(getActivity());
		aq.ajax(ConsNetwork.URL + ConsNetwork.APLIKASI, responseType,new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (!isEmpty(json)) {
					try {
						// A false status removes the adapter without a toast, and entries from an
						// earlier load stay in listAplikasi.
						boolean go = json.getBoolean("status");
						if(go){
							JSONArray aplikasi = json.getJSONArray("aplikasi");
							// Cleared before refilling so that a repeated load does not append
							// duplicates.
							listAplikasi.clear();
							int legth = aplikasi.length();
							for(int i=0;i<legth;i++){
								// Every entry needs id, nama, keterangan and icon as strings. A
								// missing key throws JSONException, which leaves the list with no
								// adapter.
								JSONObject data = aplikasi.getJSONObject(i);
								Aplikasi apps = new Aplikasi();
								apps.id = data.getString("id");
								apps.nama = data.getString("nama");
								apps.keterangan = data.getString("keterangan");
								apps.icon = data.getString("icon");
								listAplikasi.add(apps);
							}
							AplikasiAdapter adapter = new AplikasiAdapter(getActivity(), R.layout.item_list, listAplikasi);
							setListAdapter(adapter);
						}else{
							setListAdapter(null);
						}
					} catch (JSONException e) {
						setListAdapter(null);
						Toast.makeText(aq.getContext(), "Error: JSONException",Toast.LENGTH_LONG).show();
					}
				} else {
					setListAdapter(null);
					// With no parsed body, the toast shows the request's AjaxStatus code.
					Toast.makeText(aq.getContext(),"Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private boolean isEmpty(JSONObject input) {
		// A JSONObject prints as {} even with no keys, so in practice only null counts as empty.
		return input == null || input.toString().equals("");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs once the list view exists and removes the separator lines between rows.
		getListView().setDivider(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Aplikasi ap = listAplikasi.get(position);
		final String appPackageName = ap.id;
		try {
			// The entry's id is used as the package name. The market scheme opens a store app, and
			// when no app handles it the https store page opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
		}
	}

}
